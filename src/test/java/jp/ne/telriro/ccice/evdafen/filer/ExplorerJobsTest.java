package jp.ne.telriro.ccice.evdafen.filer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.TestTone;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;
import jp.ne.telriro.ccice.evdafen.ui.FavoriteDirListActivity;
import unnamed.AlbumListFragment;
import unnamed.AlbumOrPlaylistSongFragment;
import unnamed.ArtistSongListFragment;
import unnamed.CheckBoxDialogBuilder;
import unnamed.DirectoryListFragment;
import unnamed.ExportClickListener;
import unnamed.FavoriteDirStore;
import unnamed.MediaFileInfo;
import unnamed.FileEntry;
import unnamed.GenreListFragment;
import unnamed.PlaylistFragment;
import unnamed.PlaylistImportTask;
import unnamed.SongHistoryFragment;
import unnamed.SongHistoryTask;
import unnamed.TaskDispatcher;

/**
 * Jobs E1-E9 through the program's classes, on folders, files and rows each test makes. No
 * per-test @Config: the native engine wants one sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class ExplorerJobsTest {

    private static File folder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        return dir;
    }

    /** A short stereo 16-bit WAV the player and the tag reader accept. */
    private static File wav(File dir, String name) throws Exception {
        return TestTone.wav(new File(dir, name), 2, 100, 0, 100);
    }

    /** The explorer opened on dir, as the explorer button opens it; its first tab is the folder list. */
    private static SongListFileFragment openFolder(File dir) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioExplorerMainFragmentActivity.class)
                .putExtra("PATH_TO_OPEN", dir.getAbsolutePath())
                .putExtra("IGNORE_DEFAILT_DIRECTORY", true);
        AudioExplorerMainFragmentActivity explorer =
                Robolectric.buildActivity(AudioExplorerMainFragmentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return (SongListFileFragment) explorer.m_pagerAdapter.fragments[0];
    }

    private static int rowOf(SongListFileFragment fragment, String name) {
        ListView list = fragment.listView;
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof FileEntry && ((FileEntry) row).file.getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static long newPlaylistWith(String name, File... songs) {
        long id = PlayListDatabase.createPlaylist(-1, name);
        for (File song : songs) {
            PlayListTrackInfo track = new PlayListTrackInfo();
            track.filepath = song.getAbsolutePath();
            track.title = song.getName();
            track.playlistId = id;
            track.playOrder = -1;
            PlayListDatabase.addTrack(track);
        }
        return id;
    }

    private static List<String> titlesOf(long playlistId, String name) {
        StandardPlayList list = new StandardPlayList(playlistId, RuntimeEnvironment.getApplication(), name);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(new File(list.getPath(i)).getName());
        }
        return names;
    }

    @Test
    public void e1_folderListsBothSongsAndATapPlaysTheFirstWithTheFolderAsTheList() throws Exception {
        File dir = folder("E1");
        wav(dir, "a.wav");
        wav(dir, "b.wav");
        SongListFileFragment fragment = openFolder(dir);

        int first = rowOf(fragment, "a.wav");
        assertTrue(first >= 0);
        assertTrue(rowOf(fragment, "b.wav") >= 0);

        fragment.listView.performItemClick(null, first, first);
        PlaybackController player = PlaybackController.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(dir.getAbsolutePath(), player.currentPlaylist.getListKey());
        assertEquals(2, player.currentPlaylist.getCount());
        assertEquals(0, player.currentIndex);
        assertEquals(new File(dir, "a.wav").getAbsolutePath(), player.currentPath);
    }

    @Test
    public void e2_aFoldersSortAndItsDraggedOrderPersist() throws Exception {
        File dir = folder("E2");
        File[] files = {wav(dir, "a.wav"), wav(dir, "b.wav"), wav(dir, "c.wav")};
        FileOrderStore store = new FileOrderStore(RuntimeEnvironment.getApplication());
        LinkedList sort = new LinkedList();
        sort.add(new SortSettings(0, SortSettings.Type.Name, SortSettings.Order.DESC));
        store.saveSortSettings(dir.getAbsolutePath(), sort);
        assertEquals(Arrays.asList("c.wav", "b.wav", "a.wav"),
                namesOf(new FileOrderStore(RuntimeEnvironment.getApplication()).getSortedFiles(dir, files)));

        // the reorder menu item, then drag the first row to the end: manual order, stored
        SongListFileFragment fragment = openFolder(dir);
        fragment.onOptionsItemSelected(new RoboMenuItem(114));
        new OrderDragListener(fragment).drop(0, 2);
        assertEquals(Arrays.asList("b.wav", "a.wav", "c.wav"),
                namesOf(new FileOrderStore(RuntimeEnvironment.getApplication()).getSortedFiles(dir, files)));
    }

    private static List<String> namesOf(ArrayList infos) {
        ArrayList<String> names = new ArrayList<>();
        for (Object info : infos) {
            names.add(((MediaFileInfo) info).getFile().getName());
        }
        return names;
    }

    @Test
    public void e3_renameActsOnTheFile() throws Exception {
        File dir = folder("E3");
        File a = wav(dir, "a.wav");
        File renamed = new File(dir, "renamed.wav");
        run(new FileOperation(new File[]{a}, a, renamed, SongListFileFragment.Mode.RENAME, null));
        assertFalse(a.exists());
        assertTrue(renamed.exists());
    }

    /** Taps an item of the file list's selection menu as Android 10 runs it (from 11 on, these items point to the system's file app). */
    private static void tapBelowAndroid11(FileActionModeCallback actions, int item) {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            actions.onActionItemClicked(actions.actionMode, actions.actionMode.getMenu().findItem(item));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void e3_aDeleteEndsAndAMoveAfterItMovesHere() throws Exception {
        File dir = folder("E3 ui");
        File other = folder("E3 ui/other");
        File a = wav(dir, "a.wav");
        File b = wav(dir, "b.wav");
        SongListFileFragment fragment = openFolder(dir);
        FileActionModeCallback actions = fragment.actionModeCallback;
        fragment.listView.setItemChecked(rowOf(fragment, "a.wav"), true);
        tapBelowAndroid11(actions, 4);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TestTone.waitFor(() -> FileOperation.instance.progress.finished && rowOf(fragment, "a.wav") < 0);
        assertFalse(a.exists());
        assertEquals(null, fragment.getParentFragmentManager().findFragmentByTag("SLFF_ProgressDialogFragment"));

        fragment.listView.setItemChecked(rowOf(fragment, "b.wav"), true);
        tapBelowAndroid11(actions, 6);
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.operation_pane).getVisibility());
        int folderRow = rowOf(fragment, "other");
        fragment.listView.performItemClick(null, folderRow, folderRow);
        TestTone.waitFor(() -> other.equals(fragment.currentDir));
        fragment.selectButton.performClick();
        TestTone.waitFor(() -> FileOperation.instance.progress.finished);
        assertFalse(b.exists());
        assertTrue(new File(other, "b.wav").exists());
    }

    /** Runs the operation's worker (what start() runs on its thread) here. */
    private static void run(FileOperation op) {
        new unnamed.DispatchRunnable(17, op).run();
        ShadowLooper.idleMainLooper();
    }

    /** The media scanner's album and genre rows, as a device has them after a scan. */
    public static class LibraryMedia extends FakeMedia {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String path = uri.getPath();
            if (path.endsWith("/audio/albums")) {
                row(cursor, "_id", 1L, "album", "Blue", "artist", "Ann", "numsongs", 2);
                row(cursor, "_id", 2L, "album", "Red", "artist", "Bob", "numsongs", 1);
            } else if (path.endsWith("/audio/genres")) {
                row(cursor, "_id", 7L, "name", "Jazz");
            } else if (path.endsWith("/audio/genres/7/members")) {
                row(cursor, "title", "Tune", "_data", new File(folder("E4"), "tune.wav").getAbsolutePath());
            } else {
                return super.query(uri, projection, selection, args, order);
            }
            return cursor;
        }

        private static void row(MatrixCursor cursor, Object... pairs) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (int i = 0; i < pairs.length; i += 2) {
                row.add((String) pairs[i], pairs[i + 1]);
            }
        }
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void e4_theLibraryTabsListTheMediaStoresAlbumsArtistsAndGenres() throws Exception {
        Robolectric.setupContentProvider(LibraryMedia.class, "media");
        AudioExplorerMainFragmentActivity activity =
                Robolectric.buildActivity(AudioExplorerMainFragmentActivity.class).setup().get();
        AudioExplorerMainFragmentActivity.TabPagerAdapter tabs = activity.m_pagerAdapter;
        assertEquals(6, tabs.getCount());
        assertEquals(activity.getString(R.string.tab_history_title), tabs.getPageTitle(4).toString());

        // the albums tab opens first, the artists tab beside it
        assertEquals(2, activity.m_viewPager.getCurrentItem());
        ListView albums = ((AlbumListFragment) tabs.fragments[2]).listView;
        TestTone.waitFor(() -> albums.getChildCount() == 2);
        assertEquals("Blue", text(albums, 0, R.id.name));
        assertEquals("Ann", text(albums, 0, R.id.artist));
        assertEquals("Red", text(albums, 1, R.id.name));
        ListView artists = ((ArtistSongListFragment) tabs.fragments[1]).listView;
        TestTone.waitFor(() -> artists.getChildCount() == 2);
        assertEquals("Ann", text(artists, 0, R.id.name));
        assertEquals("Bob", text(artists, 1, R.id.name));

        activity.m_viewPager.setCurrentItem(activity.m_genreTabIndex);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView genres = ((GenreListFragment) tabs.fragments[activity.m_genreTabIndex]).listView;
        TestTone.waitFor(() -> genres.getChildCount() == 1);
        assertEquals("Jazz", text(genres, 0, android.R.id.text1));
        genres.performItemClick(genres.getChildAt(0), 0, 0);
        TestTone.waitFor(() -> genres.getChildCount() == 1 && "Tune".equals(text(genres, 0, android.R.id.text1)));
    }

    @Test
    public void e4_aPlayedSongIsInTheHistoryTabAndATapPlaysItAgain() throws Exception {
        File dir = folder("E4h");
        File a = wav(dir, "a.wav");
        wav(dir, "b.wav");
        SongListFileFragment folderList = openFolder(dir);
        int first = rowOf(folderList, "a.wav");
        folderList.listView.performItemClick(null, first, first);
        new SongHistoryTask().run(); // what the player's timer runs 3 s into the song
        int second = rowOf(folderList, "b.wav");
        folderList.listView.performItemClick(null, second, second);

        AudioExplorerMainFragmentActivity activity =
                Robolectric.buildActivity(AudioExplorerMainFragmentActivity.class).setup().get();
        activity.m_viewPager.setCurrentItem(activity.m_artistTabIndex); // the history tab's index
        ShadowLooper.idleMainLooper();
        ListView history = ((SongHistoryFragment) activity.m_pagerAdapter.fragments[activity.m_artistTabIndex]).listView;
        TestTone.waitFor(() -> history.getChildCount() > 0);
        int row = 0;
        while (!"a.wav".equals(text(history, row, R.id.main_text))) {
            row++;
        }
        history.performItemClick(history.getChildAt(row), row, row);
        assertEquals(a.getAbsolutePath(), PlaybackController.getInstance(activity).currentPath);
    }

    /** MediaStore rows for the search: one song whose title holds "Tune". */
    public static class FakeMedia extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (args != null && args.length > 0 && "title LIKE ?".equals(selection) && args[0].contains("Tune")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "title": row[i] = "Tune"; break;
                        case "album": row[i] = "Album"; break;
                        case "artist": row[i] = "Artist"; break;
                        case "_data": row[i] = new File(folder("E5"), "tune.wav").getAbsolutePath(); break;
                        default: row[i] = 1L;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void e5_theExplorersSearchFindsTheSongButUnpaidATapShowsThePrompt() {
        Robolectric.setupContentProvider(LibraryMedia.class, "media");
        AudioExplorerMainFragmentActivity explorer =
                Robolectric.buildActivity(AudioExplorerMainFragmentActivity.class).setup().get();
        explorer.onOptionsItemSelected(new RoboMenuItem(1));
        Intent search = Shadows.shadowOf(explorer).getNextStartedActivity();
        SongSearchActivity activity = Robolectric.buildActivity(SongSearchActivity.class, search).setup().get();
        activity.searchTargets[0] = true;
        activity.search("Tune");
        assertEquals(1, activity.adapter.getCount());

        activity.listView.performItemClick(null, 0, 0);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertEquals(activity.getString(R.string.upgrade_feature_message),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void e6_aFolderAddedToTheFavouritesIsListed() {
        File dir = folder("E6");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteDirListActivity.class)
                .putExtra("INTENT_EXTRA_PATH", dir.getAbsolutePath());
        FavoriteDirListActivity activity = Robolectric.buildActivity(FavoriteDirListActivity.class, intent).setup().get();
        DirectoryListFragment list = (DirectoryListFragment)
                activity.getSupportFragmentManager().findFragmentByTag("favoriteDirFragment");
        // what the name dialog hands back
        new TaskDispatcher(23, list, dir.getAbsolutePath(), false).onEvent("Music");

        assertEquals(1, list.items.size());
        ArrayList stored = FavoriteDirStore.getFavoriteDirs();
        assertEquals(1, stored.size());
        assertEquals(dir.getAbsolutePath(), ((unnamed.DirEntry) stored.get(0)).path);
        assertEquals("Music", ((unnamed.DirEntry) stored.get(0)).name);
    }

    @Test
    public void e7_aPlaylistIsCreatedGetsSongsAndIsReordered() throws Exception {
        File dir = folder("E7");
        long id = newPlaylistWith("E7 list", wav(dir, "a.wav"), wav(dir, "b.wav"), wav(dir, "c.wav"));
        assertEquals(Arrays.asList("a.wav", "b.wav", "c.wav"), titlesOf(id, "E7 list"));

        PlayListDatabase.movePlaylistTrack(1, 3, id);
        assertEquals(Arrays.asList("b.wav", "c.wav", "a.wav"), titlesOf(id, "E7 list"));
    }

    /** The media scanner's rows of the E8 songs, as a device has them: the import takes the songs' tags from them. */
    public static final class ScannedMedia extends LibraryMedia {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!"_data LIKE ?".equals(selection)) {
                return super.query(uri, projection, selection, args, order);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            File song = new File(folder("E8"), args[0].replace("%", ""));
            if (song.isFile()) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_data": row[i] = song.getAbsolutePath(); break;
                        case "title": row[i] = song.getName(); break;
                        case "album": case "artist": row[i] = "E8"; break;
                        default: row[i] = 100L;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Test
    public void e8_aPlaylistExportsToM3u8AndImportsBack() throws Exception {
        // PLAYLIST_DIR is fixed once per process, under the first test's storage: this test's storage is that one
        ShadowEnvironment.setExternalStorageDirectory(new File(PlaylistFragment.PLAYLIST_DIR).getParentFile().getParentFile().toPath());
        File dir = folder("E8");
        File a = wav(dir, "a.wav");
        File b = wav(dir, "b.wav");
        long id = newPlaylistWith("E8 list", a, b);

        // the explorer opens on the albums tab, with the media store's albums
        Robolectric.setupContentProvider(ScannedMedia.class, "media");
        AudioExplorerMainFragmentActivity activity =
                Robolectric.buildActivity(AudioExplorerMainFragmentActivity.class).setup().get();
        activity.m_viewPager.setCurrentItem(activity.m_playlistTabIndex);
        ShadowLooper.idleMainLooper();
        PlaylistFragment host = (PlaylistFragment) activity.m_pagerAdapter.fragments[activity.m_playlistTabIndex];
        ArrayList<StandardPlayList> chosen = new ArrayList<>();
        chosen.add(new StandardPlayList(id, activity, "E8 list"));
        // choice 0 writes a backup into the app's cache and shares it
        host.showPlaylistChooser(chosen);
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Uri shared = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertTrue(shared.getPath().endsWith(".apbak"));

        new ExportClickListener(2, host, new CheckBoxDialogBuilder(activity), chosen).onClick(null, 0);

        File m3u8 = new File(PlaylistFragment.PLAYLIST_DIR, "E8 list.m3u8");
        List<String> lines = Files.readAllLines(m3u8.toPath(), StandardCharsets.UTF_8);
        assertEquals("#EXTM3U", lines.get(0));
        assertTrue(lines.contains(a.getAbsolutePath()));
        assertTrue(lines.contains(b.getAbsolutePath()));

        File copy = new File(dir, "E8 copy.m3u8");
        Files.write(copy.toPath(), lines, StandardCharsets.UTF_8);
        PlaylistImportTask task = new PlaylistImportTask(activity, false);
        task.files = new ArrayList(Arrays.asList(copy));
        assertTrue(task.doInBackground());
        long imported = unnamed.AudioLibrary.getInstance(activity).getPlaylistId("E8 copy");
        assertTrue(imported >= 0);
        assertEquals(Arrays.asList("a.wav", "b.wav"), titlesOf(imported, "E8 copy"));
    }

    @Test
    public void e9_theSongListScreenShowsAPlaylistsSongs() throws Exception {
        File dir = folder("E9");
        long id = newPlaylistWith("E9 list", wav(dir, "a.wav"), wav(dir, "b.wav"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongListActivity.class)
                .putExtra("playlist_name", "E9 list").putExtra("playlist_id", id).putExtra("listtype", 3);
        SongListActivity activity = Robolectric.buildActivity(SongListActivity.class, intent).setup().get();
        AlbumOrPlaylistSongFragment fragment = (AlbumOrPlaylistSongFragment)
                activity.getSupportFragmentManager().findFragmentByTag("SongListActivity.Fragment");
        ShadowLooper.idleMainLooper();
        assertEquals(2, fragment.adapter.getCount());
    }
}
