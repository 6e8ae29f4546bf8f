/*
 * For one playlist, finds member tracks whose files no longer exist and points each of them at the
 * first existing file that a media search returns. The members are read and the cursor is closed
 * first; only then do the searches and path updates run.
 */
package unnamed;

import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.utils.MyAudioUtil;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

public final class RemoveMissingTracksTask implements Runnable {
    public final long playlistId;

    /**
     * The fragment argument is not stored; only the playlist id is kept.
     */
    public RemoveMissingTracksTask(AlbumOrPlaylistSongFragment fragment, long playlistId) {
        this.playlistId = playlistId;
    }

    @Override
    public final void run() {
        AudioLibrary lib = AudioLibrary.getInstance(AppContext.context);
        Cursor cursor = lib.queryPlaylistMembers(this.playlistId, true, "play_order ASC");
        List<PlayListTrackInfo> missingTracks = new ArrayList<>();
        // For an empty playlist moveToFirst returns false, so no tracks are read and nothing is
        // updated.
        if (cursor.moveToFirst()) {
            List<PlayListTrackInfo> playListTrackInfoList = AudioLibrary.readPlaylistTracks(cursor, false, true, true);
            for (PlayListTrackInfo info : playListTrackInfoList) {
                if (!new File(info.filepath).exists()) {
                    missingTracks.add(info);
                }
            }
        }
        // Closed before the search loop, so the cursor is not held open during the per-track
        // searches.
        cursor.close();
        
        for (PlayListTrackInfo missingTrackInfo : missingTracks) {
            MyAudioUtil$MediaInfo mediaInfo = new MyAudioUtil$MediaInfo();
            mediaInfo.trackInfo = missingTrackInfo;
            List<MyAudioUtil$TrackInfo> tracks = MyAudioUtil.searchTracks(
                            AppContext.context, mediaInfo, null, null);
            // When the search returns null, or none of the returned files exists, the track's
            // stored path stays unchanged.
            if (tracks == null) continue;
            for (MyAudioUtil$TrackInfo ti : tracks) {
                if (new File(ti.filepath).exists()) {
                    PlayListDatabase.updateTrackPath(missingTrackInfo.filepath, ti.filepath, true);
                    break;
                }
            }
        }
    }
}
