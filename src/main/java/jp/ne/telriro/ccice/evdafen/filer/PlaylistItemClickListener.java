/*
 * Handles a tap on a playlist row in one of two ways, chosen by the "requestCode" fragment
 * argument. When it is 1, the tapped playlist's id and name and the passed-in song array go back
 * to the calling activity as an OK result, and that activity finishes. Otherwise the row becomes
 * the adapter's selection and the song list for that playlist opens. The list, adapter and
 * activity are all reached through the host's owner fragment.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

public class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    public final PlaylistFragment.ClickHost host;

    public PlaylistItemClickListener(PlaylistFragment.ClickHost host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Objects.toString(this.host.owner.listView.getItemAtPosition(position));

        // Missing args give -1, so the result branch runs only when args exist; the args read in
        // that branch therefore never sees null.
        int requestCode = this.host.args != null ? this.host.args.getInt("requestCode") : -1;
        if (requestCode == 1) {
            Intent data = new Intent();
            data.putExtra("list_id", id);
            data.putExtra("playlist_name", ((PlaylistAdapter.Item) this.host.owner.listView.getItemAtPosition(position)).name);
            data.putExtra("SONG_ARRAY_TO_ADD", this.host.args.getSerializable("SONG_ARRAY_TO_ADD"));

            host.owner.getActivity().setResult(Activity.RESULT_OK, data);
            host.owner.getActivity().finish();
        } else {
            String name = ((PlaylistAdapter.Item) this.host.owner.listView.getItemAtPosition(position)).name;
            PlaylistAdapter adapter = this.host.owner.adapter;
            // The selection is set before notifyDataSetChanged so the redraw picks up the new
            // selectedId.
            adapter.selectedId = id;
            adapter.notifyDataSetChanged();

            SongListActivity.start(this.host.owner.getActivity(),
                    name, id, -1L, false, false);
        }
    }
}
