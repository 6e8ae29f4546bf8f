/*
 * Shows the tracks of one album, artist album or user playlist in a list, plays a tapped track,
 * and for playlists lets the user reorder, sort, reverse, add and remove tracks. Arguments read in
 * onCreateView set the mode fields, and onViewCreated then calls loadList, which opens the track
 * cursor, builds the adapter, marks the playing and selected rows and wires the click, drag and
 * remove listeners. Each change to a playlist is written to the database first. The shared cursor
 * is then requeried, the player's copy is reloaded through refreshPlaybackState, and the adapter
 * is redrawn, in that order, so the screen and the player see the same play_order. An optional ad
 * header view shifts every list position by getHeaderViewsCount, so position-based code subtracts
 * or adds it.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;

import text.LogBuilder;

import ads.client.DataHolder;

import app.billing.Purchase;
import app.evdafen.controls.EvdafenDbHelper;
import app.filer.RelinkTracksTask;
import app.playlist.Playlist;
import app.playlist.PlaylistOps;
import app.ui.widgets.BaseAppCompatActivity;
import app.ui.widgets.PlayerBaseFragment;

import factory.PlaylistFactory;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;
import jp.ne.telriro.ccice.evdafen.playlist.ArtistAlbumPlayList;
import jp.ne.telriro.ccice.utils.MyAudioUtil;

/**
 * Fragment whose mode is held in queryType: 3 for a playlist (drag, sort and remove enabled), 1
 * for an album opened without an artist, and 4 when an artist name is present, which switches to
 * an artist-keyed album list.
 */
public class SongListCursorFragment extends PlayerBaseFragment {

    public static final int MODE_NONE = 0;

    public ListView listView;

    public CursorTrackListAdapter adapter;

    /**
     * Starts as MODE_NONE and is set in onCreateView to 3 or 1; loadList may then change 1 to 4.
     * Menus, adapters and player matching all branch on it.
     */
    public int queryType = MODE_NONE;
    public long targetId;
    public String listName;
    public String artistName;
    /**
     * True while the playlist is in edit mode; onPrepareOptionsMenu uses it to show either the
     * edit item or the edit-done item, never both.
     */
    public boolean dragEnabled;

    /**
     * Audio or track id to highlight after loading, or -1 for none; loadList turns it into a row
     * index by scanning the cursor.
     */
    public long selectedSongId;
    public View rootView;


    /**
     * Read from the arguments and only passed on to setupNavButtons.
     */
    public boolean playbackItemMode;

    /**
     * Owned by this fragment: loadList closes the previous cursor before replacing it, and
     * onDestroy closes the last one.
     */
    public Cursor cursor;

    @Override
    public ActionMode getActionMode() {
        return multiChoiceListener.actionMode;
    }

    @Override
    public Playlist createInitialList() {
        // For an artist album (mode 4) the list key combines artist and album name, so two
        // artists' albums with the same title stay separate; other modes use the plain name.
        return PlaylistFactory.create(App.getAppContext(), queryType, queryType == 4 ? ArtistAlbumPlayList.buildKey(artistName, listName) : listName, targetId);
    }

    @Override
    public void applyList(Playlist list) {
        // The player's current item carries the playing Playlist in data and its row position in
        // flags.
        DataHolder item = EvdafenPlayer.getInstance().getCurrentItem();
        // Only when the player is playing this very list is the playing row restored as the
        // selection and scrolled into view; otherwise the list reloads with no selection.
        if(list.equals((Playlist)item.data)) {
            // when playing item belongs this list
            loadFromItem((Playlist)item.data, -1);
            // flags is a row index, so it is applied as the selected row directly.
            if(item.flags >= 0) {
                adapter.selectedId = (int)item.flags;
                // Scrolls so the selected row sits up to five rows below the top, clamped at 0 for
                // rows near the start; e.g. row 12 shows row 7 first, row 3 shows row 0.
                listView.setSelection(Math.max(0, (int)item.flags - 5));
            }
        }
        else {
            // reset selectedId
            loadFromItem(list, -1);
        }

        // Lets the selection helper react after the adapter has been replaced by loadList.
        multiChoiceListener.onListApplied();
    }

