package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.ne.telriro.ccice.evdafen.filer.SongListActivity;

/**
 * Tap on a list row, chosen by kind: 1 opens the albums of the tapped artist (target the
 * ArtistSongListFragment, library its AudioLibrary); "Various Artists" stands for every album.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;
    public final Object library;

    public ItemClickHandler(int kind, Object target, Object library) {
        this.kind = kind;
        this.target = target;
        this.library = library;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind != 1) {
            return;
        }
        ArtistSongListFragment fragment = (ArtistSongListFragment) target;
        AudioLibrary audioLibrary = (AudioLibrary) library;
        String artistName = "" + ((ArtistItem) fragment.listView.getItemAtPosition(position)).name;
        Intent intent = new Intent(fragment.getActivity(), SongListActivity.class);
        intent.putExtra("artist_name", artistName);
        intent.putExtra("album_list", artistName.equals("Various Artists") ? audioLibrary.getAlbums() : audioLibrary.getAlbumsByArtist(artistName));
        intent.putExtra("listtype", 10000);
        fragment.adapter.selectedId = position;
        fragment.adapter.notifyDataSetChanged();
        fragment.startActivityForResult(intent, 3);
    }
}
