package unnamed;

import android.view.View;
import android.view.ViewGroup;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * A list of songs that is one track list (a folder, an album, a playlist). In the playing-list view
 * its bottom bar steps to the previous or next list, which needs the paid version; the list follows
 * the player while it is shown.
 */
public abstract class BaseSongListFragment extends BaseFragment {
    public int bottomButtonPadding;
    public final String listenerKey = "BaseSongListFragment@" + System.identityHashCode(this);

    /**
     * The list shown now, as the player would play it.
     */
    public TrackList getCurrentItem() {
        return null;
    }

    /**
     * The list before this one, when it is not the current list's own previous list.
     */
    public TrackList getHeaderItem() {
        return null;
    }

    /**
     * The list after this one, when it is not the current list's own next list.
     */
    public TrackList getFooterItem() {
        return null;
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void onPlayerItemChanged(TrackList list) {
    }

    /**
     * Marks the playing row; changed is true when the track has changed.
     */
    public void onQueueChanged(boolean changed) {
    }

    public final void reload(boolean changed) {
        onQueueChanged(changed);
    }

    /**
     * The bar with the previous/next list buttons shows only in the playing-list view.
     */
    public final void setupBottomButtons(View root, boolean playingListView) {
        ViewGroup bar = (ViewGroup) root.findViewById(R.id.bottom_button_bar);
        if (bar == null) {
            return;
        }
        bar.setVisibility(playingListView ? View.VISIBLE : View.GONE);
        View prev = root.findViewById(R.id.prev_list_button);
        View next = root.findViewById(R.id.next_list_button);
        if (prev != null) {
            prev.setOnClickListener(v -> showAdjacentList(false));
        }
        if (next != null) {
            next.setOnClickListener(v -> showAdjacentList(true));
        }
        updateBottomPadding();
    }

    public final void showAdjacentList(boolean next) {
        if (!AdsGate.isPremium()) {
            AppContext.post(new MultiTaskRunnable(22, this));
            return;
        }
        TrackList list = next ? getFooterItem() : getHeaderItem();
        if (list == null) {
            TrackList current = getCurrentItem();
            if (current != null) {
                list = next ? current.getNextList() : current.getPreviousList();
            }
        }
        if (list != null) {
            onPlayerItemChanged(list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PlaybackController.getInstance(AppContext.context).registerListener(listenerKey, new DispatchTask(12, this));
    }

    @Override
    public void onPause() {
        PlaybackController.getInstance(AppContext.context).removeListener(listenerKey);
        super.onPause();
    }
}
