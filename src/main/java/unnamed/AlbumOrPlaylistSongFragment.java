/*
 * Shows the tracks of one album or one playlist as a list, set up from the arguments written by
 * the two factory methods. onCreateView reads those arguments into the title, targetId,
 * selectedSongId and listType fields. onViewCreated then calls loadTracks, which queries a cursor,
 * builds a SongListAdapter, marks the chosen and playing rows and scrolls to them, and the
 * multi-choice callback is wired to that adapter. listType is 1 for an album, 4 for an album
 * narrowed to one artist and 3 for a playlist. Only playlists get the add, edit, sort and renumber
 * menu entries and drag, drop and remove handling. Player callbacks and the add-songs result call
 * loadTracks again, which closes and replaces the cursor and adapter each time.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.mobeta.android.dslv.DragSortListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;
import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;
import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter;
import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;
import jp.ne.telriro.ccice.evdafen.filer.SelectedSongInfos;
import jp.ne.telriro.ccice.evdafen.filer.SongListCursorFragment$ListItem$Order;
import jp.ne.telriro.ccice.evdafen.filer.SongListCursorFragment$ListItem$Type;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.playlist.ArtistAlbumPlayList;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;

public class AlbumOrPlaylistSongFragment extends BaseSongListFragment
{
    public View rootView;
    public ListView listView;
    /**
     * Created anew by each loadTracks call; the menu handlers change its flags and then call
     * notifyDataSetChanged to redraw.
     */
    public SongListAdapter adapter;
    /**
     * Rows behind adapter; loadTracks closes the previous cursor before replacing it, and
     * onDestroy closes the last one.
     */
    public Cursor cursor;
    /**
     * Album or playlist name, used as the screen title and, together with targetId, to rebuild the
     * TrackList.
     */
    public String title;
    public String artistName;
    /**
     * Album id when listType is 1 or 4, playlist id when listType is 3.
     */
    public long targetId;
    /**
     * 1 album, 3 playlist, 4 album of one artist; onCreateView picks 1 or 3, and loadTracks may
     * switch between 1 and 4 depending on whether an artist name is given, but never leaves or
     * enters 3.
     */
    public int listType;
    /**
     * _ID of the row to mark and scroll to after loading; any negative value, such as -1, means
     * none.
     */
    public long selectedSongId;

    /**
     * Runs the multi-select action mode; onViewCreated gives it the adapter, list view and
     * activity.
     */
    public final ChoiceModeCallback choiceCallback = new ChoiceModeCallback(this, 1);

    /**
     * Installed on the drag-sort list for playlists only.
     */
    public final DragScrollProfile dragScrollProfile = new DragScrollProfile();

    public final LinkedList itemQueue = new LinkedList<>();

    /**
     * The playlist's last sort keys, newest first (at most 3; DialogClickHandler kind 13).
     */
    public final LinkedList sortHistory = new LinkedList<>();

    /**
     * Taken from the IS_PLAYBACK_ITEM_MODE argument and passed to setupBottomButtons.
     */
    public boolean playbackItemMode;
    /**
     * True while checkboxes and dragging are on; onPrepareOptionsMenu uses it to show either Edit
     * or Done.
     */
    public boolean editMode;



    /**
     * The songs of a playlist; selectSongId is the member row to mark (-1 for none).
     */
    public static AlbumOrPlaylistSongFragment newPlaylistFragment(String playlistName, long playlistId, long selectSongId, boolean playbackItemMode) {
        Bundle args = new Bundle();
        // query_type 2 makes onCreateView take the playlist layout and keys; any other value takes
        // the album path.
        args.putInt("query_type", 2);
        args.putString("playlist_name", playlistName);
        args.putLong("playlist_id", playlistId);
        args.putLong("SELECT_SONG_TRACK_ID", selectSongId);
        args.putBoolean("IS_PLAYBACK_ITEM_MODE", playbackItemMode);
        AlbumOrPlaylistSongFragment fragment = new AlbumOrPlaylistSongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The songs of an album (of artistName's, when given); selectSongId is the media row to mark.
     */
    public static AlbumOrPlaylistSongFragment newAlbumFragment(String albumName, long albumId, String artistName, long selectSongId, boolean playbackItemMode) {
        Bundle args = new Bundle();
        // query_type 1 makes onCreateView read the album keys and inflate the album layout.
        args.putInt("query_type", 1);
        args.putString("album_name", albumName);
        args.putLong("target_album_id", albumId);
        args.putString("artist_name", artistName);
        args.putLong("SELECT_SONG_AUDIO_ID", selectSongId);
        args.putBoolean("IS_PLAYBACK_ITEM_MODE", playbackItemMode);
        AlbumOrPlaylistSongFragment fragment = new AlbumOrPlaylistSongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final ActionMode getActionMode() {
        return choiceCallback.actionMode;
    }

    @Override
    public final TrackList getCurrentItem() {
        // For listType 4 the name passed is the artist and album combined by encodeArtistAlbum;
        // otherwise it is the plain title.
        return MediaItemFactory.create(AppContext.context, listType,
                listType == 4 ?
                        ArtistAlbumPlayList.encodeArtistAlbum(artistName, title) : title, targetId);
    }

    /**
     * This screen has no header or footer list entries, so both getters return null.
     */
    @Override
    public final TrackList getHeaderItem() {
        return null;
    }

    @Override
    public final TrackList getFooterItem() {
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int actionCode,
                                 Intent intent ) {
        // Request 1 copies the SONG_ARRAY_TO_ADD songs into the playlist given by list_id and
        // finishes through DelayedTaskRunnable kind 2. Request 3 is the result of the add-songs
        // screen started from menu item 1 and adds its songs to this playlist. A null intent or
        // any other request code only reaches super.
        if (intent != null && requestCode == 1) {
            final long listId = intent.getExtras().getLong("list_id");
            final String playlistName = intent.getExtras().getString("playlist_name");
            final FragmentActivity activity = getActivity();
            ArrayList items = (ArrayList) intent.getExtras().getSerializable("SONG_ARRAY_TO_ADD");
            PlayListDatabase.startCopyTask(getActivity(), items, listId, playlistName, new DelayedTaskRunnable(this, playlistName, listId, 2));
        } else if (intent != null && requestCode == 3 && intent.getExtras() != null) {
            Serializable result = intent.getExtras().getSerializable("RESULT_SONG_REQUEST");

            // Runs after the copy: it reloads the list with no row marked (-1) so the new songs
            // appear, then refreshes playback if this playlist is the one playing.
            Runnable addFunc = () -> {
                loadTracks(targetId, -1, title, artistName);
                resumePlaybackIfSelected();
            };

            // A SelectedSongInfos result copies its albums, then its tracks, then its files, and
            // then runs addFunc.
            if (result instanceof SelectedSongInfos) {
                SelectedSongInfos selectedSongInfos = (SelectedSongInfos) result;
                FragmentActivity ctx = getActivity();
                long listId = targetId;
                String playlistName = title;

                PlayListDatabase.addSelectedSongs(ctx, selectedSongInfos, listId, playlistName, addFunc);
            } else {
                // Any other result is taken as an ArrayList of songs and copied into this playlist
                // in the same way.
                PlayListDatabase.startCopyTask(getActivity(), (ArrayList) result, targetId, title, addFunc);
            }
        }

        super.onActivityResult(requestCode, actionCode, intent);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item ids match the cases of onOptionsItemSelected: 1 add songs, 4 edit, 5 done, 10 sort,
        // 11 renumber. Done starts hidden, and onPrepareOptionsMenu swaps it with Edit according
        // to editMode.
        if (listType == 3) {
            MenuItem addItem = menu.add(0, 1, 1, R.string.playlist_song_sub_activity_add_song);
            addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            addItem.setIcon(R.drawable.ic_playlist_add_white_24dp);

            menu.add(0, 4, 0, R.string.playlist_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            MenuItem doneItem = menu.add(0, 5, 0, R.string.common_done);
            doneItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            doneItem.setVisible(false);


            MenuItem sortItem = menu.add(0, 10, 0, R.string.sort);
            sortItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            MenuItem numberItem = menu.add(0, 11, 0, R.string.override_track_number);
            numberItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        // Added for every list type; order 100 keeps it after the playlist entries.
        MenuItem fname = menu.add(0, 12, 100, R.string.menu_show_filename);
        fname.setCheckable(true);
        fname.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and fills the fields; the tracks load in onViewCreated, which
        // needs the listType and targetId set here.
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);

        final Bundle args = getArguments();
        if (args != null) {
            int queryType = args.getInt("query_type", 0);
            playbackItemMode = args.getBoolean("IS_PLAYBACK_ITEM_MODE");
            // Any query_type other than 2, including a missing one (read as 0), takes the album
            // path.
            if (queryType != 2)
            {
                rootView = inflater.inflate(R.layout.activity_album_song_sub, container, false);

                title = args.getString("album_name");
                targetId = args.getLong("target_album_id");
                artistName = args.getString("artist_name");
                // A missing key yields -1, which loadTracks treats as no row to mark.
                selectedSongId = args.getLong("SELECT_SONG_AUDIO_ID", -1);

                listType = 1;
            } else
            {
                rootView = inflater.inflate(R.layout.activity_playlist_song_sub, container, false);

                String playlistName = args.getString("playlist_name");
                long playlistId = args.getLong("playlist_id");
                selectedSongId = args.getLong("SELECT_SONG_TRACK_ID", -1);

                title = playlistName;
                targetId = playlistId;

                listType = 3;
            }
        }

        ListView listViewTmp = listView = rootView.findViewById(R.id.listview);
        FileUtils.configurePadding(listViewTmp);


        return rootView;
    }

    @Override
    public final void onDestroy() {
        if (cursor != null && ! cursor.isClosed())
            cursor.close();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id)
        {
            case 1:
            {
                // Opens the library browser to pick songs; its result comes back to
                // onActivityResult with request code 3 and is added to this playlist.
                Intent loadIntent = new Intent(AppContext.context, AudioExplorerMainFragmentActivity.class);
                loadIntent.putExtra("requestCode", 3);

                startActivityForResult(loadIntent, 3);
                break;
            }
            case 4:
                // Edit mode shows checkboxes and makes rows draggable; the cast assumes the
                // playlist layout's list is a DragSortListView, and this item exists only for
                // playlists.
                adapter.showCheckbox = true;
                adapter.notifyDataSetChanged();
                ((DragSortListView) listView).setDragEnabled(true);
                editMode = true;
                break;
            case 5:
                // Leaves edit mode by reversing each step of case 4.
                adapter.showCheckbox = false;
                adapter.notifyDataSetChanged();
                ((DragSortListView) listView).setDragEnabled(false);
                editMode = false;
                break;
            case 10:
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Ten keys, five fields each given ascending then descending; both entries of a
                // field share the same label.
                final ArrayList<ListSortKey> items = new ArrayList<>();
                items.add(new ListSortKey(getString(R.string.library_tab_artists), SongListCursorFragment$ListItem$Type.Artist, SongListCursorFragment$ListItem$Order.ASC));
                items.add(new ListSortKey(getString(R.string.library_tab_artists), SongListCursorFragment$ListItem$Type.Artist, SongListCursorFragment$ListItem$Order.DESC));
                items.add(new ListSortKey(getString(R.string.library_tab_albums), SongListCursorFragment$ListItem$Type.Album, SongListCursorFragment$ListItem$Order.ASC));
                items.add(new ListSortKey(getString(R.string.library_tab_albums), SongListCursorFragment$ListItem$Type.Album, SongListCursorFragment$ListItem$Order.DESC));
                items.add(new ListSortKey(getString(R.string.track_number), SongListCursorFragment$ListItem$Type.TrackNum, SongListCursorFragment$ListItem$Order.ASC));
                items.add(new ListSortKey(getString(R.string.track_number), SongListCursorFragment$ListItem$Type.TrackNum, SongListCursorFragment$ListItem$Order.DESC));
                items.add(new ListSortKey(getString(R.string.file_path), SongListCursorFragment$ListItem$Type.Filepath, SongListCursorFragment$ListItem$Order.ASC));
                items.add(new ListSortKey(getString(R.string.file_path), SongListCursorFragment$ListItem$Type.Filepath, SongListCursorFragment$ListItem$Order.DESC));
                items.add(new ListSortKey(getString(R.string.title), SongListCursorFragment$ListItem$Type.Title, SongListCursorFragment$ListItem$Order.ASC));
                items.add(new ListSortKey(getString(R.string.title), SongListCursorFragment$ListItem$Type.Title, SongListCursorFragment$ListItem$Order.DESC));

                String[] itemNames = new String[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    itemNames[i] = items.get(i).label;
                }

                // The handler receives the same list, so the tapped index selects the key at that
                // position.
                builder.setItems(itemNames, new DialogClickHandler(13, this, items));
                builder.setNegativeButton(getString(R.string.dialog_cancel), null);
                builder.show();
                break;
            }
            case 11:
            {
                // Renumber the play order of all playlist members sequentially from 1
                AudioLibrary lib = AudioLibrary.getInstance(AppContext.context);
                // Reading in the current play_order keeps the existing sequence, so orders 3, 7,
                // 10 become 1, 2, 3.
                Cursor cursor = lib.queryPlaylistMembers(targetId, true, "play_order ASC");
                ArrayList<PlayListTrackInfo> members = AudioLibrary.readPlaylistTracks(cursor, false, true, true);
                cursor.close();

                int num = 1;
                for (PlayListTrackInfo member : members) {
                    PlayListDatabase.updatePlayOrder(member.playlistId, member.idInPlaylist, num++);
                }

                // Requeries the adapter's cursor in place, so the new order shows without
                // rebuilding the adapter.
                adapter.cursor.requery();
                adapter.notifyDataSetChanged();
                break;
            }
            case 12:
            {
                // The check is toggled by hand, since the platform does not check options-menu
                // items itself; the value is stored and read again by onPrepareOptionsMenu and
                // loadTracks.
                boolean checked = !item.isChecked();
                Prefs.setBooleanByRes(R.string.pref_show_filename, checked);
                item.setChecked(checked);
                adapter.showFileName = checked;
                adapter.notifyDataSetChanged();
                return super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Null for non-playlists, since item 1 is only added when listType is 3.
        MenuItem addItem = menu.findItem(1);
        if (listType == 3)
        {
            MenuItem editItem = menu.findItem(4);
            MenuItem doneItem = menu.findItem(5);
            if (editMode)
            {
                doneItem.setVisible(true);
                editItem.setVisible(false);
            } else
            {
                doneItem.setVisible(false);
                editItem.setVisible(true);
            }

            // Adding songs is hidden when this playlist is the play queue list.
            addItem.setVisible(targetId != StandardPlayList.QUEUE_LIST_ID);
        } else {
            if (addItem != null) {
                addItem.setVisible(false);
            }
        }
        MenuItem menuFileName = menu.findItem(12);
        if (menuFileName != null) {
            // Restores the check from the stored preference each time the menu is prepared.
            menuFileName.setChecked(Prefs.getBooleanByRes(R.string.pref_show_filename, false));
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PlaybackController.getInstance(AppContext.context);

        // Must run before the callback setup below, because loadTracks creates the adapter handed
        // to choiceCallback.
        loadTracks(targetId, selectedSongId, title, artistName);

        setupBottomButtons(rootView, playbackItemMode);

        // Long-press multi-select, with choiceCallback driving the action mode.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        ChoiceModeCallback callback = this.choiceCallback;
        callback.adapter = this.adapter;
        callback.listView = listView;
        callback.activity = getActivity();
        listView.setMultiChoiceModeListener(callback);
        listView.setOnItemClickListener(new ItemClickRouter(6, this));

        // Drop and remove handling apply only to the draggable playlist list, and both handlers
        // get the cursor loaded above.
        if (listType == 3) {
            DragSortListView dragSortListView = (DragSortListView) this.listView;
            DropListener onDrop = new DropListener(this, cursor);
            dragSortListView.setDropListener(onDrop);

            CursorItemRemover onRemove = new CursorItemRemover(this, cursor);
            dragSortListView.setRemoveListener(onRemove);
            dragSortListView.setDragScrollProfile(dragScrollProfile);
        }
    }

    @Override
    public final void onPlayerItemChanged(TrackList currentItem)
    {
        ListPosition currentPosition = PlaybackController.getInstance(AppContext.context).getCurrentTrackPosition();
        TrackList newItem = currentPosition.playlist;
        // When the given item is the one the player is on, the list reloads and the playing index
        // is marked, scrolled to sit up to five rows below the top: index 12 gives
        // setSelection(7), and index 3 gives 0.
        if (currentItem.equals(newItem)) {
            // An ArtistAlbumPlayList supplies its uniqueKey as artistName; any other list passes
            // null, which makes loadTracks treat a non-playlist as a plain album (listType 1).
            loadTracks(newItem.getListId(), -1, newItem.getDisplayName(), newItem instanceof ArtistAlbumPlayList ? ((ArtistAlbumPlayList) newItem).uniqueKey : null);
            if (currentPosition.index >= 0) {
                adapter.selectedPosition = currentPosition.index;
                listView.setSelection(Math.max(0, currentPosition.index - 5));
            }
        } else {
            // Otherwise the given item is shown without marking a row.
            loadTracks(currentItem.getListId(), -1, currentItem.getDisplayName(), currentItem instanceof ArtistAlbumPlayList ? ((ArtistAlbumPlayList) currentItem).uniqueKey : null);
        }

        ChoiceModeCallback adapter = this.choiceCallback;
        // Ends any multi-select, since its checked positions refer to the old rows.
        if (adapter.actionMode != null) {
            adapter.actionMode.finish();
            adapter.actionMode = null;
        }
    }

    @Override
    public final void onQueueChanged(boolean changed)
    {
        ListPosition currentPosition = PlaybackController.getInstance(AppContext.context).getCurrentTrackPosition();
        // Acts only when a track is current; the playing row index is stored even when no redraw
        // follows.
        if (currentPosition.path() != null) {
            adapter.playingPosition = currentPosition.index;
            if (changed)
                AppContext.post(() -> {
                    adapter.notifyDataSetChanged();
                    listView.setSelection(Math.max(0, adapter.playingPosition - 5));
                });
        }
    }

    public final ListPosition getTrackAt(int pos) {
        // Converts a ListView position to an adapter index by subtracting header rows (with one
        // header, position 4 gives index 3), and pairs it with the same TrackList that
        // getCurrentItem builds.
        int itemIndex = pos - listView.getHeaderViewsCount();

        TrackList trackList = MediaItemFactory.create(AppContext.context, listType,
                listType == 4 ? ArtistAlbumPlayList.encodeArtistAlbum(artistName, title) : title, targetId);

        return new ListPosition(itemIndex, trackList);
    }

    public final void resumePlaybackIfSelected() {
        PreferenceManager.getDefaultSharedPreferences(AppContext.context);
        new Date().getTime();
        PlaybackController playbackController = PlaybackController.getInstance(AppContext.context);
        TrackList item = playbackController.getCurrentTrackPosition().playlist;
        if (item != null) {
            // Reloads the player's list only when this playlist (type 3, same id) is the one
            // playing, so added songs join it.
            if (item.getListType() == 3 && listType == 3 && targetId == item.getListId()) {
                playbackController.reloadPlaylist(true);
            }
        }
    }

    public final void loadTracks(long targetId, long selectedSongId, String albumName, String artistName) {
        int selectPos=-1;
        Cursor newCursor;
        AudioLibrary audioLibrary = AudioLibrary.getInstance(AppContext.context);

        // The arguments are stored first, because the queries, the title and the playing check
        // below read these fields.
        this.title = albumName;
        this.targetId = targetId;
        this.artistName = artistName;
        this.selectedSongId = selectedSongId;
        if (cursor != null && !cursor.isClosed())
            cursor.close();

        // Album path: an artist name selects the per-artist album (4), and no artist selects the
        // plain album (1).
        if (listType != 3) {
            AlbumInfo targetAlbum = new AlbumInfo(this.targetId, this.title, -1, this.artistName);
            if (artistName != null)
                listType = 4;
            else {
                listType = 1;
                AudioLibrary.getInstance(AppContext.context).getAlbumArtist(targetAlbum);
            }
            newCursor = audioLibrary.queryAlbumTracks(targetAlbum);

            EdgeToEdgeActivity activity = (EdgeToEdgeActivity) getActivity();
            activity.showTitle(albumName, R.drawable.ic_album_white_24dp);

            boolean firstItem = false;

            // Finds the row whose _ID equals selectedSongId: with IDs 40, 52, 61 and 52 selected,
            // selectPos is 1. With no match, selectPos stays -1.
            if (newCursor != null && this.selectedSongId >= 0) {

                if (newCursor.moveToFirst()) {
                    int idColIndex = newCursor.getColumnIndex(BaseColumns._ID);

                    int index = 0;
                    do {
                        if (newCursor.getLong(idColIndex) == this.selectedSongId) {
                            firstItem = true;
                            break;
                        }
                        index++;
                    } while (newCursor.moveToNext());

                    // The flag is needed because, with no match, index ends at the row count,
                    // which is not a valid row.
                    if (firstItem)
                        selectPos = index;
                }
            }
        } else {

            newCursor = audioLibrary.queryPlaylistMembers(targetId, true, "play_order ASC");

            EdgeToEdgeActivity activity = (EdgeToEdgeActivity) getActivity();
            activity.showTitle(albumName, R.drawable.ic_queue_music_white_24dp);

            // Same scan as the album path, but selectPos is set directly on a match, so no flag is
            // needed.
            if (newCursor != null && this.selectedSongId >= 0) {

                if (newCursor.moveToFirst()) {
                    int idColIndex = newCursor.getColumnIndex(BaseColumns._ID);

                    int index = 0;
                    do {
                        if (newCursor.getLong(idColIndex) == this.selectedSongId) {

                            selectPos = index;

                            break;
                        }
                        index++;
                    } while (newCursor.moveToNext());

                }
            }

            // Playlists only: on every load a task for this playlist is started on
            // AppContext.executor, so it does not hold up the list setup.
            AppContext.executor.execute(new RemoveMissingTracksTask(this, targetId));
        }

        cursor = newCursor;

        // Playlists get the draggable detail mode, and albums get a static list.
        SongListAdapter adapter = new SongListAdapter(getActivity(), cursor, listType == 3 ? CommonSongListAdapter.ListMode.DRAGGABLE_DETAIL : CommonSongListAdapter.ListMode.STATIC, listType);


        adapter.showFileName = Prefs.getBooleanByRes(R.string.pref_show_filename, false);
        boolean useMediaTitle = AppContext.useMediaTitle();

        // Highlight the list when it is the one currently being played
        TrackList currentPlaylist = PlaybackController.getInstance(AppContext.context).getCurrentTrackPosition().playlist;
        // A playlist matches the player's list by type and id. An album matches first by type (1
        // or 4), then by title when media titles are in use, otherwise by id.
        if (currentPlaylist != null && currentPlaylist.getListType() == 3 && listType == 3 && targetId == currentPlaylist.getListId())
            adapter.isPlaying = true;
        else if(currentPlaylist != null && ((listType == 1 && currentPlaylist.getListType() == 1) || (listType == 4 && currentPlaylist.getListType() == 4))) {
            if ((useMediaTitle && this.title != null &&
                    this.title.equals(currentPlaylist.getDisplayName()) ||
                    (!useMediaTitle && this.targetId == currentPlaylist.getListId()))) {
                adapter.isPlaying = true;
            }
        }
        this.adapter = adapter;

        // Sets playingPosition on the new adapter before it is attached; false skips the posted
        // redraw.
        onQueueChanged(false);

        listView.setAdapter(adapter);

        if (selectPos >= 0) {
            adapter.selectedPosition = selectPos;
            // Scrolls so the marked row sits up to five rows below the top; rows 0 to 5 scroll to
            // the first row.
            listView.setSelection(Math.max(0, selectPos - 5));
        }

    }

}
