/*
 * Imports a playlist file the user picked and names the resulting playlist. onActivityResult
 * copies the chosen document into a cache folder and opens the import dialog with a DelayedTask
 * that holds this callback. onEvent, as a StringListener, creates a playlist with the given name,
 * refreshes the adapter and selects the newest playlist. Both methods work through the owning
 * PlaylistFragment, and failures end in a toast.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public final class PlaylistImportCallback implements StringListener, ActivityResultCallback {
    public final PlaylistFragment fragment;

    @Override
    public void onActivityResult(Object o) {
        Uri uri = (Uri) o;
        PlaylistFragment context = this.fragment;
        // A null Uri ends the call with no message.
        if (uri == null) return;
        try {
            Cursor cursor = context.getContext().getContentResolver().query(uri, null, null, null, null);
            // The display name comes from the first row of the provider query, and the cursor is
            // closed before the stream is opened.
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();

            String fileName = cursor.getString(nameIndex);

            cursor.close();

            String path = uri.toString();

            InputStream in = context.getContext().getContentResolver().openInputStream(uri);

            if (fileName != null) {
                // Keeping only the last path segment turns a name like "a/../b.m3u" into "b.m3u",
                // so it cannot point into another folder.
                fileName = new File(fileName).getName();
            }
            // Empty, dot and dot-dot names would not give a usable file in the folder, so a fixed
            // name is used instead.
            if (fileName == null || fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
                fileName = "Imported Playlist";
            }

            File f = new File(AppContext.appContext.getExternalCacheDir(), "tmp_pl_import");
            String dirName = f.getAbsolutePath();
            if (!f.exists()) {
                boolean ret = f.mkdir();
            }
            // Clear files left over from a previous import
            File[] files = f.listFiles();
            for (File file : files) {
                boolean ret = file.delete();
            }

            File result = new File(f.getAbsolutePath() + "/" + fileName);
            // Second guard: the file's canonical parent must be the canonical temp folder,
            // otherwise the import stops in the IOException handler below.
            if (!f.getCanonicalFile().equals(result.getCanonicalFile().getParentFile())) {
                throw new IOException("Invalid file name: " + fileName);
            }
            // Both streams are closed when copying ends, including when it fails.
            try (in; FileOutputStream out = new FileOutputStream(result.getAbsolutePath())) {
                FileUtils.copyStream(in, out);
            }

            FileUtils.readFileToString(result.getAbsolutePath());

            // unusedIndex picks the dialog's request code and the DelayedTask mode: 0 gives 101
            // and mode 0, and anything else gives 100 and mode 1.
            if (context.unusedIndex == 0) {
                PlaylistFragment.showImportDialog(context.getActivity(), new ArrayList<>(Arrays.asList(new File[]{result})), 101, new DelayedTask(this, 0));
            } else {
                PlaylistFragment.showImportDialog(context.getActivity(), new ArrayList<>(Arrays.asList(new File[]{result})), 100, new DelayedTask(this, 1));
            }
        } catch (IOException e) {
            // An IOException from the query, the copy or the name check lands here and shows a
            // short toast.
            e.printStackTrace();
            Toast.makeText(context.getActivity(), "Could not import the playlist file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEvent(String playlistName) {
        // A negative id skips the refresh and shows the error toast at the end.
        long id = PlayListDatabase.createPlaylist(-1L, playlistName);
        PlaylistFragment context = this.fragment;
        if (id >= 0L) {
            AudioLibrary library = AudioLibrary.getInstance(context.getActivity());
            PlaylistAdapter adapter = context.adapter;
            // Without an adapter, the playlist is still created but nothing is refreshed or
            // selected.
            if (adapter != null) {
                adapter.refreshCursor();
                long newItemId = -1L;
                new ArrayList<>();
                library.context.getContentResolver();
                Cursor cursor = library.queryPlaylists("date_added DESC", true, true);
                // Select the newest playlist that was not added in the future
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                            // date_added is stored in ms, as is now. Rows dated after now are
                            // skipped, so the first remaining row in newest-first order wins.
                            if (dateAdded > new Date().getTime()) continue;

                            // Example: with now at 1000 and rows dated 1500, 900 and 800, the 1500
                            // row is skipped and the 900 row's _id is taken.
                            newItemId = cursor.getLong(cursor.getColumnIndex("_id"));
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            break;
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                // If no row qualifies or the cursor is null, -1 is passed as the selected id.
                context.setSelectedId(newItemId);
            }
            return;
        }
        Toast.makeText(context.getActivity(), 2131886415, 0).show();
    }

    public PlaylistImportCallback(PlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
