/*
 * Lists artists and lets the user open one artist's albums or act on several checked artists at
 * once. finishActionMode is called from onCreateView and builds the list: it attaches an empty
 * adapter and loads artist groups on a background thread. The result is swapped in on the UI
 * thread, which then scrolls to the artist named in the "artist" argument. A tap starts
 * SongListActivity with that artist's albums under request 3, and an OK result is passed straight
 * back as this activity's result. Multi-select gathers every album of the checked artists. It then
 * either returns them in select-song mode or opens the playlist picker under request 1, whose
 * result adds the tracks to the chosen playlist.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.filer.SelectableFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;
import app.playlist.PlaylistOps;

public class ArtistListFragment extends SelectableFragment {
    public ArrayList<MediaLibrary.ArtistEntry> artists;
    public ArtistListAdapter artistAdapter;
    public ListView listView;
    public String selectedArtist;
    public View rootView;
    /**
     * Set once the list is built so that later calls return at once; nothing here resets it.
     */
    public boolean loading;
    public ActionMode actionMode;

    @Override
    public ActionMode startActionMode() {
        // Null unless a selection mode is active.
        return actionMode;
    }

    /**
     * Ends no mode here: it does the one-time list setup, and only once rootView exists.
     */
    @Override
    public void finishActionMode() {
        if (!loading && rootView != null) {
            loading = true;

            final MediaLibrary mediaLibrary = MediaLibrary.getInstance(getActivity().getApplicationContext());
            // The adapter starts empty so it can attach at once. The loaded artists are swapped in
            // on the UI thread.
            artists = new ArrayList<MediaLibrary.ArtistEntry>();
            artistAdapter = new ArtistListAdapter(getActivity(), artists);

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<MediaLibrary.ArtistEntry> loaded = mediaLibrary.loadArtistGroups();
                    // items is replaced, and the list told of the change, on the UI thread below.
                    final Activity activity = getActivity();
                    // If the fragment has been detached by the time loading ends, the loaded list
                    // is dropped.
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            artists = loaded;
                            artistAdapter.items = artists;
                            artistAdapter.notifyDataSetChanged();

                            // Stays 0 when no artist was given or no name matches.
                            int selectedIndex = 0;
                            Handler handler = new Handler();

                            Bundle bundle = getArguments();
                            if (bundle != null) {
                                selectedArtist = bundle.getString("artist");
                            }

                            if (selectedArtist != null) {
                                for (int i = 0; i < artists.size(); i++) {
                                    if (selectedArtist.equals(artists.get(i).name)) {
                                        selectedIndex = i;
                                        break;
                                    }
                                }
                            }

                            // Leaves up to three rows above the match. A match at 10 scrolls to 7;
                            // a match at 1 scrolls to 0.
                            int index = Math.max(selectedIndex - 3, 0);
                            // If the named artist is not found, selectedIndex is still 0 and the
                            // first row is highlighted.
                            if (selectedArtist != null) artistAdapter.selectedId = selectedIndex;
                            listView.setSelection(index);
                            listView.requestFocus();
                        }
                    });
                }
            });
            thread.start();

            // This runs on the UI thread before the posted runnable can run, so listView is set by
            // the time that runnable uses it.
            listView = (ListView) rootView.findViewById(R.id.ArtistlistView);
            listView.setAdapter(artistAdapter);
            // A long press starts the action mode driven by the listener below.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    ArrayList<AlbumInfo> songs = new ArrayList<AlbumInfo>();
                    int checkedCount = listView.getCheckedItemCount();
                    SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
                    ArrayList<MediaLibrary.ArtistEntry> items = new ArrayList<MediaLibrary.ArtistEntry>();
                    for (int i = 0; i < artistAdapter.getCount(); i++) {
                        if (checkedItems.get(i)) {
                            MediaLibrary.ArtistEntry selectedItem = (MediaLibrary.ArtistEntry) artistAdapter.getItem(i);
                            items.add(selectedItem);
                        }
                    }
                    // "Various Artists" gets the full album list from getAlbums(false). Every
                    // other name gets only its own albums.
                    for (MediaLibrary.ArtistEntry entry: items) {
                        MediaLibrary library = MediaLibrary.getInstance(getActivity());
                        if (entry.name.equals("Various Artists")) {
                            songs.addAll(library.getAlbums(false));
                        } else {
                            songs.addAll(library.queryAlbums(entry.name));
                        }
                    }
                    for (AlbumInfo s: songs) {
                        String albumName = s.albumName;
                    }
                    // Item 1 exists only in select-song mode and item 2 only outside it, as
                    // onCreateActionMode adds them.
                    switch (item.getItemId()) {
                        case 1: {
                            Intent intent = new Intent();
                            // The albums go back to the caller as a serializable list extra.
                            intent.putExtra("RESULT_SONG_REQUEST", songs);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            return true;
                        }
                        case 2:
                            FirebaseCrashlytics.getInstance().log("add to playlist in ArtistListFragment ");
                            Intent intent = new Intent();
                            intent.putExtra("requestCode", 1);
                            intent.putExtra("SONG_ARRAY_TO_ADD", songs);
                            // second arg here is the class to start up
                            // when actually creating the activity
                            intent.setClass(getActivity(), StandardPlaylistListFragmentActivity.class);
                            // The picker's answer comes back in onActivityResult under request
                            // code 1.
                            startActivityForResult(intent, 1);
                            return true;
                    }
                    return true;
                }

                public void onDestroyActionMode(ActionMode mode) {
                    actionMode = null;
                    int checkedCount = listView.getCheckedItemCount();
                    SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
                    for (int i = 0; i < artistAdapter.getCount(); i++) {
                        checkedItems.get(i);
                    }
                }

                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    int checkedCount = listView.getCheckedItemCount();
                }

                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    actionMode = mode;
                    AudioExplorerMainFragmentActivity act = AudioExplorerMainFragmentActivity.instance;
                    // Without a live main activity, or outside select-song mode, only the
                    // add-to-playlist item is offered.
                    if (act == null || !act.selectSongMode) {
                        menu.add(0, 2, 0, ArtistListFragment.this.getString(R.string.add_to_playlist)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                    } else {
                        MenuItem item = menu.add(0, 1, 0, ArtistListFragment.this.getString(R.string.play_these_songs));
                        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    }
                    return true;
                }

                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    actionMode = mode;
                    // Clears the single-row highlight while rows are being checked.
                    artistAdapter.selectedId = -1;
                    return true;
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    MediaLibrary.ArtistEntry artistEntry = (MediaLibrary.ArtistEntry) listView.getItemAtPosition(i);
                    String artistName = "" + artistEntry.name;
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("artist_name", artistName);
                    if (artistName.equals("Various Artists")) {
                        resultIntent.putExtra("album_list", mediaLibrary.getAlbums(false));
                    } else {
                        resultIntent.putExtra("album_list", mediaLibrary.queryAlbums(artistName));
                    }
                    resultIntent.putExtra("listtype", 10000);
                    resultIntent.setClass(getActivity().getApplicationContext(), SongListActivity.class);

                    // Highlights the tapped row before the song list opens.
                    artistAdapter.selectedId = i;
                    artistAdapter.notifyDataSetChanged();
                    startActivityForResult(resultIntent, 3);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK skip straight to the super call.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                final long listId = data.getExtras().getLong("list_id");
                final String playlistName = data.getExtras().getString("playlist_name");

                Context context = getActivity();

				// The tracks are read back from the returned intent rather than kept here, so the
				// picker must return SONG_ARRAY_TO_ADD.
				PlaylistOps.addTracksWithProgress(getActivity(), (ArrayList) data.getExtras().getSerializable("SONG_ARRAY_TO_ADD"), listId, playlistName, new Runnable() {
					@Override
					public void run() {
						// Once the tracks are added, opens the playlist and ends any selection
						// mode.
						SongListActivity.openPlaylist(getActivity(), playlistName, listId, -1L, false, false);
						if (actionMode != null) actionMode.finish();
					}
				});
            } else if (requestCode == 3) {
                // Passes the song list result on unchanged and closes this screen.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        super.onCreate(bundle);
        rootView = inflater.inflate(R.layout.artistlistlayout, parent, false);
        // Must follow the inflate, because finishActionMode does nothing while rootView is null.
        finishActionMode();
        return rootView;
    }
}
