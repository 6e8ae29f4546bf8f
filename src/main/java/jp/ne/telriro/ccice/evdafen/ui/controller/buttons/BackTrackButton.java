package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import host.PopupAnchorHost;

import app.playlist.Playlist;

import ads.client.DataHolder;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

import controller.ControllerButton;

/**
 * Restarts the track or goes to the previous one, depending on position and how quickly it is
 * tapped again.
 */
public class BackTrackButton extends ControllerButton {
    public long lastPressTime = 0;
    public final EvdafenPlayer player;

    public BackTrackButton(PopupAnchorHost activity, int theLayoutId,
                          int id) {
        super(activity, theLayoutId, id);
        icon = activity.getDrawable(R.drawable.back_track_24);
        name = "BackTrackButton";
        player = EvdafenPlayer.getInstance();
    }

    @Override
    public String getTitle() {
        return App.getAppContext().getString(R.string.title_back_track);
    }

    @Override
    public String getSubtitle() {
        return App.getAppContext().getString(R.string.sub_title_back_track);
    }

    @Override
    public void onTap() {
        DataHolder dataHolder = EvdafenPlayer.getInstance().getCurrentItem();
        if (player == null || (Playlist)dataHolder.data == null) {
            return;
        }
        // Near the start it goes straight to the previous track. The threshold grows with speed:
        // factor 2.0 gives 1000.
        if (player.getCurrentPosition() < (int) (player.getSpeedFactor() * 500.0)) {
            goToPreviousTrack();
        } else {
            // A second tap within 500 ms of the last one goes to the previous track, even after
            // the first tap restarted.
            if (System.currentTimeMillis() - lastPressTime < 500) {
                goToPreviousTrack();
            } else {
                player.seekTo(0);
            }
        }
        // Updated on every tap, whichever branch ran.
        lastPressTime = System.currentTimeMillis();
    }

    @Override
    public boolean onLongPress() {
        goToPreviousTrack();
        return true;
    }

    /**
     * Animates only when the title read after playPrevious differs from the one read before, so an
     * unchanged title plays no animation.
     */
    public final void goToPreviousTrack() {
        DataHolder dataHolder = EvdafenPlayer.getInstance().getCurrentItem();
        if (player == null || (Playlist)dataHolder.data == null) {
            return;
        }
        EvdafenPlayerMainActivity.vibrateIfEnabled();

        String curr = ((Playlist) dataHolder.data).getTitle();

        player.playPrevious(true);

        if (!curr.equals(((Playlist) dataHolder.data).getTitle())) {
            EvdafenPlayerMainActivity mainActivity = EvdafenPlayerMainActivity.activeInstance;
            if (mainActivity != null) {
                mainActivity.animateSongChange(EvdafenPlayerMainActivity.SongChangeDirection.Backword);
            }
        }
    }
}
