/*
 * Shows the marks of the file the player has loaded, highlights the mark at the playback position,
 * and offers editing, import and export. The fragment gets the shared EvdafenPlayer in
 * onViewCreated and onResume and registers playerListener under the key MarkListViewFragment,
 * which onPause removes. Player callbacks reload the list through refreshMarks, which posts to the
 * UI thread, and move the highlight through seekToMark or MarkListAdapter.highlightPosition. Row
 * taps seek and play, and long-press multi-select is handled by MarkActionModeCallback. Import
 * runs from the file picker to a temporary copy, then AllMarkListActivity, onActivityResult and
 * ImportConfirmListener.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import checks.RuntimeCheck;
import checks.TimeFormatter;
import dialog.GuideDialog;
import jp.ne.telriro.ccice.evdafen.AdHelper;
import jp.ne.telriro.ccice.evdafen.ListHostActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkDao;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlayerListener;

public class MarkListViewFragment extends Fragment
{
    public static final int DEFAULT_POSITION = 0;
    public ListView marksListView;
    public MarkListAdapter adapter;

    /**
     * Backing list of the adapter: MarkListAdapter is built on this same ArrayList, so rows show
     * whatever it holds when the adapter redraws.
     */
    public ArrayList<Mark> marks = new ArrayList<>();

    /** 複数選択時のアクションモードのコールバック */
    public final MarkActionModeCallback actionModeCallback;

    /**
     * Set in onCreateView; the import menu item launches it, and it is launched again when
     * AllMarkListActivity is cancelled.
     */
    public ActivityResultLauncher<String> filePickerLauncher;

    /**
     * Shared player, set in onViewCreated and onPlayerAttached and fetched again in onResume if
     * still null; seekToMark, updateIcon and the row click handler read it directly, so they rely
     * on it being set.
     */
    public EvdafenPlayer player;

    public final PlayerListener playerListener;

    /**
     * Current contextual action mode, stored by MarkActionModeCallback and finished by
     * onPlayerReady and by the delete action; null before the first mode starts.
     */
    public ActionMode actionMode;
    /**
     * Select All toggle state, reset to false each time an action mode is created.
     */
    public boolean isAllSelected;

    /**
     * The callback and the listener are created once per fragment instance, so the same listener
     * object is added and removed on every resume and pause.
     */
    public MarkListViewFragment() {
        actionModeCallback = new MarkActionModeCallback(this);
        playerListener = new PlayerListener() {
            @Override
            public void onPlayerAttached(final EvdafenPlayer service) {
                MarkListViewFragment.this.player = service;
            }

            @Override
            public void onPlayerReady(final EvdafenPlayer service) {
                // Reload the list, then close any open multi-select mode on the main thread, so
                // checks made on the old list are not acted on.
                refreshMarks(MarkListViewFragment.this);
                RuntimeCheck.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                    }
                });
            }

            @Override
            public void onPositionChanged(final long position) {
                // The position is narrowed to int before the lookup; a value past
                // Integer.MAX_VALUE would wrap to a negative number.
                int pos = (int)position;
                seekToMark(pos);
            }

            @Override
            public void onMarkChanged(final Mark currentMark) {
                // Nothing can be highlighted until onCreateView has built the adapter.
                if (adapter == null) {
                    return;
                }
                // A null mark clears the highlight: -1 is stored as the selected id, and a row is
                // highlighted only when its mark id equals the stored id.
                if (currentMark == null) {
                    adapter.highlightPosition(-1);
                    return;
                }
                Mark mark = currentMark;
                // For a type 1 mark, the highlight goes to what markDao.findMarkBefore returns for
                // one position earlier; for example, a type 1 mark at 8000 queries 7999. The
                // lookup is skipped while player or markDao is missing.
                if (currentMark.type == 1) {
                    if (player == null) {
                        return;
                    }
                    MarkDao markDao = player.markDao;
                    if (markDao == null) {
                        return;
                    }

                    mark = markDao.findMarkBefore(
                            currentMark.getPosition() - 1);
                }
                // The lookup may return null, and then the highlight is cleared with -1.
                if (mark != null) {
                    adapter.highlightPosition(mark.getId());
                }
                else {
                    adapter.highlightPosition(-1);
                }
            }

            @Override
            public void onMarksChanged(final ArrayList<Mark> marksUpdated) {
                // Only updates with at least one type 2 mark reload the list; the loop stops at
                // the first one, and an empty list reloads nothing.
                boolean hasAnyMarksAdded = false;
                for (Mark mark : marksUpdated) {
                    if (mark.type == 2) {
                        hasAnyMarksAdded = true;
                        break;
                    }
                }
                if (hasAnyMarksAdded) {
                    refreshMarks(MarkListViewFragment.this);
                }
            }

            @Override
            public void onPlaybackResume() {
                // Re-applies the stored selectedId so the selected row's icon is redrawn for the
                // now-playing state.
                if (adapter != null) {
                    adapter.highlightPosition(adapter.selectedId);
                }
            }

            @Override
            public void onSelectionRestore() {
                if (adapter != null) {
                    adapter.highlightPosition(adapter.selectedId);
                }
            }

            @Override
            public void onMarksReloaded(final boolean isAllMarks) {
                // Every reload notice rebuilds the list, whatever isAllMarks says.
                refreshMarks(MarkListViewFragment.this);
            }

            @Override
            public void onMarksAdded(final ArrayList<Mark> marksAdded) {
                // Same type 2 rule as onMarksChanged.
                boolean hasAnyMarksAdded = false;
                for (Mark mark : marksAdded) {
                    if (mark.type == 2) {
                        hasAnyMarksAdded = true;
                        break;
                    }
                }
                if (hasAnyMarksAdded) {
                    refreshMarks(MarkListViewFragment.this);
                }
            }
        };
    }

    /**
     * RefreshRunnable runs through runOnUiThread; when the fragment has no activity, the refresh
     * is dropped rather than queued.
     */
    public static void refreshMarks(MarkListViewFragment fragment) {
        // note: must render marks in main thread
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RefreshRunnable(fragment));
        }
    }

    /**
     * Puts the shared rectangle ad into flRectangleAdContainer only while the container is empty,
     * so repeated onResume calls do not stack ads.
     */
    public void loadAdBanner() {
        if (androidx.activity.l_2.k()) {
            return;
        }

        FrameLayout flRectangleAdContainer =  (FrameLayout) getView().findViewById(R.id.flRectangleAdContainer);
        if (flRectangleAdContainer.getChildCount() == 0) {
            HashMap adCache = AdHelper.adViewCache;
            View adView = (AdView) adCache.get("mainrect");
            // A cached AdView is reused and first removed from its old parent, because Android
            // rejects adding a view that still has a parent; a new one is created only when the
            // cache has none.
            if (adView == null) {
                adView = AdHelper.createAdView(getActivity());
            }
            else {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Stored back under mainrect so the next container reuses this same view.
            adCache.put("mainrect", adView);
            flRectangleAdContainer.addView(adView);
        }
    }

    /**
     * Highlights the mark for a playback position by asking markDao.findMarkBefore for pos + 1;
     * for example, 5000 queries 5001. A type 1 result is replaced by the lookup one position
     * before it, as in onMarkChanged, and a null at either step clears the highlight with -1. Only
     * a missing adapter is checked, so player and player.markDao must already be set.
     */
    public void seekToMark(int pos) {
        if (adapter == null) {
            return;
        }
        Mark mark = player.markDao.findMarkBefore(pos + 1);
        if (mark == null) {
            adapter.highlightPosition(-1);
            return;
        }
        if (mark.type == 1) {
            mark = player.markDao.findMarkBefore(mark.getPosition() - 1);
        }
        if (mark != null) {
            adapter.highlightPosition(mark.getId());
        }
        else {
            adapter.highlightPosition(-1);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent intent)
    {
        // Request code 222 is the one used when the file picker callback starts
        // AllMarkListActivity.
        if (resCode == Activity.RESULT_CANCELED && reqCode == 222) {
            // キャンセル時はファイルピッカーを再度起動
            filePickerLauncher.launch("*/*");
        }
        else if(resCode == Activity.RESULT_OK && reqCode == 222) {
            Bundle bExtras = intent.getExtras();
            // The result is a list of MinMarksOfFile under RESULT_MARK_INFO_REQUEST; only its
            // first entry is imported, and an empty list throws at get(0).
            ArrayList<MinMarksOfFile> markListFiles = (ArrayList<MinMarksOfFile>) bExtras.getSerializable("RESULT_MARK_INFO_REQUEST");
            MinMarksOfFile markListFile = markListFiles.get(0);
            String filepath = markListFile.filepath;
            // The player is fetched again here rather than taken from the field; with no player or
            // no file playing, the result is dropped without a prompt.
            EvdafenPlayer player = EvdafenPlayer.getInstance(getActivity());
            if (player == null || player.currentFilePath == null) {
                return;
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(R.string.confirm);
            alertDialog.setMessage(R.string.are_you_sure_to_import_the_mark_data_to_the_playing_file);
            // Marks are written only when the user confirms, by ImportConfirmListener, into the
            // player's current file.
            alertDialog.setPositiveButton(R.string.ok,
                    new ImportConfirmListener(markListFile, player));
            alertDialog.setNegativeButton(R.string.Cancel,null);
            alertDialog.show();
        }
        super.onActivityResult(reqCode, resCode, intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Ids 201 and 202 are matched in onOptionsItemSelected; both items go in the overflow
        // menu.
        MenuItem menuItem =
                menu.add(Menu.NONE, 201, 1, getString(R.string.import_marks));
        menuItem.setIcon(R.drawable.ic_action_import_mark);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menuItem =
                menu.add(Menu.NONE, 202, 1, getString(R.string.export_marks));
        menuItem.setIcon(R.drawable.ic_action_export_mark);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view =  inflater.inflate(R.layout.mark_list_view, null);
        // Without this call, onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
        ListView listView = (ListView) view.findViewById(R.id.lvMarksList);
        View emptyView = view.findViewById(R.id.tvEmptyListItem);
        // The ListView shows this view instead of rows whenever the adapter is empty.
        listView.setEmptyView(emptyView);
        marksListView = listView;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Only positions inside marks seek; the mark's stored position goes to the player,
                // which then starts playing.
                if (position < marks.size()) {
                    player.seekTo(
                            ((MarkListAdapter)adapter).getItem(position).getPosition());

                    player.play();
                }
            }
        });

        // The adapter wraps the marks field itself, so changes to that list show once the adapter
        // redraws.
        adapter = new MarkListAdapter(getActivity(), marks);
        listView.setAdapter(adapter);

        // A long-press starts multi-select, and the action bar it opens is driven by
        // actionModeCallback.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(actionModeCallback);

        // Receives the chosen Uri, or null when nothing was picked; the content is copied to a
        // temporary file with a random UUID name so AllMarkListActivity can read it by path.
        filePickerLauncher = registerForActivityResult(new e.b_2(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
                Uri data = (Uri) result;
                if (data != null) {
                    try {
                        File copiedFile = File.createTempFile(UUID.randomUUID().toString(), ".audipomark");
                        // Both streams are closed by the try-with-resources before the path is
                        // handed on, so the copy is complete when the activity starts.
                        try (InputStream is = getActivity().getContentResolver().openInputStream(data);
                             OutputStream os = new FileOutputStream(copiedFile.getAbsolutePath())) {
                            RuntimeCheck.copy(is, os);
                        }

                        Intent intent = new Intent(getActivity(), AllMarkListActivity.class);
                        intent.putExtra("EXTRA_MARK_FILE_PATH", copiedFile.getAbsolutePath());
                        // The result comes back to onActivityResult with request code 222.
                        startActivityForResult(intent, 222);

                    } catch (IOException e) {
                        // A failed copy prints the stack trace and nothing else happens; no
                        // activity starts.
                        e.printStackTrace();
                    }

                }
            }
        });

        return view;
    }

    /**
     * Row adapter that also remembers which row view shows which mark, so highlightPosition can
     * repaint icons of existing rows without rebuilding the list.
     */
    public final class MarkListAdapter  extends ArrayAdapter<Mark>
    {
        /**
         * Mark id of the highlighted row, kept so onPlaybackResume and onSelectionRestore can
         * re-apply it and getView can draw new rows with it.
         */
        public int selectedId;

        public MarkListAdapter(androidx.fragment.app.p_2 activity, ArrayList<Mark> marks)
        {
            super(activity, 0, marks);
        }

        /**
         * Maps each row view to the mark it now shows; getView overwrites the entry when a view is
         * recycled, so there is one entry per view created.
         */
        public final HashMap<View, Mark> viewMarkMap = new HashMap<>();

        /**
         * The argument is a mark id, not a row index. It is stored at once, while icons are
         * repainted on the UI thread, so callers need not be on that thread; with no activity,
         * only the stored id changes.
         */
        public void highlightPosition(final int position) {
            selectedId = position;
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<View, Mark> viewMarkMap = MarkListAdapter.this.viewMarkMap;
                    for (Map.Entry<View, Mark> viewMarkEntry : viewMarkMap.entrySet()) {
                        Mark m_ = viewMarkEntry.getValue();
                        ImageView ivIcon = viewMarkEntry.getKey().findViewById(R.id.ivIcon);
                        // Rows are matched by id: highlightPosition(42) gives the selected icon
                        // only to the row whose mark id is 42.
                        updateIcon(ivIcon, m_.getId() == position, m_);
                    }
                }
            });
        }

        /**
         * The selected row shows play while the player is playing and stop otherwise; other rows
         * show the normal mark icon for state 1 and the disabled icon for any other state.
         */
        public void updateIcon(ImageView icon, boolean selectedEntry, Mark mark) {
            if (selectedEntry) {
                if (player.isPlaying()) {
                    icon.setImageResource(R.drawable.play);
                } else {
                    icon.setImageResource(R.drawable.stop);
                }
            }
            else {
                // 有効無効なマークの色変更
                if (mark.state == 1)
                {
                    icon.setImageResource(R.drawable.mark);
                }
                else
                {
                    icon.setImageResource(R.drawable.mark_normal_disabled_3x);
                }
            }
        }

        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View view;
            // A row is inflated only when no recycled convertView is given.
            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.mark_list_row, null);
                view.getBackground();
                view.setTag(position);
            }
            else
            {
                view = convertView;
            }

            TextView time = (TextView) view.findViewById(R.id.tvTime);
            TextView tag = (TextView) view.findViewById(R.id.tvMarkTag);

            Mark mark = getItem(position);

            String tagStr = mark.getTag();
            // A null or empty tag hides the tag view with GONE, so the row shows only the time.
            if ( tagStr == null || tagStr.length() == 0 ) {
                tag.setVisibility(View.GONE);
            }
            else{
                tag.setVisibility(View.VISIBLE);
                tag.setText(tagStr);
            }

            time.setText(TimeFormatter.format(
                    getItem(position).getPosition()));
            ImageButton editPhraseButton = (ImageButton) view.findViewById(R.id.ibEditMark);
            // The listener is set again on every bind and captures this call's position. On click,
            // it reads the mark from the adapter again and opens MarkEditDialogFragment in mark
            // mode with that mark's id and position, under the markdialog tag that is looked up
            // first.
            editPhraseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    androidx.fragment.app.y_2 fm = getFragment().getActivity().l();
                    androidx.fragment.app.a_2 tr = new androidx.fragment.app.a_2(fm);
                    Fragment prev = getFragment().getActivity().l().B("markdialog");
                    if (prev != null) {
                        tr.n(prev);
                    }
                    tr.c();
                    // Create and show the dialog.
                    MarkEditDialogFragment.newInstance(
                            getFragment().adapter.getItem(position).getId(),
                            MarkEditDialogFragment.Mode.MARK, getFragment().adapter.getItem(position).getPosition())
                            .show(tr, "markdialog");
                }
            });
            // Registers the view for highlightPosition; a recycled view's entry is replaced with
            // the new mark.
            viewMarkMap.put(view, getItem(position));

            // New rows are drawn against the current selectedId, so the highlight survives
            // scrolling.
            updateIcon((ImageView) view.findViewById(R.id.ivIcon), selectedId == getItem(position).getId(), mark);
            return view;
        }

        /**
         * Gives the anonymous click listener access to the enclosing fragment.
         */
        final MarkListViewFragment getFragment() {
            return MarkListViewFragment.this;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch(id) {
            case 201: {
                Runnable importRunnable = new Runnable() {
                    @Override
                    public void run() {
                        filePickerLauncher.launch("*/*");
                    }
                };

                new GuideDialog(getActivity(), getString(R.string.This_menu_supports_import_export_mark_data_for_the_playing_file),
                        getString(R.string.Guide), "Import_Export_for_all_files_menu_guide_is_shown",
                        importRunnable).show();

                break;
            }
            case 202: {
                // Export shares the guide text and key with import and hands ExportDialogRunnable
                // to the guide.
                new GuideDialog(getActivity(), getString(R.string.This_menu_supports_import_export_mark_data_for_the_playing_file),
                        getString(R.string.Guide), "Import_Export_for_all_files_menu_guide_is_shown",
                        new ExportDialogRunnable(this)).show();
                break;
            }
            default:
                break;
        }
        // super runs for every id, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        // The key must match the one used by addListener in onResume.
        player.removeListener("MarkListViewFragment");
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // player is still null here if onViewCreated has not set it.
        if (player == null) {
            player = EvdafenPlayer.getInstance(getActivity());
        }
        // seekToMark needs a loaded player with a markDao and a built adapter, so it runs only
        // when all of these are present.
        if (player != null && player.isLoaded && player.markDao != null && adapter != null) {
            seekToMark(player.getCurrentPosition());
        }

        // After registering, the ready and resume callbacks are replayed by hand, so a player that
        // loaded while the fragment was paused still fills the list.
        player.addListener("MarkListViewFragment", playerListener);

        if (player.isLoaded) {
            playerListener.onPlayerReady(player);
            if (player.isPlaying()) {
                playerListener.onPlaybackResume();
            }
        }

        loadAdBanner();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        player = EvdafenPlayer.getInstance(getActivity());
        // Attaches through the listener, so the field is set the same way a player callback would
        // set it.
        playerListener.onPlayerAttached(player);

        // When the player has already loaded, the events it would have sent are replayed: ready,
        // current position, and resume if it is playing.
        if (player.isLoaded) {
            playerListener.onPlayerReady(player);
            playerListener.onPositionChanged(player.getCurrentPosition());
            if (player.isPlaying()) {
                playerListener.onPlaybackResume();
            }
        }
        else {
            Objects.toString(player);
        }

        // A ListHostActivity host is told about this fragment.
        if (getActivity() instanceof ListHostActivity) {
            ((ListHostActivity)getActivity()).registerFragment(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

}
