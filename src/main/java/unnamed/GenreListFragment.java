package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * The genres tab: the media store's genres; a tap lists the genre's songs, and a tap on a song
 * plays it in its folder.
 */
public class GenreListFragment extends BaseFragment {
    public ListView listView;
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<Long> genreIds = new ArrayList<>();
    public final ArrayList<String> songPaths = new ArrayList<>();
    public boolean showingSongs;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlist, container, false);
        listView = (ListView) root.findViewById(R.id.listView1);
        listView.setEmptyView((TextView) root.findViewById(R.id.emptyTextView));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (showingSongs) {
                String path = songPaths.get(position);
                TrackList folder = MediaItemFactory.create(AppContext.context, 2, new File(path).getParent(), -1L);
                PlaybackController.getInstance(AppContext.context).playTrackSynced(folder, folder.indexOfPath(path), null, true, true);
            } else {
                showSongs(genreIds.get(position));
            }
        });
        showGenres();
        return root;
    }

    public final void showGenres() {
        showingSongs = false;
        names.clear();
        genreIds.clear();
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME}, null, null, MediaStore.Audio.Genres.NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                genreIds.add(cursor.getLong(0));
                names.add(cursor.getString(1));
            }
            cursor.close();
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>(names)));
    }

    public final void showSongs(long genreId) {
        showingSongs = true;
        songPaths.clear();
        ArrayList<String> titles = new ArrayList<>();
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
                songPaths.add(cursor.getString(1));
            }
            cursor.close();
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
    }
}
