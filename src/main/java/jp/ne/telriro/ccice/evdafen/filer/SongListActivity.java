/*
 * Hosts one song-list fragment, which is chosen from intent extras: an album, a playlist, a
 * folder, or an artist's albums. The static launchers fill in a "listtype" extra and start this
 * activity for a result with request code 3, sliding it in if asked, and finish() plays the
 * matching slide out. onCreate reads the same extras and adds the matching fragment under the tag
 * "SongListActivity.Fragment", which onBackPressed and onActivityResult later look up. When a
 * nested screen started with code 3 returns OK, its result is passed back to the caller and this
 * screen closes too, so a stack of these lists closes together.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.transition.Fade;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import android.widget.Toast;

import app.evdafen.ui.FragmentCallback;
import app.ui.listeners.LoggingAppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.playlist.ArtistAlbumPlayList;

import unnamed.AlbumListFragment;
import unnamed.AlbumOrPlaylistSongFragment;
import unnamed.BaseFragment;
import unnamed.ListPosition;
import unnamed.PlaybackSource;
import unnamed.TrackList;

public class SongListActivity  extends LoggingAppCompatActivity implements FragmentCallback {

	/**
	 * Key for the selected album name, read only by the artist-albums case (listtype 10000) in
	 * onCreate.
	 */
	public static String selectAlbumExtra = "select_album";
	public Toolbar toolbar;
	/**
	 * Set in onCreate from the "WITH_ANIMATION" extra, so finish() plays the slide down only when
	 * the screen slid up on entry.
	 */
	public boolean withAnimation;

	/**
	 * Listtype 3 makes onCreate build the playlist fragment, and request code 3 is the code
	 * onActivityResult answers by passing the result up and finishing.
	 */
	public static void launch(Activity activity, String playlistName, long playlistId, long selectedSongId, boolean withAnimation, boolean playbackItemMode) {
		Intent intent = new Intent(activity, SongListActivity.class);
		intent.putExtra("playlist_name", playlistName);
		intent.putExtra("playlist_id",playlistId);
		intent.putExtra("select_song_id",selectedSongId);
		intent.putExtra("listtype", 3);
		intent.putExtra("IS_PLAYBACK_ITEM_MODE", playbackItemMode);
		intent.putExtra("requestCode", 3);
		startWithAnimation(activity, intent, 3, withAnimation);
	}

	/**
	 * The extra is added only in the animated branch, so the started screen knows to reverse the
	 * slide. overridePendingTransition must follow the start call to affect that transition.
	 */
	public static void startWithAnimation(Activity activity, Intent intent, int requestCode,
			boolean withAnimation) {
		if (!withAnimation){
			activity.startActivityForResult(intent, requestCode);
		} else {
			intent.putExtra("WITH_ANIMATION", true);
			activity.startActivityForResult(intent, requestCode);
			activity.overridePendingTransition(R.anim.slide_up_info, R.anim.no_change);
		}
	}

	public static Activity asActivity(SongListActivity context) {
		return context;
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the slide down replaces the default closing transition.
		if (withAnimation) {
			overridePendingTransition(R.anim.no_change, R.anim.slide_down_info);
		}
    }

	/**
	 * When artistName is null the extra is left out, so onCreate reads null for "artist_name".
	 * Listtype 1 selects the album fragment.
	 */
	public static void openAlbum(Activity activity, String albumName, long albumId, String artistName, long selectedSongId, boolean withAnimation, boolean playbackItemMode) {
		Intent intent = new Intent(activity, SongListActivity.class);
		if (artistName != null) {
			intent.putExtra("artist_name", artistName);
		}
		intent.putExtra("album_name", albumName);
		intent.putExtra("album_id", albumId);
		intent.putExtra("select_song_id",selectedSongId);
		intent.putExtra("listtype", 1);
		intent.putExtra("requestCode", 3);
		intent.putExtra("IS_PLAYBACK_ITEM_MODE", playbackItemMode);
		startWithAnimation(activity, intent, 3, withAnimation);
	}

	/**
	 * Maps the list type of the track's source list to the matching launcher, always in
	 * playback-item mode. Nothing is started when the position has no list, when a folder item has
	 * no path, or when the type is not handled by a case.
	 */
	public static void openCurrentList(Activity activity, ListPosition trackItem, long selectedSongId, boolean withAnimation) {
		if (trackItem.playlist == null) {
			return;
		}
		TrackList source = trackItem.playlist;

		switch (source.getListType()) {
			case 1: { // album
				String artistName = null;
				String albumName = source.getDisplayName();
				SongListActivity.openAlbum(activity, albumName, source.getListId(), artistName, selectedSongId, withAnimation, true);
				break;
			}
			case 4: { // album of an artist
				// Type 4 lists are cast to ArtistAlbumPlayList, and their uniqueKey is sent as the
				// artist name.
				ArtistAlbumPlayList artistList = (ArtistAlbumPlayList) source;
				String albumName = source.getDisplayName();
				SongListActivity.openAlbum(activity, albumName, source.getListId(), artistList.uniqueKey, selectedSongId, withAnimation, true);
				break;
			}
			case 3: { // playlist
				String playlistName = source.getDisplayName();
				SongListActivity.launch(activity, playlistName, source.getListId(), selectedSongId, withAnimation, true);
				break;
			}
			case 2: { // folder
				if (trackItem.path() != null) {
					// The list key is the folder to open, and only the track's file name is passed
					// for selection; a path such as "/music/a/song.mp3" yields "song.mp3".
					String currentPath = source.getListKey();

					File selectedFile = new File(trackItem.path());
					String selectedFileName = selectedFile.getName();
					SongListFileFragment.SELECT_MODE selectMode = SongListFileFragment.SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR;

					Intent intent = new Intent(activity, SongListActivity.class);
					intent.putExtra("EXTRA_PATH_TO_OPEN", currentPath);
					intent.putExtra("select_mode", selectMode.ordinal());
					intent.putExtra("listtype", 2);
					intent.putExtra("requestCode", 3);
					intent.putExtra("select_file_name", selectedFileName);
					intent.putExtra("IS_PLAYBACK_ITEM_MODE", true);//always playback mode

					// Sets both shared-element transitions to 200 ms and fades the caller's window
					// out. This runs whether or not withAnimation is set.
					Window window = activity.getWindow();
					Transition enterTrans = window.getSharedElementEnterTransition();
					enterTrans.setDuration(200);
					Transition exitTrans = window.getSharedElementReturnTransition();
					exitTrans.setDuration(200);
					window.setExitTransition(new Fade());

					startWithAnimation(activity, intent, 3, withAnimation);
				}
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		if (resultCode == RESULT_OK) {
			// Request codes above 0xFFFF are treated as belonging to the hosted fragment and are
			// handed straight to it.
			if(requestCode > 0xFFFF){
				Fragment fragment = getSupportFragmentManager().findFragmentByTag("SongListActivity.Fragment");
				fragment.onActivityResult(requestCode, resultCode, intent);
			}else if(requestCode == 3){
				// A nested list returned OK, so its data is passed up to this screen's caller and
				// this screen closes as well.
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		// Reached for every result, including cancelled ones.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("SongListActivity.Fragment");
		boolean isFileFragment =fragment instanceof PlaybackSource;
		// A PlaybackSource fragment is cast to SongListFileFragment and asked to go up one folder.
		// The activity closes only when navigateBack returns false; any other fragment closes the
		// screen at once.
		boolean finish = isFileFragment ? !((SongListFileFragment)fragment).navigateBack() : true;

		if (finish)
			super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setEnterTransition(new Fade());

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.fragment_container);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		toolbar.setOnClickListener(v -> Toast.makeText(this, toolbar.getTitle(), Toast.LENGTH_LONG).show());

		// After recreation the fragment manager restores the existing fragment, and adding another
		// here would duplicate it.
		if(savedInstanceState != null)
			return;

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		BaseFragment fragment = null;

		Bundle savedState = getIntent().getExtras();

		// Playback-item mode gets the pull-up window background. Otherwise the Up arrow is shown,
		// and onOptionsItemSelected closes the screen when it is pressed.
		boolean isPlaybackItemListType = savedState.getBoolean("IS_PLAYBACK_ITEM_MODE");
		if (isPlaybackItemListType) {
			getWindow().setBackgroundDrawable(getDrawable(R.color.pull_up_window_background));
		}else{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		int listType = savedState.getInt("listtype");

		withAnimation = savedState.getBoolean("WITH_ANIMATION", false);

		switch (listType) {
			case 2: // folder
				// Falls back to the external storage root when no folder is given. select_mode
				// arrives as an enum ordinal and is turned back into the enum through values().
				String path = savedState.getString("EXTRA_PATH_TO_OPEN", Environment.getExternalStorageDirectory().getAbsolutePath());
				String selectedFileName = savedState.getString("select_file_name");
				int selectMode = savedState.getInt("select_mode");
				fragment = SongListFileFragment.newInstance(path, selectedFileName, SongListFileFragment.SELECT_MODE.values()[selectMode], false);
				break;
			case 3: // playlist
				fragment = AlbumOrPlaylistSongFragment.newPlaylistFragment(savedState.getString("playlist_name"),
						savedState.getLong("playlist_id"),
						savedState.getLong("select_song_id"),
						savedState.getBoolean("IS_PLAYBACK_ITEM_MODE")
				);
				break;
			case 1: // album
				fragment = AlbumOrPlaylistSongFragment.newAlbumFragment(savedState.getString("album_name"),
						savedState.getLong("album_id"),
						savedState.getString("artist_name"),
						savedState.getLong("select_song_id"),
						savedState.getBoolean("IS_PLAYBACK_ITEM_MODE")
				);
				break;
			case 10000: // albums of an artist
				fragment  = AlbumListFragment.newInstance(savedState.getString("artist_name") , savedState.getString("artist_name"), (ArrayList)savedState.getSerializable("album_list") ,savedState.getString(selectAlbumExtra),  savedState.getLong("select_album_id"));
				// The artist's name also becomes the toolbar title, shown with a person icon.
				updateTitle(savedState.getString("artist_name"), R.drawable.ic_action_person);
				break;
			default:
				// An unknown listtype throws. A missing extra reads as 0, so it throws here too.
				throw new RuntimeException("Not Implemented");
		}

		// This tag must match the lookups in onBackPressed and onActivityResult.
		ft.add(R.id.flContainer, fragment, "SongListActivity.Fragment");

		ft.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void updateTitle(String title, int resId) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
			toolbar.setLogo(resId);
		}
	}

	@Override
	public void handleFragment(Fragment fragment) {
		BaseFragment songListFragment = (BaseFragment)fragment;
		songListFragment.finishActionMode();
	}
}