    @Override
    public void updatePlayingState(boolean notifyUpdate) {
        DataHolder item = EvdafenPlayer.getInstance().getCurrentItem();
        // With no lookup string there is no playing item to mark, so the adapter keeps its old
        // playing position.
        if(item.lookupString() == null)
            return;
        // flags is the playing row index, used by the adapter to draw the playing marker.
        adapter.playingPosition = item.flags;
        if(notifyUpdate) {
            // The redraw is posted to the main thread because callers may run elsewhere; callers
            // that redraw themselves pass false.
            App.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public Playlist getPrevious() {
        // No previous or next list is offered from this screen.
        return null;
    }

    @Override
    public Playlist getNext() {
        return null;
    }

    /**
     * Simple class for store list item.
     */
    public static class ListItem
    {
        /**
         * Enum for item type.
         */
        public enum Type
        {
            /**
             * Track number.
             */
            TrackNum,

            /**
             * Album.
             */
            Album,

            /**
             * Artist.
             */
            Artist,

            /**
             * File path.
             */
            Filepath,
        }

        /**
         * Enum for item order.
         */
        public enum Order
        {
            /**
             * Ascending order.
             */
            ASC,

            /**
             * Descending order.
             */
            DESC,
        }

        /**
         * Display name.
         */
        public String a;

        /**
         * Item type.
         */
        public Type b;

        /**
         * Item order.
         */
        public Order c;

        /**
         * Internal key string.
         */
        public String d;

        /**
         * All-arg ctor.
         */
        public ListItem(int id, String name, Type type, Order order)
        {
            // Display text is the name followed by the localized ascending or descending word in
            // parentheses, so each sort choice reads as one dialog line.
            a = LogBuilder.join(
                    LogBuilder.append(name, " ( "),
                    order == Order.ASC ? App.instance.getString(R.string.tracklist_item_ascending) : App.instance.getString(R.string.tracklist_item_descending),
                    " )");

            b = type;
            c = order;

            // d holds the column name used in the ORDER BY clause built by the sort dialog; the
            // default branch leaves it null.
            switch(b){
                default:
                    break;

                case Artist:
                    d = "artist";
                    break;

                case Album:
                    d = "album";
                    break;

                case TrackNum:
                    d = "track";
                    break;

                case Filepath:
                    d = "_data";
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result Intent skips both branches, but super still gets the call.
        if (data != null) {
            // Request 1: the picked songs are added to the playlist the user chose, then that
            // playlist is opened and the selection action mode is closed once the add has
            // finished.
            if(requestCode == 1) {
                // add to selected playlist
                long id = data.getExtras().getLong("list_id");
                String name = data.getExtras().getString("playlist_name");
                ArrayList selected = (ArrayList)data.getExtras().getSerializable("SONG_ARRAY_TO_ADD");

                // Captured before the callback so the callback does not call getActivity later,
                // when the fragment may be detached.
                Activity activity = getActivity();

                PlaylistOps.addTracks(getActivity(), selected, id, name, new Runnable() {
                    @Override
                    public void run() {
                        SongListActivity.launch(activity, name, id, -1, false, false);
                        multiChoiceListener.actionMode.finish();
                    }
                });

            }
            else if (requestCode == 3) {
                if (data.getExtras() != null) {
                    Serializable serializableExtra = data.getExtras().getSerializable("RESULT_SONG_REQUEST");
                    // Shared finish step for both add paths: requery before refreshPlaybackState
                    // so the player and the list read the same new rows.
                    Runnable postAction = new Runnable() {
                        @Override
                        public void run() {
                            adapter.cursor.requery();
                            refreshPlaybackState();
                            updatePlayingState(false);
                            adapter.notifyDataSetChanged();
                        }
                    };
                    // The result is either a SelectedSongInfos holder or a plain TrackInfo list,
                    // and each goes to its own add operation.
                    if(serializableExtra  instanceof SelectedSongInfos) {
                        SelectedSongInfos holder = (SelectedSongInfos)serializableExtra;
                        PlaylistOps.addSelectedSongs(getActivity(), holder, targetId, this.listName, postAction);
                    }
                    else {
                        ArrayList<MyAudioUtil.TrackInfo> selected = (ArrayList<MyAudioUtil.TrackInfo>)serializableExtra;
                        PlaylistOps.addTracks(getActivity(), selected, targetId, this.listName, postAction);
                    }
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only playlists get the open, edit, edit-done, sort and reverse items; albums show just
        // the menu items added by the base class.
        if(queryType == 3) {
            MenuItem mOpenItem = menu.add(/*groupId*/0, /*itemId*/1, /*order*/1, R.string.open_songs);
            mOpenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            mOpenItem.setIcon(R.drawable.open_song_icon);

            MenuItem menu_edit = menu.add(0, 4, 0, R.string.menu_edit);
            menu_edit.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            MenuItem menu_edit_done = menu.add(0, 5, 0, R.string.menu_edit_done);
            menu_edit_done.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            // Hidden at first; onPrepareOptionsMenu swaps it with the edit item while drag editing
            // is on.
            menu_edit_done.setVisible(false);

            MenuItem menu_sort = menu.add(0, 10, 0, R.string.menu_sort);
            menu_sort.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            MenuItem menu_reverse = menu.add(0, 11, 0, R.string.menu_reverse);
            menu_reverse.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            // Argument type 2 opens a playlist and sets queryType to 3; any other value opens an
            // album and sets 1. The two modes use different id keys for the row to preselect.
            int type = bundle.getInt("query_type", 0);
            playbackItemMode = bundle.getBoolean("IS_PLAYBACK_ITEM_MODE");
            if(type == 2){
                rootView = inflater.inflate(R.layout.playlist_song_list, container, false);
                String name = bundle.getString("playlist_name");
                long id = bundle.getLong("playlist_id");
                selectedSongId = bundle.getLong("SELECT_SONG_TRACK_ID", -1);
                listName = name;
                queryType = 3;
                targetId = id;
            }
            else {
                rootView = inflater.inflate(R.layout.album_song_list, container, false);
                String albumName = bundle.getString("album_name");
                long targetAlbumId = bundle.getLong("target_album_id");
                artistName = bundle.getString("artist_name");
                selectedSongId = bundle.getLong("SELECT_SONG_AUDIO_ID", -1);
                listName = albumName;
                targetId = targetAlbumId;
                queryType = 1;
            }
        }

        // setup list
        listView = (ListView) rootView.findViewById(R.id.song_listview);

        // Unpurchased users get an ad container as a list header, which is why list positions are
        // offset by the header count elsewhere in this class.
        if(App.isPurchased() == false) {

            // ad
            ViewGroup layout = new LinearLayout(getActivity());
            ((LinearLayout) layout).setOrientation(LinearLayout.VERTICAL);
            (listView).addHeaderView(layout);

            showNativeAd(layout, App.nativeAds);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Closes the cursor only if it is still open, since loadList may already have closed an
        // older one.
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        super.onDestroy();
    }

    /**
     * Selection helper for the list's multi-choice mode; getActionMode returns its current action
     * mode and the activity result handlers finish it.
     */
    public SongSelectionFragmentBase multiChoiceListener = new SongSelectionFragmentBase() {

        @Override
        public SelectionBase.SelectionEntry getEntryAt(int position) {
            SelectionBase.SelectionEntry s = new SelectionBase.SelectionEntry();
            // Entries are built from list positions, so getSongInfoAt removes the header offset.
            s.item = getSongInfoAt(position);
            return s;
        }

        @Override
        public DataHolder getItemAt(int index) {
            return getSongInfoAt(index);
        }

        @Override
        public boolean isSingleSelection() {
            // Single-selection actions apply only outside album modes 1 and 4, and only when
            // exactly one row is checked.
            boolean songListMode =  (queryType != 1 && queryType != 4);

            return (songListMode && (getSelectedFiles().size() == 1));
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {
                // Remove action, added only for playlists: collects the checked rows' item ids,
                // deletes them from the playlist, then refreshes the list and the player.
                case 3: {

                    ListView listView = SongListCursorFragment.this.listView;
                    SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
                    ArrayList<Long> removed = new ArrayList<>();
                    // Starts after the header views so the ad row is never counted; positions are
                    // list positions, not cursor rows.
                    for(int i=listView.getHeaderViewsCount(); i<listView.getCount(); i++) {
                        if(checkedItemPositions.get(i)) {
                            long trackId = listView.getItemIdAtPosition(i);
                            removed.add(trackId);
                        }
                    }
                    // Copies the boxed ids into a primitive array, as removeTracks takes one.
                    long[] removedIds = new long[removed.size()];
                    int i=0;
                    for(Long l : removed) {
                        removedIds[i] = l;
                        i++;
                    }
                    PlaylistOps.removeTracks(targetId, removedIds, true);

                    // Requery runs before refreshPlaybackState so the reloaded player list and the
                    // redrawn rows match the database after removal.
                    adapter.cursor.requery();
                    refreshPlaybackState();
                    updatePlayingState(false);
                    adapter.notifyDataSetChanged();
                    actionMode.finish();

                    return true;
                }
                default: {
                    super.onActionItemClicked(mode, item);
                    return true;
                }
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            AudioExplorerMainFragmentActivity instance = AudioExplorerMainFragmentActivity.instance;
            // While the explorer activity is picking songs for another list, the remove action is
            // left out.
            boolean playlistMode = (instance != null && instance.selectSongMode);

            if(!playlistMode) {
                if(queryType == 3) {
                    MenuItem nextItem = menu.add(Menu.NONE, 3, 0, getString(R.string.remove));
                    nextItem.setIcon(R.drawable.ic_call_missed_outgoing_black_24dp);
                    nextItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
            }

            super.onCreateActionMode(mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            super.onPrepareActionMode(mode, menu);
            // Clears the single highlighted row so it does not mix with the checked rows.
            adapter.selectedId = -1;

            return true;
        }

        @Override
        public boolean isPlaylistMode() {
            AudioExplorerMainFragmentActivity instance = AudioExplorerMainFragmentActivity.instance;
            return (instance != null && instance.selectSongMode);
        }

        @Override
        public void launchForResult(Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode);
        }
    };


    /**
     * Turns a list position into a player item: a new Playlist for this screen plus the row index.
     * E.g. with one ad header, position 3 becomes row 2.
     */
    public DataHolder getSongInfoAt(int position) {
        int pos = position;
        pos -= listView.getHeaderViewsCount();

        return new DataHolder(PlaylistFactory.create(App.getAppContext(), queryType, queryType == 4 ? ArtistAlbumPlayList.buildKey(artistName, listName) : listName, targetId), pos);

    }

    /**
     * Reloads the player's list only when it is playing this playlist (type 3, same id), so edits
     * here reach the queue; album lists are left alone.
     */
    public void refreshPlaybackState() {
        // reload the player's playlist when it is this playlist
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        long now = new Date().getTime();

        EvdafenPlayer evdafenPlayer = EvdafenPlayer.getInstance(App.getAppContext());
        Playlist playlist = (Playlist)evdafenPlayer.getCurrentItem().data;
        if(playlist != null) {
            if(playlist.getType() == 3 &&
                    queryType == 3 &&
                    targetId == playlist.getId()) {
                {
                    evdafenPlayer.reloadPlaylist(true);
                }
            }
        }
    }

    /**
     * Sort keys picked in the dialog, newest first, at most three and at most one per type; they
     * build the ORDER BY clause.
     */
    public LinkedList<ListItem> sortItems = new LinkedList<>();

    public DragSortListView.DragScrollProfile dragScrollProfile = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float w, long t) {
            // Near the edge of the drag area (w above 0.8) the speed is the item count times 1000,
            // so the list jumps almost at once; below that it grows linearly, e.g. w 0.5 gives 5.
            if (w > 0.8f) {
                return adapter.getCount() / 0.001f;
            } else {
                return 10.0f * w;
            }
        }
    };

    @SuppressLint("Range")
    public final void loadList(long targetId, String listName, String artistName, long initialSelectedAudioId) {
        MediaLibrary m = MediaLibrary.getInstance(App.getAppContext());
        Cursor listCursor = null;

        this.listName = listName;
        this.targetId = targetId;
        this.artistName = artistName;
        this.selectedSongId = initialSelectedAudioId;

        // Closes the old cursor before a new one is opened; the old adapter is dropped with it
        // when the new adapter is set.
        if (this.cursor != null && !this.cursor.isClosed()) {
            this.cursor.close();
        }

        int selectedViewIndex = -1;

        // In album modes the presence of an artist name chooses mode 4, otherwise mode 1; only
        // mode 1 refreshes the album in the media library before querying.
        if(queryType != 3) {
            AlbumInfo albumInfo = new AlbumInfo(this.targetId, this.listName, -1, this.artistName);
            if (this.artistName != null) {
                queryType = 4;
            } else {
                queryType = 1;
                MediaLibrary.getInstance(App.getAppContext()).refreshAlbum(albumInfo);
            }
            listCursor = m.queryAlbumTracks(albumInfo);
            ((BaseAppCompatActivity) getActivity()).showTitle(this.listName, R.drawable.tracks_icon);

            // Counts rows until the _id matches the wanted id, so the index is the cursor row.
            // E.g. ids 10, 20, 30 with 30 wanted gives 2; no match gives -1.
            selectedViewIndex = 0;
            boolean found = false;
            if(listCursor != null && this.selectedSongId >= 0 && listCursor.moveToFirst() == true) {
                int idIndex = listCursor.getColumnIndex("_id");
                do {
                    long nextAudioId = listCursor.getLong(idIndex);
                    if(nextAudioId == this.selectedSongId) {
                        found =true;
                        break;
                    }
                    selectedViewIndex++;
                }while(listCursor.moveToNext());
            }
            if(!found)
                selectedViewIndex = -1;
        }
        else {
            // Playlist rows come in play_order order, so cursor row n is play order n+1, as the
            // drop handler relies on.
            listCursor = m.queryPlaylistTracks(targetId, "play_order ASC", true);
            ((BaseAppCompatActivity)getActivity()).showTitle(this.listName, R.drawable.favorit_icon);

            selectedViewIndex = 0;
            boolean found = false;
            if(listCursor != null && this.selectedSongId >= 0 && listCursor.moveToFirst() == true) {
                int idIndex = listCursor.getColumnIndex("_id");
                do {
                    long nextAudioId = listCursor.getLong(idIndex);
                    if(nextAudioId == this.selectedSongId) {
                        found = true;
                        break;
                    }
                    selectedViewIndex++;
                }while(listCursor.moveToNext());
            }
            if(!found)
                selectedViewIndex = -1;

            // Runs the relink task for this playlist on the app's background executor, so loading
            // does not wait for it.
            App.instance.executor.submit(new RelinkTracksTask(SongListCursorFragment.this, targetId));

        }

        this.cursor = listCursor;
        // Only playlists get the draggable detail layout; album modes use a static list.
        adapter = new CursorTrackListAdapter(getActivity(), this.cursor, queryType == 3 ? CommonSongListAdapter.ListMode.DRAGGABLE_DETAIL : CommonSongListAdapter.ListMode.STATIC, queryType);

        {
            // Marks the adapter as playing when the player's list is this one: playlists match by
            // id; albums match by name when the default preference is on, and by id otherwise.
            boolean defaultPref = App.isDefaultPrefEnabled();

            EvdafenPlayer evdafenPlayer = EvdafenPlayer.getInstance();

            Playlist playlist = (Playlist) evdafenPlayer.getCurrentItem().data;
            if (playlist != null) {
                if (playlist.getType() == 3 &&
                        queryType == 3 &&
                        this.targetId == playlist.getId()) {
                    {
                        adapter.playing = true;
                    }
                }
                else if ((this.queryType == 1 && playlist.getType() == 1 ||
                        this.queryType == 4 && playlist.getType() == 4) &&
                        (defaultPref && this.listName != null && this.listName.equals(playlist.getName()) ||
                                !defaultPref && this.targetId == playlist.getId())) {
                    // if both are album mode and target album is same, it is playing
                    adapter.playing = true;
                }
            }
        }

        // Runs before setAdapter without notifying, since setting the adapter draws it anyway.
        updatePlayingState(false);

        {
            listView.setAdapter(adapter);
            // Highlight and scroll only when the wanted track was found in the cursor.
            if(selectedViewIndex >= 0) {
                adapter.selectedId = selectedViewIndex;
                listView.setSelection(Math.max(0, selectedViewIndex - 5));
            }
        }
    }


    /**
     * Reloads from a Playlist, taking the artist only from artist album lists. The index argument
     * is passed as the id to preselect, and applyList always passes -1.
     */
    public void loadFromItem(Playlist playlist, long index) {
        String artistName = playlist instanceof ArtistAlbumPlayList ? ((ArtistAlbumPlayList)playlist).artist : null;
        loadList(playlist.getId(), playlist.getName(), artistName, index);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Swaps the edit and edit-done items according to dragEnabled; items 4 and 5 exist only in
        // playlist mode.
        if(queryType == 3) {
            MenuItem menu_edit = menu.findItem(4);
            MenuItem menu_edit_done = menu.findItem(5);
            if (this.dragEnabled) {
                menu_edit_done.setVisible(true);
                menu_edit.setVisible(false);
            } else {
                menu_edit_done.setVisible(false);
                menu_edit.setVisible(true);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Cursor listCursor;
        switch (item.getItemId()) {
            // Opens the explorer in song-picking mode; the result returns to onActivityResult with
            // request 3.
            case 1:
                final Intent addIntent = new Intent(App.getAppContext(), AudioExplorerMainFragmentActivity.class);
                addIntent.putExtra("requestCode", 3);
                startActivityForResult(addIntent, 3);

                return super.onOptionsItemSelected(item);
            case 4:
                // Edit mode turns on the check boxes and dragging together; the edit-done item
                // turns both off. The list view must be a DragSortListView here.
                adapter.showCheckBox = true;
                adapter.notifyDataSetChanged();
                ((DragSortListView) listView).setDragEnabled(true);
                dragEnabled = true;

                return super.onOptionsItemSelected(item);
            case 5:
                adapter.showCheckBox = false;
                adapter.notifyDataSetChanged();
                ((DragSortListView) listView).setDragEnabled(false);
                dragEnabled = false;

                return super.onOptionsItemSelected(item);
            // Sort: every pick is pushed to the front of sortItems, and play_order is then
            // rewritten to match the combined ordering.
            case 10: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final ArrayList<ListItem> choices = new ArrayList<>();
                choices.add(new ListItem(0, getString(R.string.tracklist_item_artist),      ListItem.Type.Artist,   ListItem.Order.ASC));
                choices.add(new ListItem(1, getString(R.string.tracklist_item_artist),      ListItem.Type.Artist,   ListItem.Order.DESC));
                choices.add(new ListItem(2, getString(R.string.tracklist_item_album),       ListItem.Type.Album,    ListItem.Order.ASC));
                choices.add(new ListItem(3, getString(R.string.tracklist_item_album),       ListItem.Type.Album,    ListItem.Order.DESC));
                choices.add(new ListItem(4, getString(R.string.tracklist_item_track_num),   ListItem.Type.TrackNum, ListItem.Order.ASC));
                choices.add(new ListItem(5, getString(R.string.tracklist_item_track_num),   ListItem.Type.TrackNum, ListItem.Order.DESC));
                choices.add(new ListItem(6,   getString(R.string.tracklist_item_filepath),    ListItem.Type.Filepath,   ListItem.Order.ASC));
                choices.add(new ListItem(7,   getString(R.string.tracklist_item_filepath),    ListItem.Type.Filepath,   ListItem.Order.DESC));
                String[] names = new String[choices.size()];
                for(int i=0; i<choices.size();i++) {
                    names[i] = choices.get(i).a;
                }
                builder.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        ListItem selectedItem = choices.get(which);
                        // Drops any earlier key of the same type, so e.g. choosing Artist
                        // ascending after Artist descending replaces it rather than adding a
                        // second artist key.
                        for(int i = sortItems.size()-1; i>=0; i--) {
                            if(sortItems.get(i).b == selectedItem.b) {
                                sortItems.remove(i);
                                break;
                            }
                        }

                        // The newest key goes first and only three are kept. E.g. list Album ASC,
                        // Artist DESC plus a pick of Artist ASC gives Artist ASC, Album ASC.
                        sortItems.addFirst(selectedItem);
                        if(sortItems.size() > 3) {
                            sortItems.removeLast();
                        }

                        ArrayList<String> lines = new ArrayList<>();
                        for(ListItem item : sortItems) {
                            lines.add(item.d + " " + (item.c == ListItem.Order.ASC ? "ASC" : "DESC"));
                        }
                        // For the example above the clause is "artist ASC,album ASC", so the
                        // newest pick is the primary key.
                        String orderBy = TextUtils.join(",", lines);

                        Cursor cursor = MediaLibrary.getInstance(App.getAppContext()).queryPlaylistTracks(targetId, orderBy, true);
                        ArrayList<PlayListTrackInfo> list = MediaLibrary.toTrackInfoList(cursor, false, true, true);
                        cursor.close();

                        // Numbers the sorted tracks 1, 2, 3 and so on, making the new order
                        // permanent as 1-based play_order.
                        int ord = 1;
                        for(PlayListTrackInfo info : list) {
                            PlaylistOps.setPlayOrder(info.playlistId, info.idInPlaylist, ord, true);
                            info.playOrder = ord;
                            ord++;
                        }

                        // Player reload comes after all play orders are written, so it reads the
                        // finished order.
                        refreshPlaybackState();

                        adapter.cursor.requery();
                        updatePlayingState(false);
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton(getString(R.string.dialog_cancel), null);
                builder.show();
                break;
            }
            // Reverse: reads the tracks in reversed order and renumbers them from 1, so the last
            // track becomes play order 1.
            case 11: {
                listCursor = MediaLibrary.getInstance(App.getAppContext()).queryPlaylistTracksReversed(targetId, true);
                ArrayList<PlayListTrackInfo> list = MediaLibrary.toTrackInfoList(listCursor, false, true, true);
                listCursor.close();

                int ord = 1;
                for(PlayListTrackInfo info : list) {

                    PlaylistOps.setPlayOrder(info.playlistId, info.idInPlaylist, ord, true);
                    ord++;
                }

                adapter.cursor.requery();
                adapter.notifyDataSetChanged();

            }

            // The reverse case returns here; the sort case leaves the switch with break and
            // returns below.
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called with the context before loadList, which uses the no-argument getInstance; its
        // result is not used.
        EvdafenPlayer.getInstance(App.getAppContext());

        // Uses the fields set from the arguments in onCreateView; loadList must run before init
        // below, which takes the new adapter.
        loadList(targetId, listName, artistName, selectedSongId);

        // menu button
        {

            setupNavButtons(this.rootView, playbackItemMode);

        }

        {
            // Modal multi-choice mode starts the selection action mode on long press, handled by
            // multiChoiceListener.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            multiChoiceListener.init(listView, adapter, getActivity());
            listView.setMultiChoiceModeListener(multiChoiceListener);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AudioExplorerMainFragmentActivity instance = AudioExplorerMainFragmentActivity.instance;
                    boolean playlistMode = (instance != null && instance.selectSongMode);
                    // When the explorer is picking songs, a tap returns that one track as the
                    // result and closes the activity instead of playing it.
                    if(playlistMode) {
                        Intent result = new Intent();
                        // The adapter's item is expected to be a file path String, which is turned
                        // into track info by reading the file's media data.
                        String path = (String)listView.getItemAtPosition(position);
                        File file =  new File(path);
                        MyAudioUtil.TrackInfo trackInfo = MyAudioUtil.getMediaInfo(App.getAppContext(), file.getAbsolutePath()).trackInfo;

                        ArrayList<MyAudioUtil.TrackInfo> selected = new ArrayList<>();
                        selected.add(trackInfo);
                        result.putExtra("RESULT_SONG_REQUEST", selected);
                        getActivity().setResult(Activity.RESULT_OK, result);
                        getActivity().finish();
                        return;
                    }

                    // Playlist playback is gated: if the user has not purchased and billing is not
                    // ready, a promo dialog is shown and nothing plays.
                    if(queryType == 3 &&
                            !App.isPurchased() && !App.isBillingReady()) {

                        // The first argument to the promo dialog is true when no purchase time has
                        // been recorded.
                        if(InAppBillingActivity.purchaseTime == 0 && !App.isPurchased())
                            Purchase.showPromoDialog(getActivity(), true, "playlist");
                        else
                            Purchase.showPromoDialog(getActivity(), false, "playlist");
                        return;
                    }

                    DataHolder songInfo = getSongInfoAt(position);

                    boolean newList = true;

                    // Starts playback of this list from the tapped row as a new list, then brings
                    // the player screen forward, clearing activities above it.
                    EvdafenPlayer.getInstance().playFromItem(songInfo, null, true, newList);

                    Intent intent = new Intent(getActivity(), EvdafenPlayerMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                }
            });

            // Drag-drop and swipe removal are set up only for playlists, whose list view is a
            // DragSortListView.
            if(queryType == 3) {
                DragSortListView dslv = (DragSortListView) listView;
                // The listeners requery the cursor that is current when they are set up.
                final Cursor listCursor = this.cursor;

                dslv.setDropListener(new DragSortListView.DropListener() {

                    @Override
                    public void drop(int from, int to) {
                        // play_order is 1-based
                        int from2 = from + 1;
                        int to2 = to + 1;

                        long playlistId = targetId;

                        // Finds the dragged row by its old play_order before any shifting; after
                        // the shift another row would hold that number.
                        SQLiteDatabase db = EvdafenDbHelper.getInstance().getWritableDatabase();
                        Cursor cursor = db.query("EVDAFEN_PLAYLIST_MEMBER_TABLE",
                                new String[]{"_id", "play_order"},
                                "playlist_id = ? AND play_order = ?",
                                new String[]{playlistId + "", from2 + ""},
                                null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex("_id");
                        long dragId = cursor.getLong(columnIndex);
                        cursor.close();
                        String sql = "";
                        // Moving up, e.g. from 4 to 1 (play orders 5 to 2): orders 2 to 4 are
                        // raised by one and the dragged row is then set to 2. The dragged row's
                        // own order 5 is outside the shifted range.
                        if (from2 > to2) {
                            // moved up: shift the rows in between down by one
                            sql = "UPDATE EVDAFEN_PLAYLIST_MEMBER_TABLE SET `play_order` = `play_order` + 1";
                            sql = sql + " WHERE `playlist_id` = " + playlistId;
                            sql = sql + " AND `play_order` >= " + to2;
                            sql = sql + " AND `play_order` < " + from2;
                        } else if (to2 > from2) {
                            // moved down: shift the rows in between up by one
                            sql = "UPDATE EVDAFEN_PLAYLIST_MEMBER_TABLE SET `play_order` = `play_order` - 1";
                            sql = sql + " WHERE `playlist_id` = " + playlistId;
                            sql = sql + " AND `play_order` <= " + to2;
                            sql = sql + " AND `play_order` > " + from2;
                        }
                        else {
                            // same position, nothing to update
                            sql = "";
                        }

                        // The shift and the dragged row's update share one transaction, so they
                        // are committed together.
                        if(!TextUtils.isEmpty(sql)) {
                            db.beginTransaction();
                            db.execSQL(sql);
                            ContentValues values = new ContentValues();
                            values.put("play_order", to2);
                            EvdafenDbHelper.getInstance().getWritableDatabase().update("EVDAFEN_PLAYLIST_MEMBER_TABLE", values, "playlist_id=? AND _id=?", new String[]{playlistId + "", dragId + ""});
                            db.setTransactionSuccessful();
                            db.endTransaction();
                        }
                        // Refresh order matches the other edits: cursor first, then the player's
                        // copy, then the playing marker and redraw.
                        listCursor.requery();
                        refreshPlaybackState();
                        updatePlayingState(false);
                        adapter.notifyDataSetChanged();
                    }
                });
                DragSortListView.RemoveListener remover = new DragSortListView.RemoveListener() {
                    @Override
                    public void remove(int which) {
                        // Remove positions exclude headers, so the header count is added back
                        // before looking up the item id.
                        long id = listView.getItemIdAtPosition(which + listView.getHeaderViewsCount());
                        PlaylistOps.removeTracks(targetId, new long[]{id}, true);
                        listCursor.requery();
                        refreshPlaybackState();
                        updatePlayingState(false);
                        adapter.notifyDataSetChanged();
                    }
                };
                dslv.setRemoveListener(remover);
                // Applies the edge scroll speed curve defined above while dragging.
                dslv.setDragScrollProfile(dragScrollProfile);
            }
        }
    }

}
