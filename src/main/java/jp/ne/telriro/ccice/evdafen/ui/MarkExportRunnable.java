/*
 * Builds a MinMarksOfFile snapshot from the player's current file and the fragment's marks, then
 * passes it with the chosen format to SimpleProcessingActivity.exportMarks.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MinMark;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;

import unnamed.MarkExportMenuHandler;

public final class MarkExportRunnable implements Runnable {
  public final MarkFormatDialogClickListener parent;
  public final SimpleProcessingActivity.MarkFormat format;

  public MarkExportRunnable(MarkFormatDialogClickListener parent, SimpleProcessingActivity.MarkFormat format) {
    super();
    this.parent = parent;
    this.format = format;
  }

  @Override
  public void run() {
    MinMarksOfFile file = new MinMarksOfFile();
    MarkExportMenuHandler handler = this.parent.parent;
    file.filepath = handler.fragment.player.currentFilePath;
    // File.length returns 0 when the file does not exist, so a missing file still exports, with
    // size 0.
    file.fileSize = (new File(file.filepath)).length();
    file.marklist = new ArrayList();
    Iterator marks = handler.fragment.marks.iterator();

    while (marks.hasNext()) {
      Mark mark = (Mark) marks.next();
      // Each mark is reduced to its MinMark form, in the same order as the fragment's list.
      MinMark minMark = MinMark.from(mark);
      file.marklist.add(minMark);
    }

    Fragment fragment = (Fragment) handler.fragment;
    // The callback holds this runnable and the snapshot for the export step.
    MarkListViewFragment$8$1$1$1 callback = new MarkListViewFragment$8$1$1$1(this, file);
    SimpleProcessingActivity.exportMarks(fragment.getActivity(), callback, this.format);
  }
}
