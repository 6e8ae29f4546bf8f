/*
 * Runnable that reloads a MarkListViewFragment's marks list from the player's mark store, using
 * findMarks with MarkFilter.FILTER_SEVEN. It then updates the fragment's current item for the
 * playback position and refreshes the adapter, reading and writing the fragment's fields directly.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.widget.ArrayAdapter;

import common.MarkFilter;

import app.player.FileMarkList;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

public class MarkListUpdater implements Runnable {
    public final MarkListViewFragment fragment;

    public MarkListUpdater(MarkListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.player == null) {
            return;
        }
        FileMarkList markStore = fragment.player.markStore;
        // An existing list is cleared in place, so an adapter already bound to it sees the new
        // contents.
        if (fragment.marks == null) {
            fragment.marks = new ArrayList<>();
        } else {
            fragment.marks.clear();
        }
        ArrayList<Mark> markList;
        markList = markStore.findMarks(MarkFilter.FILTER_SEVEN);
        for (Mark mark : markList) {
            fragment.marks.add(mark);
        }

        fragment.marks.size();
        fragment.updateCurrent(fragment.player.getCurrentPosition());
        // The adapter may still be null; the marks are loaded and the current item updated
        // regardless.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
