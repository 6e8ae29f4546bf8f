/*
 * Forward-track button. On release it vibrates if enabled, calls advanceIfPlaying(true) on the
 * shared PlaybackController and, if the current path changed, asks the active main activity to
 * animate a forward song change.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import unnamed.EvdafenActivity;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

public class ForwardTrackButton extends ControllerButton {
    public final PlaybackController player;

    public ForwardTrackButton(EvdafenActivity host, int theLayoutId,
                             int id) {
        super(host, id);
        icon = host.getDrawable(R.drawable.forward_track_24);
        description = "ForwardTrackButton";
        player = PlaybackController.getInstance(AppContext.context);
    }

    @Override
    public String getLabel() {
        return AppContext.context.getString(R.string.title_forward_track);
    }

    @Override
    public void onRelease() {
        // Returns before vibrating when there is no player or playlist.
        if (player == null || player.currentPlaylist == null) {
            return;
        }
        EvdafenPlayerMainActivity.vibrateIfEnabled();

        // Must be non-null for the equals check below.
        String curr = player.currentPath;

        player.advanceIfPlaying(true);

        // The forward animation plays only when the path read after advanceIfPlaying differs from the one
        // read before.
        if (!curr.equals(player.currentPath)) {
            EvdafenPlayerMainActivity mainActivity = EvdafenPlayerMainActivity.activeInstance;
            // activeInstance may be null; the track change then stands without an animation.
            if (mainActivity != null) {
                mainActivity.animateSongChange(EvdafenPlayerMainActivity.SongChangeDirection.Forward);
            }
        }
    }
}
