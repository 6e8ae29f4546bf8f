/*
 * Plain holder of export options: which songs to export, how output is split at marks, and a base
 * name.
 */
package jp.ne.telriro.ccice.evdafen;

public class ExportSetting {
    public EXPORT_TARGET target;

    public enum EXPORT_TARGET {
        CURRENT_SONG,
        ALL_IN_LIST
    }

    public enum SPLIT_MODE {
        NONE,
        EACH_MARK,
        SPECIFIED_MARK
    }


    public SPLIT_MODE splitMode;
    public String baseName;
}
