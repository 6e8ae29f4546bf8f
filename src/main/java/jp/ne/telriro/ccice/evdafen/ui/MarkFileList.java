/*
 * Single-element list of MinMarksOfFile: the constructor adds the given file, also kept in file,
 * and keeps the export runnable that built it.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;

class MarkFileList extends ArrayList<MinMarksOfFile> {

    final ExportMarksRunnable exportRunnable;
    final MinMarksOfFile file;

    public MarkFileList(ExportMarksRunnable exportRunnable, MinMarksOfFile marklist)
    {
        super();
        this.exportRunnable = exportRunnable;
        this.file = marklist;
        this.add(file);
    }
}
