/*
 * Reacts to a list item being dragged from index i to index j. It renumbers the 1-based order
 * field of each PlayerState between the two positions. It then saves the items in that range
 * through a CompositeCallback, re-sorts the fragment's items with FileComparator(3), and tells the
 * adapter to redraw.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParametersListFragment;

public final class PlaylistMoveListener implements ItemMoveListener {

    public final EffectorParametersListFragment fragment;

    public PlaylistMoveListener(EffectorParametersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemMoved(int i, int j) {
        // Equal positions leave no order to shift and nothing to save or re-sort.
        if(i == j) {
            return;
        }

        // Shift the 1-based order of the items between the old and the new position.
        if(j < i) {
            // Moving up, for example i=3 to j=1, adds 1 to the orders at indexes 2 and 1 (2→3,
            // 3→4). The moved item then gets order 2.
            for(int k = i - 1; k >= j; --k) {
                ((PlayerState) this.fragment.items.get(k)).order += 1;
            }

            ((PlayerState) this.fragment.items.get(i)).order = j + 1;
        }
        else if(i < j) {
            // Moving down, for example i=1 to j=3, subtracts 1 from the orders at indexes 2 and 3
            // (4→3, 3→2). The moved item then gets order 4.
            for(int k = i + 1; k <= j; ++k) {
                ((PlayerState) this.fragment.items.get(k)).order -= 1;
            }

            ((PlayerState) this.fragment.items.get(i)).order = j + 1;
        }

        for(int k = 0; k < this.fragment.items.size(); ++k) {
            String playerStateName = ((PlayerState) this.fragment.items.get(k)).name;
        }

        ExecutorService favoriteUtilSingleThreadExecutor = AppContext.executor;
        CompositeCallback executing = new CompositeCallback(7);
        // Only indexes from min(i,j) to max(i,j) inclusive changed order, so only those items are
        // saved. The list must not be re-sorted before this loop, because the indexes still refer
        // to the pre-move positions.
        for(int k = Math.min(i, j); k <= Math.max(i, j); ++k) {
            executing.saveParameters(((PlayerState) this.fragment.items.get(k)));
        }

        // Sorting runs after the orders are rewritten, so the adapter sees the list in its new
        // arrangement.
        Collections.sort(this.fragment.items, new FileComparator(3));
        for(int k = 0; k < this.fragment.items.size(); ++k) {
            String playerStateName = ((PlayerState) this.fragment.items.get(k)).name;
        }

        this.fragment.adapter.notifyDataSetChanged();
    }
}
