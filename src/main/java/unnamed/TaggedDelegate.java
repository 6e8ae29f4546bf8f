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

import com.google.android.gms.internal.consent_sdk.zzqs;
import com.google.android.gms.internal.measurement.zzmo;
import com.google.android.gms.internal.play_billing.zzfm;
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
import com.google.protobuf.Internal;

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
 * ClassCastException.
 */
public class TaggedDelegate implements Cancellable, FocusCallback, BannerAdEventCallback, AdLoadCallback, PageListener, FractionMapper, ItemClickListener, MenuItemClickListener, InsetsListener,
        TransformationCallback, MenuCallbackListener, PauseListener, RequestBuilder, ContentInfoHolder {

    /**
     * These stand in for the descriptor-based factory when that class cannot be loaded
     * reflectively in the constructor below.
     */
    public static final TinkInfoFactories fallbackFactory = new TinkInfoFactories(1);
    public static final ProtoInfoFactories descriptorFactory = new ProtoInfoFactories(1);
    public static final DatastoreInfoFactories fallbackDescriptorFactory = new DatastoreInfoFactories(1);
    public static final BillingInfoFactories collectionFactory = new BillingInfoFactories(21);
    public static final MeasurementInfoFactories fieldFactory = new MeasurementInfoFactories(23);
    public static final ConsentInfoFactories extensionFactory = new ConsentInfoFactories(25);

    public final int kind;
    public final Object value;

    /**
     * Stores value as given. The caller must pass the type that this kind's methods cast to.
     */
    public TaggedDelegate(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Builds value itself for kinds 1 to 5 and 17. Any other kind falls through to the Tink schema
     * factory setup.
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1 -> {
                ProtoMessageInfoFactory descriptor;
                try {
                    // Found by reflection so the class may be absent. Any failure (class missing,
                    // no getInstance, invoke error) falls back to the static fallback factory.
                    Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
                    Method method = clazz.getDeclaredMethod("getInstance");
                    descriptor = (ProtoMessageInfoFactory) method.invoke(null);
                } catch (Exception e) {
                    descriptor = descriptorFactory;
                }
                ProtoMessageInfoFactory[] rbFactories = {ProtoInfoFactories.generated, descriptor};
                ProtoCompositeInfoFactory builder = new ProtoCompositeInfoFactory();
                builder.factories = rbFactories;
                // The check cannot fail, because builder was just created; the cast narrows the
                // result to the factory type.
                value = (ProtoMessageInfoFactory) Internal.checkNotNull(builder, "messageInfoFactory");
            }
            case 2 -> {
                MessageSchemaRegistry registry = MessageSchemaRegistry.instance;
                DatastoreMessageInfoFactory descriptor;
                try {
                    Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    Method method = clazz.getDeclaredMethod("getInstance");
                    descriptor = (DatastoreMessageInfoFactory) method.invoke(null);
                } catch (Exception e) {
                    descriptor = fallbackDescriptorFactory;
                }
                DatastoreMessageInfoFactory[] rbFactories = {DatastoreInfoFactories.generated, descriptor};
                DatastoreCompositeInfoFactory builder = new DatastoreCompositeInfoFactory();
                builder.factories = rbFactories;
                Charset defaultCharset = DatastoreCharsets.defaultCharset;
                value = builder;
            }
            case 3 -> {
                int commonFactoryA = NativeMemoryHolder.ZERO;
                BillingMessageInfoFactory[] rbFactories = {MessageExtensionParser.BILLING_GENERATED, collectionFactory};
                LocationCallAdapter rb = new LocationCallAdapter(6, rbFactories);
                byte[] bytes = zzfm.zzb;
                value = rb;
            }
            case 4 -> {
                MessageMemberIndexList memberIndexList = MessageMemberIndexList.instance;
                MeasurementMessageInfoFactory[] rbFactories = {MeasurementFactories.GENERATED, fieldFactory};
                LocationCallAdapter rb = new LocationCallAdapter(8, rbFactories);
                byte[] bytes = zzmo.zzb;
                value = rb;
            }
            case 5 -> {
                int commonFactoryA = ConsentRuntime.flag;
                ConsentMessageInfoFactory[] rbFactories = {MessageExtensionParser.KIND_18, extensionFactory};
                LocationCallAdapter rb = new LocationCallAdapter(9, rbFactories);
                byte[] bytes = zzqs.zzb;
                value = rb;
            }
            // Kind 17 holds a counter that starts at zero.
            case 17 -> value = new AtomicInteger(0);
            default -> {
                SchemaRegistry registry = SchemaRegistry.instance;
                TinkMessageInfoFactory descriptor;
                try {
                    Class<?> clazz = Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory");
                    Method method = clazz.getDeclaredMethod("getInstance");
                    descriptor = (TinkMessageInfoFactory) method.invoke(null);
                } catch (Exception e) {
                    descriptor = fallbackFactory;
                }
                TinkMessageInfoFactory[] rbFactories = {TinkInfoFactories.generated, descriptor};
                TinkCompositeInfoFactory builder = new TinkCompositeInfoFactory();
                builder.factories = rbFactories;
                value = (TinkMessageInfoFactory) com.google.crypto.tink.shaded.protobuf.Internal.checkNotNull(builder, "messageInfoFactory");
            }
        }
    }

    /**
     * Kind 23 links both ways: the stream's field a is set back to this delegate.
     * writeMessageField passes that field to the schema, so nested writes come back through here.
     */
    public TaggedDelegate(androidx.datastore.preferences.protobuf.e codedOutputStream) {
        this.kind = 23;
        Charset defaultCharset = DatastoreCharsets.defaultCharset;
        value = codedOutputStream;
        codedOutputStream.a = this;
    }

    /**
     * Kind 26 holds a PooledConnections built on the shared TaskQueue from the two given numbers.
     */
    public TaggedDelegate(final int i, final long j) {
        this.kind = 26;
        PooledConnections eagerTask = new PooledConnections(TaskQueue.instance, i, j);
        value = eagerTask;
    }

    /**
     * Kind 27 holds a ContentInfo builder. setExtras, setLinkUri, setFlags and build are only
     * valid for this kind.
     */
    public TaggedDelegate(ClipData clip, int source) {
        this.kind = 27;
        value = ForegroundServiceHelpersKt.newBuilder(clip, source);
    }

    /**
     * Kind 28 wraps a ContentInfo. getClass() makes a null argument throw NullPointerException
     * here, before anything is stored.
     */
    public TaggedDelegate(ContentInfo contentInfo) {
        this.kind = 28;
        contentInfo.getClass();
        value = ForegroundServiceHelpersKt.asContentInfo(contentInfo);
    }

    /**
     * Kind 7. The collection is always reported as non-hierarchical.
     */
    public static TaggedDelegate obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new TaggedDelegate(7, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    @Override
    public void onScrolled(int i, float v) {}

    @Override
    public void pausePlayback() {
        PlaybackController controller = (PlaybackController) value;
        // The whole sequence runs under pauseLock: pause, clearing auto-play, listener callbacks,
        // the live flag and the saved position. Other holders of the lock see it as one step. The
        // position is read after pause(), so it is the paused position.
        synchronized (controller.pauseLock) {
            controller.player.pause();
            PlaybackController pc = (PlaybackController) value;
            pc.autoPlayAfterPrepare = false;
            for (Map.Entry entry : (Set<Map.Entry>) pc.listeners.entrySet()) {
                PlaybackListener listener = (PlaybackListener) entry.getValue();
                PlaybackController.getInstance(AppContext.context);
                listener.onPause();
            }
            pc.playingLive.update(Boolean.FALSE);
            PlaybackController pc3 = (PlaybackController) value;
            pc3.lastTrackPos = pc3.getCurrentPosition();
            PlaybackController pc4 = (PlaybackController) value;
            pc4.isStopping = false;
        }
    }

    @Override
    public void onStateChanged(int i) {}

    @Override
    public void onIndexSelected(int i) {}

    @Override
    public boolean onOpenSubMenu(MenuBuilder builder)
    {
        // The cast below assumes any builder other than the helper's own menu is a SubMenuBuilder.
        // For the root menu itself nothing is forwarded and false is returned.
        PopupHelper helper = ((PopupHelper) value);
        if (builder == helper.menu) {
            return false;
        }
        helper.openSubMenuId = ((SubMenuBuilder) builder).getItem().getItemId();
        FocusCallback callback = helper.callback;
        return callback != null ? callback.onOpenSubMenu(builder) : false;
    }

    @Override
    public void onCloseMenu(MenuBuilder builder, boolean allMenusAreClosing)
    {
        // Closing a submenu also closes its root menu, and this happens before the callback is
        // told.
        if (builder instanceof SubMenuBuilder) {
            builder.getRootMenu().close(false);
        }

        FocusCallback callback = ((PopupHelper) value).callback;
        if (callback != null) {
            callback.onCloseMenu(builder, allMenusAreClosing);
        }
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError adError) {
        adError.getMessage();
        // Only the loading flag is cleared; a previously stored ad is left as it was.
        AdLoadState state = (AdLoadState) value;
        state.isLoading = false;
    }

    @Override
    public void onAdLoaded(Object ad) {
        final AppOpenAd openAd;
        // Assumes the loaded ad is an AppOpenAd. loadTime is wall-clock milliseconds taken when
        // the ad is stored.
        openAd = (AppOpenAd)ad;
        AdLoadState state = (AdLoadState) value;
        state.ad = openAd;
        state.isLoading = false;
        state.loadTime = new Date().getTime();
    }

    @Override
    public void onAdImpression() {
        final BannerAd ad = (BannerAd) value;
        // Only a collapsible banner's impression resets the try count to 0 and records the show
        // time in wall-clock milliseconds.
        if (ad.isCollapsible()) {
            final String KEY_COLLAPSIABLE_TRY_COUNT = "PREF_KEY_COLLAPSIABLE_TRY_COUNT";
            final String KEY_LAST_COLLAPSIABLE_SHOW_TIME = "PREF_KEY_LAST_COLLAPSIABLE_SHOW_TIME";
            Prefs.setIntByKey(0, KEY_COLLAPSIABLE_TRY_COUNT);
            Prefs.setLong(System.currentTimeMillis(), KEY_LAST_COLLAPSIABLE_SHOW_TIME);
        }
    }

    @Override
    public void onScaleChanged(View fab) {
        FloatingActionButton actionView = (FloatingActionButton) fab;
        BottomAppBar bottomAppBar = (BottomAppBar) this.value;
        // The cradle follows the fab's scale only when the fab is visible and the anchor mode is
        // 1; otherwise the interpolation is 0.
        bottomAppBar.materialShapeDrawable.setInterpolation(
                (actionView.getVisibility() == View.VISIBLE && bottomAppBar.fabAnchorMode == 1) ? actionView.getScaleY() : 0f);
    }

    @Override
    public void onTranslationChanged(View fab) {
        FloatingActionButton actionView = (FloatingActionButton) fab;
        BottomAppBar bottomAppBar = (BottomAppBar) this.value;
        // Only anchor mode 1 tracks the fab's translation.
        if (bottomAppBar.fabAnchorMode != 1) {
            return;
        }
        float translationX = actionView.getTranslationX();
        // Each offset is written, and the drawable invalidated, only when the value actually
        // changed.
        if (bottomAppBar.getTopEdgeTreatment().getHorizontalOffset() != translationX) {
            bottomAppBar.getTopEdgeTreatment().setHorizontalOffset(translationX);
            bottomAppBar.materialShapeDrawable.invalidateSelf();
        }
        // Only upward movement deepens the cradle: translationY -12 gives 12, and +5 is clamped to
        // 0.
        float max = Math.max(0, -actionView.getTranslationY());
        if (bottomAppBar.getTopEdgeTreatment().getCradleVerticalOffset() != max) {
            bottomAppBar.getTopEdgeTreatment().setCradleVerticalOffset(max);
            bottomAppBar.materialShapeDrawable.invalidateSelf();
        }
        bottomAppBar.materialShapeDrawable.setInterpolation(
                actionView.getVisibility() == View.VISIBLE ? actionView.getScaleY() : 0);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every branch returns false.
        final HistoryItemDialog pmf = (HistoryItemDialog) value;
        switch (item.getItemId()) {
            case R.id.add_to_playlist: {
                FirebaseCrashlytics.getInstance().log("add to playlist in HistoryFragment ");

                final Intent intentToLaunchPickPlaylist = new Intent();
                final int REQUEST_CODE_PICK = 1;
                intentToLaunchPickPlaylist.putExtra("requestCode", REQUEST_CODE_PICK);
                // The single file of this dialog goes in as a one-element list extra.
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
                // Formats the message for a count of one song.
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
                // A null trackInfo means no album was found. The dialog closes in either case.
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
                intent.putExtra("PATH_TO_OPEN", file.getParent());
                intent.putExtra("FILE_NAME_TO_HIGHLIGHT", file.getName());
                pmf.startActivityForResult(intent, 3);
                pmf.close();
                return false;
            }
            case R.id.remove_item_from_list:
            {
                // The casts assume the dialog was opened from a playlist track list. The track id
                // at the index is removed, the playlist is reloaded, and then the case falls
                // through to default.
                final ListPosition pos = pmf.position;
                final long[] positions = new long[1];
                positions[0] = ((StandardPlayList) pos.playlist).getTrackId(pos.index);
                final TrackList listFromPlaylist = pmf.position.playlist;
                PlayListDatabase.removeTracks(
                        listFromPlaylist.getListId(),
                        positions
                );
                PlaybackController.getInstance(AppContext.context).reloadPlaylist(true);
                pmf.dismiss();
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onMenuChanged(final MenuBuilder builder, final MenuItemImpl menuItem)
    {
        CascadingMenuPopup popup = ((CascadingMenuPopup) value);
        // A null token removes every pending callback and message on this handler, not just those
        // of this menu.
        popup.f.removeCallbacksAndMessages(null);

        final ArrayList<Slot> slots = popup.h;

        int menuIndex = -1;
        for (int i = 0, count = slots.size(); i < count; i++) {
            if (builder == slots.get(i).menu) {
                menuIndex = i;
                break;
            }
        }

        // A menu not in any slot gets nothing posted.
        if (menuIndex == -1) return;

        final int nextIndex = menuIndex + 1;
        // The next slot is null when this menu is the last one.
        final Slot nextSlot = nextIndex < slots.size() ? slots.get(nextIndex) : null;
        Runnable runnable = new DispatchTask2(this, nextSlot, menuItem, builder, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        // Posted 200 ms later with builder as the token, so onMenuItemSelected can cancel exactly
        // these.
        popup.f.postAtTime(runnable, builder, uptimeMillis + 200L);
    }

    @Override
    public void onMenuItemSelected(final MenuBuilder builder, final MenuItem menuItem)
    {
        CascadingMenuPopup popup = ((CascadingMenuPopup) value);
        Handler handler = popup.f;
        // Removes only what was posted with this builder as the token.
        handler.removeCallbacksAndMessages(builder);
    }

    @Override
    public float map(float fraction) {
        float result;
        if (fraction > 0.8F) {
            ListHolder helper = (ListHolder)value;
            result = (float)helper.items.size() / 0.001F;
        } else {
            result = fraction * 10.0F;
        }
        return result;
    }

    public void scheduleDelayedAction() {
        // Runs on the main thread after 10 seconds and keeps a reference to the activity until
        // then.
        Handler handler = new Handler(Looper.getMainLooper());
        EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) value;
        handler.postDelayed(new MainActivityTask(activity, 0), 10000L);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 28:
                return "ContentInfoCompat{" + (ContentInfo) value + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void cancel() {
        ((Future) value).cancel(false);
    }

    @Override
    public boolean isCancelled() {
        return ((Future) value).isCancelled();
    }

    @Override
    public int getSource() {
        return ForegroundServiceHelpersKt.getSource((ContentInfo) value);
    }

    @Override
    public ClipData getClip() {
        return ForegroundServiceHelpersKt.getClip((ContentInfo) value);
    }

    @Override
    public int getFlags() {
        return ForegroundServiceHelpersKt.getFlags((ContentInfo) value);
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) value;
    }

    @Override
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot windowInfoCompat) {
        // Kinds 14, 20 and 24 are handled explicitly; any other kind treats value as a
        // CoordinatorLayout.
        switch (kind) {
            case 14: {
                AppBarLayout barLayout = (AppBarLayout) value;
                return barLayout.onWindowInsetChanged(windowInfoCompat);
            }
            case 20: {
                final BaseTransientBottomBar bottomBar = (BaseTransientBottomBar) value;
                // Stores the bottom, left and right insets and then recomputes margins. The insets
                // object is returned unchanged.
                bottomBar.extraBottomMarginWindowInset = windowInfoCompat.getBottomInset();
                bottomBar.extraLeftMarginWindowInset = windowInfoCompat.getLeftInset();
                bottomBar.extraRightMarginWindowInset = windowInfoCompat.getRightInset();
                bottomBar.updateMargins();
                return windowInfoCompat;
            }
            case 24: {
                CollapsingToolbarLayout toolbar = (CollapsingToolbarLayout) value;
                return toolbar.onWindowInsetChanged(windowInfoCompat);
            }
            default: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) value;
                return coordinatorLayout.setWindowInsets(windowInfoCompat);
            }
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ForegroundServiceHelpersKt.setExtras((ContentInfo.Builder) value, bundle);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        ForegroundServiceHelpersKt.setLinkUri((ContentInfo.Builder) value, linkUri);
    }

    @Override
    public void setFlags(int flags) {
        ForegroundServiceHelpersKt.setFlags((ContentInfo.Builder) value, flags);
    }

    @Override
    public ContentInfoWrapper build() {
        // The built ContentInfo is wrapped in a new kind-28 delegate.
        return new ContentInfoWrapper(new TaggedDelegate(ForegroundServiceHelpersKt.build((ContentInfo.Builder) value)));
    }

    /**
     * value must be a service Class declared in the manifest. Each meta-data key
     * "com.google.firebase.components:<name>" whose value is exactly the registrar class name
     * yields <name>; for example ":a.b.Reg" yields "a.b.Reg". If there is no PackageManager, the
     * service is not found, or it has no meta-data, the result is an empty list.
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

        if (metaData == null) {
            registrars = Collections.emptyList();
        } else {
            final ArrayList arrayList = new ArrayList();
            registrars = arrayList;
            Iterator it = metaData.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                Object value = metaData.get(key);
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

    /**
     * value must be the kind-23 stream. The message body is written between the two calls on the
     * same field number, so keep them paired and in this order.
     */
    public void writeMessageField(int fieldNumber, Object value, DatastoreSchema lSchema) {
        androidx.datastore.preferences.protobuf.e cos = (androidx.datastore.preferences.protobuf.e) this.value;
        DatastoreMessage messageLite = (DatastoreMessage) value;
        cos.B(fieldNumber, 3);
        lSchema.writeTo(messageLite, cos.a);
        cos.B(fieldNumber, 4);
    }
}
