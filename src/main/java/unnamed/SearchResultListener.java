package unnamed;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Registered as "SearchResult_MarkMode" before a file of the mark-file list is loaded: once the
 * track is loaded it unregisters itself and starts playback.
 */
public final class SearchResultListener extends ChildTask {
    public final PlaybackController player;
    public final Object owner;
    public final int kind;

    public SearchResultListener(PlaybackController player, Object owner, int kind) {
        this.player = player;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPlayerPrepared(PlaybackController player) {
        player.removeListener("SearchResult_MarkMode");
        player.startPlayback();
    }
}
