/*
 * Copies playlists from the AudioLibrary into PlayListDatabase on a background thread, then builds
 * the playlist list UI on the main thread. doInBackground picks the entries to copy and copies
 * each entry's tracks with fresh play orders. When the second query returns records, entries whose
 * id appears among them are skipped. If the fragment still has an activity, onPostExecute creates
 * the adapter, sets the empty view, chooses the selected playlist and wires the list view.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter;
import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter;
import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;

public final class PlaylistLoadTask extends AsyncTask<Void, Void, Void> {

    public final PlaylistFragment fragment;
    public final Bundle arguments;

    public PlaylistLoadTask(PlaylistFragment fragment, Bundle args) {
        super();
        this.fragment = fragment;
        this.arguments = args;
    }

    @Override
    public final Void doInBackground(Void... params) {
        System.currentTimeMillis();

        AudioLibrary audioLibrary = AudioLibrary.getInstance(AppContext.context);
        ArrayList allEntries = audioLibrary.getPlaylists("_id  COLLATE NOCASE ASC", false, true);
        // Each record from this query holds, in its length field, an entry id that the else branch
        // below uses to exclude entries.
        ArrayList osPlaylistRecords = audioLibrary.getPlaylists("os_list_id  COLLATE NOCASE ASC", true, false);
        HashMap entries = new HashMap();
        if (osPlaylistRecords.size() == 0) {
            // no OS list records: take every entry
            Iterator entryIterator = allEntries.iterator();

            while(entryIterator.hasNext()) {
                EntryRecord entry = (EntryRecord)entryIterator.next();
                entries.put(entry.offset, entry);
            }
        } else {
            // Inside this branch osPlaylistRecords is non-empty, so this returns early only when
            // allEntries is empty, leaving nothing to copy.
            if (allEntries.size() <= 0 || osPlaylistRecords.size() <= 0) {
                System.currentTimeMillis();
                return null;
            }
            HashSet osPlaylistIds = new HashSet();

            for (Object item : osPlaylistRecords) {
                EntryRecord record = (EntryRecord) item;
                osPlaylistIds.add(record.length);
            }

            for (Object item : allEntries) {
                EntryRecord record = (EntryRecord) item;
                // Example: with record lengths {5} and entries with offsets 4 and 5, only the
                // entry with offset 4 is kept.
                if (!osPlaylistIds.contains(record.offset)) {
                    Long id = record.offset;
                    entries.put(id, record);
                }
            }
        }

        HashMap trackCounts = new HashMap();
        Set entryKeys = entries.keySet();
        for (Object key : entryKeys) {
            Long entryId = (Long) key;
            IntHolder trackCountHolder = new IntHolder();
            trackCountHolder.value = 0;
            trackCounts.put(entryId, trackCountHolder);
            Cursor playlistTracksCursor = audioLibrary.queryPlaylistMembers(entryId, false, "_id ASC, play_order ASC");
            // An entry with no member rows creates no playlist in PlayListDatabase. Its cursor is
            // still closed below.
            if (playlistTracksCursor.moveToFirst()) {
                IntHolder playOrderHolder = (IntHolder)trackCounts.get(entryId);
                if (playOrderHolder == null) {
                    continue;
                }

                EntryRecord entry = (EntryRecord)entries.get(entryId);
                String name = entry.label;
                // The new playlist takes the entry's offset and label, and every copied track is
                // attached to the id it returns.
                long osEntryId = PlayListDatabase.createPlaylist(entry.offset, name);
                int playOrder = 1;
                do {
                    // move track into PlaylistDatabase
                    PlayListTrackInfo info = (PlayListTrackInfo)AudioLibrary.readPlaylistTracks(playlistTracksCursor, true, false, true).get(0);
                    info.playlistId = osEntryId;
                    info.playOrder = (playOrder++);
                    PlayListDatabase.addTrack(info);
                    ++playOrderHolder.value;
                } while(playlistTracksCursor.moveToNext());

                if (playOrderHolder.value > 0) {
                    PlayListDatabase.updatePlaylistInfo(null, osEntryId, playOrderHolder.value);
                }
            }

            playlistTracksCursor.close();
        }

        System.currentTimeMillis();
        return null;
    }

    @Override
    public final void onPostExecute(Void nothing) {
        super.onPostExecute(nothing);

        PlaylistFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            // fragment no longer attached; do not touch any UI
            return;
        }

        FragmentActivity adapterActivity = fragment.getActivity();
        // The adapter starts with no cursor. refreshCursor is called only after its fragment
        // manager and icon type are set.
        PlaylistAdapter adapter = new PlaylistAdapter(adapterActivity, null, CommonSongListAdapter.ListMode.STATIC);
        adapter.fragmentManager = adapterActivity;
        adapter.iconType = CommonSongListAdapter.IconType.Playlist;
        adapter.refreshCursor();
        fragment.adapter = adapter;

        String empty_text = (String)fragment.getText(2131886310);
        // The empty view shows the empty-list text when the list has no playlists.
        fragment.emptyView.setText(empty_text);
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.listView.setEmptyView(fragment.emptyView);

        // A selection passed in arguments wins when its key is present. Otherwise
        // the current playback list is selected if its type is 3, else -1 stays.
        if (arguments != null && arguments.containsKey("select_playlist")) {
            // This branch gives the id to both the adapter and the fragment. The else branch sets
            // only the fragment's id, and setSelectedId below then receives whichever id was
            // chosen.
            adapter.selectedItemId = fragment.selectedId = arguments.getLong("select_playlist");
        } else {
            fragment.selectedId = -1L;
            ListPosition pair = PlaybackController.getInstance(fragment.getActivity()).getCurrentTrackPosition();
            TrackList trackList = pair.playlist;
            if (trackList != null && trackList.getListType() == 3) {
                fragment.selectedId = trackList.getListId();
            }
        }

        fragment.setSelectedId(fragment.selectedId);
        fragment.getActivity();
        // The list view is looked up again from rootView by resource id before the adapter and
        // choice mode are set on it.
        fragment.listView = (ListView) fragment.rootView.findViewById(2131297056);
        fragment.listView.setAdapter(adapter);
        fragment.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        ListView listView = fragment.listView;
        FragmentActivity requiredActivity = fragment.requireActivity();
        ExplorerMultiChoiceListener listener = fragment.fragmentHelper;
        // The listener's adapter, list view and activity are filled in before it is registered on
        // the list view.
        listener.adapter = adapter;
        listener.listView = listView;
        listener.activity = requiredActivity;
        fragment.listView.setMultiChoiceModeListener(listener);
        // Item clicks go to an ItemClickRouter of kind 7 that holds this task.
        fragment.listView.setOnItemClickListener(new ItemClickRouter(7, this));
    }
}
