package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * The history tab: the songs played (song_history, newest first). A tap plays the song again in
 * the list it was played from, or in its folder when that list is gone.
 */
public class SongHistoryFragment extends BaseFragment {
    public SongHistoryAdapter adapter;
    public ListView listView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlist, container, false);
        listView = (ListView) root.findViewById(R.id.listView1);
        TextView empty = (TextView) root.findViewById(R.id.emptyTextView);
        empty.setText(R.string.no_history);
        listView.setEmptyView(empty);
        SQLiteDatabase db = EvdafenDbHelper.getInstance().getWritableDatabase();
        Cursor cursor = db.query("song_history", new String[]{"_id", "filepath", "list_source", "list_type", "index_in_list", "title", "list_id", "album", "artist", "duration"},
                null, null, null, null, "last_used DESC");
        adapter = new SongHistoryAdapter(requireActivity(), cursor, CommonSongListAdapter.ListMode.STATIC_DETAIL);
        adapter.activity = requireActivity();
        adapter.database = db;
        adapter.showIcons = false; // bindItem sets each row's icon (folder or album)
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> play((SongItem) adapter.getItem(position)));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            SongItem item = (SongItem) adapter.getItem(position);
            TrackList list = MediaItemFactory.create(AppContext.context, item.listType, item.listSource, item.listId);
            HistoryItemDialog.newInstance(new File(item.path), new ListPosition(item.indexInList, list))
                    .show(getChildFragmentManager(), "HistoryItemDialog");
            return true;
        });
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        adapter.reloadCursor();
    }

    public final void play(SongItem item) {
        TrackList list = MediaItemFactory.create(AppContext.context, item.listType, item.listSource, item.listId);
        int index = list == null ? -1 : list.indexOfPath(item.path);
        if (index < 0) {
            list = MediaItemFactory.create(AppContext.context, 2, new File(item.path).getParent(), -1L);
            index = list.indexOfPath(item.path);
        }
        if (index < 0) {
            return;
        }
        PlaybackController.getInstance(AppContext.context).playTrackSynced(list, index, null, true, true);
        Intent intent = new Intent(requireActivity(), EvdafenPlayerMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchActivity(intent);
    }
}
