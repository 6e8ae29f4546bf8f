package jp.ne.telriro.ccice.evdafen.mark;

/**
 * A MinMark together with a file path. filePath is stored as given, null included.
 */
public class RawMark extends MinMark {
    public RawMark(int id, int pos, String tag, String filePath) {
        super(id, pos, tag);
        this.filePath = filePath;
    }
    public String filePath;
}
