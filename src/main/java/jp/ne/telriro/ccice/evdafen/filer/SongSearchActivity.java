/*
 * Runs a live search of the device's audio library and of stored marks, and shows the merged
 * results in one list. Each keystroke in the action-bar search field calls search, which rebuilds
 * a SearchCursor and swaps it into SongAdapter. That cursor always holds five sub-cursor slots in
 * the fixed order title, album, artist, file, mark, and getItemType depends on that order. A tap
 * plays, opens or, in pick mode, returns the row. A long-press selection goes through
 * selectionCallbacks, which turns the checked rows into files or album lists for playlist actions.
 * The checked search targets persist in Prefs and are edited in an options-menu dialog.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.R;

import app.billing.Purchase;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import app.filer.CommonSongListHolder;
import app.ui.widgets.BaseAppCompatActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.mark.RawMark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;

import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.AudioLibrary;
import unnamed.ChildTask;
import unnamed.FileEntry;
import unnamed.FileUtils;
import unnamed.ListPosition;
import unnamed.MediaItemFactory;
import unnamed.Prefs;
import unnamed.SongFileActionMode;
import unnamed.TimeFormatter;
import unnamed.TrackList;

/**
 * The screen's state lives in public fields shared with the anonymous listeners below. The
 * adapter's cursor is replaced on every search and closed in onDestroy.
 */
