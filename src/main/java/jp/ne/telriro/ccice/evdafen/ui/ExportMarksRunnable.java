/*
 * Builds a MinMarksOfFile snapshot of the fragment's current file and exports it. The snapshot
 * holds the path, the file size and one MinMark per mark in list order. It is wrapped in a
 * single-element MarkFileList and passed with the chosen format to
 * SimpleProcessingActivity.exportMarks.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import java.io.File;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MinMark;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;

import unnamed.MarkListFragment;

public final class ExportMarksRunnable implements Runnable
{
    public final ExportFormatListener formatListener;
    public final SimpleProcessingActivity.MarkFormat format;

    public ExportMarksRunnable(ExportFormatListener formatListener, SimpleProcessingActivity.MarkFormat markFormat) {
        this.formatListener = formatListener;
        this.format = markFormat;
    }

    @Override
    public void run() {
        MinMarksOfFile marklist = new MinMarksOfFile();
        MarkListFragment fragment = formatListener.dialogRunnable.fragment;

        marklist.filepath = fragment.player.currentPath;
        // File.length() gives 0 when the path does not name an existing file, so the size is 0
        // then.
        marklist.fileSize = new File(marklist.filepath).length();
        marklist.marklist = new ArrayList<>();
        for (Mark mark : fragment.marks) {
            marklist.marklist.add(
                    MinMark.from(mark));
        }
        MarkFileList list = new MarkFileList(this, marklist);
        SimpleProcessingActivity.exportMarks(fragment.getActivity(), list, format);
    }
}
