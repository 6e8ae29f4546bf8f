/*
 * Shows the entries of one folder in a list so the user can browse, pick a file or folder to
 * return, or play music, with the behaviour chosen by a selection mode read from the fragment
 * arguments. onCreateView inflates the layout and calls initViews, which picks the mode and the
 * start folder, builds the adapter and list, and then calls loadDirectory. loadDirectoryAt is the
 * central path: it lists entries through listPlayableFiles, refills fileItems in place, pushes
 * scroll state onto backStack, and updates the highlight, scroll position, title and path bar. In
 * the two music modes the listing also rebuilds orderedSongs, which feeds drag reordering and
 * buildPlaybackRequest, while onQueueChanged and selectPlayingFile keep the list and the player in
 * step. Most methods read currentDir, adapter, listView and storageRootPaths, so they rely on
 * initViews having run and loaded a folder first.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.preference.PreferenceManager;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.evdafen.ui.FavoriteDirListActivity;

import unnamed.ActionClickListener3;
import unnamed.AppBar;
import unnamed.AppContext;
import unnamed.ArrayFactory;
import unnamed.AudioFileStore;
import unnamed.EvdafenActivity;
import unnamed.BackStackListener;
import unnamed.BaseSongListFragment;
import unnamed.BooleanState;
import unnamed.DelayedTaskRunnable;
import unnamed.DialogActionListener;
import unnamed.DispatchObserver;
import unnamed.DragScrollProfile;
import unnamed.EdgeToEdgeActivity;
import unnamed.ExtensionFileFilter;
import unnamed.BufferState;
import unnamed.DispatchRunnable2;
import unnamed.FileEntry;
import unnamed.FileInfo;
import unnamed.FileLibraryUtil;
import unnamed.FileUtils;
import unnamed.HintDialogFragment;
import unnamed.MediaDirectoryList;
import unnamed.MediaFileInfo;
import unnamed.MobileAdsInitTask;
import unnamed.MultiTaskRunnable;
import unnamed.NoOpCallback;
import unnamed.ListPosition;
import unnamed.OneTimeDialog;
import unnamed.PlaybackSource;
import unnamed.MediaItemFactory;
import unnamed.Prefs;
import unnamed.ProgressDialogFragment;
import unnamed.ResourceUtils;
import unnamed.ResultContract;
import unnamed.SongListViewModel;
import unnamed.TrackEntry;
import unnamed.TrackList;

public class SongListFileFragment extends BaseSongListFragment implements PlaybackSource
{
    /**
     * Its adapter, listView and activity fields are filled in by initViews before it is set as the
     * list's multi-choice listener; getActionMode and loadDirectoryAt read its current action
     * mode.
     */
    public final FileActionModeCallback actionModeCallback = new FileActionModeCallback(this);
    /**
     * A bare file name, not a path, matched by name only in findIndexByName; it comes from the
     * arguments, the saved state or the selectFile passed to loadDirectoryAt.
     */
    public String selectedFileName;
    /**
     * Set once in initViews from the numeric select_mode argument; it decides which files
     * listPlayableFiles returns, which menu items exist and whether drag reordering is wired up.
     */
    public SELECT_MODE selectMode;
    /**
     * Makes initViews do its setup once per fragment instance, after rootView exists.
     */
    public boolean initialized;
    /**
     * The path bar; tapping a segment loads that folder, and loadDirectoryAt sets its text after
     * each load.
     */
    public DirectoryPathView pathView;

    public ArrayList unusedSongs;
    /**
     * Set at the end of initViews.
     */
    public FragmentActivity hostActivity;

    public View rootView;
    public ImageButton upButton;
    public ListView listView;
    public Button selectButton;
    /**
     * Set at the end of every loadDirectoryAt; onResume skips its change check for 3000 ms after
     * it.
     */
    public long lastLoadTime;
    /**
     * True while reordering is on (menu 114); onPrepareOptionsMenu uses it to show 115 instead of
     * 114.
     */
    public boolean dragMode;
    /**
     * Tree URI granted through request 150, kept after its permission is persisted.
     */
    public Uri pendingUri;
    /**
     * Folder shown in the list, or "/" while the storage-root list is shown; it is null until the
     * first loadDirectoryAt, and most callbacks dereference it.
     */
    public File currentDir;
    /**
     * MediaFileInfo entries for the listed folder in the music modes, in stored order; replaced by
     * each listPlayableFiles call and used for reordering and building playlists. Entries whose
     * stored flag is false have no row in ORDER_TABLE yet.
     */
    public ArrayList orderedSongs;
    /**
     * Replaced with a new FileOrderStore on each music-mode listing; menu 114 writes orders
     * through its database helper.
     */
    public FileOrderStore orderCache;

    /**
     * Linear scan that compares only the last name component, returning the first match or -1.
     * Example: entries [a.mp3, b.mp3] and target /x/b.mp3 give 1, even though the folders differ.
     */
    public static long findIndexByName(ArrayList fileEntries, File targetFile) {
        for (int i = 0; i < fileEntries.size(); i++) {
            FileEntry entry = (FileEntry) fileEntries.get(i);
            if (entry.file.getName().equals(targetFile.getName())) {
                return i;
            }
        }
        return -1L;
    }

    /**
     * Created in initViews with fileItems and the select mode; loadDirectoryAt resets its rows,
     * track numbers, groups and highlight.
     */
    public FileListAdapter adapter;
    /**
     * Rows shown by the adapter; loadDirectoryAt clears and refills this same list instead of
     * replacing it, so the adapter keeps pointing at it.
     */
    public final ArrayList fileItems = new ArrayList();
    /**
     * FileInfo records of folders left with addToBackstack: file is the folder, index the first
     * visible row and count the pixel offset of that row; navigateBack pops the last one.
     */
    public final ArrayList backStack = new ArrayList();

    /**
     * Registered in onCreate; its result goes to playDocument.
     */
    public ActivityResultLauncher openDocumentLauncher;
    /**
     * Registered in onCreate; its Uri result goes to onTreeGranted.
     */
    public ActivityResultLauncher playlistLauncher;
    /**
     * Folder path restored from saved state in onCreate; initViews prefers it over the preferences
     * and arguments.
     */
    public String savedCurrentDir;

    /**
     * Observed in onCreate; each path posted to it reloads that folder without a back-stack entry.
     */
    public final BooleanState refreshSignal = new BooleanState();
    /**
     * Handed to the DragSortListView in onViewCreated.
     */
    public final DragScrollProfile dragScrollProfile;

    public SongListFileFragment() {
        // Sets the profile's density to the pixel size of 1 dp, computed from AppContext.context,
        // which must therefore be set before this fragment is constructed.
        DragScrollProfile profile = new DragScrollProfile();
        FileUtils.dpToPx(AppContext.context, 1000.0F);
        profile.density = FileUtils.dpToPx(AppContext.context, 1.0F);
        dragScrollProfile = profile;
    }

    /**
     * newInstance stores the ordinal and initViews matches the raw numbers: 0 mark, 2 folder, 3
     * playlist, 4 music without folders, 5 backup, and 1 or anything else music file, so
     * reordering these constants changes how stored arguments are read.
     */
    public enum SELECT_MODE
    {
        SELECT_MARK_FILE,
        SELECT_MUSIC_FILE,
        SELECT_FOLDER,
        SELECT_PLAYLIST_FILE,
        SELECT_MUSIC_FILE_WITHOUT_DIR,
        SELECT_BACKUP_FILE
    }

    public enum Mode
    {
        MOVE,
        REMOVE,
        RENAME
    }

    /**
     * Creates the fragment with its arguments.
     *
     * @return A new instance of SongListFileFragment.
     */
    public static SongListFileFragment newInstance(String selectDir, String selectFile, SELECT_MODE selectMode, boolean ignoreDefaultDirectory) {
        SongListFileFragment fragment = new SongListFileFragment();
        Bundle args = new Bundle();
        // An empty select_dir is not stored, so initViews sees it as absent and falls back to the
        // preference.
        if (selectDir != null && selectDir.length() != 0) {
            args.putString("select_dir", selectDir);
        }
        // Stored as an ordinal; initViews compares it with literal numbers.
        args.putInt("select_mode", selectMode.ordinal());
        // Stored even when null; initViews uses it only when non-null and non-empty.
        args.putString("select_file", selectFile);
        args.putBoolean("ignore_default_directory", ignoreDefaultDirectory);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * External storage roots from FileUtils.getExternalStorageDirs, filled once in initViews; each
     * becomes an SD card row at the storage root, and its parent counts as a storage root in
     * isStorageRoot.
     */
    public ArrayList storageRootPaths = null;

    /**
     * Tries an ACTION_VIEW on the folder's document URI, typed as a directory on API 34 and later;
     * if no app handles it, retries with the raw path and "resource/folder", and shows a toast
     * when both attempts find no activity.
     */
    public static void openInFileExplorer(Activity context, String path) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(ResourceUtils.toDocumentUri(path));
        String uriString = uri.toString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            i.setDataAndType(uri, "vnd.android.document/directory");
        } else {
            i.setData(uri);
        }
        try {
            context.startActivity(i);
            // Returning here means the fallback intent runs only after ActivityNotFoundException.
            return;
        } catch (ActivityNotFoundException ignored) {
        }

        i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse(path), "resource/folder");
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(AppContext.context, "Failed to show the file explorer", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the listing and reloads only if it differs from the rows shown: first by count,
     * then name by name in order. Example: 5 files against 4 rows reloads; equal counts with a
     * different third name also reloads; identical names return early. The storage-root list is
     * not checked.
     */
    public final void refreshIfChanged() {
        if (!isStorageRoot(currentDir)) {
            File[] files = listPlayableFiles(currentDir);
            // A count mismatch falls through to the reload below.
            if (files.length != listView.getCount()) {
            } else {
                boolean changed = false;
                for (int i = 0; i < listView.getCount(); i++) {
                    FileEntry fw = (FileEntry) listView.getItemAtPosition(i);
                    // A missing row is logged and treated as a change.
                    if (fw == null) {
                        FirebaseCrashlytics.getInstance().log("fw == null");
                        changed = true;
                        break;
                    }
                    File f = fw.file;
                    if (files[i].getName().equals(f.getName())) {
                        continue;
                    } else {
                        files[i].getName();
                        changed = true;
                        break;
                    }
                }
                if (!changed) {
                    return;
                }
            }
            // Reloads without a back-stack entry, so back navigation is not affected.
            loadDirectory(currentDir, null, false);

            PlaybackController ctrl = PlaybackController.getInstance(AppContext.context);
            // After a changed listing the player's playlist is reloaded as well.
            ctrl.reloadPlaylist(false);
        }
    }

    /**
     * Only acts when the playing list is type 2, the type getCurrentItem builds, and that list's
     * path is the shown directory. It then re-sets the playlist from the current order at the
     * playing row.
     */
    public final void selectPlayingFile() {
        PlaybackController ctrl = PlaybackController.getInstance(AppContext.context);
        TrackList playList = ctrl.getCurrentTrackPosition().playlist;
        if (playList == null) {
            return;
        }
        if (playList.getListType() != 2) {
            return;
        }
        if (!playList.getListKey().equals(currentDir.getAbsolutePath())) {
            return;
        }

        // Uses the row onQueueChanged marked as playing; for -1 the list returns a null item, so
        // buildPlaybackRequest logs and returns null and nothing is set.
        ListPosition playbackRequest = buildPlaybackRequest(adapter.playingPosition);
        if (playbackRequest == null) {
            return;
        }
        ctrl.setPlaylist(true, playbackRequest.playlist);
    }

    /**
     * Does nothing when there are no extra storage roots. Below Android Q it asks the volume
     * holding the folder for an access intent whose result arrives as request 150; on Q and later
     * it shows a hint dialog instead.
     */
    public final void requestStorageAccess(File directory) {
        if (storageRootPaths == null || storageRootPaths.size() <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            StorageManager sm = (StorageManager) getContext().getSystemService(Context.STORAGE_SERVICE);
            StorageVolume volume = sm.getStorageVolume(directory);
            Intent intent = volume.createAccessIntent(null);
            startActivityForResult(intent, 150);
        } else {
            HintDialogFragment dlg = new HintDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("hintTextResource", 2131886377);
            bundle.putInt("imageResource", 2131231171);
            dlg.setArguments(bundle);
            dlg.show(getChildFragmentManager(), "HintDialogFragment");
        }
    }

	/**
	 * Re-shows a progress dialog for a FileOperation that is still running, only if none is
	 * attached under the tag, and feeds it the operation's progress through an observer bound to
	 * this fragment's lifecycle. onCreate calls it, so a recreated fragment picks the dialog up
	 * again.
	 */
	public final void showProgressDialog() {
		ProgressDialogFragment fragment = (ProgressDialogFragment) getFragmentManager().findFragmentByTag("SLFF_ProgressDialogFragment");
		if (fragment == null && FileOperation.instance != null && !FileOperation.instance.progress.finished) {
			Bundle bundle = new Bundle();
			bundle.putString("title", FileOperation.instance.progress.title);
			fragment = new ProgressDialogFragment();
			fragment.setArguments(bundle);

			fragment.show(getActivity().getSupportFragmentManager(), "SLFF_ProgressDialogFragment");
			// Request code 999 ties the dialog back to this fragment.
			fragment.setTargetFragment(SongListFileFragment.this, 999);

			FileOperation.instance.progressListener.observe(this, new DispatchObserver(6, fragment));
		}
	}

    @Override
    public final ActionMode getActionMode() {
        return actionModeCallback.actionMode;
    }

    @Override
    public final void initViews() {
        if (initialized) {
            return;
        }
        if (rootView == null) {
            return;
        }
        initialized = true;

        Bundle args = getArguments();
        // The numbers match SELECT_MODE ordinals; a missing key reads as -1 and, like 1, lands on
        // SELECT_MUSIC_FILE. Only the mark, playlist, backup and folder modes set a title here.
        if (args.getInt("select_mode", -1) == 0) {
            selectMode = SELECT_MODE.SELECT_MARK_FILE;
            getActivity().setTitle(2131886581);
        } else if (getArguments().getInt("select_mode", -1) == 3) {
            selectMode = SELECT_MODE.SELECT_PLAYLIST_FILE;
            getActivity().setTitle(2131886580);
        } else if (getArguments().getInt("select_mode", -1) == 5) {
            selectMode = SELECT_MODE.SELECT_BACKUP_FILE;
            getActivity().setTitle(2131886578);
        } else if (getArguments().getInt("select_mode", -1) == 2) {
            selectMode = SELECT_MODE.SELECT_FOLDER;
            getActivity().setTitle(2131886106);
        } else if (getArguments().getInt("select_mode", -1) == 4) {
            selectMode = SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR;
        } else {
            selectMode = SELECT_MODE.SELECT_MUSIC_FILE;
        }

        boolean ignoreDefaultDirectory = args.getBoolean("ignore_default_directory");

        // define the preference manager that can use to get SharedPreferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        File root;
        String defaultPathForMode;
        // Start folder priority: the folder from saved state; then the remembered folder when that
        // option is on, the mode is SELECT_MUSIC_FILE and the default is not ignored; then the
        // select_dir argument; then the default-folder preference. Both preferences default to
        // external storage. Example: after rotation savedCurrentDir "/x" wins whatever the
        // preferences say. Menu 112 writes the remembered folder and its switch.
        boolean lastDirectoryPath = prefs.getBoolean(getString(2131886889), false);
        String lastDir = (savedCurrentDir != null) ? savedCurrentDir : null;
        boolean useLastDirFromPref = (lastDirectoryPath && selectMode == SELECT_MODE.SELECT_MUSIC_FILE && !ignoreDefaultDirectory);
        if (useLastDirFromPref && lastDir == null) {
            lastDir = prefs.getString(getString(2131886843), Environment.getExternalStorageDirectory().getAbsolutePath());
            defaultPathForMode = lastDir;
        } else if (lastDir == null && getArguments().getString("select_dir") != null) {
            lastDir = getArguments().getString("select_dir");
            defaultPathForMode = lastDir;
        } else if (lastDir == null) {
            defaultPathForMode = prefs.getString(getString(2131886870), Environment.getExternalStorageDirectory().getAbsolutePath());
            lastDir = defaultPathForMode;
        } else {
            defaultPathForMode = lastDir;
        }

        // Only folder selection uses this button, which returns the shown folder through
        // returnFolder.
        Button folderSelectButton = (Button) rootView.findViewById(2131296426);
        if (selectMode == SELECT_MODE.SELECT_FOLDER) {
            folderSelectButton.setOnClickListener(v -> returnFolder());
        } else {
            folderSelectButton.setVisibility(View.GONE);
        }

        // select the current selected file
        if (selectedFileName == null && getArguments().getString("select_file") != null && getArguments().getString("select_file").length() != 0) {
            selectedFileName = getArguments().getString("select_file");
        }
        // select current directory

        root = new File(defaultPathForMode);

        // A start folder that no longer exists falls back to external storage.
        if (!root.exists()) {
            defaultPathForMode = Environment.getExternalStorageDirectory().getAbsolutePath();
            root = new File(defaultPathForMode);
        }

        // Must be filled before loadDirectory, because loadDirectoryAt and isStorageRoot iterate
        // it.
        if (storageRootPaths == null) {
            String[] paths = FileUtils.getExternalStorageDirs(AppContext.context);
            if (paths == null || paths.length == 0) {
                storageRootPaths = new ArrayList();
            } else {
                List l = Arrays.asList(paths);
                storageRootPaths = new ArrayList(l);
            }

        }

        adapter = new FileListAdapter(getActivity(), fileItems, selectMode);
        listView = (ListView) rootView.findViewById(2131297056);

        // Every branch uses the same multi-choice mode; only the icon differs, File for mark,
        // playlist and backup lists and Index otherwise.
        if (selectMode == SELECT_MODE.SELECT_MARK_FILE) {
            adapter.iconType = CommonSongListAdapter.IconType.File;
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        } else if (selectMode == SELECT_MODE.SELECT_PLAYLIST_FILE || selectMode == SELECT_MODE.SELECT_BACKUP_FILE) {
            adapter.iconType = CommonSongListAdapter.IconType.File;
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        } else {
            adapter.iconType = CommonSongListAdapter.IconType.Index;
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        }

        // The callback needs these before the list can raise multi-choice events.
        actionModeCallback.adapter = adapter;
        actionModeCallback.listView = listView;
        actionModeCallback.activity = getActivity();
        listView.setMultiChoiceModeListener(actionModeCallback);

        // Looked up before loadDirectory, which enables or disables it.
        upButton = (ImageButton) rootView.findViewById(2131296446);
        // On the first call currentDir is still null, so no back-stack entry is pushed even though
        // the flag is true.
        loadDirectory(root, null, true);
        if (selectMode == SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR) {
            upButton.setVisibility(View.GONE);
            pathView.setVisibility(View.GONE);
        } else {
            // Going up passes the folder just left as selectFile, so it is highlighted and
            // scrolled into view in its parent.
            upButton.setOnClickListener(v -> loadDirectory(currentDir.getParentFile(), currentDir, true));
        }

        // Passes true in the without-folders mode or when the named preference is set.
        setupBottomButtons(rootView, selectMode == SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR || Prefs.getBoolean2(getString(2131886900), false));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FileItemClickListener(this));

        this.hostActivity = getActivity();

        long start = new Date().getTime();
        // Highlights the chosen file and scrolls so it sits three rows down. Example: a match at
        // index 10 scrolls to row 7; a match at index 1 scrolls to 0; no match scrolls to the top.
        if (selectedFileName != null && selectedFileName.length() != 0) {
            // search the target file
            int i = 0;
            for (; i < fileItems.size(); i++) {
                FileEntry fw = (FileEntry) fileItems.get(i);
                if (fw.file.getName().equals(selectedFileName)) {
                    break;
                }
            }
            if (i < fileItems.size()) {
                // Scroll to the target file
                listView.setSelection(Math.max(0, i - 3));
                // Highlight the target file
                adapter.selectedPosition = i;
            } else {
                // not found
                listView.setSelection(0);
            }
            listView.requestFocus();
        }
    }

    @Override
    public final void updateBottomPadding() {
        ViewGroup v = (ViewGroup) rootView.findViewById(2131296748);
        EdgeToEdgeActivity act = (EdgeToEdgeActivity) getActivity();
        if (act.navBarChecked) {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
        } else {
            boolean flag = false;
            for (int i = 0; i < v.getChildCount(); i++) {
                if (v.getChildAt(i).getVisibility() == View.VISIBLE) {
                    flag = true;
                }
            }
            if (flag) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomButtonPadding);
            } else {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
            }
        }
    }

    @Override
    public final TrackList getCurrentItem() {
        return MediaItemFactory.create(AppContext.context, 2,
                currentDir.getAbsolutePath(), -1L);
    }

    @Override
    public final TrackList getFooterItem() {
        // Delegates to MediaDirectoryList for the folder after the shown one.
        String dir = currentDir.getAbsolutePath();
        return MediaDirectoryList.findNextDir(dir);
    }

    @Override
    public final TrackList getHeaderItem() {
        // Delegates to MediaDirectoryList for the folder before the shown one.
        String dir = currentDir.getAbsolutePath();
        return MediaDirectoryList.findPrevDir(dir);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Each fileList change reloads the shown folder without a back-stack entry; both observers
        // are bound to the view lifecycle.
        super.onActivityCreated(savedInstanceState);
        SongListViewModel viewModel = new ViewModelProvider(this).get(SongListViewModel.class);

        viewModel.fileList.observe(getViewLifecycleOwner(), value -> loadDirectory(currentDir, null, false));
        viewModel.dialogState.observe(getViewLifecycleOwner(), new NoOpCallback());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // add songs to a playlist
                long listId = data.getExtras().getLong("list_id");
                String playListTitle = data.getExtras().getString("playlist_name");
                ArrayList selectedSongs = new ArrayList<>();
                // Folders among the selection are expanded to the audio files inside them
                ArrayList songParams = (ArrayList) data.getExtras().getSerializable("SONG_ARRAY_TO_ADD");
                // Folders in the selection are expanded through collectAudioFiles, files are added
                // as they are, and the selection order is kept.
                for (Object param : songParams) {
                    File f = (File) param;
                    if (f.isDirectory()) {
                        ExecutorService exec = AppContext.executor;
                        FileLibraryUtil.collectAudioFiles(selectedSongs, f, true);
                    } else {
                        selectedSongs.add(f);
                    }
                }
                getActivity();
                DelayedTaskRunnable callback = new DelayedTaskRunnable(this, playListTitle, listId, 5);
                // The copy runs as a task with the playlist id and title, and DelayedTaskRunnable
                // is its callback.
                PlayListDatabase.startCopyTask(getActivity(), selectedSongs, listId, playListTitle, callback);
            } else if (requestCode == 3200) {
                String path = data.getExtras().getString("INTENT_RESULT_FAV_DIR");
                // Navigate to the selected favorite directory
                File dir = new File(path);
                // Navigating to a favorite pushes the current folder onto the back stack.
                loadDirectory(dir, null, true);
            } else if (requestCode == 150) {
                pendingUri = data.getData();
                // Persisting the read and write grant keeps access across restarts, and
                // Prefs.addTreeUri records the tree.
                getActivity().getContentResolver().takePersistableUriPermission(pendingUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Prefs.addTreeUri(pendingUri.toString());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        item.getItemId();

        return super.onContextItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playlistLauncher = registerForActivityResult(new ResultContract(1), uri -> onTreeGranted((Uri) uri));

        openDocumentLauncher = registerForActivityResult(new ResultContract(4), uri -> playDocument((Uri) uri));
        if (savedInstanceState != null) {
            // Restore the directory and the selected file from the saved state
            savedCurrentDir = savedInstanceState.getString("CURRENT_DIR");
            selectedFileName = savedInstanceState.getString("select_file");

        } else {
            savedCurrentDir = null;
        }
		refreshSignal.observe(this, path -> loadDirectory(new File((String) path), null, false));
		// Running here lets a recreated fragment reattach the dialog of a file operation still in
		// progress.
		showProgressDialog();
	}

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item;
        if (selectMode != SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR) {
            item = menu.add(Menu.NONE, 110, 1, getString(2131886545));
            item.setIcon(2131230962);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

            item = menu.add(Menu.NONE, 107, 4, getString(2131886422));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            item = menu.add(Menu.NONE, 109, 2, getString(2131886565));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            // The SD card entry appears only when initViews found extra storage roots.
            if (storageRootPaths.size() > 0) {
                item = menu.add(Menu.NONE, 108, 3, getString(2131886564));
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }

            item = menu.add(Menu.NONE, 112, 5, getString(2131887089));
            item.setIcon(2131230944);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        }

        if (selectMode == SELECT_MODE.SELECT_MUSIC_FILE || selectMode == SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR) {
            item = menu.add(Menu.NONE, 114, Menu.NONE, 2131886175);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            item = menu.add(Menu.NONE, 115, Menu.NONE, 2131886104);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            // 115 starts hidden; onPrepareOptionsMenu swaps it with 114 as dragMode changes.
            item.setVisible(false);

            item = menu.add(Menu.NONE, 116, Menu.NONE, 2131886232);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            if (Build.VERSION.SDK_INT >= 30) {
                item = menu.add(Menu.NONE, 118, 5, 2131886298);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
            item = menu.add(Menu.NONE, 119, 5, 2131886784);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        item = menu.add(Menu.NONE, 111, 6, 2131886178);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        if (Build.VERSION.SDK_INT >= 30) {
            item = menu.add(Menu.NONE, 113, 6, 2131886155);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the fragment to receive onCreateOptionsMenu and onOptionsItemSelected.
        this.setHasOptionsMenu(true);

        long start = new Date().getTime();
        // define inflater for displaying view
        rootView = inflater.inflate(2131493091, container, false);

        LinearLayout topButtons = (LinearLayout) rootView.findViewById(2131296771);
        selectButton = (Button) rootView.findViewById(2131296422);
		// Both top buttons get the container of the top buttons.
		selectButton.setOnClickListener(new MoveClickListener(this, topButtons));
        ((Button) rootView.findViewById(2131296421)).setOnClickListener(new ActionClickListener3(this, topButtons, 5));
        pathView = (DirectoryPathView) rootView.findViewById(2131296532);
        // Tapping a path segment loads that folder with a back-stack entry; the lambda returns
        // Unit because the listener is a Kotlin function type.
        pathView.setOnClickDirectoryView(path -> { loadDirectory(new File(path), null, true); return kotlin.Unit.INSTANCE; });

        // rootView is set just above, so initViews can find its views.
        initViews();
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // On API 30 and later, 107 returns here after a one-time dialog whose action opens the
        // external file explorer, so the in-app folder creation below runs only on older versions.
        if (Build.VERSION.SDK_INT >= 30 && item.getItemId() == 107) {
            OneTimeDialog dlg2 = new OneTimeDialog(getActivity(), getString(2131886823),
                    getString(2131886585),
                    "PREF_KEY_OTD_PLEASE_USE_EXTERNAL_EXPLORER",
                    () -> openInFileExplorer(getActivity(), currentDir.getAbsolutePath()));

            dlg2.show();
            return true;
        }
		switch (item.getItemId()) {
        case 107:
            // A read-only folder leads to the storage-access request instead of the name dialog.
            if (FileUtils.isReadOnly(currentDir)) {
                requestStorageAccess(currentDir);
                break;
            }
            FileUtils.showInputDialog(getActivity(), getString(2131886422), getString(2131886586),
                    name -> createFolder(name), "");
            break;
        case 108:
            // Opens the first extra storage root only.
            if (storageRootPaths.size() > 0) {
                loadDirectory(new File((String) storageRootPaths.get(0)), null, true);
            }
            break;
        case 109:
            loadDirectory(Environment.getExternalStorageDirectory(), null, true);
            break;
        case 110: {
            Intent intent = new Intent(getActivity(), FavoriteDirListActivity.class);
            intent.putExtra("INTENT_EXTRA_PATH", currentDir.getAbsolutePath());
            startActivityForResult(intent, 3200);
            break;
        }
        // Opens the tree picker at the shown folder's document URI; the granted tree comes back to
        // onTreeGranted.
        case 118: {
            AppContext.executor.execute(new MobileAdsInitTask(19));
            String s = ResourceUtils.toDocumentUri(currentDir.getAbsolutePath());
            Uri openDirectoryUri = Uri.parse(s);
            this.playlistLauncher.launch(openDirectoryUri);
            break;
        }
        case 113: {
            final String currentDirPath = currentDir.getAbsolutePath();
            openInFileExplorer(getActivity(), currentDirPath);
            break;
        }
        case 119: {
            // Opens the system document picker for any type; the picked URI goes to playDocument.
            Intent open_document_intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            open_document_intent.addCategory(Intent.CATEGORY_OPENABLE);
            open_document_intent.setType("*/*");
            // SAF
            Uri uri = Uri.parse(ResourceUtils.toDocumentUri(currentDir.getAbsolutePath()));
            this.openDocumentLauncher.launch(open_document_intent);
            break;
        }
        // Saves the current directory as the remembered start directory and turns that option on.
        // initViews reads the same two keys.
        case 112:
            if (currentDir != null) {
                final String dir = currentDir.getAbsolutePath();

                SharedPreferences.Editor prefs = PreferenceManager.
                        getDefaultSharedPreferences(AppContext.context).edit();
                prefs.putString(getString(2131886843), dir);
                prefs.putBoolean(getString(2131886889), true);
                // commit writes synchronously, so the next initViews reads both values.
                prefs.commit();
                Toast.makeText(AppContext.context, 2131886242, Toast.LENGTH_LONG).show();
            }
            break;
        case 114: {
            // Turns reordering on: checkboxes are shown and dragging is enabled, which needs
            // listView to be a DragSortListView.
            FileListAdapter fileAdapter = adapter;

            fileAdapter.showCheckbox = true;
            adapter.notifyDataSetChanged();
            ((DragSortListView) listView).setDragEnabled(true);
            dragMode = true;
            final boolean isPlayableMode = (selectMode == SELECT_MODE.SELECT_MUSIC_FILE || selectMode == SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR);
            // Outside the music modes there is no order table to prepare, so it stops here.
            if (!isPlayableMode) {
                break;
            }
            // Store the order entries that are not in the database yet
            SQLiteDatabase db = orderCache.dbHelper.getWritableDatabase();
            db.beginTransaction();
            Iterator iterator = orderedSongs.iterator();
            while (iterator.hasNext()) {
                MediaFileInfo entry = (MediaFileInfo) iterator.next();
                if (entry.stored) {
                    continue;
                }
                db.insert("ORDER_TABLE", null, entry.toContentValues());
                entry.stored = true;
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            // Renumber the entries unless the stored orders already run from 1 to their count without duplicates
            Collection storedEntries = orderCache.queryOrderMap(currentDir.getAbsolutePath()).values();
            Map orderMap = new LinkedHashMap<>();
            Iterator storedIterator = storedEntries.iterator();
            int minOrder = Integer.MAX_VALUE;
            int maxOrder = Integer.MIN_VALUE;
            boolean duplicate = false;
            while (storedIterator.hasNext()) {
                MediaFileInfo entry = (MediaFileInfo) storedIterator.next();
                // Example: stored orders 1,2,3 for three entries return early; 1,2,4 fails the max
                // check and 1,1,2 hits a duplicate, so both renumber.
                if (orderMap.containsKey(entry.order)) {
                    duplicate = true;
                    break;
                }
                orderMap.put(entry.order, entry);
                minOrder = Math.min(entry.order, minOrder);
                maxOrder = Math.max(entry.order, maxOrder);
            }
            if (!duplicate && minOrder == 1 && maxOrder == storedEntries.size()) {
                return super.onOptionsItemSelected(item);
            }
            // Numbers orderedSongs 1 to n in their current order, then saves them for the shown
            // folder.
            int order = 1;
            for (int i = 0; i < orderedSongs.size(); i++) {
                ((MediaFileInfo) orderedSongs.get(i)).order = order;
                order++;
            }
            orderCache.saveOrder(currentDir, orderedSongs);
            break;
        }
        case 116: {
            // Offers eight sorts (name, number, date and track number, each ascending and
            // descending); the choice goes to SortClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // add a list
            ArrayList<SortSettings> sorts = new ArrayList<>();
            sorts.add(new SortSettings(0, SortSettings.Type.Name, SortSettings.Order.ASC));
            sorts.add(new SortSettings(1, SortSettings.Type.Name, SortSettings.Order.DESC));
            sorts.add(new SortSettings(2, SortSettings.Type.Number, SortSettings.Order.ASC));
            sorts.add(new SortSettings(3, SortSettings.Type.Number, SortSettings.Order.DESC));
            sorts.add(new SortSettings(4, SortSettings.Type.Date, SortSettings.Order.ASC));
            sorts.add(new SortSettings(5, SortSettings.Type.Date, SortSettings.Order.DESC));
            sorts.add(new SortSettings(6, SortSettings.Type.TrackNum, SortSettings.Order.ASC));
            sorts.add(new SortSettings(7, SortSettings.Type.TrackNum, SortSettings.Order.DESC));
            final String[] items = new String[sorts.size()];
            for (int i = 0; i < sorts.size(); i++) {
                items[i] = sorts.get(i).label;
            }

            builder.setItems(items, new SortClickListener(this, sorts));
            builder.setNegativeButton(getString(2131886094), null);
            builder.show();
            // falls through
        }
        case 115: {
            // Reached from 115 and, by the fall-through, from 116: hides checkboxes, disables
            // dragging and clears dragMode.
            FileListAdapter fileAdapter2 = adapter;
            fileAdapter2.showCheckbox = false;
            adapter.notifyDataSetChanged();
            ((DragSortListView) listView).setDragEnabled(false);
            dragMode = false;
            break;
        }
        case 117: {
            long start = System.currentTimeMillis();
            break;
        }
        case 111: {
            // Builds the alert from string resources and shows it through OneTimeDialog under its
            // own preference key.
            String message = "\n" + getString(2131886344, getString(2131886298));
            String msg = getString(2131886343) + message;
            OneTimeDialog dlg = new OneTimeDialog(getActivity(), msg, getString(2131886662),
                    "PREF_OT_KEY_SCAN_PROBLEM_ALERT", null);
            dlg.show();
            break;
        }
        default:
            break;
        }

        // Every path except the early returns ends in the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(107);
        MenuItem item_sclopedopen = menu.findItem(113);
        if (item != null) {
            if (isStorageRoot(currentDir)) {
                item.setVisible(false);
                if (item_sclopedopen != null) {
                    item_sclopedopen.setVisible(false);
                }
            } else {
                item.setVisible(true);
                if (item_sclopedopen != null) {
                    item_sclopedopen.setVisible(true);
                }
            }
        }

        // Drag enabled
        if (selectMode == SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR ||
                selectMode == SELECT_MODE.SELECT_MUSIC_FILE) {
            // 114 and 115 exist only in the music modes; at the storage root both are hidden,
            // otherwise exactly one shows depending on dragMode.
            MenuItem item2 = menu.findItem(114);
            MenuItem item3 = menu.findItem(115);
            if (isStorageRoot(currentDir)) {
                item3.setVisible(false);
                item2.setVisible(false);
            } else if (dragMode) {
                item3.setVisible(true);
                item2.setVisible(false);
            } else {
                item3.setVisible(false);
                item2.setVisible(true);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (System.currentTimeMillis() - lastLoadTime < 3000L) {
            return;
        }

        refreshIfChanged();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {

        outState.putString("CURRENT_DIR", currentDir.getAbsolutePath());
        if (null != selectedFileName) {
            outState.putString("select_file", selectedFileName);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (selectMode != SELECT_MODE.SELECT_MUSIC_FILE && selectMode != SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR) {
            return;
        }
        DragSortListView dslv = (DragSortListView) listView;
        dslv.setDropListener(new OrderDragListener(this));
        dslv.setRemoveListener(which -> adapter.notifyDataSetChanged());
        dslv.setDragScrollProfile(this.dragScrollProfile);
    }

    @Override
    public final void onPlayerItemChanged(final TrackList playListSelected) {
        String path = playListSelected.getListKey();
        loadDirectory(new File(path), null, false);
    }


    @Override
    public final void onQueueChanged(boolean scrollToPlaying) {
        PlaybackController ctrl =
                PlaybackController.getInstance(AppContext.context);
        File cur = null;
        if (ctrl.currentPath != null && ctrl.currentPath.length() != 0) {
            cur = new File(ctrl.currentPath);

            final File parent = cur.getParentFile();
            if (parent.getAbsolutePath().equals(currentDir.getAbsolutePath())) {
                adapter.isPlaying = true;

                // Matches the full absolute path, unlike the name-only matching elsewhere; the
                // last match wins.
                for (int i = 0; i < this.fileItems.size(); i++) {
                    FileEntry fw = (FileEntry) fileItems.get(i);
                    if (fw.file.getAbsolutePath().equals(cur.getAbsolutePath())) {
                        adapter.playingPosition = i;
                    }
                }

            } else {
                adapter.isPlaying = false;
                adapter.playingPosition = -1;
            }
            if (scrollToPlaying) {
                AppContext.post(new MultiTaskRunnable(25, this));
            }
        }
    }

    /**
     * -1 for both positions means scroll to the top unless a file is to be selected.
     */
    public final void loadDirectory(File newDir, File selectFile, boolean addToBackstack) {
        loadDirectoryAt(newDir, selectFile, addToBackstack, -1, -1);
    }

    /**
     * Load a directory
     *
     * @param newDir         : directory to load
     * @param selectFile     : file to select in the loaded directory
     * @param addToBackstack :true if add to backstack
     */
    public final void loadDirectoryAt(File newDir, File selectFile, boolean addToBackstack, int plusFirstVisiblePosition, int plusTop) {
        // Saves the scroll state of the folder being left: the first visible row and its top
        // offset below the list padding. Example: row 12 whose top is at -30 px with 8 px padding
        // stores index 12 and count -38; navigateBack passes them back in.
        if (addToBackstack && currentDir != null) {
            final int firstVisibleIndex = listView.getFirstVisiblePosition();
            currentDir.getName();
            final View itemView = listView.getChildAt(0);
            final int itemTop = (itemView == null) ? 0 : itemView.getTop() - listView.getPaddingTop();
            final FileInfo file = new FileInfo();
            file.file = currentDir;
            file.index = firstVisibleIndex;
            file.count = itemTop;
            backStack.add(file);
            if (requireActivity() instanceof BackStackListener) {
                ((BackStackListener) requireActivity()).onBackStackChanged();
            }
        }
        // Release the ActionBar's ActionMode
        ActionMode actionMode = actionModeCallback.actionMode;
        // Any multi-choice selection ends because the rows are about to be replaced.
        if (actionMode != null) {
            actionMode.finish();
        }
        newDir.getAbsolutePath();
        // A missing path or a plain file makes it show external storage instead.
        if (!newDir.isDirectory()) {
            newDir = Environment.getExternalStorageDirectory();
        }
        // Listing before clearing refreshes orderedSongs in the music modes; if any new entry has
        // no stored order, reordering is switched off.
        final File[] files = listPlayableFiles(newDir);
        if (orderedSongs != null && orderedSongs.stream().anyMatch(e -> !((MediaFileInfo) e).stored)) {
            adapter.showCheckbox = false;
            adapter.notifyDataSetChanged();
            ((DragSortListView) listView).setDragEnabled(false);
            dragMode = false;
        }
        // The storage-root list shows internal storage and one row per extra root, with up
        // disabled; other folders show one row per listed file.
        boolean root = isStorageRoot(newDir);
        // Cleared in place because the adapter holds this same list.
        final ArrayList localFileItems = this.fileItems;
        localFileItems.clear();
        if (root) {
            File homeDir = Environment.getExternalStorageDirectory();

            localFileItems.add(new FileEntry(homeDir, CommonSongListAdapter.IconType.Storage, AppContext.context.getString(2131887135)));

            for (Object sdPath : storageRootPaths) {
                File file = new File((String) sdPath);
                localFileItems.add(new FileEntry(file, CommonSongListAdapter.IconType.SdCard, AppContext.context.getString(2131887069)));
            }
            upButton.setEnabled(false);
        } else {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                CommonSongListAdapter.IconType iconType;
                if (file.isDirectory()) {
                    iconType = CommonSongListAdapter.IconType.Folder;
                } else {
                    iconType = CommonSongListAdapter.IconType.Index;
                }
                localFileItems.add(new FileEntry(file, iconType, null));
            }
            upButton.setEnabled(true);
        }
        // An empty listing of Android/data gets one row for this app's own folder there, so that
        // folder stays reachable.
        if (newDir.getAbsolutePath().equals(Environment.getExternalStorageDirectory() + "/Android/data") && localFileItems.size() == 0) {
            File scopedFile = new File(newDir.getAbsolutePath() + "/" + AppContext.context.getPackageName());
            String pkg = AppContext.context.getPackageName();
            localFileItems.add(new FileEntry(scopedFile, CommonSongListAdapter.IconType.Folder, pkg));

            upButton.setEnabled(true);
        }
        // An explicit selectFile wins and becomes the remembered name; otherwise the remembered
        // name is looked up; with neither the highlight is cleared to -1.
        if (selectFile != null) {
            long index = findIndexByName(localFileItems, selectFile);
            adapter.selectedPosition = index;
            selectedFileName = selectFile.getName();
        } else if (selectedFileName != null) {
            File target = new File(selectedFileName);
            long index = findIndexByName(localFileItems, target);
            adapter.selectedPosition = index;
        } else {
            adapter.selectedPosition = -1L;
        }

        FileListAdapter adp = adapter;
        adp.items = localFileItems;
        adp.trackNumbers = new ArrayList<Integer>();

        // Each row gets the number of the next file; only files advance it. Example: [dirA, x.mp3,
        // dirB, y.mp3] gives 1, 1, 2, 2.
        int number = 1;
        for (Object item : localFileItems) {
            FileEntry entry = (FileEntry) item;
            adp.trackNumbers.add(Integer.valueOf(number));
            if (!entry.file.isDirectory()) {
                number++;
            }
        }

        // Reuses the attributes already built when the previous state is one group of the same
        // size and parent: attributes are mapped by path and reordered to the new rows. Example:
        // re-sorting a 20-file folder finds all 20 and skips the background thread; one renamed
        // file breaks the loop and a fresh group is built.
        ArrayList<BufferState> prevGroups = adp.groups;
        adp.groups = new ArrayList<BufferState>();

        boolean reuseComplete = false;
        if (!root) {
            ArrayList<File> paths = new ArrayList<File>();
            for (Object item : localFileItems) {
                paths.add(((FileEntry) item).file);
            }
            if (prevGroups.size() == 1) {
                ArrayList<File> group0_files = prevGroups.get(0).pendingItems;
                if (group0_files.size() != 0 && localFileItems.size() != 0 &&
                        group0_files.size() == localFileItems.size() &&
                        group0_files.get(0).getParent().equals(((FileEntry) localFileItems.get(0)).file.getParent())) {
                    ArrayList<TrackEntry> group0_attrs = prevGroups.get(0).completedItems;
                    HashMap<String, TrackEntry> attrMap = new HashMap<String, TrackEntry>();
                    for (int i = 0; i < group0_files.size(); i++) {
                        attrMap.put(group0_files.get(i).getAbsolutePath(), group0_attrs.get(i));
                    }
                    ArrayList<TrackEntry> attributes = new ArrayList<TrackEntry>();
                    for (File f : paths) {
                        TrackEntry attr = attrMap.get(f.getAbsolutePath());
                        if (attr != null) {
                            attributes.add(attr);
                        } else {
                            break;
                        }
                    }
                    if (attributes.size() == paths.size()) {
                        BufferState prevGr = prevGroups.get(0);
                        prevGr.pendingItems = paths;
                        prevGr.completedItems = attributes;
                        adp.groups.add(prevGr);
                        adp.notifyDataSetChanged();
                        reuseComplete = true;
                    }
                }
            }
            if (!reuseComplete) { // Cached attributes could not be reused
                BufferState group = new BufferState();
                group.pendingItems = paths;
                adp.groups.add(group);
            }
        } else {
            // Storage-root rows each get their own active group of one file.
            for (Object item : localFileItems) {
                File file = ((FileEntry) item).file;
                BufferState group = new BufferState();
                ArrayList<File> list = new ArrayList<File>();
                list.add(file);
                group.pendingItems = list;
                group.active = true;
                adp.groups.add(group);
            }
        }
        if (!reuseComplete) { // Cached attributes could not be reused
            // New groups are handed to a separate thread started with the adapter.
            MultiTaskRunnable extractor = new MultiTaskRunnable(24, adp);
            new Thread(extractor, "FileAttributeExtractorThread").start();
        }

        // Setting "/" for the root list makes isStorageRoot(currentDir) true for the menus,
        // refresh check and title.
        if (root) {
            currentDir = new File("/");
        } else {
            currentDir = newDir;
        }

        // Runs after currentDir changes, so the playing file is compared with the new folder.
        onQueueChanged(false);

        adapter.notifyDataSetChanged();

        // A selected file scrolls to three rows above its position in the listing; a missing match
        // scrolls to the top. Without one, a saved back-stack position is restored or the list
        // starts at the top.
        if (selectFile != null) {
            final String selectName = selectFile.getName();
            int index = 0;
            for (; index < files.length; index++) {
                if (files[index].getName().equals(selectName)) {
                    break;
                }
            }
            final int len = files.length;
            final int pos = (index < len) ? Math.max(0, (index - 3)) : 0;
            listView.setSelection(pos);
        } else {
            final int pos = (plusFirstVisiblePosition >= 0) ? plusFirstVisiblePosition : 0;
            if (plusFirstVisiblePosition >= 0) {
                listView.setSelectionFromTop(plusFirstVisiblePosition, plusTop);
            } else {
                listView.setSelection(pos);
            }
        }
        listView.requestFocus();

        // Reset the title and the icon of the action bar
        String name;
        // Title and icon: a fixed name and no icon for the root list, dedicated ones for internal
        // storage and extra roots, and the folder's own name with a folder icon otherwise.
        int iconId;
        if (root) {
            name = getString(2131886554);
            iconId = -1;
        } else if (currentDir.getAbsolutePath().equals(
                Environment.getExternalStorageDirectory().getAbsolutePath())) {
            name = getString(2131887135);
            iconId = 2131230963;
        } else if (storageRootPaths.contains(currentDir.getAbsolutePath())) {
            name = getString(2131887069);
            iconId = 2131230959;
        } else {
            name = currentDir.getName();
            iconId = 2131230944;
        }
        // In AudioExplorerMainFragmentActivity the app bar is left unchanged; any other host is
        // cast to EvdafenActivity.
        if (getActivity() instanceof AudioExplorerMainFragmentActivity) {
            ((AudioExplorerMainFragmentActivity) getActivity()).getClass();
        } else {
            EvdafenActivity activity = (EvdafenActivity) getActivity();
            AppBar actionbar = activity.getAppBar();
            actionbar.setTitle(name);
            if (iconId > 0) {
                actionbar.setIconRes(iconId);
            } else {
                actionbar.clearIcon();
            }
        }
        Drawable icon = getResources().getDrawable(2131230944);
        int size = (int) FileUtils.dpToPx(getActivity(), 20.0F);
        icon.setBounds(0, 0, size, size);

        if (pathView != null) {
            pathView.setPath(currentDir.getAbsolutePath());
        }
        // Nothing can be selected on the storage-root list.
        if (root) {
            selectButton.setEnabled(false);
        } else {
            selectButton.setEnabled(true);
        }
        // onResume compares against this time.
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Builds a folder playlist from orderedSongs with folders filtered out, keeping the stored
     * order, and finds the tapped row's file by name. Example: [sub/, a.mp3, b.mp3] with row 2
     * tapped gives files [a, b] and position 1, since folders shift the indexes. Returns null,
     * after logging, when the row or the name is missing.
     */
    public final ListPosition buildPlaybackRequest(int index) {
        FileEntry filewrapper = (FileEntry) listView.getItemAtPosition(index);
        if (filewrapper == null) {
            String message = new StringBuilder("filewrapper is null, index=").append(index).append(", count=").append(fileItems.size())
                    .append(", dir=").append(currentDir.getAbsolutePath()).append(", adapter= ").append(listView.getAdapter())
                    .append(", _fa=").append(adapter).toString();
            FirebaseCrashlytics.getInstance().log(message);
            PlaybackController ctrl =
                    PlaybackController.getInstance(AppContext.context);
            FirebaseCrashlytics.getInstance().log("playing file=" + ctrl.currentPath);
            return null;
        }
        File file = filewrapper.file;
        Context context = AppContext.context;
        String parent = file.getParent();
        Collection songs = this.orderedSongs;
        MediaDirectoryList playlist = new MediaDirectoryList();
        playlist.context = context;
        AppContext.ensureInitialized();
        new LinkedList<>();
        playlist.directory = parent;
        // orderedSongs is filled only in the music modes, so playlists can be built only there.
        playlist.files = (File[]) songs.stream().map(e -> ((MediaFileInfo) e).getFile()).filter(f -> !((File) f).isDirectory()).toArray(new ArrayFactory(1));
        playlist.paths = new String[playlist.files.length];
        for (int i = 0; i < playlist.files.length; i++) {
            playlist.paths[i] = playlist.files[i].getAbsolutePath();
        }
        // Position of the chosen file in the playlist
        int position = -1;
        for (int i = 0; i < playlist.paths.length; i++) {
            if (new File(playlist.paths[i]).getName().equals(file.getName())) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            FirebaseCrashlytics.getInstance().log("name=" + file.getName() + " index=" + index + " length="
                    + playlist.paths.length + " dir=" + currentDir.getName());
            return null;
        }
        return new ListPosition(position, playlist);
    }

    /**
     * Folder contents for the mode: mark, playlist and backup modes filter by extension and sort
     * through FileUtils; folder mode sorts everything FileLibraryUtil lists. The music modes list
     * Android/data paths directly, apply orderCache's stored order, and replace orderedSongs and
     * orderCache as a side effect, with a null listing giving an empty list.
     */
    public final File[] listPlayableFiles(File dir) {
        if (selectMode == SELECT_MODE.SELECT_MARK_FILE) {
            String[] extensions = {"audipomark"};
            ExtensionFileFilter backupFileFilter = new ExtensionFileFilter(extensions);
            return FileUtils.sortFiles(dir.listFiles(backupFileFilter));
        } else if (selectMode == SELECT_MODE.SELECT_PLAYLIST_FILE) {
            String[] extensions = {"m3u", "m3u8"};
            ExtensionFileFilter backupFileFilter = new ExtensionFileFilter(extensions);
            return FileUtils.sortFiles(dir.listFiles(backupFileFilter));
        } else if (selectMode == SELECT_MODE.SELECT_BACKUP_FILE) {
            String[] extensions = {"apbak"};
            ExtensionFileFilter backupFileFilter = new ExtensionFileFilter(extensions);
            return FileUtils.sortFiles(dir.listFiles(backupFileFilter));
        } else if (selectMode == SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR || selectMode == SELECT_MODE.SELECT_MUSIC_FILE) {
            orderCache = new FileOrderStore(AppContext.context);
            File[] all = dir != null && dir.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory() + "/Android/data")
                    ? dir.listFiles()
                    : FileLibraryUtil.listDirectoryEntries(dir, true);

            if (all == null) {
                orderedSongs = new ArrayList<>();
            } else {
                orderedSongs = orderCache.getSortedFiles(dir, all);
            }
            return (File[]) orderedSongs.stream().map(e -> ((MediaFileInfo) e).getFile()).toArray(new ArrayFactory(5));


        } else {
            ExecutorService exec = AppContext.executor;
            return FileUtils.sortFiles(FileLibraryUtil.listDirectoryEntries(dir, true));
        }
    }

    /**
     * A storage root here is "/", the parent of the external storage folder, or the parent of any
     * extra root. Example: external storage /storage/emulated/0 makes /storage/emulated a root.
     */
    public final boolean isStorageRoot(File file) {
        if (file.getAbsolutePath().equals("/"))
            return true;
        if (file.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getParent())) {
            return true;
        }
        for (Object item : storageRootPaths) {
            String path = (String) item;
            if (path == null) {
                continue;
            }
            if (file.getAbsolutePath().equals(new File(path).getParent())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when the stack is empty so the caller can handle back itself. Otherwise it
     * reloads the last folder at its saved scroll position without pushing, then pops the entry
     * and notifies the host.
     */
    public final boolean navigateBack() {
        if (backStack.size() == 0) {
            return false;
        }
        if (backStack.size() == 0) {
            return true;
        }
        final FileInfo file = (FileInfo) backStack.get(backStack.size() - 1);
        loadDirectoryAt(file.file, null, false, file.index, file.count);
        backStack.remove(backStack.size() - 1);

        if (requireActivity() instanceof BackStackListener) {
            ((BackStackListener) requireActivity()).onBackStackChanged();
        }
        return true;
    }

    /**
     * Folder-selection mode: hands the shown folder's path back to the caller.
     */
    public final void returnFolder() {
        Intent intent = new Intent();
        intent.putExtra("RESULT_FILE_REQUEST", currentDir.getAbsolutePath());
        // List type 2 is the folder list type getCurrentItem also uses.
        intent.putExtra("listtype", 2);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Keeps the folder tree the user granted (menu 118) and lists the folder again.
     */
    public final void onTreeGranted(Uri uri) {
        if (uri == null) {
            return;
        }
        // The grant is persisted and remembered in the same way as request 150 in
        // onActivityResult.
        getActivity().getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Prefs.addTreeUri(uri.toString());
        loadDirectory(currentDir, null, false);
    }

    /**
     * Plays a document picked through the system picker (menu 119) as the queue list.
     */
    public final void playDocument(Uri uri) {
        if (uri == null) {
            return;
        }
        // An indeterminate, non-cancelable dialog is shown on the calling thread and handed to the
        // task that runs on the shared executor.
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        AppContext.executor.execute(new DispatchRunnable2(11, this, uri, dialog));
    }

    /**
     * Menu 107: makes a folder of the given name in the shown folder and lists it again.
     */
    public final void createFolder(String name) {
        // mkdir returns false if the folder exists or cannot be made; empty names short-circuit
        // before mkdir, and every failure shows the same toast.
        if (name == null || name.length() == 0 || !new File(currentDir, name).mkdir()) {
            Toast.makeText(AppContext.context, jp.ne.telriro.ccice.evdafen.R.string.folder_not_created, Toast.LENGTH_SHORT).show();
            return;
        }
        loadDirectory(currentDir, null, false);
    }
}
