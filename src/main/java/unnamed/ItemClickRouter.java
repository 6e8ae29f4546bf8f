/*
 * Handles a tap on a list row by dispatching on kind to one screen's action. The actions are:
 * opening an album's or playlist's song list and marking it selected, showing an exported item in
 * the explorer, returning a chosen folder, song or playlist to the calling activity, seeking to a
 * saved mark, committing a drop-down text field's choice, starting playback, or opening the
 * purchase screen. Most branches read the tapped row from the target's own list or adapter by
 * position. The branches that return data call setResult before finish, so the caller receives the
 * intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.ExportProgressActivity;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.AlbumAdapter;
import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;
import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;
import jp.ne.telriro.ccice.evdafen.filer.SongListActivity;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;

/**
 * One listener shared by several lists. kind picks the branch, and target must be the type that
 * branch casts to, or a ClassCastException is thrown. Any kind outside 0 to 6 treats target as a
 * PlaylistLoadTask. Kind 1 (AppCompatSpinner's popup) moved to ItemClickRouterLibraryCases and does
 * nothing here.
 */
public final class ItemClickRouter implements AdapterView.OnItemClickListener {
    /**
     * Chooses the branch in onItemClick; fixed at construction.
     */
    public final int kind;
    public final Object target;

    public ItemClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                AlbumListFragment fragment = (AlbumListFragment) target;
                AlbumInfo albumItem = (AlbumInfo) fragment.listView.getItemAtPosition(position);
                // Opens the album's song list first, then records the album as the adapter's
                // selection and calls notifyDataSetChanged so visible rows rebind against it.
                SongListActivity.openAlbum(fragment.getActivity(), albumItem.albumName, albumItem.albumId,
                        fragment.songListOption, -1L, false, false);
                AlbumAdapter albumAdapter = fragment.adapter;
                String albumName = albumItem.albumName;
                long albumId = albumItem.albumId;
                albumAdapter.selectedAlbumName = albumName;
                albumAdapter.selectedAlbumId = albumId;
                albumAdapter.notifyDataSetChanged();
                break;
            }
            case 1:
                // AppCompatSpinner's drop-down popup: moved to ItemClickRouterLibraryCases.
                break;
            case 2: {
                ExportProgressActivity activity = (ExportProgressActivity) target;
                ExportProgressActivity.showInExplorer(activity, activity.adapter.getItem(position));
                break;
            }
            case 3: {
                DirectoryListFragment fragment = (DirectoryListFragment) target;
                // The stored path is checked before being returned: a path that no longer exists,
                // or now names a plain file, gets a toast and the screen stays open.
                File directory = new File(((DirEntry) fragment.items.get(position)).path);

                if (directory.exists() && directory.isDirectory()) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("INTENT_RESULT_FAV_DIR", ((DirEntry) fragment.items.get(position)).path);
                    // setResult must precede finish, or the calling activity gets no data back.
                    fragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    fragment.getActivity().finish();
                } else {
                    Toast.makeText(fragment.getContext(), R.string.no_such_direcory, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4: {
                MarkListFragment fragment = (MarkListFragment) target;
                // Positions at or beyond marks.size() do nothing; otherwise the player seeks to
                // the mark before starting, so playback begins there.
                if (position < fragment.marks.size()) {
                    fragment.player.seekTo(((Mark) fragment.adapter.getItem(position)).getPosition());
                    fragment.player.startPlayback();
                }
                break;
            }
            case 5: {
                MaterialAutoCompleteTextView textView = (MaterialAutoCompleteTextView) target;

                Object selectedItem;
                // A negative position means no row was given; the popup's highlighted row is used
                // if the popup is showing and has a selection, else selectedItem stays null.
                if (position < 0) {
                    selectedItem = !textView.isPopupShowing() ? null : textView.getListSelection() < 0 ? null : textView.getAdapter().getItem(textView.getListSelection());
                } else {
                    selectedItem = textView.getAdapter().getItem(position);
                }

                // The false argument sets the text without running the auto-complete filter; empty
                // text is used when there is no adapter or nothing was selected.
                textView.setText(textView.getAdapter() == null || selectedItem == null ? "" : selectedItem.toString(), false);
                // The text view's own listener, if set, then receives the click, so its callers
                // see selections made through this popup.
                AdapterView.OnItemClickListener itemClickListener = textView.getOnItemClickListener();
                if (itemClickListener != null) {
                    if (view == null || position < 0) {
                        // Fall back to the popup's current selection; with the popup hidden this
                        // gives position -1 and id Long.MIN_VALUE.
                        position = !textView.isPopupShowing() ? -1 : textView.getListSelection();
                        id = position < 0 ? Long.MIN_VALUE : textView.getAdapter().getItemId(position);
                    }

                    itemClickListener.onItemClick(parent, view, position, id);
                }
                // Closed last, after the text and listener have been handled.
                textView.dismissDropDown();
                break;
            }
            case 6: {
                AlbumOrPlaylistSongFragment fragment = (AlbumOrPlaylistSongFragment) target;
                AudioExplorerMainFragmentActivity explorer = AudioExplorerMainFragmentActivity.instance;
                // In pick mode the tapped song is returned as a one-element list of media info
                // under RESULT_SONG_REQUEST instead of being played.
                if (explorer != null && explorer.pickMode) {
                    Intent resultIntent = new Intent();
                    // Rows in this list hold file path strings.
                    File songFile = new File((String) fragment.listView.getItemAtPosition(position));
                    MyAudioUtil$MediaInfo info = MediaUtil.getMediaInfo(AppContext.context, songFile.getAbsolutePath());
                    ArrayList<MyAudioUtil$MediaInfo> infoList = new ArrayList<>();
                    infoList.add(info);
                    resultIntent.putExtra("RESULT_SONG_REQUEST", infoList);
                    fragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    fragment.getActivity().finish();
                } else if (fragment.listType == 3 && !AdsGate.isPremium()) {

                    if (InAppBillingActivity.purchaseTime != 0 || AdsGate.isPurchased()) {
                        InAppBillingActivity.launch(fragment.getActivity(), "playlist");

                    } else {
                        InAppBillingActivity.launch(fragment.getActivity(), "playlist");
                    }
                } else {
                    // Otherwise the tapped track plays, then the player screen opens with
                    // FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing player
                    // instance instead of stacking another.
                    ListPosition track = fragment.getTrackAt(position);
                    PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                    controller.playTrackSynced(track.playlist, track.index, null, true, true);
                    Intent playerIntent = new Intent(fragment.getActivity(), EvdafenPlayerMainActivity.class);
                    playerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fragment.launchActivity(playerIntent);
                }
                break;
            }
            default: {
                PlaylistLoadTask task = (PlaylistLoadTask) target;
                PlaylistFragment playlistFragment = task.fragment;
                Objects.toString(playlistFragment.listView.getItemAtPosition(position));
                Bundle arguments = task.arguments;
                // Missing arguments count as request code -1, so only a request code of 1 reaches
                // the branch that reads arguments again, and there arguments is never null.
                int requestCode = arguments != null ? arguments.getInt("requestCode") : -1;
                if (requestCode == 1) {

                    Intent resultIntent = new Intent();
                    // Returns the row id and playlist name, and passes SONG_ARRAY_TO_ADD from the
                    // arguments straight back to the caller.
                    resultIntent.putExtra("list_id", id);
                    resultIntent.putExtra("playlist_name", ((PlaylistItem) playlistFragment.listView.getItemAtPosition(position)).name);
                    resultIntent.putExtra("SONG_ARRAY_TO_ADD", arguments.getSerializable("SONG_ARRAY_TO_ADD"));
                    playlistFragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    playlistFragment.getActivity().finish();
                } else {

                    // Any other request code browses: the row id becomes the adapter's selection,
                    // rows are refreshed and the playlist's song list opens.
                    String playlistName = ((PlaylistItem) playlistFragment.listView.getItemAtPosition(position)).name;
                    PlaylistAdapter playlistAdapter = playlistFragment.adapter;
                    playlistAdapter.selectedItemId = id;
                    playlistAdapter.notifyDataSetChanged();
                    SongListActivity.launch(playlistFragment.getActivity(), playlistName, id, -1L, false, false);
                }
            }
        }
    }
}
