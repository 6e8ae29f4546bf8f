package unnamed;

import android.app.Dialog;
import android.view.MenuItem;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;

/**
 * Background part of the explorer's queue actions: 5006 adds the chosen songs to the end of the
 * queue list, 5005 right after the song playing from it (at its start when the queue is not
 * playing). The "please wait" dialog is closed at the end.
 */
public final class FileOperationTask implements Runnable {
    public final ExplorerMultiChoiceListener listener;
    public final ArrayList files;
    public final MenuItem item;
    public final Dialog dialog;
    public final int kind;

    public FileOperationTask(ExplorerMultiChoiceListener listener, ArrayList files, MenuItem item, Dialog dialog, int kind) {
        this.listener = listener;
        this.files = files;
        this.item = item;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        long order = -1;
        if (item.getItemId() == 5005) {
            ListPosition playing = PlaybackController.getInstance(AppContext.context).getCurrentTrackPosition();
            boolean queuePlaying = playing.playlist != null && playing.playlist.getListType() == 3
                    && playing.playlist.getListId() == StandardPlayList.QUEUE_LIST_ID;
            order = queuePlaying ? playing.index + 2 : 1;
        }
        for (Object item : files) {
            String path = ((FileEntry) item).getPath();
            if (path == null) {
                continue;
            }
            PlayListTrackInfo track = new PlayListTrackInfo(MediaUtil.getMediaInfo(AppContext.context, path));
            if (track.filepath == null) {
                track.filepath = path;
            }
            track.playlistId = StandardPlayList.QUEUE_LIST_ID;
            track.playOrder = order;
            PlayListDatabase.addTrack(track);
            if (order > 0) {
                order++;
            }
        }
        AppContext.post(dialog::dismiss);
    }
}
