/*
 * Shows the saved playlists in a list with a footer import button, plus menu entries that open a
 * name input, a file-open chooser and a chooser over all listed playlists. initViews runs once per
 * view: it loads the playlists with a background PlaylistLoadTask and registers a content picker
 * whose result goes to PlaylistImportCallback. File lists returned under request codes 100 or 101
 * lead to showImportDialog, whose runnable refreshes the adapter's cursor. The cursor is also
 * refreshed on resume and closed on destroy.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import jp.ne.telriro.ccice.evdafen.R;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.Serializable;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.filer.FileOpenDialogListener;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;

public class PlaylistFragment extends BaseFragment {

    /**
     * Below API 30 playlists go under external storage, and from API 30 on under the app's
     * external cache dir. The path is evaluated once at class load, so AppContext.instance must
     * already be set when this class is first used.
     */
    static public final String PLAYLIST_DIR =
            (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) ?
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/Playlists/Evdafen/" :
                    AppContext.instance.getExternalCacheDir().getAbsolutePath() + "/" + "Playlists/";

    /**
     * The bundle is read back in initViews and handed to PlaylistLoadTask.
     */
    public static PlaylistFragment newInstance(long selectPlaylist, int requestCode, Serializable songs){
        PlaylistFragment fragment = new PlaylistFragment();

        Bundle args = new Bundle();
        args.putLong("select_playlist", selectPlaylist);
        args.putSerializable("SONG_ARRAY_TO_ADD", songs);
        args.putInt("requestCode", requestCode);
        fragment.setArguments(args);

        return fragment;
    }

    public final PlaylistFragmentHolder fragmentHelper = new PlaylistFragmentHolder(this);
    public ListView listView;
    /**
     * Guards initViews, so a repeated call does not add a second footer or start a second load
     * task.
     */
    public boolean initialized;
    public long selectedId;
    public View rootView;
    public TextView emptyView;
    public PlaylistAdapter adapter;

    public ActionMode actionMode;
    public ActivityResultLauncher activityLauncher;
    public int unusedIndex;

    @Override
    public final ActionMode getActionMode() {
        return actionMode;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        View view = inflater.inflate(2131493089, container, false);
        rootView = view;

        initViews();

        FileUtils.configurePadding(listView);
        return view;
    }

    @Override
    public final void initViews() {
        // Returns early when the views are already set up, or before onCreateView has stored
        // rootView.
        if(initialized || rootView == null)return;

        initialized = true;

        Bundle arguments = getArguments();

        ListView listViewBackup = (ListView)rootView.findViewById(R.id.listView1);
        listView = listViewBackup;
        TextView emptyViewBackup = (TextView)rootView.findViewById(R.id.emptyTextView);
        emptyViewBackup.setText(2131886603);
        emptyView = emptyViewBackup;
        // The empty text view takes the list's place while the adapter has no rows.
        listViewBackup.setEmptyView(emptyViewBackup);

        View importBtnLayout = getLayoutInflater().inflate(2131492895, null);
        listViewBackup.addFooterView(importBtnLayout);
        Button btn = (Button)importBtnLayout.findViewById(R.id.import_btn);
        btn.setOnClickListener(new ClickHandler(16, this));

        // Load playlist AsyncTask
        (new PlaylistLoadTask(this, arguments)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        activityLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new PlaylistImportCallback(this));
    }

    /**
     * Marks id as selected in the adapter and redraws the list. It then posts a scroll to each row
     * whose id matches. The loop does not stop at the first match, so with duplicate ids the last
     * matching row wins.
     */
    public final void setSelectedId(long id) {
        selectedId = id;
        PlaylistAdapter adapter = this.adapter;
        adapter.selectedItemId = id;
        adapter.notifyDataSetChanged();
        AppContext.post(() -> {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItemId(i) == selectedId) {
                    listView.setSelection(i);
                }
            }
        });
    }

    /**
     * Offers two actions; DialogClickHandler kind 17 receives the chosen one together with the
     * list.
     */
    public final void showPlaylistChooser(ArrayList openQueuePlaylist) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setItems(new String[]{this.getString(2131886522), this.getString(2131886526)}, new DialogClickHandler(17, this, openQueuePlaylist));
        alert.show();
    }

    /**
     * Request code 101 selects one title and message pair, and any other code selects the other.
     * The overwrite check box starts from its stored last state. On the positive button,
     * ImportConfirmListener gets the dialog, request code, activity, files and runnable.
     */
    public static void showImportDialog(Activity activity, ArrayList fileList, int requestCode, Runnable runnable){
        CheckBoxDialogBuilder alert = new CheckBoxDialogBuilder(activity);
        if(requestCode == 101) {
            alert.setTitle(2131887054).setMessage(2131886340);
        }else{
            alert.setTitle(2131886580).setMessage(2131886334);
        }
        CheckBox checkBox = ((CheckBox) alert.contentView.findViewById(R.id.dialog_checkbox));
        checkBox.setText(2131886788);

        boolean checked = Prefs.getBoolean2("LAST_OVERWRITE_CHECKBOX_STATE_FOR_M3U_IMPORT", false);
        ((CheckBox) alert.contentView.findViewById(R.id.dialog_checkbox)).setChecked(checked);
        alert.setPositiveButton(2131886774, new ImportConfirmListener(alert, requestCode, activity, fileList, runnable));
        alert.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results for codes 100 or 101 are handled. A missing or empty
        // RESULT_FILE_REQUEST list returns before the superclass call is reached.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 100 || requestCode == 101) {
                Bundle bundleResponse = data.getExtras();
                ArrayList files = (ArrayList) bundleResponse.getSerializable("RESULT_FILE_REQUEST");
                if (files == null || files.size() == 0) {
                    return;
                }

                showImportDialog(getActivity(), files, requestCode, () -> adapter.refreshCursor());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item ids 4503, 4501 and 4504 are the ones matched in onOptionsItemSelected, and are
        // added in that order.
        menu.add(0, 4503, 0, getString(2131886297)).setShowAsAction(0);
        menu.add(0, 4501, 0, 2131886582).setShowAsAction(0);
        menu.add(0, 4504, 0, 2131886528).setShowAsAction(0);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every handled case still ends in the superclass call, so the return value is always the
        // superclass's.
        switch (item.getItemId()) {
            case 4501:
                AlertDialog.Builder alert =
                        new AlertDialog.Builder(getActivity());
                alert.setItems(new String[]{this.getString(2131886578), this.getString(2131886580)}, new FileOpenDialogListener(this));
                alert.show();
                break;
            case 4503:
                FileUtils.showInputDialog(this.getActivity(), getString(2131886297), getString(2131886589), new PlaylistImportCallback(this), "");
                break;
            case 4504:
                // Builds one StandardPlayList per adapter row from the row's id and name. The list
                // is empty when no adapter has been set yet.
                ArrayList list = new ArrayList<>();
                if (adapter != null) {
                    for(int i = 0; i < adapter.getCount(); ++i) {
                        StandardPlayList playlistItem = new StandardPlayList(adapter.getItemId(i), getActivity(), ((PlaylistItem)adapter.getItem(i)).name);
                        list.add(playlistItem);
                    }
                }

                showPlaylistChooser(list);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        BaseSongListAdapter adapter = this.adapter;

        // Closes the adapter's cursor only if it is still open; nothing happens when no adapter
        // was set.
        if(adapter != null) {
            Cursor cursor = adapter.cursor;
            if(cursor != null && !cursor.isClosed()) {
                adapter.cursor.close();
            }
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        PlaylistAdapter adapter = this.adapter;
        // Refreshes only once an adapter exists, which is not the case before loading has set one.
        if(adapter != null) {
            adapter.refreshCursor();
        }

        super.onResume();
    }
}
