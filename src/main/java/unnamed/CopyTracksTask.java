package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;
import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

/**
 * Appends songs to a playlist off the UI thread with a progress dialog, then runs onFinish. The
 * songs come as the lists pick them: files or paths, media infos, track infos, or albums (their
 * tracks in track order).
 */
public final class CopyTracksTask extends AsyncTask<Void, Integer, Void> {
    public final Activity activity;
    public final List items;
    public final long playlistId;
    public final String title;
    public final Runnable onFinish;
    public ProgressDialog progressDialog;

    public CopyTracksTask(Activity activity, List items, long playlistId, String title, Runnable onFinish) {
        this.activity = activity;
        this.items = items;
        this.playlistId = playlistId;
        this.title = title;
        this.onFinish = onFinish;
    }

    @Override
    public final void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(title);
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(items.size());
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final Void doInBackground(Void... params) {
        for (int i = 0; i < items.size(); i++) {
            for (PlayListTrackInfo track : toTracks(items.get(i))) {
                track.playlistId = playlistId;
                track.playOrder = -1;
                PlayListDatabase.addTrack(track);
            }
            publishProgress(i + 1);
        }
        return null;
    }

    public static ArrayList<PlayListTrackInfo> toTracks(Object item) {
        ArrayList<PlayListTrackInfo> tracks = new ArrayList<>();
        if (item instanceof AlbumInfo) {
            tracks.addAll(new AlbumTrackCursor(AppContext.context, (AlbumInfo) item).getTrackInfoList());
        } else if (item instanceof MyAudioUtil$TrackInfo) {
            tracks.add(new PlayListTrackInfo((MyAudioUtil$TrackInfo) item));
        } else if (item instanceof MyAudioUtil$MediaInfo) {
            tracks.add(new PlayListTrackInfo((MyAudioUtil$MediaInfo) item));
        } else if (item != null) {
            String path = item instanceof File ? ((File) item).getAbsolutePath() : item.toString();
            PlayListTrackInfo track = new PlayListTrackInfo(MediaUtil.getMediaInfo(AppContext.context, path));
            if (track.filepath == null) {
                track.filepath = path;
                track.title = new File(path).getName();
                track.audioId = -1;
            }
            tracks.add(track);
        }
        return tracks;
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    public final void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
