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
 * Library cases of the merged TaggedDelegate that cannot compile against the libraries' public API
 * or the stand-ins: the protobuf schema set-up of kinds 1 to 5 and the Tink default (protobuf-lite,
 * datastore, tink, billing, measurement and UMP internals), the datastore stream (23), the pooled
 * connections (26), ContentInfoCompat's builder and wrapper (27, 28: renamed internal types), the
 * page and fraction callbacks, MenuPopupHelper's sub-menu callback and CascadingMenuPopup's hover
 * callback (appcompat package-private fields), BottomAppBar's fab transformation callback (private
 * members), the future cancel, the window insets listeners (private members of
 * BaseTransientBottomBar and package-private ones of AppBarLayout/CoordinatorLayout) and the
 * datastore message writer. They stay here, out of the build; the README lists this file. Nothing
 * in the program builds a TaggedDelegate of these kinds.
 */
final class TaggedDelegateLibraryCases {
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

    @Override
    public void onScrolled(int i, float v) {}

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
