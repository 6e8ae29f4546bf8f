/*
 * Refills the fragment's mark list from its player's mark holder, then updates the selection to
 * the player's current position and notifies the adapter, as a Runnable that can be posted for
 * later.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import app.mark.util.MarkHolder;

import filters.MarkFilter;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

public class MarkListRefresher implements Runnable {
    public final MarkListViewFragment fragment;

    public MarkListRefresher(MarkListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Without a player, the list is left untouched.
        if(fragment.player == null)
            return;

        EvdafenPlayer player = fragment.player;
        MarkHolder pl = player.markList;
        ArrayList<Mark> marks = fragment.marks;
        // An existing list is cleared in place; a new one is made only when none exists.
        if(marks == null)
            fragment.marks = new ArrayList<>();
        else
            marks.clear();
        for (Mark b : pl.getMarks(MarkFilter.ALL)) {
            fragment.marks.add(b);
        }
        fragment.marks.size();
        fragment.updateSelection(fragment.player.getCurrentPosition());

        // With no adapter yet, the list is still refilled.
        if(fragment.adapter != null)
            fragment.adapter.notifyDataSetChanged();

    }
}
