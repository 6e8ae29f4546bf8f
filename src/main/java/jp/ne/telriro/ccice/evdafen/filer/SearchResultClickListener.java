/*
 * Handles taps on song search results, which mix title, album, artist, file entry and mark rows.
 * The adapter's getItemType maps the tapped position to a row kind, and the adapter's getters read
 * that row from its merged cursor. In pick mode the row becomes a SelectedSongInfos that is
 * returned to the caller before this screen closes. Otherwise albums and artists open
 * SongListActivity. Titles, file entries and marks start playback through PlaybackController and
 * then open the player screen, marked with is_from_song_search_activity.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.mark.RawMark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.AudioLibrary;
import unnamed.ListPosition;
import unnamed.MarkPlaybackListener;
import unnamed.MediaItemFactory;
import unnamed.TrackList;

/**
 * In pick mode, a tap returns the item to the caller. Otherwise it opens or plays the item when
 * AdsGate.isPremium(), and shows the purchase screen when it is not.
 */
public final class SearchResultClickListener implements AdapterView.OnItemClickListener {

    /**
     * The purchase screen is launched from searchActivity; every other path uses activity.
     */
    public final SongSearchActivity activity, searchActivity;
    public final SongSearchAdapter adapter;

    public SearchResultClickListener(SongSearchActivity activity, SongSearchAdapter adapter, SongSearchActivity searchActivity) {
        this.activity = activity;
        this.adapter = adapter;
        this.searchActivity = searchActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 検索結果
        if (AudioExplorerMainFragmentActivity.instance != null && AudioExplorerMainFragmentActivity.instance.pickMode) {
            final SongSearchActivity.ItemType itemType = adapter.getItemType(position);
            final AudioLibrary audioLibrary = AudioLibrary.getInstance(activity.getApplicationContext());
            SelectedSongInfos s = new SelectedSongInfos();
            switch (itemType) {
                case Album:
                    final AlbumInfo albumInfo = adapter.getAlbumInfo(position);
                    s.albumList.add(albumInfo);
                    break;
                case Artist:
                    final String artistName = adapter.getArtist(position);
                    ArrayList<AlbumInfo> albumList;
                    // "Various Artists" expands to every album in the library, not to albums
                    // filtered by that name.
                    if (artistName.equals("Various Artists")) {
                        albumList = audioLibrary.getAlbums();
                    } else {
                        albumList = audioLibrary.getAlbumsByArtist(artistName);
                    }
                    s.albumList.addAll(albumList);
                    break;
                case Title:
                case FileFolder:
                    final String filePath = adapter.getFilePath(position);
                    s.fileList.add(new File(filePath));
                    break;
                case Mark:
                    // Mark rows are decoded from the merged cursor's current row, so the cursor
                    // has to be moved to the tapped position first.
                    adapter.cursor2.moveToPosition(position);
                    final RawMark mark = MarkStore.readRawMark(adapter.cursor2);
                    s.fileList.add(new File(mark.filePath));
                    break;
            }
            // Exactly one selection, built from the tapped row, goes back under
            // RESULT_SONG_REQUEST.
            Intent intent = new Intent();
            intent.putExtra("RESULT_SONG_REQUEST", s);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }

        // Opening or playing a search result is allowed only when AdsGate.isPremium().
        if (AdsGate.isPremium()) {
            final SongSearchActivity.ItemType itemType = adapter.getItemType(position);
            final AudioLibrary audioLibrary = AudioLibrary.getInstance(activity.getApplicationContext());
            final Intent intent = new Intent();
            ListPosition listPosition = null;
            switch (itemType) {
                case Album:
                    final AlbumInfo albumInfo = adapter.getAlbumInfo(position);
                    // The album opens in its own list screen and the handler returns, so no player
                    // screen is shown.
                    SongListActivity.openAlbum(activity, albumInfo.albumName, albumInfo.albumId, null, -1L, false, false);
                    return;
                case Artist:
                    intent.setClass(activity.getApplicationContext(), SongListActivity.class);
                    final String artistName = adapter.getArtist(position);
                    intent.putExtra("artist_name", artistName);
                    // Here "Various Artists" is not expanded; only albums filtered by the artist
                    // name are passed, along with listtype 10000.
                    final ArrayList<AlbumInfo> albumList = audioLibrary.getAlbumsByArtist(artistName);
                    intent.putExtra("album_list", albumList);
                    intent.putExtra("listtype", 10000);
                    activity.startActivity(intent);
                    return;
                case Title:
                case FileFolder:
                    // The activity turns the row into a track list and an index in it, and
                    // playback starts from that index.
                    listPosition = activity.getListPosition(position);
                    PlaybackController.getInstance(AppContext.context).playTrackSynced(
                            (TrackList) listPosition.track, listPosition.index, null, true, true);
                    Intent intent1 = new Intent(activity.getApplicationContext(), EvdafenPlayerMainActivity.class);
                    intent1.putExtra("is_from_song_search_activity", true);
                    activity.startActivity(intent1);
                    return;
                case Mark:
                    adapter.cursor2.moveToPosition(position);
                    final RawMark mark = MarkStore.readRawMark(adapter.cursor2);
                    final String path = mark.filePath;

                    PlaybackController pc = PlaybackController.getInstance(AppContext.context);
                    // The listener is registered under SearchResult_MarkMode before playback
                    // starts, so it is in place when the marked file begins.
                    MarkPlaybackListener trackListener = new MarkPlaybackListener(pc, mark, 1);
                    pc.registerListener("SearchResult_MarkMode", trackListener);
                    File f = new File(path);
                    // A mark holds only a file path, so its parent folder is built into a track
                    // list and the marked file's index is looked up in it.
                    TrackList trackList = MediaItemFactory.create(activity.getApplicationContext(),
                            2, f.getParent(), -1L);
                    int index = trackList.findIndex(path);
                    PlaybackController.getInstance(AppContext.context).playTrackSynced(
                            trackList, index, null, true, true);
                    Intent intent2 = new Intent(activity.getApplicationContext(), EvdafenPlayerMainActivity.class);
                    intent2.putExtra("is_from_song_search_activity", true);
                    activity.startActivity(intent2);
                    return;
            }
        } else {
            long trialStart = InAppBillingActivity.purchaseTime;
            final SongSearchActivity activity = searchActivity;
            // Whether or not purchaseTime is 0 and no purchase exists, the purchase screen opens
            // with the tag "search".
            if (trialStart == 0 && !AdsGate.isPurchased()) {
                InAppBillingActivity.launch(activity, "search");
            } else {
                InAppBillingActivity.launch(activity, "search");
            }
        }
    }

}
