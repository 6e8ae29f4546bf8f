/*
 * Back-track button. On release it restarts the current track, or goes to the previous track when
 * the position is near the start or the button is pressed again within 500 ms. A long press always
 * goes back a track. goToPreviousTrack calls moveToPreviousSong and, when the path changed, asks
 * the active main activity for a backward animation.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import unnamed.EvdafenActivity;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

public class BackTrackButton extends ControllerButton {
    /**
     * Wall-clock time of the last release, used to spot a double press; starting at 0 means the
     * first press is never treated as a double.
     */
    public long lastPressTime = 0;
    public final PlaybackController player;

    public BackTrackButton(EvdafenActivity host, int theLayoutId,
                          int id) {
        super(host, id);
        icon = host.getDrawable(R.drawable.back_track_24);
        description = "BackTrackButton";
        player = PlaybackController.getInstance(AppContext.context);
    }

    @Override
    public String getLabel() {
        return AppContext.context.getString(R.string.title_back_track);
    }

    @Override
    public String getSubtitle() {
        return AppContext.context.getString(R.string.sub_title_back_track);
    }

    @Override
    public void onRelease() {
        if (player == null || player.currentPlaylist == null) {
            return;
        }
        // The threshold scales with speed: at speed factor 1.0 the position must be under 500, and
        // at 2.0 under 1000, for a release to go back a track.
        if (player.getCurrentPosition() < (int) (player.getSpeedFactor() * 500.0)) {
            goToPreviousTrack();
        } else {
            // A second release within 500 ms of one that seeked to 0 goes to the previous track
            // instead.
            if (System.currentTimeMillis() - lastPressTime < 500) {
                goToPreviousTrack();
            } else {
                player.seekTo(0);
            }
        }
        // Recorded on every release path, including ones that changed the track.
        lastPressTime = System.currentTimeMillis();
    }

    @Override
    public boolean onLongPress() {
        goToPreviousTrack();
        return true;
    }

    /**
     * Animates only when the path read after moveToPreviousSong differs from the one read before, so an
     * unchanged path plays no animation.
     */
    public final void goToPreviousTrack() {
        if (player == null || player.currentPlaylist == null) {
            return;
        }
        EvdafenPlayerMainActivity.vibrateIfEnabled();

        // Read before moving so the check below can see whether the track changed; curr must not
        // be null or equals throws.
        String curr = player.currentPath;

        player.moveToPreviousSong();

        if (!curr.equals(player.currentPath)) {
            EvdafenPlayerMainActivity mainActivity = EvdafenPlayerMainActivity.activeInstance;
            if (mainActivity != null) {
                mainActivity.animateSongChange(EvdafenPlayerMainActivity.SongChangeDirection.Backword);
            }
        }
    }
}
