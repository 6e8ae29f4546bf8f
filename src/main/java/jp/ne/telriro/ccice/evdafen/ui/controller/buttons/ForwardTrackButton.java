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
 * Goes to the next track, with no restart or double-tap handling, unlike BackTrackButton.
 */
public class ForwardTrackButton extends ControllerButton {
    public final EvdafenPlayer player;

    public ForwardTrackButton(PopupAnchorHost activity, int theLayoutId,
                             int id) {
        super(activity, theLayoutId, id);
        icon = activity.getDrawable(R.drawable.forward_track_24);
        name = "ForwardTrackButton";
        player = EvdafenPlayer.getInstance();
    }

    @Override
    public String getTitle() {
        return App.getAppContext().getString(R.string.title_forward_track);
    }

    @Override
    public void onTap() {
        DataHolder dataHolder = EvdafenPlayer.getInstance().getCurrentItem();
        if (player == null || (Playlist)dataHolder.data == null) {
            return;
        }
        EvdafenPlayerMainActivity.vibrateIfEnabled();

        String curr = ((Playlist) dataHolder.data).getTitle();

        player.playNext(true);

        // The forward animation plays only when the title read after playNext differs from the one
        // read before.
        if (!curr.equals(((Playlist) dataHolder.data).getTitle())) {
            EvdafenPlayerMainActivity mainActivity = EvdafenPlayerMainActivity.activeInstance;
            if (mainActivity != null) {
                mainActivity.animateSongChange(EvdafenPlayerMainActivity.SongChangeDirection.Forward);
            }
        }
    }
}
