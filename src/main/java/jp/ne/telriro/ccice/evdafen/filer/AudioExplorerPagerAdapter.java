/*
 * A ViewPager adapter for the audio explorer that builds each tab's browsing page on first request
 * and caches it in an array sized by the activity's tab count. Before it builds a page, it reads
 * the current playback state: the playing file's path, the current queue's track list and the
 * current media info. From these it picks the folder, album artist or album the new page should
 * open on. It then queues the page in a pending fragment transaction under a switcher tag, or
 * reuses a fragment already registered under that tag.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

import unnamed.ActivityFragmentManager;
import unnamed.AlbumListFragment;
import unnamed.ArtistSongListFragment;
import unnamed.AudioLibrary;
import unnamed.BaseFragment;
import unnamed.GenreListFragment;
import unnamed.PlaylistFragment;
import unnamed.SwitcherPagerAdapter;
import unnamed.TrackList;
import unnamed.TransactionOp;

public final class AudioExplorerPagerAdapter extends SwitcherPagerAdapter {
    /**
     * One slot per tab, null until instantiateItem builds that page. getCount returns its length,
     * so the number of pages is fixed at construction.
     */
    public final BaseFragment[] fragments;
    public final AudioExplorerMainFragmentActivity activity;

    public AudioExplorerPagerAdapter(AudioExplorerMainFragmentActivity activity, unnamed.ActivityFragmentManager fm) {
        super(fm);
        this.activity = activity;
        fragments = new BaseFragment[activity.tabCount];
    }

    // Pages stay cached in fragments, so nothing is removed here.
    @Override
    public final void destroyItem(ViewPager container, Object obj) {
        Objects.toString(obj);
    }

    @Override
    public final int getCount() {
        return fragments.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Positions 0 to 2 are checked first, so they keep their fixed titles even if a
        // configurable tab index matches one of them. Any position that matches nothing gets an
        // empty title.
        if (position == 0)
            return (String) activity.getText(R.string.file);
        else if (position == 1)
            return (String) activity.getText(R.string.artist);
        else if (position == 2)
            return (String) activity.getText(R.string.album);
        else if (position == activity.playlistTabIndex)
            return (String) activity.getText(R.string.title_playlist);
        else if (position == activity.genreTabIndex)
            return (String) activity.getText(R.string.genre);
        return "";
    }

    @Override
    public final Object instantiateItem(ViewPager container, int position) {
        // A cached page is returned at once, and no transaction op is queued for it.
        if(fragments[position] != null)
            return fragments[position];

        final PlaybackController service = PlaybackController.getInstance(activity.getApplicationContext());
        String playingSong = service.currentPath;
        String dirPath = null;
        String dirName = "";
        // When nothing is playing, dirPath stays null and dirName stays empty.
        if(playingSong != null) {
            dirPath = new File(playingSong).getParent();
            dirName = new File(playingSong).getName();
        }

        AudioLibrary audioLibrary = AudioLibrary.getInstance(activity.getApplicationContext());
        TrackList trackList = (TrackList) service.getCurrentQueue().trackList;
        String album = "";
        long albumId = -1;
        String albumArtist = "";
        if (trackList != null) {
            // For track list types 1 and 4, the album comes from the list itself, and the album
            // artist is looked up using the list's track count.
            if (trackList.getType() == 1 || trackList.getType() == 4) {
                album = trackList.getAlbum();
                albumId = trackList.getAlbumId();
                AlbumInfo albumInfo = new AlbumInfo(trackList.getCount(), trackList.getAlbum(), "", trackList.getAlbumId());
                albumArtist = audioLibrary.getAlbumArtist(albumInfo);
            } else if (trackList.getCount() > 0) {
                MyAudioUtil$MediaInfo mediaInfo = service.currentMediaInfo;
                MyAudioUtil$TrackInfo trackInfo = null;
                if (mediaInfo != null)
                    trackInfo = mediaInfo.trackInfo;
                if (trackInfo != null && trackInfo.album != null) {
                    album = trackInfo.album;
                    albumId = trackInfo.albumId;
                    AlbumInfo albumInfo = new AlbumInfo(-1, trackInfo.album, "", trackInfo.albumId);
                    albumArtist = audioLibrary.getAlbumArtist(albumInfo);
                }
            }
        }
        BaseFragment newf = null;
        if (position == 0) {
            // A non-empty start path from the activity overrides the playing folder, and true is
            // passed in place of activity.flag.
            if(activity.startPath.length() != 0)
                newf = SongListFileFragment.newInstance(activity.startPath, activity.startName, SongListFileFragment.SELECT_MODE.SELECT_MUSIC_FILE, true);
            else
                newf = SongListFileFragment.newInstance(dirPath, dirName, SongListFileFragment.SELECT_MODE.SELECT_MUSIC_FILE, activity.flag);
        } else if (position == 1) {
            newf = new ArtistSongListFragment();
            Bundle args = new Bundle();
            // The artist argument is set only when the lookup returned a non-empty name, so
            // otherwise the Bundle stays empty.
            if (albumArtist != null && albumArtist.length() != 0)
                args.putString("artist", albumArtist);
            newf.setArguments(args);
        } else if (position == 2) {
            newf = AlbumListFragment.newInstance(activity.getString(R.string.all), null, null, trackList != null ? album : "", albumId);
        } else if (position == activity.playlistTabIndex) {
            // The playlist page gets the queue's album ID, or -1 when there is no queue.
            newf = PlaylistFragment.newInstance(trackList != null ? trackList.getAlbumId() : -1L, 0, null);
        } else if (position == activity.genreTabIndex) {
            newf = new GenreListFragment();
            Bundle args = new Bundle();
            newf.setArguments(args);
        }
        // The slot is filled before the transaction work, so later calls for this position return
        // this instance.
        fragments[position] = newf;

        // The transaction is created lazily and shared by later calls for as long as the field
        // stays non-null.
        if (currentTransaction == null) {
            currentTransaction = new androidx.fragment.app.BackStackRecord(fragmentManager);
        }
        final long itemId = position;
        // Do we already have this fragment?
        String name = "android:switcher:" + container.getId() + ":" + itemId;
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // A fragment found under the tag is queued as an op with code 7 and returned, rather
            // than adding the freshly built page.
            currentTransaction.addOp(new TransactionOp(fragment, 7));
        } else {
            fragment = fragments[position];
            // Otherwise the cached page is added into the container under the same tag, as an op
            // with code 1.
            currentTransaction.doAddOp(container.getId(), fragment,
                    "android:switcher:" + container.getId() + ":" + itemId, 1);
        }
        // Every page except the current primary one has its menu and user-visible hint turned off.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }
}
