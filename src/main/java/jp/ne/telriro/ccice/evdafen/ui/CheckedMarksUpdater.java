/*
 * Runnable that applies a confirmed deletion to the player's mark store. It sets each stored
 * mark's checked flag by comparing ids with the confirmed list, then asks the store to delete the
 * checked marks. Matching by id rather than by reference lets copied Mark objects still find their
 * stored counterparts.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import app.player.FileMarkList;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.mark.Mark;

public class CheckedMarksUpdater implements Runnable {
  public final MarkSelectionConfirmListener confirmListener;

  public CheckedMarksUpdater(MarkSelectionConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
  }

  @Override
  public void run() {
    FileMarkList markStore = confirmListener.callback.owner.player.markStore;
    ArrayList<Mark> checkedMarks = confirmListener.checkedMarks;

    // Flag exactly the selected marks as checked, then delete every checked mark
    for (int i = 0; i < markStore.marks.size(); i++) {
      Mark mark = markStore.marks.get(i);
      boolean checked = false;
      for (int j = 0; j < checkedMarks.size(); j++) {
        if (mark.id == checkedMarks.get(j).id) {
          checked = true;
          break;
        }
      }
      // False is written too, so flags left over from earlier selections are cleared and only the
      // confirmed marks are deleted.
      mark.checked = checked;
    }

    markStore.deleteCheckedMarks();
  }
}
