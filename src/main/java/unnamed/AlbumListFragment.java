package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.AlbumAdapter;
import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;

/**
 * The albums tab, or the albums of one artist: rows with their art; a tap opens the album's songs,
 * multi-select adds albums to a playlist or, in song-pick mode, returns them.
 */
public class AlbumListFragment extends BaseFragment {
    public ArrayList albums = new ArrayList();
    public AlbumAdapter adapter;
    public ListView listView;
    public String albumName;
    public long albumId;
    public String songListOption;
    public ActionMode actionMode;

    /**
     * title is what the list shows (unused when the activity sets it), artist the album artist passed
     * on when an album opens, albumList the albums to show (null: every album), selectedName and
     * selectedId the album to mark.
     */
    public static AlbumListFragment newInstance(String title, String artist, ArrayList albumList, String selectedName, long selectedId) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("artist", artist);
        args.putSerializable("album_list", albumList);
        args.putString("album_name", selectedName);
        args.putLong("album_id", selectedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final ActionMode getActionMode() {
        return actionMode;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlist, container, false);
        Bundle args = requireArguments();
        songListOption = args.getString("artist");
        albumName = args.getString("album_name");
        albumId = args.getLong("album_id", -1L);
        listView = (ListView) root.findViewById(R.id.listView1);
        adapter = new AlbumAdapter(requireActivity(), albums);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new MultiChoiceModeCallback(this, 0));
        listView.setOnItemClickListener(new ItemClickRouter(0, this));
        ArrayList given = (ArrayList) args.getSerializable("album_list");
        if (given != null) {
            albums.clear();
            albums.addAll(given);
            new ClassRunnable(1, new ClassRunnable(2, this)).run();
        } else {
            new Thread(new ClassRunnable(2, this)).start();
        }
        return root;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == android.app.Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                long listId = data.getLongExtra("list_id", -1L);
                String playlistName = data.getStringExtra("playlist_name");
                PlayListDatabase.startCopyTask(requireActivity(), (ArrayList) data.getSerializableExtra("SONG_ARRAY_TO_ADD"), listId, playlistName,
                        new DelayedTaskRunnable(this, playlistName, listId, 0));
            } else if (requestCode == 3) {
                requireActivity().setResult(android.app.Activity.RESULT_OK, data);
                requireActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
