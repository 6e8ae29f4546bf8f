package unnamed;

import android.os.Environment;

import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;

/**
 * Writes playlists as a backup file (.apbak): a PlaylistStorage in JSON, which PlaylistImportTask
 * reads back.
 */
public final class PlaylistBackup {
    /**
     * Returns false when the file could not be written, so the caller does not share it.
     */
    public static boolean write(ArrayList playlists, String path) {
        PlaylistStorage storage = new PlaylistStorage();
        storage.setInternalStorageDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
        ArrayList<StandardPlayList> lists = new ArrayList<>();
        for (Object item : playlists) {
            StandardPlayList playlist = (StandardPlayList) item;
            playlist.loadCachedTrackInfo(false);
            playlist.loadFileSizes();
            lists.add(playlist);
        }
        storage.setPlaylists(lists);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
            new Gson().toJson(storage, writer);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
