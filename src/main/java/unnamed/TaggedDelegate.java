/*
 * Serves as whichever callback its kind selects. App-open ad load results and banner impressions
 * update stored state or preferences. A menu handler acts on a history item dialog's file or
 * playlist entry. pausePlayback stops a playback controller and notifies its listeners,
 * schedulePlayerTask posts delayed work to the main looper, and readComponentRegistrars lists
 * Firebase component registrars declared in a service's metadata.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.material.animation.TransformationCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;
import jp.ne.telriro.ccice.evdafen.filer.SongListActivity;
import jp.ne.telriro.ccice.evdafen.filer.StandardPlaylistListFragmentActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

/**
 * One class fills many callback roles. kind decides what value holds, and each method casts value
 * to the type its role expects, so calling a method meant for another kind throws
 * ClassCastException. The library kinds (the schema, stream, content-info, menu-popup, bottom-bar
 * and insets roles) are in TaggedDelegateLibraryCases, out of the build.
 */
public class TaggedDelegate implements BannerAdEventCallback, AdLoadCallback, MenuItemClickListener {

    /**
     * Fixed at construction; it picks which role this instance plays and so what value must be.
     */
    public final int kind;
    public final Object value;

    public TaggedDelegate(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Builds value itself for kind 17. The schema kinds (1 to 5 and the Tink default) are in
     * TaggedDelegateLibraryCases, out of the build; here they hold null.
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17 -> value = new AtomicInteger(0);
            // The schema kinds are in TaggedDelegateLibraryCases; here they hold nothing.
            default -> value = null;
        }
    }

    /**
     * Wraps a fresh AccessibilityNodeInfo.CollectionInfo, marked non-hierarchical, as kind 7.
     */
    public static TaggedDelegate obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new TaggedDelegate(7, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    /**
     * Pauses under the controller's pauseLock, so the player, listener notifications, live flag
     * and saved position change as one step for any other code synchronized on that lock.
     */
    public void pausePlayback() {
        PlaybackController controller = (PlaybackController) value;
        synchronized (controller.pauseLock) {
            controller.player.pause();
            PlaybackController pc = (PlaybackController) value;
            pc.autoPlayAfterPrepare = false;
            // Each registered listener gets onPause, in the map's iteration order.
            for (Map.Entry entry : (Set<Map.Entry>) pc.listeners.entrySet()) {
                ChildTask listener = (ChildTask) entry.getValue();
                PlaybackController.getInstance(AppContext.context);
                listener.onPause();
            }
            // playingLive is set to FALSE only after the listeners have been told.
            pc.playingLive.update(Boolean.FALSE);
            PlaybackController pc3 = (PlaybackController) value;
            // The position is saved after pausing, so it matches where playback actually stopped.
            pc3.lastTrackPos = pc3.getCurrentPosition();
            PlaybackController pc4 = (PlaybackController) value;
            pc4.isStopping = false;
        }
    }

    /**
     * Clears the loading flag only; any ad already stored in the state stays.
     */
    @Override
    public void onAdFailedToLoad(final LoadAdError adError) {
        adError.getMessage();
        AdLoadState state = (AdLoadState) value;
        state.isLoading = false;
    }

    /**
     * Records the ad, clears the loading flag and stamps the load time as milliseconds since the
     * epoch.
     */
    @Override
    public void onAdLoaded(Object ad) {
        final AppOpenAd openAd;
        openAd = (AppOpenAd)ad;
        AdLoadState state = (AdLoadState) value;
        state.ad = openAd;
        state.isLoading = false;
        state.loadTime = new Date().getTime();
    }

    /**
     * Only for collapsible banners, resets the stored try count to 0 and saves the current time as
     * the last show time; other banners leave the preferences untouched.
     */
    @Override
    public void onAdImpression() {
        final BannerAd ad = (BannerAd) value;
        if (ad.isCollapsible()) {
            final String KEY_COLLAPSIABLE_TRY_COUNT = "PREF_KEY_COLLAPSIABLE_TRY_COUNT";
            final String KEY_LAST_COLLAPSIABLE_SHOW_TIME = "PREF_KEY_LAST_COLLAPSIABLE_SHOW_TIME";
            Prefs.setIntByKey(0, KEY_COLLAPSIABLE_TRY_COUNT);
            Prefs.setLong(System.currentTimeMillis(), KEY_LAST_COLLAPSIABLE_SHOW_TIME);
        }
    }

    /**
     * value is a HistoryItemDialog whose file and list position drive each action; every branch
     * returns false, including unknown item ids.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final HistoryItemDialog pmf = (HistoryItemDialog) value;
        switch (item.getItemId()) {
            case R.id.add_to_playlist: {
                FirebaseCrashlytics.getInstance().log("add to playlist in HistoryFragment ");

                // Opens the playlist picker for a result with request code 1, passing the single
                // file as a one-element list under SONG_ARRAY_TO_ADD.
                final Intent intentToLaunchPickPlaylist = new Intent();
                final int REQUEST_CODE_PICK = 1;
                intentToLaunchPickPlaylist.putExtra("requestCode", REQUEST_CODE_PICK);
                final File[] files = {pmf.file};
                final List<File> songList = new ArrayList<>(Arrays.asList(files));
                intentToLaunchPickPlaylist.putExtra("SONG_ARRAY_TO_ADD", (ArrayList)songList);
                intentToLaunchPickPlaylist.setClass(pmf.getActivity(), StandardPlaylistListFragmentActivity.class);
                pmf.startActivityForResult(intentToLaunchPickPlaylist, REQUEST_CODE_PICK);
                break;
            }
            case R.id.delete:
                final androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(pmf.getActivity());
                dialog.setTitle(R.string.delete_song_title);
                // The message is formatted with a count of 1; the OK button hands this delegate to
                // DeleteSongClickListener, and cancel just closes the dialog.
                final String message = pmf.getString(R.string.delete_song_message, 1);
                PlaybackController.getInstance(pmf.getActivity());
                dialog.setMessage(message);
                dialog.setPositiveButton(android.R.string.ok, new DeleteSongClickListener(this));
                dialog.setNegativeButton(android.R.string.cancel, null);
                dialog.show();
                break;
            case R.id.select_album: {
                final String path_to_select = pmf.file.getAbsolutePath();
                final Context context = AppContext.context;
                final MyAudioUtil$MediaInfo mediaInfo = MediaUtil.getMediaInfo(context, path_to_select);
                // A null trackInfo means the file's album can't be resolved, so only a toast is
                // shown; the dialog closes in both cases.
                if (mediaInfo.trackInfo == null) {
                    Toast.makeText(pmf.getActivity(), R.string.album_not_found, Toast.LENGTH_SHORT).show();
                } else {
                    final FragmentActivity activity = pmf.getActivity();
                    final MyAudioUtil$TrackInfo trackInfo = mediaInfo.trackInfo;
                    SongListActivity.openAlbum(activity, trackInfo.album, trackInfo.albumId, null, trackInfo.audioId, false, false);
                }
                pmf.close();
                return false;
            }
            case R.id.go_to_dir:
            {
                final Intent intent = new Intent(pmf.getActivity(), AudioExplorerMainFragmentActivity.class);
                final File file = pmf.file;
                // The explorer opens the file's parent folder and gets the file name to highlight,
                // with request code 3.
                intent.putExtra("PATH_TO_OPEN", file.getParent());
                intent.putExtra("FILE_NAME_TO_HIGHLIGHT", file.getName());
                pmf.startActivityForResult(intent, 3);
                pmf.close();
                return false;
            }
            case R.id.remove_item_from_list:
            {
                final ListPosition pos = pmf.position;
                final long[] positions = new long[1];
                // The index is turned into a track id through the StandardPlayList cast, and that
                // id is removed from the list's database entry.
                positions[0] = ((StandardPlayList) pos.playlist).getTrackId(pos.index);
                final TrackList listFromPlaylist = pmf.position.playlist;
                PlayListDatabase.removeTracks(
                        listFromPlaylist.getListId(),
                        positions
                );
                // Reloads the playback controller's playlist after the database change, then
                // dismisses the dialog.
                PlaybackController.getInstance(AppContext.context).reloadPlaylist(true);
                pmf.dismiss();
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Each call makes a new main-looper Handler and posts one MainActivityTask to run after 10000
     * ms, that is 10 seconds; nothing here cancels it.
     */
    public void schedulePlayerTask() {
        Handler handler = new Handler(Looper.getMainLooper());
        EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) value;
        handler.postDelayed(new MainActivityTask(activity, 0), 10000L);
    }

    /**
     * contextObject must be a Context, and value the service Class whose manifest metadata is
     * read. The result is an empty list if the package manager is null, if the service lookup
     * returns null or if the name isn't found.
     */
    public List readComponentRegistrars(Object contextObject) {
        Context context = (Context) contextObject;
        Class cls = (Class) this.value;
        android.content.pm.PackageManager pm;
        Bundle metaData = null;
        try {
            pm = context.getPackageManager();
            if (pm != null) {
                ComponentName componentName = new ComponentName(context, cls);
                ServiceInfo metaService = pm.getServiceInfo(componentName, PackageManager.GET_META_DATA);
                if (metaService == null) {
                    Objects.toString(cls);
                } else {
                    metaData = metaService.metaData;
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // metaData stays null, so no registrars are reported
        }
        List registrars;

        // Collections.emptyList is immutable, while the filled case returns a new ArrayList.
        if (metaData == null) {
            registrars = Collections.emptyList();
        } else {
            final ArrayList arrayList = new ArrayList();
            registrars = arrayList;
            // Keys are visited in the Bundle key-set order, which sets the order of the returned
            // names.
            Iterator it = metaData.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                Object value = metaData.get(key);
                // Only entries whose value equals the registrar marker string and whose key has
                // the components prefix count; the prefix is cut off to leave the class name.
                // Example: key com.google.firebase.components:a.b.Reg with the marker value yields
                // a.b.Reg.
                boolean isEqual = "com.google.firebase.components.ComponentRegistrar".equals(value);
                if (isEqual) {
                    String prefix = "com.google.firebase.components:";
                    if (key.startsWith(prefix)) {
                        String substring = key.substring(prefix.length());
                        arrayList.add(substring);
                    }
                }
            }
        }
        return registrars;
    }

}