public class SongSearchActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * One kind for each result section, which getItemType picks by the slot of the sub-cursor a
     * row comes from. The declaration order here is not the slot order; the switch in getItemType
     * maps slot numbers to these kinds.
     */
    public enum ItemType{
        Album,
        Artist,
        FileFolder,
        Title,
        Mark
    }

    /**
     * Keeps the array it was built from, so callers can map a merged row back to the sub-cursor it
     * came from. Entries may be null, and Android's MergeCursor skips null entries when it counts
     * and moves.
     */
    public static class SearchCursor extends MergeCursor {
        /**
         * Slot order is set by queryCursor: 0 title, 1 album, 2 artist, 3 file, 4 mark. Disabled
         * or empty searches leave their slot null rather than removing it.
         */
        public Cursor[] cursors;

        public SearchCursor(Cursor[] cursors){
            super(cursors);
            this.cursors = cursors;
        }

    }

    /**
     * A list adapter over one shared SearchCursor. Every accessor first moves that cursor to the
     * requested position, so a read is valid only until the next accessor call moves it again.
     */
    public static class SongAdapter extends CommonSongListAdapter{
        /**
         * Replaced by SongSearchActivity.search on each query, so getCount and every accessor
         * always read the latest results.
         */
        public SearchCursor cursor5;

        public SongAdapter(Activity activity,  SearchCursor cursor) {
            super(activity, cursor, ListMode.STATIC_DETAIL);
            cursor5 = cursor;
        }

        @Override
        public int getCount() {
            return this.cursor5.getCount();
        }

        /**
         * Returns the row's _data column, which holds the file path for title and file rows.
         */
        @Override
        public Object getItem(int position) {
            cursor5.moveToPosition(position);

            int rawIndex = cursor5.getColumnIndex(MediaStore.Audio.Media.DATA);
            String filepath = cursor5.getString(rawIndex);
            return filepath;
        }

        /**
         * Row ids are just adapter positions. They are not stable across searches, because each
         * search replaces the cursor.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds album details from the current row. The album sub-cursor has no album_id column
         * when AppContext.useAlbumNameMatch() is true, so getColumnIndex returns -1 and the id
         * falls back to -1. The third constructor argument is always -1 here.
         */
        public AlbumInfo getAlbumInfo(int position){
            cursor5.moveToPosition(position);
            int idx = cursor5.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

            long albumId;
            // A missing column yields index -1, and reading it would fail, so that case is tested
            // before the cursor is read.
            if( idx < 0 ) {
                albumId = -1;
            }
            else {
                albumId = cursor5.getLong(idx);
            }
            AlbumInfo info = new AlbumInfo(albumId, cursor5.getString(cursor5.getColumnIndex(MediaStore.Audio.Media.ALBUM)), -1, cursor5.getString(cursor5.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
            return info;
        }

        /**
         * Reads the artist column, which the title, album, artist and file sub-cursors all
         * project.
         */
        public String getArtistName(int position){
            this.cursor5.moveToPosition(position);
            String artistName = cursor5.getString(cursor5.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            return artistName;
        }

        /**
         * Finds the section of a merged position by adding up the row counts of the non-null
         * sub-cursors in slot order. Example: slots {title: 3, album: null, artist: 2, file: null,
         * mark: 1} and position 4. Slot 0 brings the offset to 3, and 4 is not below 3. Slot 1 is
         * skipped. Slot 2 brings it to 5, and 4 < 5, so index 2 gives Artist.
         */
        public ItemType getItemType(int position){
            // A running total of rows in the slots checked so far. The first slot whose total
            // exceeds the position holds that row.
            int offset = 0;

            int index;
            for(index = 0; index < this.cursor5.cursors.length; index++){
                Cursor c = this.cursor5.cursors[index];
                // Null slots add no rows but keep their slot number, so the index still names the
                // section.
                if( c == null ){
                    continue;
                }
                offset += c.getCount();
                if( position < offset ){
                    //position in this cursor
                    break;
                }
            }

            // A position past the last row ends the loop with index equal to the array length. It
            // is clamped to the last slot, which makes it a Mark row.
            if( index >= this.cursor5.cursors.length) {
                index = this.cursor5.cursors.length - 1;
            }

            ItemType type = null;
            // The case numbers are slot indexes from queryCursor, not the ordinal values of
            // ItemType.
            switch (index){
                case 0:
                    type = ItemType.Title;
                    break;
                case 1:
                    type = ItemType.Album;
                    break;
                case 2:
                    type = ItemType.Artist;
                    break;
                case 3:
                    type = ItemType.FileFolder;
                    break;
                case 4:
                    type = ItemType.Mark;
                    break;
            }
            return type;
        }

        /**
         * MarkStore.readRawMark reads the mark fields from the current row of the merged cursor,
         * so the cursor must be positioned on a mark slot row first.
         */
        public RawMark getRawMark(int position){
            this.cursor5.moveToPosition(position);

            RawMark rawMark = MarkStore.readRawMark(this.cursor5);
            return rawMark;
        }

        /**
         * The path comes from _data. It is meaningful for title and file rows, whose projections
         * include that column.
         */
        public String getFilePath(int position){
            this.cursor5.moveToPosition(position);
            String filepath = this.cursor5.getString(this.cursor5.getColumnIndex(MediaStore.Audio.Media.DATA));
            return filepath;
        }

        /**
         * Returns the same icon type for every row. bindViewHolder sets the per-section icon
         * itself.
         */
        @Override
        public IconType getIconType(int position) {
            return IconType.MusicNote;
        }

        /**
         * Fills one list row. What goes into the title, album, artist and duration slots depends
         * on the row's section.
         */
        @Override
        public void bindViewHolder(CommonSongListHolder holder, int pos) {

            // getItemType only reads sub-cursor counts and does not move the merged cursor, so
            // calling it before moveToPosition is fine.
            ItemType type = getItemType(pos);

            this.cursor5.moveToPosition(pos);

            // Search rows never show the now-playing indicator.
            holder.playingIndicator.setVisibility(View.GONE);

            // Each case sets every slot in the holder, because recycled holders keep whatever a
            // row of another section left in them.
            switch (type){
                case Title:{
                    holder.icon.setImageDrawable(getIcon(IconType.MusicNote));
                    //title
                    holder.title.setText(this.cursor5.getString(this.cursor5.getColumnIndex(MediaStore.Audio.Media.TITLE)));

                    String albumName = this.cursor5.getString(this.cursor5.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    bindAlbum(holder, albumName);

                    String artistName = this.cursor5.getString(this.cursor5.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    bindArtist(holder, artistName);

                    long duration = this.cursor5.getLong(this.cursor5.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    bindDuration(holder, duration);
                    break;
                }

                // Album rows use the album name as the title, show the artist below it, and have
                // no album line or duration.
                case Album:{
                    holder.icon.setImageDrawable(getIcon(IconType.Album));
                    //title
                    AlbumInfo info = getAlbumInfo(pos);
                    holder.title.setText(info.albumName);

                    bindAlbum(holder, null);
                    bindArtist(holder, getArtistName(pos));
                    bindDuration(holder, -1);
                    break;
                }

                // Artist rows show only the name. The album, artist and duration slots are
                // cleared.
                case Artist:{
                    holder.icon.setImageDrawable(getIcon(IconType.Artist));
                    //title
                    String artistName = getArtistName(pos);
                    holder.title.setText(artistName);

                    bindAlbum(holder, null);
                    bindArtist(holder, null);
                    bindDuration(holder, -1);
                    break;
                }

                // File rows show the file name as the title. The album slot shows the containing
                // folder's name with a folder icon instead of an album.
                case FileFolder:{
                    String filePath = getFilePath(pos);
                    File file = new File(filePath);

                    holder.icon.setImageDrawable(getIcon(IconType.File));
                    holder.title.setText(file.getName());
                    String artistName = getArtistName(pos);

                    // Uses the name of the parent directory of the indexed path as the folder
                    // label.
                    String albumName = file.getParentFile().getName();

                    if( albumName == null ){
                        holder.subIcon.setVisibility(View.INVISIBLE);
                        holder.album.setVisibility(View.INVISIBLE);
                    }
                    else {
                        holder.subIcon.setVisibility(View.VISIBLE);
                        holder.subIcon.setImageDrawable(getIcon(IconType.Folder_GRAY));
                        holder.album.setVisibility(View.VISIBLE);
                        holder.album.setText(albumName);
                    }
                    bindArtist(holder, artistName);

                    // The helper calls above each move the shared cursor, so it is positioned on
                    // pos again before the duration is read directly.
                    this.cursor5.moveToPosition(pos);

                    long duration = this.cursor5.getLong(this.cursor5.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    bindDuration(holder, duration);
                    break;
                }

                // Mark rows show the marked file's name as the title and put the mark's tag in the
                // album slot.
                case Mark:{
                    FileUtils.dpToPx(AppContext.context, 2.0f);

                    this.cursor5.moveToPosition(pos);
                    RawMark rawMark = MarkStore.readRawMark(this.cursor5);

                    holder.icon.setImageDrawable(getIcon(IconType.Mark));
                    holder.title.setText(new File(rawMark.filePath).getName());
                    //album
                    bindAlbum(holder, null);
                    //artist
                    bindArtist(holder, null);
                    //duration
                    bindDuration(holder, -1);

                    //mark tag
                    holder.subIcon.setVisibility(View.GONE);
                    // The album text view is reused for the tag. The sub-icon is GONE so no album
                    // or folder glyph appears next to it.
                    holder.album.setVisibility(View.VISIBLE);
                    holder.album.setText(rawMark.tag);

                    break;
                }
            }
        }

        /**
         * A null name hides the album line with INVISIBLE, so the row keeps its layout height.
         * Otherwise it shows the gray album icon and the name.
         */
        public void bindAlbum(CommonSongListHolder holder, String albumName){
            if( albumName == null ){
                holder.subIcon.setVisibility(View.INVISIBLE);
                holder.album.setVisibility(View.INVISIBLE);
            }
            else {
                holder.subIcon.setVisibility(View.VISIBLE);
                holder.subIcon.setImageDrawable(getIcon(IconType.Album_GRAY));
                holder.album.setVisibility(View.VISIBLE);
                holder.album.setText(albumName);
            }
        }

        /**
         * Works like bindAlbum for the artist icon and text. Album and artist rows pass null to
         * hide it.
         */
        public void bindArtist(CommonSongListHolder holder, String artistName){
            if( artistName == null ){
                holder.artistIcon.setVisibility(View.INVISIBLE);
                holder.artist.setVisibility(View.INVISIBLE);
            }
            else {
                holder.artistIcon.setVisibility(View.VISIBLE);
                holder.artist.setVisibility(View.VISIBLE);
                holder.artist.setText(artistName);
            }
        }

        /**
         * Any negative value, such as the -1 that non-track rows pass, removes the duration view
         * with GONE.
         */
        public void bindDuration(CommonSongListHolder holder, long duration){
            if( duration < 0 ){
                holder.duration.setVisibility(View.GONE);
            }
            else {
                holder.duration.setVisibility(View.VISIBLE);
                // MediaStore DURATION is a long in milliseconds and is narrowed to int for
                // TimeFormatter.
                holder.duration.setText(TimeFormatter.formatTime((int) duration));
            }
        }
    }

    /**
     * Set to this in onCreate. The anonymous listeners use it as the Activity for dialogs and for
     * startActivityForResult.
     */
    public SongSearchActivity hostActivity;

    public ListView listView;
    public EditText searchField;

    public SongAdapter adapter;

    /**
     * Five flags indexed in slot order: title, album, artist, file, mark. They are loaded from
     * Prefs in onCreate, default to on, and decide which sub-cursors queryCursor fills.
     */
    public boolean[] searchTargets = new boolean[5];

    /**
     * The current contextual action mode, or null when no selection mode is open. onActivityResult
     * uses it to close the selection after adding to a playlist.
     */
    public ActionMode actionMode;

    /**
     * The long-press selection callbacks. onCreate must set its adapter, listView and activity
     * fields before it is registered as the list's multi-choice listener.
     */
    public SongFileActionMode selectionCallbacks = new SongFileActionMode() {

        @Override
        public int getSelectedCount() {
            return SongSearchActivity.this.listView.getCheckedItemCount();
        }

        @Override
        public android.util.SparseBooleanArray getCheckedPositions() {
            return SongSearchActivity.this.listView.getCheckedItemPositions();
        }

        // The FileEntry carries only a list position, which getListPosition builds for title and
        // file rows and leaves null for other sections.
        @Override
        public FileEntry getFileInfoAt(int index) {
            FileEntry item = new FileEntry();
            item.position = getListPosition(index);
            return item;
        }

        // Shares getListPosition with getFileInfoAt, so album, artist and mark rows give null here
        // too.
        @Override
        public ListPosition getPlaylistEntryAt(int index) {
            return getListPosition(index);
        }

        @Override
        public Activity getActivity() {
            return hostActivity;
        }

        // Turns every checked row into files or albums for playlist actions. Albums are added as
        // they are. Artists expand to all their albums. Title, file and mark rows contribute a
        // File.
        @Override
        public Serializable getSerializableSelection() {

            SongSearchActivity.this.listView.getCheckedItemCount();
            SparseBooleanArray checkedItems = SongSearchActivity.this.listView.getCheckedItemPositions();

            SelectedSongInfos selectedTitle = new SelectedSongInfos();

            SongAdapter adapter = SongSearchActivity.this.adapter;

            // Walks every adapter position and skips unchecked ones. SparseBooleanArray.get
            // returns false for positions never checked.
            for (int i=0; i< adapter.getCount(); i++){
                if( checkedItems.get(i) == false){
                    continue;
                }

                ItemType type = adapter.getItemType(i);
                AudioLibrary lib = AudioLibrary.getInstance(getApplicationContext());
                switch (type){
                    case Album:{
                        AlbumInfo info = adapter.getAlbumInfo(i);
                        selectedTitle.albumList.add( info );

                        break;
                    }
                    case Artist:{
                        String artistName = adapter.getArtistName(i);
                        ArrayList<AlbumInfo> infoList;
                        // The exact literal "Various Artists" selects every album in the library
                        // instead of an artist lookup.
                        if( artistName.equals("Various Artists") ){
                            infoList = lib.getAlbums();
                        }
                        else {
                            infoList = lib.getAlbumsByArtist(artistName);
                        }
                        selectedTitle.albumList.addAll(infoList);
                        break;
                    }
                    // Title and file rows both carry the track path in _data, so they share one
                    // branch.
                    case Title:
                    case FileFolder:{
                        String path = adapter.getFilePath(i);
                        selectedTitle.fileList.add( new File(path) );
                        break;
                    }
                    // A mark adds the whole file it points to. The mark's position is not part of
                    // the selection.
                    case Mark:{
                        RawMark mark = adapter.getRawMark(i);
                        selectedTitle.fileList.add( new File( mark.filePath ) );
                        break;
                    }
                }
            }
            return selectedTitle;
        }

        // Collects only title and file rows. Album, artist and mark rows fall to the default
        // branch and add nothing.
        @Override
        public ArrayList<File> getSelectedFiles() {
            SparseBooleanArray checkedItems = SongSearchActivity.this.listView.getCheckedItemPositions();

            SongAdapter adapter = SongSearchActivity.this.adapter;

            ArrayList<File> fileList = new ArrayList<>();

            for (int i=0; i< adapter.getCount(); i++) {
                if( checkedItems.get(i) == false){
                    continue;
                }
                ItemType type = adapter.getItemType(i);
                AudioLibrary.getInstance(getApplicationContext());
                switch (type){
                    case Title:
                    case FileFolder: {
                        String path = adapter.getFilePath(i);
                        File file = new File(path);
                        fileList.add(file);
                        break;
                    }
                    default:
                        break;
                }
            }
            return fileList;
        }

        // The mode is stored on the activity so that onActivityResult can finish it after a
        // playlist add.
        @Override
        public boolean onCreateActionMode(android.view.ActionMode mode, android.view.Menu menu) {
            super.onCreateActionMode(mode, menu);
            SongSearchActivity.this.actionMode = mode;
            return true;
        }

        // Clears both the callback's own reference and the activity's, so neither keeps a finished
        // mode.
        @Override
        public void onDestroyActionMode(android.view.ActionMode mode) {
            this.actionMode = null;
            SongSearchActivity.this.actionMode = null;

            SongSearchActivity.this.listView.getCheckedItemCount();
            SongSearchActivity.this.listView.getCheckedItemPositions();
        }

        @Override
        public void onItemCheckedStateChanged(android.view.ActionMode mode,
                                              int position, long id, boolean checked) {
            super.onItemCheckedStateChanged(mode, position, id, checked);
            SongSearchActivity.this.listView.getCheckedItemCount();
        }

        // Stores the mode again on prepare, so the activity's reference matches the mode that is
        // currently shown.
        @Override
        public boolean onPrepareActionMode(android.view.ActionMode mode, android.view.Menu menu) {
            super.onPrepareActionMode(mode, menu);
            SongSearchActivity.this.actionMode = mode;
            return true;
        }

        // Pick mode holds only while the explorer's static instance exists and has pickMode
        // set.
        @Override
        public boolean isInPickMode() {
            if( AudioExplorerMainFragmentActivity.instance != null
                    && AudioExplorerMainFragmentActivity.instance.pickMode ) {
                return true;
            }
            return false;
        }

        // Starts the activity from hostActivity, so its result comes back to this activity's
        // onActivityResult.
        @Override
        public void launchForResult(Intent intent, int requestCode) {
            hostActivity.startActivityForResult(intent, requestCode);
        }
    };

    /**
     * Handles the result of request code 1, which carries the playlist that the current selection
     * is added to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The extras are read only for a RESULT_OK result with request code 1. Any other result
        // goes straight to super.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            final long playlistId = data.getExtras().getLong("list_id");
            final String playlistName = data.getExtras().getString("playlist_name");
            // The selection is read here from the list view's checked rows, while the action mode
            // is still open and those rows are still checked.
            PlayListDatabase.addSelectedSongs(this,
                    (SelectedSongInfos)selectionCallbacks.getSerializableSelection(),
                    playlistId, playlistName, new Runnable() {
                        @Override
                        public void run() {
                            //start playlist activity
                            SongListActivity.launch( SongSearchActivity.this,
                                    playlistName,playlistId,-1,false, false
                            );

                            // Finishing the mode happens only in the completion callback, after
                            // the songs are added and the playlist screen is launched.
                            actionMode.finish();
                        }
                    });
        }
        // Always runs, so results for other request codes still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sets up the search bar, the list and its listeners. The search targets must load before the
     * first queryCursor call uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            // Each target is read under its own "LAST_SEARCH_TARGETSTATE_" key with default true,
            // so a first launch searches all five sections.
            for(int i=0; i<searchTargets.length; i++){
                searchTargets[i] = Prefs.getBoolean2("LAST_SEARCH_TARGETSTATE_" + i, true);
            }
        }

        // The hardware volume keys adjust music volume on this screen.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        hostActivity = this;

        setContentView(jp.ne.telriro.ccice.evdafen.R.layout.song_search);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        Context context = actionBar.getThemedContext();

        View customSearchView = LayoutInflater.from(context).inflate(jp.ne.telriro.ccice.evdafen.R.layout.song_search_bar, null);
        // -1, -1 is MATCH_PARENT in both directions, so the search bar fills the action bar's
        // custom area.
        customSearchView.setLayoutParams(new androidx.appcompat.app.ActionBar.LayoutParams(-1, -1));

        actionBar.setCustomView(customSearchView);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setElevation(0);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        // The field id comes from the imported Material R class, not from the app's R, which is
        // why this line lacks the full app package prefix.
        searchField = customSearchView.findViewById(R.id.search_src_text);
        searchField.setFocusable(true);
        searchField.setFocusableInTouchMode(true);
        searchField.requestFocusFromTouch();
        searchField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so that it appears for the focused search field.
        imm.toggleSoftInput(0, 0);

        listView = findViewById(jp.ne.telriro.ccice.evdafen.R.id.song_listview);

        // An empty word leaves every slot null, so the list starts empty until the user types.
        adapter = new SongAdapter(this, queryCursor(""));
        listView.setAdapter(adapter);
        // Multiple-choice modal mode starts the contextual action mode on long-press and routes
        // check changes to selectionCallbacks.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        selectionCallbacks.adapter = adapter;
        selectionCallbacks.listView = this.listView;
        selectionCallbacks.activity = this;
        listView.setMultiChoiceModeListener(selectionCallbacks);

        // A tap returns the row to the caller when the explorer is in pick mode. Otherwise it
        // plays or opens the row, which is allowed for premium users only.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View v, int position, long id) {

                AudioExplorerMainFragmentActivity main = AudioExplorerMainFragmentActivity.instance;
                // In pick mode the tapped row becomes a one-row SelectedSongInfos, built the same
                // way as getSerializableSelection, and the activity finishes with it as its
                // result.
                if( main != null && main.pickMode ){
                    ItemType type = adapter.getItemType(position);
                    AudioLibrary lib = AudioLibrary.getInstance(getApplicationContext());

                    SelectedSongInfos selected = new SelectedSongInfos();
                    switch (type){
                        case Album:{
                            AlbumInfo info = adapter.getAlbumInfo(position);
                            selected.albumList.add(info);
                            break;
                        }
                        case Artist:{
                            String artistName = adapter.getArtistName(position);
                            ArrayList<AlbumInfo> infoList;
                            if( artistName.equals("Various Artists") ){
                                infoList = lib.getAlbums();
                            }
                            else {
                                infoList = lib.getAlbumsByArtist(artistName);
                            }
                            selected.albumList.addAll(infoList);
                            break;
                        }
                        case Title:
                        case FileFolder:{
                            String path = adapter.getFilePath(position);
                            selected.fileList.add( new File(path) );
                            break;
                        }
                        case Mark:{
                            RawMark rawMark = adapter.getRawMark(position);
                            selected.fileList.add(new File(rawMark.filePath));
                            break;
                        }
                    }

                    // The selection goes back under "RESULT_SONG_REQUEST". SelectedSongInfos is
                    // cast to Serializable for the extra.
                    Intent playlistIntent = new Intent();
                    playlistIntent.putExtra("RESULT_SONG_REQUEST", (Serializable)selected);

                    setResult(Activity.RESULT_OK, playlistIntent);
                    finish();

                }
                else {

                    // Non-premium users get a promo dialog and nothing else happens. The early
                    // return skips playback.
                    if(!AdsGate.isPremium()) {
                        // The dialog's boolean is true only when no purchase time is recorded and
                        // AdsGate reports no purchase.
                        if(InAppBillingActivity.purchaseTime == 0
                                && !AdsGate.isPurchased()) {
                            Purchase.showPromoDialog(hostActivity, true, "search");
                        }
                        else{
                            Purchase.showPromoDialog(hostActivity, false, "search");
                        }
                        return;
                    }

                    // From here on the user is premium, and the tap acts on the row by its
                    // section.
                    ItemType type = adapter.getItemType(position);
                    AudioLibrary lib = AudioLibrary.getInstance(getApplicationContext());

                    switch (type){
                        // Plays the title inside a track list built for its album. The player
                        // screen opens with the back-from-search extra set.
                        case Title:{
                            ListPosition data = getListPosition(position);
                            PlaybackController.getInstance(AppContext.context).playTrackSynced(data.playlist, data.index, null, true, true);

                            final String backKey = "is_from_song_search_activity";
                            Intent playIntent = new Intent(getApplicationContext(), EvdafenPlayerMainActivity.class);
                            playIntent.putExtra(backKey, true);
                            startActivity(playIntent);

                            break;
                        }
                        // Album rows open the album's song list by name and id. The id is -1 when
                        // the album query left out album_id.
                        case Album:{
                            AlbumInfo info = adapter.getAlbumInfo(position);
                            SongListActivity.openAlbum(SongSearchActivity.this, info.albumName, info.albumId, null, -1, false, false);
                            break;
                        }
                        // Artist rows open SongListActivity with the artist's albums. Extra
                        // "listtype" is set to 10000.
                        case Artist:{
                            Intent intent = new Intent();
                            intent.setClass(getApplicationContext(), SongListActivity.class);


                            String artistName = adapter.getArtistName(position);
                            intent.putExtra("artist_name", artistName);
                            intent.putExtra("album_list", lib.getAlbumsByArtist(artistName));
                            intent.putExtra("listtype", 10000);
                            startActivity(intent);
                            break;
                        }
                        // File rows play within a track list of their folder, from
                        // getListPosition, then open the player like a title row.
                        case FileFolder:{
                            ListPosition data = getListPosition(position);
                            PlaybackController.getInstance(AppContext.context).playTrackSynced(data.playlist, data.index, null, true, true);

                            final String backKey = "is_from_song_search_activity";
                            Intent playIntent = new Intent(getApplicationContext(), EvdafenPlayerMainActivity.class);
                            playIntent.putExtra(backKey, true);
                            startActivity(playIntent);
                            break;
                        }
                        case Mark:{
                            RawMark rawMark = adapter.getRawMark(position);
                            String filePath = rawMark.filePath;

                            // seek to the mark position once the player reports, then unregister
                            final PlaybackController evdafenPlayer = PlaybackController.getInstance(AppContext.context);
                            // The listener is registered before playTrackSynced, so the prepared
                            // callback for this track is not missed. It removes itself after its
                            // first seek, so later tracks start from their beginning.
                            evdafenPlayer.registerListener("SearchResult_MarkMode",
                                    new ChildTask() {
                                        @Override
                                        public void onPlayerPrepared(PlaybackController player) {
                                            evdafenPlayer.seekTo(rawMark.pos);
                                            evdafenPlayer.removeListener("SearchResult_MarkMode");
                                        }
                                    });
                            // The mark's file plays inside a playlist of its folder, built the
                            // same way as for a file row in getListPosition.
                            File file = new File(filePath);
                            // Builds the folder track list with kind 2 and -1, the same arguments
                            // getListPosition uses for file rows.
                            TrackList pl = MediaItemFactory.create(getApplicationContext(), 2, file.getParent(), -1);
                            int index = pl.indexOfPath(filePath);
                            evdafenPlayer.playTrackSynced(pl, index, null, true, true);

                            final String backKey = "is_from_song_search_activity";
                            Intent playIntent = new Intent(getApplicationContext(), EvdafenPlayerMainActivity.class);
                            playIntent.putExtra(backKey, true);
                            startActivity(playIntent);
                            break;
                        }
                    }
                }
            }
        });

        // Re-runs the search on every edit of the query text, so results update as the user types.
        searchField.addTextChangedListener(new TextWatcher() {

            // Starts as "", which matches the empty initial query. Edits that leave the text
            // unchanged are skipped, so no redundant query runs.
            public String lastText = "";
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if(!lastText.equals(s.toString())){
                    lastText = s.toString();
                    search(lastText);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Closes the merged cursor the adapter holds at the end. Android's MergeCursor.close closes
     * each of its non-null sub-cursors.
     */
    @Override
    protected void onDestroy() {
        if( adapter != null && adapter.cursor5 != null ){
            adapter.cursor5.close();
        }
        super.onDestroy();
    }

    /**
     * Adds one always-visible action with id 10, which opens the search target dialog.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItem item = menu.add(0, 10, 0, getResources().getString(jp.ne.telriro.ccice.evdafen.R.string.search_targets));
        item.setIcon(jp.ne.telriro.ccice.evdafen.R.drawable.ic_search_black_24dp);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Id 10 is the item added in onCreateOptionsMenu. The dialog rows are in slot order, so
        // row i maps to searchTargets[i].
        if( id == 10 ){
            final CharSequence[] items = new String[]{
                getString(jp.ne.telriro.ccice.evdafen.R.string.title),
                getString(jp.ne.telriro.ccice.evdafen.R.string.album),
                getString(jp.ne.telriro.ccice.evdafen.R.string.artist),
                getString(jp.ne.telriro.ccice.evdafen.R.string.file),
                getString(jp.ne.telriro.ccice.evdafen.R.string.search_target_mark),
            };

            // edit a copy so that cancelling leaves the search targets unchanged
            final boolean[] checked = searchTargets.clone();
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(getString(jp.ne.telriro.ccice.evdafen.R.string.search_targets)).
                    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Copies every flag back and persists it under the same keys that
                            // onCreate reads.
                            for(int i=0; i< items.length; i++){
                                searchTargets[i] = checked[i];
                                Prefs.setBoolean("LAST_SEARCH_TARGETSTATE_" + i, checked[i], true);
                            }

                            // Re-runs the current query so that the list reflects the new targets
                            // right away.
                            search(searchField.getText().toString());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                        // This listener does nothing because AlertDialog writes each toggle into
                        // the checked array passed to setMultiChoiceItems, and the OK button reads
                        // that array.
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        }
                    })
                    .create();
            dialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps an adapter row to a track list and the track's index in it, for playback and selection.
     * Only file and title rows get a result; every other section returns null.
     */
    public ListPosition getListPosition(int adapterPosition){
        ItemType type = adapter.getItemType(adapterPosition);
        ListPosition data = null;
        // File rows use a kind-2 track list built from the parent folder with -1. Title rows use a
        // kind-1 list built from album name and id.
        switch (type){
            case FileFolder:{
                String filePath = adapter.getFilePath(adapterPosition);
                File file = new File(filePath);

                TrackList fileFolderAlbum = MediaItemFactory.create(getApplicationContext(),
                        2,
                        file.getParent(),
                        -1);
                int index = fileFolderAlbum.indexOfPath(filePath);

                data = new ListPosition(index, fileFolderAlbum);
                break;
            }
            // getAlbumInfo and getFilePath both move the shared cursor to the same row, so calling
            // them in either order gives the same values.
            case Title:{
                AlbumInfo info = adapter.getAlbumInfo(adapterPosition);
                TrackList pl = MediaItemFactory.create(getApplicationContext(), 1, info.albumName, info.albumId);
                String filePath = adapter.getFilePath(adapterPosition);
                int index = pl.indexOfPath(filePath);
                data = new ListPosition(index, pl);
                break;
            }
            default:
                break;
        }
        return data;
    }

    /**
     * Runs a fresh query and swaps it in. The new cursor is built before the old one is closed, so
     * the adapter never holds a closed cursor while a query runs.
     */
    public void search(String text){
        TextView empty = findViewById(jp.ne.telriro.ccice.evdafen.R.id.emptyTextView);
        SearchCursor newCursor = queryCursor(text);
        MergeCursor oldCursor = adapter.cursor5;
        if( oldCursor != null ){
            oldCursor.close();
        }
        adapter.cursor5 = newCursor;
        adapter.notifyDataSetChanged();
        // The empty-result label shows only when a non-empty word finds nothing. With "" the list
        // is empty but the label stays hidden.
        if(adapter.getCount() != 0 || text.length() == 0){
            empty.setVisibility(View.GONE);
        }
        else {
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the five-slot merged cursor. Each enabled section queries MediaStore with a LIKE
     * "%word%" filter, and % or _ typed by the user act as LIKE wildcards. A slot stays null when
     * its target is off or the word is empty, but is added anyway so that slot numbers stay fixed.
     */
    public SearchCursor queryCursor(String searchWord){
        AudioLibrary lib = AudioLibrary.getInstance(getApplicationContext());
        Cursor titleCursor = null;
        ArrayList<Cursor> cursorList = new ArrayList<>();

        // cursor order must match getItemType: title, album, artist, file, mark
        if( searchTargets[0] )
        {
            if( searchWord != null && searchWord.length() != 0 ){
                // The word is passed as a bound argument, so the provider inserts it into the LIKE
                // pattern as a value, not as SQL.
                String[] args = {"%" + searchWord + "%"};
                titleCursor = lib.context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"album", "artist", "title", "_id", "album_id", "duration", "_data"},
                        "title LIKE ?", args, "album ASC");
            }
        }
        // Slot 0: title matches with album, artist, id, album_id, duration and path, sorted by
        // album.
        cursorList.add(titleCursor);

        Cursor albumCursor = null;
        if( searchTargets[1] )
        {
            if( searchWord != null && searchWord.length() != 0 ){
                String[] args = {"%" + searchWord + "%"};
                // Asks the provider for distinct album and artist rows instead of one row per
                // track. When AppContext.useAlbumNameMatch() is true the album_id column is left out, and
                // getAlbumInfo then reports album id -1 for these rows.
                albumCursor = lib.context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon()
                                .appendQueryParameter("distinct", "true").build(),
                        AppContext.useAlbumNameMatch() ? new String[]{"album", "artist"} : new String[]{"album", "artist", "album_id"},
                        "album LIKE ?", args, "album ASC");
            }
        }
        cursorList.add(albumCursor);

        Cursor artistCursor = null;
        if( searchTargets[2] )
        {
            if( searchWord != null && searchWord.length() != 0 ){
                String[] args = {"%" + searchWord + "%"};
                // Slot 2: one row per distinct artist name, which is the only column projected.
                artistCursor = lib.context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon()
                                .appendQueryParameter("distinct", "true").build(),
                        new String[]{"artist"}, "artist LIKE ?", args, "artist ASC");
            }
        }
        cursorList.add(artistCursor);

        Cursor fileCursor = null;
        if( searchTargets[3] )
        {
            if( searchWord != null && searchWord.length() != 0 ){
                String[] args = {"%" + searchWord + "%"};
                // Slot 3: matches the word anywhere in the file path, such as a folder or file
                // name, sorted by path.
                fileCursor = lib.context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"album", "artist", "title", "_id", "album_id", "duration", "_data"},
                        "_data LIKE ?", args, "_data ASC");
            }
        }
        cursorList.add(fileCursor);

        Cursor fileMarkCursor = null;
        // Marks are searched only for a non-empty word and only when the fifth target is on. The
        // column name "mark_tag" is passed through to MarkStore.queryMarks.
        if( searchWord.length() == 0 ){
            fileMarkCursor = null;
        }
        else {
            if( searchTargets[4] )
            {
                fileMarkCursor = MarkStore.queryMarks("mark_tag", searchWord, null);
            }
        }
        cursorList.add(fileMarkCursor);
        // cursorList always has exactly five entries at this point, which is what the switch in
        // getItemType expects.
        SearchCursor mergedCursor = new SearchCursor(cursorList.toArray(new Cursor[0]));

        return mergedCursor;
    }
}
