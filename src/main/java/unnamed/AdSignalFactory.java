/*
 * Puts several unrelated jobs into one class whose six object slots mean different things
 * depending on which constructor filled them, with kind recording the choice. Drawable-id groups
 * drive getTintList, and static helpers build button tints, colour filters and a star rating
 * drawable. Preference objects drive onPreferenceChange and applyPreferenceOption, which toggle
 * the playback controller's crossfade and gapless settings. A location client plus request data is
 * forwarded by accept. For signals, the setter methods fill the slots and build wires a provider
 * graph for a banner or native request, while collectSignal reads display metrics, ad sizes and
 * window insets and packs them into one signal value. Most instance methods cast the slots to the
 * types their own constructor stored, so calling one on an instance made by a different
 * constructor can fail with a ClassCastException.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerRequest;
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest;
import com.google.android.libraries.ads.mobile.sdk.internal.signals.AdSizeBundle;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeRequest;
import com.google.android.libraries.ads.mobile.sdk.signal.SignalRequest;
import com.google.android.libraries.ads.mobile.sdk.swipeableinterstitial.SwipeableInterstitialRequest;
import com.google.android.material.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import jp.ne.telriro.ccice.evdafen.EvdafenPreferenceFragment;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.SlSpeedChangeablePlayer;
import jp.ne.telriro.ccice.evdafen.ui.CustomSpinner;

import kankan.wheel.widget.WheelView;

import kotlin.Pair;
import app.billing.Purchase;

/**
 * Implements four callback interfaces at once; which methods are meaningful depends on the
 * constructor used, because each method reinterprets the shared slots below through casts rather
 * than through typed fields.
 */
public final class AdSignalFactory
        implements PreferenceChangeListener, SignalProvider, SignalRequestBuilder, RemoteCall {

    /**
     * Set once per constructor: 0 for drawable groups, 1 for preferences, 2 for a task queue, 3
     * for widgets, 4 for signal collection, 7 for the location call, or whatever the caller passes
     * to the components constructor; the builder methods branch only on 5.
     */
    public final int kind;
    /**
     * Holds the first constructor argument: an id array, a check box preference, the queue, the
     * layout, the banner optional, the components root or the location client, depending on kind.
     */
    public final Object source;
    /**
     * Not final because setPrimarySignalRequest replaces it on builder instances; for other kinds
     * it holds the second constructor argument, such as the list preference or the interstitial
     * optional.
     */
    public Object primary;
    /**
     * Written by setSignalRequest for builders and cast to BaseRequest in build; for kind 4 it
     * holds the format enum whose ordinal selects the fallback format string.
     */
    public Object secondary;
    /**
     * For builders clearFlagA stores Boolean.FALSE here and build requires a Boolean; for kind 4
     * it holds the Context that toDp and collectSignal read display metrics from.
     */
    public Object flagA;
    /**
     * For builders clearFlagB stores Boolean.FALSE; for kind 4 it holds the flag reader queried
     * for the safe-area and corner keys; for kind 0 it is the default-tint id group.
     */
    public Object flagB;
    /**
     * Holds the last role-specific value: the owning fragment for kind 1, the window provider for
     * kind 4, the listener holder for kind 7, and the banner or native request that build casts
     * for builders.
     */
    public Object extra;

    /* Groups of drawable ids used to pick tint lists. */
    public AdSignalFactory() {
        // Kind 0 marks the tint-lookup role; getTintList casts primary, flagB and extra back to
        // int[], so these slots must keep their array types for that method to work.
        this.kind = 0;
        this.source = new int[]{
                R.drawable.abc_textfield_search_default_mtrl_alpha,
                R.drawable.abc_textfield_default_mtrl_alpha,
                R.drawable.abc_ab_share_pack_mtrl_alpha,
        };
        // Ids in this group receive the theme's colorControlNormal state list in getTintList,
        // checked after the special-cased ids so an id listed both here and there gets the special
        // tint.
        this.primary = new int[]{
                R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                R.drawable.abc_seekbar_tick_mark_material,
                R.drawable.abc_ic_menu_share_mtrl_alpha,
                R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                R.drawable.abc_ic_menu_cut_mtrl_alpha,
                R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                R.drawable.abc_ic_menu_paste_mtrl_am_alpha,
        };
        this.secondary = new int[]{
                R.drawable.abc_textfield_activated_mtrl_alpha,
                R.drawable.abc_textfield_search_activated_mtrl_alpha,
                R.drawable.abc_cab_background_top_mtrl_alpha,
                R.drawable.abc_text_cursor_material,
                R.drawable.abc_text_select_handle_left_mtrl,
                R.drawable.abc_text_select_handle_middle_mtrl,
                R.drawable.abc_text_select_handle_right_mtrl,
        };
        this.flagA = new int[]{
                R.drawable.abc_popup_background_mtrl_mult,
                R.drawable.abc_cab_background_internal_bg,
                R.drawable.abc_menu_hardkey_panel_mtrl_mult,
        };
        // Ids in this group map to the abc_tint_default colour list, tested only after the primary
        // group misses.
        this.flagB = new int[]{
                R.drawable.abc_tab_indicator_material,
                R.drawable.abc_textfield_search_material,
        };
        // Ids in this group map to the checkable-button colour list; it is the last group tested
        // before the seekbar thumb check.
        this.extra = new int[]{
                R.drawable.abc_btn_check_material,
                R.drawable.abc_btn_radio_material,
                R.drawable.abc_btn_check_material_anim,
                R.drawable.abc_btn_radio_material_anim,
        };
    }

    /**
     * Captures the preference widgets so later callbacks can update them together: the fragment
     * goes to extra, the first check box to source, the list preference to primary, the plain
     * preference to secondary.
     */
    public AdSignalFactory(EvdafenPreferenceFragment outer, CheckBoxPreference checkPref,
                           ListPreference listPref, Preference pref,
                           CheckBoxPreference checkPref2, Context context) {
        // applyPreferenceOption and onPreferenceChange read extra as the fragment, so an instance
        // made here is the only kind those two methods can use without a cast failure.
        this.kind = 1;
        this.extra = outer;
        this.source = checkPref;
        this.primary = listPref;
        this.secondary = pref;
        this.flagA = checkPref2;
        this.flagB = context;
    }

    /**
     * Wraps a task queue; the remaining slots besides extra stay null.
     */
    public AdSignalFactory(TaskQueue queue) {
        this.kind = 2;
        // Calling getClass on the argument throws a NullPointerException at once when queue is
        // null, before any field is written.
        queue.getClass();
        this.source = queue;
        // extra starts at DefaultValues.INITIAL rather than null.
        this.extra = DefaultValues.INITIAL;
    }

    /**
     * Stores a layout, a button, a spinner and three wheels; the toolbar argument is accepted but
     * not kept in any slot.
     */
    public AdSignalFactory(LinearLayout layout, Button button, CustomSpinner spinner,
                           Toolbar toolbar, WheelView firstWheel, WheelView secondWheel, WheelView thirdWheel) {
        this.kind = 3;
        this.source = layout;
        this.primary = button;
        this.secondary = spinner;
        this.flagA = firstWheel;
        this.flagB = secondWheel;
        this.extra = thirdWheel;
    }

    /**
     * Prepares an instance for collectSignal, which reads banner optional from source,
     * interstitial optional from primary, format enum from secondary, context from flagA, flags
     * from flagB and window provider from extra.
     */
    public AdSignalFactory(Optional bannerOpt, Optional interstitialOpt,
                           ads_mobile_sdk.qw2 adFormat, Context context, ads_mobile_sdk.jr0 flags,
                           ads_mobile_sdk.dj0 windowProvider) {
        this.kind = 4;
        // Each getClass call below throws a NullPointerException for a null argument, so a bad
        // call fails here instead of inside collectSignal.
        bannerOpt.getClass();
        interstitialOpt.getClass();
        adFormat.getClass();
        context.getClass();
        flags.getClass();
        windowProvider.getClass();
        this.source = bannerOpt;
        this.primary = interstitialOpt;
        this.secondary = adFormat;
        this.flagA = context;
        this.flagB = flags;
        this.extra = windowProvider;
    }

    /**
     * Makes a builder over the shared components root; primary, secondary, flagA, flagB and extra
     * start null and must be filled through the setter methods and extra before build, whose
     * checks reject unset values.
     */
    public AdSignalFactory(ads_mobile_sdk.db0 components, int kind) {
        this.kind = kind;
        this.source = components;
    }

    /**
     * Captures every argument the location client needs except the two that arrive at call time,
     * so accept can forward them in one step.
     */
    public AdSignalFactory(FusedLocationProviderClient client, LocationRequestInfo locationRequest,
                           LocationCallback callback, LocationSettingsInfo settingsInfo,
                           zzba error, ListenerHolder taskListener) {
        this.kind = 7;
        this.source = client;
        this.primary = locationRequest;
        this.secondary = callback;
        this.flagA = settingsInfo;
        this.flagB = error;
        this.extra = taskListener;
    }

    /**
     * Returns this so calls can be chained; both switch arms store Boolean.FALSE, so the result is
     * the same for every kind.
     */
    @Override
    public SignalRequestBuilder clearFlagB() {
        switch (this.kind) {
            case 5:
                this.flagB = Boolean.FALSE;
                return this;
            default:
                this.flagB = Boolean.FALSE;
                return this;
        }
    }

    /**
     * Same pattern as clearFlagB, writing flagA; build later reads this value as the first Boolean
     * it passes on.
     */
    @Override
    public SignalRequestBuilder clearFlagA() {
        switch (this.kind) {
            case 5:
                this.flagA = Boolean.FALSE;
                return this;
            default:
                this.flagA = Boolean.FALSE;
                return this;
        }
    }

    /**
     * Reports a fixed type regardless of kind or slot contents.
     */
    @Override
    public ads_mobile_sdk.cw0 adType() {
        return ads_mobile_sdk.cw0.AD_SIZE;
    }

    /**
     * Returns this for chaining; build later casts primary to SignalRequest and wraps it as the
     * request every app-level provider reads.
     */
    @Override
    public SignalRequestBuilder setPrimarySignalRequest(SignalRequest request) {
        switch (this.kind) {
            case 5:
                // getClass throws a NullPointerException on a null request, so a null never
                // reaches the slot and build's check.
                request.getClass();
                this.primary = request;
                return this;
            default:
                request.getClass();
                this.primary = request;
                return this;
        }
    }

    /**
     * Stores the request into secondary, which build reads as a BaseRequest and wraps as
     * signalSet.l for the config, service and loader providers.
     */
    @Override
    public SignalRequestBuilder setSignalRequest(SignalRequest request) {
        switch (this.kind) {
            case 5:
                request.getClass();
                this.secondary = request;
                return this;
            default:
                request.getClass();
                this.secondary = request;
                return this;
        }
    }

    /**
     * Checks that all five builder values are set, then wires a graph of providers from the
     * components root and those values, storing each into fields of a new signal set. Kind 5
     * builds the banner set; any other kind builds the native set. The method returns null if a
     * listener link checked near the end is null and ErrorReporter.missingProvider returns
     * normally.
     */
    @Override
    public SignalComponentsProvider build() {
        int kind = this.kind;
        SignalComponentsProvider result = null;
        switch (kind) {
            case 5: {
                // These five checks run before any cast or wiring, so an unset slot is reported
                // here rather than surfacing deep inside a provider.
                CommonUtils.checkFieldSet((SignalRequest) this.primary, SignalRequest.class);
                CommonUtils.checkFieldSet((BaseRequest) this.secondary, BaseRequest.class);
                CommonUtils.checkFieldSet((Boolean) this.flagA, Boolean.class);
                CommonUtils.checkFieldSet((Boolean) this.flagB, Boolean.class);
                CommonUtils.checkFieldSet((BannerRequest) this.extra, BannerRequest.class);
                // After the checks the slots are read once into locals; nothing in this branch
                // writes back to the builder, so the builder could be built again with the same
                // values.
                ads_mobile_sdk.db0 components = (ads_mobile_sdk.db0) this.source;
                SignalRequest signalRequest = (SignalRequest) this.primary;
                BaseRequest baseRequest = (BaseRequest) this.secondary;
                Boolean flagAValue = (Boolean) this.flagA;
                Boolean flagBValue = (Boolean) this.flagB;
                BannerRequest bannerRequest = (BannerRequest) this.extra;
                // Banner signal set; its field letters differ from the native set's, so the same
                // logical provider sits under different names in the two branches.
                ads_mobile_sdk.ae0 signalSet = new ads_mobile_sdk.ae0(1);
                SignalSource sharedConfig = components.u0;
                // The shared config source is wrapped and then wrapped again in gj0; the result in
                // signalSet.b is reused by the shared-config binding, the event provider and the
                // final ad loader.
                ads_mobile_sdk.y10 sharedConfigProvider = new ads_mobile_sdk.y10(sharedConfig, 2);
                signalSet.b = new ads_mobile_sdk.gj0(sharedConfigProvider);
                // The request becomes a provider kept both in signalSet.c and inside the d6
                // wrapper, and feeds the app, clock and request-format providers below.
                ads_mobile_sdk.hb1 signalRequestProvider = ads_mobile_sdk.hb1.a(signalRequest);
                signalSet.c = signalRequestProvider;
                // Chained assignment stores the wrapper in signalSet.d and keeps it in a local for
                // the request-config binding on the next lines.
                ads_mobile_sdk.d6 requestWrapper = signalSet.d = new ads_mobile_sdk.d6(signalRequestProvider, 20);
                SignalSource requestConfig = components.u2;
                ads_mobile_sdk.eh requestConfigBinding = new ads_mobile_sdk.eh(requestConfig, requestWrapper, 13);
                // The assignment expression has the field's declared type, so the cast recovers
                // the gj0 value needed by the slot binder.
                ads_mobile_sdk.gj0 requestConfigSingleton =
                        (ads_mobile_sdk.gj0) (signalSet.e = new ads_mobile_sdk.gj0(requestConfigBinding));
                ads_mobile_sdk.b slotBinder = new ads_mobile_sdk.b(requestConfigSingleton, 22);
                signalSet.f = new ads_mobile_sdk.gj0(slotBinder);
                // The EMPTY provider fills both halves of a pair here and the last argument of the
                // config provider and global provider; the native branch later swaps it out only
                // in the user-store binding.
                ads_mobile_sdk.hb1 empty = EmptyProviders.EMPTY;
                ads_mobile_sdk.bk emptyPair = new ads_mobile_sdk.bk(empty, empty, 4);
                signalSet.g = new ads_mobile_sdk.gj0(emptyPair);
                SignalSource appContext = components.t;
                SignalSource adUnitId = components.N1;
                // The app-level signal reads the context, the ad unit source and the request
                // provider; keep the argument order, since several parameters share a type and a
                // swap would still compile.
                ads_mobile_sdk.az1 appSignalProvider = new ads_mobile_sdk.az1(appContext, adUnitId, signalRequestProvider, 14);
                signalSet.h = new ads_mobile_sdk.eh(appSignalProvider, appContext, 15);
                ads_mobile_sdk.d6 requestWrapper2 = new ads_mobile_sdk.d6(signalRequestProvider, 14);
                signalSet.i = new ads_mobile_sdk.eh(requestWrapper2, appContext, 14);
                SignalSource clock = components.J2;
                signalSet.j = new ads_mobile_sdk.az1(clock, appContext, signalRequestProvider, 16);
                SignalSource executor = components.G2;
                signalSet.k = new ads_mobile_sdk.bk(executor, appContext, 15);
                // The base request, banner request and flagA value are each wrapped; the banner
                // request only reaches consumers through the fb0 in signalSet.n.
                signalSet.l = ads_mobile_sdk.hb1.a(baseRequest);
                ads_mobile_sdk.hb1 bannerRequestProvider = ads_mobile_sdk.hb1.a(bannerRequest);
                signalSet.n = new ads_mobile_sdk.fb0(bannerRequestProvider);
                // In this branch flagA's provider lives in signalSet.m, whereas the native branch
                // uses m for the native request and o for flagA.
                signalSet.m = ads_mobile_sdk.hb1.a(flagAValue);
                ads_mobile_sdk.hb1 flagBProvider = ads_mobile_sdk.hb1.a(flagBValue);
                SignalSource httpClient = components.h;
                ads_mobile_sdk.hb1 baseRequestProvider = signalSet.l;
                // The format provider is read back from the field with a cast before being passed
                // to both the config provider and the global provider.
                ads_mobile_sdk.fb0 formatProvider = (ads_mobile_sdk.fb0) signalSet.n;
                SignalSource scheduler = components.G0;
                ads_mobile_sdk.hb1 flagStore = components.f;
                ads_mobile_sdk.d6 requestWrapper3 = signalSet.d;
                ads_mobile_sdk.hb1 flagAProvider = signalSet.m;
                SignalSource configContext = components.t;
                SignalSource configSource = components.r3;
                // Eleven inputs, positional: HTTP source, base request, format, scheduler, flag
                // store, request wrapper, flagA, context, config source, flagB and EMPTY;
                // same-typed neighbours make order mistakes compile silently.
                ads_mobile_sdk.tb configProvider = new ads_mobile_sdk.tb(httpClient, baseRequestProvider, formatProvider,
                        scheduler, flagStore, requestWrapper3, flagAProvider, configContext, configSource, flagBProvider, empty);
                ads_mobile_sdk.gj0 configSingleton = new ads_mobile_sdk.gj0(configProvider);
                signalSet.o = new ads_mobile_sdk.bk(configSingleton, configContext, 22);
                SignalSource signalStore = components.S;
                // Signal-store provider wrapped with the shared context; it becomes one of the
                // entries collected into the listener set.
                ads_mobile_sdk.o7 signalStoreProvider = new ads_mobile_sdk.o7(signalStore, 12);
                signalSet.p = new ads_mobile_sdk.eh(signalStoreProvider, configContext, 11);
                SignalSource logger = components.l2;
                // The global provider reuses the format, EMPTY, request wrapper, flag store,
                // context and logger already gathered above.
                ads_mobile_sdk.g8 globalProvider = new ads_mobile_sdk.g8(formatProvider, empty, requestWrapper3, flagStore,
                        configContext, logger, 0);
                signalSet.r = new ads_mobile_sdk.eh(globalProvider, configContext, 9);
                signalSet.s = new ads_mobile_sdk.b7(requestWrapper3, 2);
                signalSet.t = new ads_mobile_sdk.d6(baseRequestProvider, 11);
                int groupMarker = ads_mobile_sdk.r33.c;
                // Two one-element lists hold signalSet.s and signalSet.t; the group built from
                // them feeds the collector provider stored in signalSet.u.
                List firstList = CollectionFactory.newArrayList(1);
                List secondList = CollectionFactory.newArrayList(1);
                firstList.add(signalSet.s);
                secondList.add(signalSet.t);
                ads_mobile_sdk.r33 group = new ads_mobile_sdk.r33(firstList, secondList);
                ads_mobile_sdk.b7 collectorProvider = new ads_mobile_sdk.b7(group, 12);
                SignalSource listenerContext = components.t;
                signalSet.u = new ads_mobile_sdk.eh(collectorProvider, listenerContext, 12);
                SignalSource sessionId = components.s3;
                signalSet.v = new ads_mobile_sdk.u3(sessionId, listenerContext, 5);
                SignalSource adRequestId = components.a2;
                signalSet.w = new ads_mobile_sdk.bk(adRequestId, listenerContext, 10);
                SignalSource timeSource = components.t3;
                signalSet.x = new ads_mobile_sdk.u3(timeSource, listenerContext, 6);
                SignalSource mediaCache = components.M2;
                signalSet.y = new ads_mobile_sdk.u3(mediaCache, listenerContext, 8);
                SignalSource networkMonitor = components.O2;
                signalSet.z = new ads_mobile_sdk.u3(networkMonitor, listenerContext, 10);
                ads_mobile_sdk.d6 requestWrapper4 = signalSet.d;
                SignalSource analytics = components.E0;
                ads_mobile_sdk.hb1 baseRequestProvider2 = signalSet.l;
                SignalSource keyStore = components.K1;
                ads_mobile_sdk.ev providerBinding = new ads_mobile_sdk.ev(requestWrapper4, analytics, baseRequestProvider2,
                        keyStore, 7);
                signalSet.A = new ads_mobile_sdk.eh(providerBinding, listenerContext, 16);
                SignalSource userStore = components.u3;
                signalSet.B = new ads_mobile_sdk.u3(userStore, listenerContext, 16);
                // The process-lifecycle source is built from the context here rather than read
                // from the components root.
                SignalSource processLifecycle = ads_mobile_sdk.ta3.a(new ads_mobile_sdk.j8(listenerContext, 16));
                SignalSource serviceContext = components.t;
                signalSet.C = new ads_mobile_sdk.bk(processLifecycle, serviceContext, 2);
                SignalSource viewModel = components.v3;
                signalSet.D = new ads_mobile_sdk.bk(viewModel, serviceContext, 6);
                SignalSource bundleLoader = components.b0;
                ads_mobile_sdk.j8 bundleSupplier = new ads_mobile_sdk.j8(bundleLoader, 5);
                signalSet.E = new ads_mobile_sdk.eh(serviceContext, bundleSupplier, 6);
                ads_mobile_sdk.hb1 flagStore2 = components.f;
                SignalSource handler = components.H;
                ads_mobile_sdk.ff flagBinding = new ads_mobile_sdk.ff(flagStore2, handler, 7);
                signalSet.F = new ads_mobile_sdk.eh(flagBinding, serviceContext, 1);
                SignalSource webViewManager = components.w3;
                signalSet.G = new ads_mobile_sdk.bk(webViewManager, serviceContext, 9);
                SignalSource cacheProvider = components.c2;
                signalSet.H = new ads_mobile_sdk.bk(cacheProvider, serviceContext, 11);
                SignalSource xmlParser = components.x3;
                signalSet.I = new ads_mobile_sdk.bk(xmlParser, serviceContext, 14);
                SignalSource yieldPolicy = components.y3;
                signalSet.J = new ads_mobile_sdk.bk(yieldPolicy, serviceContext, 16);
                SignalSource gson = components.g2;
                signalSet.K = new ads_mobile_sdk.u3(gson, serviceContext, 4);
                SignalSource widgetState = components.w1;
                // The widget-state source is wrapped through ta3.a before pairing with the
                // context, like the lifecycle source above.
                SignalSource widgetStateCompat = ads_mobile_sdk.ta3.a(new ads_mobile_sdk.dm(widgetState, 25));
                SignalSource loaderContext = components.t;
                signalSet.L = new ads_mobile_sdk.bk(widgetStateCompat, loaderContext, 12);
                SignalSource zipper = components.z3;
                signalSet.M = new ads_mobile_sdk.u3(zipper, loaderContext, 1);
                SignalSource yamlReader = components.Y1;
                signalSet.N = new ads_mobile_sdk.bk(yamlReader, loaderContext, 19);
                SignalSource nativeLoader = components.n3;
                ads_mobile_sdk.hb1 baseRequestProvider3 = signalSet.l;
                SignalSource bundleLoader2 = components.b0;
                SignalSource requestConfigSource = signalSet.e;
                // The preload provider depends on the request-config singleton in signalSet.e, so
                // that field must be set before this line.
                ads_mobile_sdk.z0 preloadProvider = new ads_mobile_sdk.z0(nativeLoader, baseRequestProvider3, bundleLoader2,
                        requestConfigSource, 4);
                ads_mobile_sdk.gj0 preloadSingleton = new ads_mobile_sdk.gj0(preloadProvider);
                signalSet.O = new ads_mobile_sdk.bk(preloadSingleton, loaderContext, 20);
                SignalSource sharedConfigSingleton = signalSet.b;
                // The shared-config singleton in signalSet.b is wrapped once more and made single
                // before pairing with the context.
                ads_mobile_sdk.uh sharedConfigBinding = new ads_mobile_sdk.uh(sharedConfigSingleton, 28);
                ads_mobile_sdk.gj0 sharedConfigBindingSingleton = new ads_mobile_sdk.gj0(sharedConfigBinding);
                signalSet.P = new ads_mobile_sdk.bk(sharedConfigBindingSingleton, loaderContext, 23);
                SignalSource errorPolicy = components.e2;
                signalSet.Q = new ads_mobile_sdk.bk(errorPolicy, loaderContext, 26);
                SignalSource trackerFactory = components.A3;
                signalSet.R = new ads_mobile_sdk.bk(trackerFactory, loaderContext, 29);
                ads_mobile_sdk.hb1 signalRequestProvider2 = signalSet.c;
                ads_mobile_sdk.fb0 requestFormatProvider = new ads_mobile_sdk.fb0(signalRequestProvider2);
                // The default supplier is made single and shared by the service kit and the
                // default-binding provider below.
                SwitchingSupplier defaultSupplier = CollectionFactory.defaultSupplier;
                ads_mobile_sdk.gj0 defaultSingleton = new ads_mobile_sdk.gj0(defaultSupplier);
                SignalSource kitContext = components.t;
                ads_mobile_sdk.hb1 flagStore3 = components.f;
                SignalSource httpClient2 = components.h;
                SignalSource analytics2 = components.E0;
                SignalSource bannerCache = components.E;
                SignalSource metrics = components.B1;
                ads_mobile_sdk.rg0 uploader = components.u;
                SignalSource gateway = components.G;
                ads_mobile_sdk.rg0 cryptoProvider = components.c1;
                ads_mobile_sdk.hb1 baseRequestProvider4 = signalSet.l;
                // The service kit takes eleven inputs, positional, ending with the base request
                // and the default singleton; it feeds only the service provider on the next line.
                ads_mobile_sdk.tb serviceKit = new ads_mobile_sdk.tb(kitContext, flagStore3, httpClient2, analytics2,
                        bannerCache, metrics, uploader, gateway, cryptoProvider, baseRequestProvider4, defaultSingleton);
                ads_mobile_sdk.fb0 formatProvider2 = (ads_mobile_sdk.fb0) signalSet.n;
                ads_mobile_sdk.d6 requestWrapper5 = signalSet.d;
                // The service provider combines context, banner format, request format, service
                // kit, request wrapper and base request; the result goes to signalSet.T.
                ads_mobile_sdk.h0 serviceProvider = new ads_mobile_sdk.h0(kitContext, formatProvider2, requestFormatProvider,
                        serviceKit, requestWrapper5, baseRequestProvider4);
                signalSet.T = new ads_mobile_sdk.eh(serviceProvider, kitContext, 10);
                SignalSource cacheCleaner = components.B3;
                signalSet.U = new ads_mobile_sdk.bk(cacheCleaner, kitContext, 28);
                SignalSource configKnob = components.C3;
                signalSet.V = new ads_mobile_sdk.bk(configKnob, kitContext, 3);
                ads_mobile_sdk.rg0 metricsRef = components.M0;
                ads_mobile_sdk.da dataProvider = new ads_mobile_sdk.da(metricsRef, 12);
                signalSet.W = new ads_mobile_sdk.eh(dataProvider, kitContext, 5);
                SignalSource dataStore = components.D3;
                signalSet.X = new ads_mobile_sdk.u3(dataStore, kitContext, 3);
                ads_mobile_sdk.d6 flagWrapper = new ads_mobile_sdk.d6(flagStore3, 2);
                signalSet.Y = new ads_mobile_sdk.eh(flagWrapper, kitContext, 3);
                SignalSource eventStore = components.E3;
                signalSet.Z = new ads_mobile_sdk.u3(eventStore, kitContext, 14);
                ads_mobile_sdk.j8 defaultSupplierBinding = new ads_mobile_sdk.j8(defaultSingleton, 2);
                ads_mobile_sdk.gj0 defaultBindingSingleton = new ads_mobile_sdk.gj0(defaultSupplierBinding);
                signalSet.b0 = new ads_mobile_sdk.bk(defaultBindingSingleton, kitContext, 13);
                int groupMarker2 = ads_mobile_sdk.r33.c;
                // The first argument equals the 39 calls to a that follow; adding or removing a
                // provider here should change both together.
                ads_mobile_sdk.ii listenerSet = new ads_mobile_sdk.ii(39, 0);
                listenerSet.a(signalSet.h);
                listenerSet.a(signalSet.i);
                listenerSet.a(signalSet.j);
                listenerSet.a(signalSet.k);
                listenerSet.a(signalSet.o);
                listenerSet.a(signalSet.p);
                listenerSet.a(signalSet.r);
                listenerSet.a(signalSet.u);
                listenerSet.a(signalSet.v);
                listenerSet.a(signalSet.w);
                listenerSet.a(signalSet.x);
                listenerSet.a(signalSet.y);
                listenerSet.a(signalSet.z);
                listenerSet.a(signalSet.A);
                listenerSet.a(signalSet.B);
                listenerSet.a(signalSet.C);
                listenerSet.a(signalSet.D);
                listenerSet.a(signalSet.E);
                listenerSet.a(signalSet.F);
                listenerSet.a(signalSet.G);
                listenerSet.a(signalSet.H);
                listenerSet.a(signalSet.I);
                listenerSet.a(signalSet.J);
                listenerSet.a(signalSet.K);
                listenerSet.a(signalSet.L);
                listenerSet.a(signalSet.M);
                listenerSet.a(signalSet.N);
                listenerSet.a(signalSet.O);
                listenerSet.a(signalSet.P);
                listenerSet.a(signalSet.Q);
                listenerSet.a(signalSet.R);
                listenerSet.a(signalSet.T);
                listenerSet.a(signalSet.U);
                listenerSet.a(signalSet.V);
                listenerSet.a(signalSet.W);
                listenerSet.a(signalSet.X);
                listenerSet.a(signalSet.Y);
                listenerSet.a(signalSet.Z);
                listenerSet.a(signalSet.b0);
                // The finished set is stored and later passed as the listener group to the request
                // provider.
                signalSet.c0 = listenerSet.a_3();
                SignalSource httpClient3 = components.h;
                // The event provider pairs the native loader, request config and shared-config
                // singleton with a bridge over the HTTP source.
                ads_mobile_sdk.b signalBridge = new ads_mobile_sdk.b(httpClient3, 5);
                SignalSource nativeLoader2 = components.n3;
                SignalSource requestConfig2 = components.u2;
                SignalSource sharedConfigSingleton2 = signalSet.b;
                ads_mobile_sdk.ev eventProvider = new ads_mobile_sdk.ev(nativeLoader2, requestConfig2, sharedConfigSingleton2,
                        signalBridge, 3);
                ads_mobile_sdk.gj0 eventSingleton = new ads_mobile_sdk.gj0(eventProvider);
                signalSet.d0 = new ads_mobile_sdk.qv(eventSingleton, 28);
                SignalSource jobRunner = components.j2;
                signalSet.e0 = new ads_mobile_sdk.uh(jobRunner, 21);
                SignalSource outputBuffer = components.o3;
                signalSet.f0 = new ads_mobile_sdk.y10(outputBuffer, 5);
                SignalSource pipeline = components.p3;
                signalSet.g0 = new ads_mobile_sdk.dm(pipeline, 15);
                SignalSource requestQueue = components.q3;
                signalSet.h0 = new ads_mobile_sdk.qv(requestQueue, 9);
                ads_mobile_sdk.hb1 defaultScope = ads_mobile_sdk.fn1.b;
                // Six entries are put below, and a LinkedHashMap keeps that insertion order when
                // the map is wrapped.
                LinkedHashMap listeners = CollectionFactory.newLinkedHashMap(6);
                ads_mobile_sdk.uh refreshListener = components.m3;
                // Each listener is put under its fixed key only after its null check passes; a
                // null at any step skips the rest, calls missingProvider and leaves result null.
                if (refreshListener != null) {
                    listeners.put("configLoaderRefreshSignalRequestedListener", refreshListener);
                    ads_mobile_sdk.qv statsListener = signalSet.d0;
                    if (statsListener != null) {
                        listeners.put("adUnitStatsTrackerSignalsRequestedListener", statsListener);
                        ads_mobile_sdk.uh customTabsTask = signalSet.e0;
                        if (customTabsTask != null) {
                            listeners.put("customTabsConnectionInitializationTask", customTabsTask);
                            ads_mobile_sdk.y10 preloaderListener = signalSet.f0;
                            if (preloaderListener != null) {
                                listeners.put("nativeSingletonPreloaderAsInternalAdRequestEventListener", preloaderListener);
                                ads_mobile_sdk.dm profileListener = signalSet.g0;
                                if (profileListener != null) {
                                    listeners.put("webViewProfileOptimizerAdRequestListener", profileListener);
                                    ads_mobile_sdk.qv prefetchListener = signalSet.h0;
                                    if (prefetchListener != null) {
                                        listeners.put("webViewPrefetchAdRequestListener", prefetchListener);
                                        // The six-entry map is wrapped and bound with the
                                        // uploader, then made single for the request provider.
                                        ads_mobile_sdk.fn1 listenerMap = new ads_mobile_sdk.fn1(listeners);
                                        ads_mobile_sdk.rg0 uploader2 = components.u;
                                        // The listener binding ties the uploader to the map; the
                                        // same uploader reference is also passed to the request
                                        // provider.
                                        ads_mobile_sdk.r3 listenerBinding = new ads_mobile_sdk.r3(uploader2, listenerMap, 3);
                                        ads_mobile_sdk.gj0 listenerSingleton = new ads_mobile_sdk.gj0(listenerBinding);
                                        ads_mobile_sdk.r33 listenerGroup = signalSet.c0;
                                        SignalSource xtraConfig = components.x;
                                        SignalSource adContext = components.t;
                                        ads_mobile_sdk.hb1 baseRequestProvider5 = signalSet.l;
                                        // The request provider is kept only in a local here; the
                                        // native branch stores the equivalent in signalSet.k0.
                                        ads_mobile_sdk.yo requestProvider = new ads_mobile_sdk.yo(listenerGroup, xtraConfig,
                                                uploader2, adContext, baseRequestProvider5, listenerSingleton);
                                        ads_mobile_sdk.rg0 kernel = components.k0;
                                        ads_mobile_sdk.rg0 fetcher = components.F;
                                        SignalSource indexer = components.I3;
                                        SignalSource loaderFactory = components.l3;
                                        ads_mobile_sdk.rg0 adapterProvider = components.a0;
                                        SignalSource knob = components.K;
                                        ads_mobile_sdk.hb1 flagStore4 = components.f;
                                        // In the banner path the fifth argument of the user-store
                                        // binding is EMPTY; the native path passes a format
                                        // provider over the native request instead.
                                        ads_mobile_sdk.da2 userStoreBinding = new ads_mobile_sdk.da2(adContext, kernel, fetcher,
                                                indexer, empty, loaderFactory, adapterProvider, knob, flagStore4);
                                        ads_mobile_sdk.gj0 userStoreSingleton = new ads_mobile_sdk.gj0(userStoreBinding);
                                        SignalSource signalStore2 = components.S3;
                                        ads_mobile_sdk.rg0 caller = components.C;
                                        SignalSource sharedConfigSingleton3 = signalSet.b;
                                        SignalSource slotBinderSingleton = signalSet.f;
                                        ads_mobile_sdk.hb1 signalRequestProvider3 = signalSet.c;
                                        SignalSource gateway2 = components.G;
                                        SignalSource emptyPairSingleton = signalSet.g;
                                        SignalSource yardstick = components.Y3;
                                        SignalSource sharedConfig2 = components.u0;
                                        // Fourteen positional inputs, ending with context,
                                        // user-store singleton and fetcher; the ad loader draws on
                                        // the shared config, slot binder, request and request
                                        // provider built above.
                                        ads_mobile_sdk.jm adLoader = new ads_mobile_sdk.jm(signalStore2, caller,
                                                sharedConfigSingleton3, slotBinderSingleton, signalRequestProvider3, gateway2,
                                                emptyPairSingleton, yardstick, requestProvider, adapterProvider, sharedConfig2,
                                                adContext, userStoreSingleton, fetcher);
                                        // The ad loader is the last field set; result becomes the
                                        // signal set only after every link above was wired.
                                        signalSet.j0 = new ads_mobile_sdk.gj0(adLoader);
                                        result = signalSet;
                                    } else {
                                        // Reached when the prefetch listener is null; result stays
                                        // null.
                                        ErrorReporter.missingProvider("provider");
                                    }
                                } else {
                                    ErrorReporter.missingProvider("provider");
                                }
                            } else {
                                ErrorReporter.missingProvider("provider");
                            }
                        } else {
                            ErrorReporter.missingProvider("provider");
                        }
                    } else {
                        ErrorReporter.missingProvider("provider");
                    }
                } else {
                    ErrorReporter.missingProvider("provider");
                }
                // Returns the filled banner set, or null if a check failed and missingProvider
                // returned.
                return result;
            }
            // Any kind other than 5 takes this native path, with the same wiring order but shifted
            // field letters and one extra provider.
            default: {
                CommonUtils.checkFieldSet((SignalRequest) this.primary, SignalRequest.class);
                CommonUtils.checkFieldSet((BaseRequest) this.secondary, BaseRequest.class);
                CommonUtils.checkFieldSet((Boolean) this.flagA, Boolean.class);
                CommonUtils.checkFieldSet((Boolean) this.flagB, Boolean.class);
                // Unlike the banner path, extra must hold a NativeRequest here.
                CommonUtils.checkFieldSet((NativeRequest) this.extra, NativeRequest.class);
                ads_mobile_sdk.db0 components = (ads_mobile_sdk.db0) this.source;
                SignalRequest signalRequest = (SignalRequest) this.primary;
                BaseRequest baseRequest = (BaseRequest) this.secondary;
                Boolean flagAValue = (Boolean) this.flagA;
                Boolean flagBValue = (Boolean) this.flagB;
                NativeRequest nativeRequest = (NativeRequest) this.extra;
                // Native signal set, built with no argument where the banner set takes one.
                ads_mobile_sdk.xc0 signalSet = new ads_mobile_sdk.xc0();
                SignalSource sharedConfig = components.u0;
                ads_mobile_sdk.y10 sharedConfigProvider = new ads_mobile_sdk.y10(sharedConfig, 2);
                signalSet.b = new ads_mobile_sdk.gj0(sharedConfigProvider);
                ads_mobile_sdk.hb1 signalRequestProvider = ads_mobile_sdk.hb1.a(signalRequest);
                signalSet.c = signalRequestProvider;
                ads_mobile_sdk.d6 requestWrapper = signalSet.d = new ads_mobile_sdk.d6(signalRequestProvider, 20);
                SignalSource requestConfig = components.u2;
                ads_mobile_sdk.eh requestConfigBinding = new ads_mobile_sdk.eh(requestConfig, requestWrapper, 13);
                ads_mobile_sdk.gj0 requestConfigSingleton =
                        (ads_mobile_sdk.gj0) (signalSet.e = new ads_mobile_sdk.gj0(requestConfigBinding));
                ads_mobile_sdk.b slotBinder = new ads_mobile_sdk.b(requestConfigSingleton, 22);
                signalSet.f = new ads_mobile_sdk.gj0(slotBinder);
                ads_mobile_sdk.hb1 empty = EmptyProviders.EMPTY;
                ads_mobile_sdk.bk emptyPair = new ads_mobile_sdk.bk(empty, empty, 4);
                signalSet.g = new ads_mobile_sdk.gj0(emptyPair);
                SignalSource appContext = components.t;
                SignalSource adUnitId = components.N1;
                ads_mobile_sdk.az1 appSignalProvider = new ads_mobile_sdk.az1(appContext, adUnitId, signalRequestProvider, 14);
                signalSet.h = new ads_mobile_sdk.eh(appSignalProvider, appContext, 15);
                ads_mobile_sdk.d6 requestWrapper2 = new ads_mobile_sdk.d6(signalRequestProvider, 14);
                signalSet.i = new ads_mobile_sdk.eh(requestWrapper2, appContext, 14);
                SignalSource clock = components.J2;
                signalSet.j = new ads_mobile_sdk.az1(clock, appContext, signalRequestProvider, 16);
                SignalSource executor = components.G2;
                signalSet.k = new ads_mobile_sdk.bk(executor, appContext, 15);
                signalSet.l = ads_mobile_sdk.hb1.a(baseRequest);
                // The native request provider is stored in signalSet.m and also drives the format
                // provider in signalSet.n, which later reaches the native signal provider and
                // user-store binding.
                ads_mobile_sdk.hb1 nativeRequestProvider = signalSet.m = ads_mobile_sdk.hb1.a(nativeRequest);
                signalSet.n = new ads_mobile_sdk.fb0(nativeRequestProvider);
                // flagA's provider goes to signalSet.o here, one letter later than in the banner
                // path.
                signalSet.o = ads_mobile_sdk.hb1.a(flagAValue);
                ads_mobile_sdk.hb1 flagBProvider = ads_mobile_sdk.hb1.a(flagBValue);
                SignalSource httpClient = components.h;
                ads_mobile_sdk.hb1 baseRequestProvider = signalSet.l;
                // No cast is needed when reading signalSet.n back in this branch.
                ads_mobile_sdk.fb0 formatProvider = signalSet.n;
                SignalSource scheduler = components.G0;
                ads_mobile_sdk.hb1 flagStore = components.f;
                ads_mobile_sdk.d6 requestWrapper3 = signalSet.d;
                ads_mobile_sdk.hb1 flagAProvider = signalSet.o;
                SignalSource configContext = components.t;
                SignalSource configSource = components.r3;
                ads_mobile_sdk.tb configProvider = new ads_mobile_sdk.tb(httpClient, baseRequestProvider, formatProvider,
                        scheduler, flagStore, requestWrapper3, flagAProvider, configContext, configSource, flagBProvider, empty);
                ads_mobile_sdk.gj0 configSingleton = new ads_mobile_sdk.gj0(configProvider);
                signalSet.p = new ads_mobile_sdk.bk(configSingleton, configContext, 22);
                SignalSource signalStore = components.S;
                ads_mobile_sdk.o7 signalStoreProvider = new ads_mobile_sdk.o7(signalStore, 12);
                signalSet.q = new ads_mobile_sdk.eh(signalStoreProvider, configContext, 11);
                SignalSource logger = components.l2;
                ads_mobile_sdk.g8 globalProvider = new ads_mobile_sdk.g8(formatProvider, empty, requestWrapper3, flagStore,
                        configContext, logger, 0);
                signalSet.s = new ads_mobile_sdk.eh(globalProvider, configContext, 9);
                signalSet.t = new ads_mobile_sdk.b7(requestWrapper3, 2);
                signalSet.u = new ads_mobile_sdk.d6(baseRequestProvider, 11);
                int groupMarker = ads_mobile_sdk.r33.c;
                List firstList = CollectionFactory.newArrayList(1);
                List secondList = CollectionFactory.newArrayList(1);
                firstList.add(signalSet.t);
                secondList.add(signalSet.u);
                ads_mobile_sdk.r33 group = new ads_mobile_sdk.r33(firstList, secondList);
                ads_mobile_sdk.b7 collectorProvider = new ads_mobile_sdk.b7(group, 12);
                SignalSource listenerContext = components.t;
                signalSet.v = new ads_mobile_sdk.eh(collectorProvider, listenerContext, 12);
                SignalSource sessionId = components.s3;
                signalSet.w = new ads_mobile_sdk.u3(sessionId, listenerContext, 5);
                SignalSource adRequestId = components.a2;
                signalSet.x = new ads_mobile_sdk.bk(adRequestId, listenerContext, 10);
                SignalSource timeSource = components.t3;
                signalSet.y = new ads_mobile_sdk.u3(timeSource, listenerContext, 6);
                SignalSource mediaCache = components.M2;
                signalSet.z = new ads_mobile_sdk.u3(mediaCache, listenerContext, 8);
                SignalSource networkMonitor = components.O2;
                signalSet.A = new ads_mobile_sdk.u3(networkMonitor, listenerContext, 10);
                ads_mobile_sdk.d6 requestWrapper4 = signalSet.d;
                SignalSource analytics = components.E0;
                ads_mobile_sdk.hb1 baseRequestProvider2 = signalSet.l;
                SignalSource keyStore = components.K1;
                ads_mobile_sdk.ev providerBinding = new ads_mobile_sdk.ev(requestWrapper4, analytics, baseRequestProvider2,
                        keyStore, 7);
                signalSet.B = new ads_mobile_sdk.eh(providerBinding, listenerContext, 16);
                SignalSource userStore = components.u3;
                signalSet.C = new ads_mobile_sdk.u3(userStore, listenerContext, 16);
                SignalSource processLifecycle = ads_mobile_sdk.ta3.a(new ads_mobile_sdk.j8(listenerContext, 16));
                SignalSource serviceContext = components.t;
                signalSet.D = new ads_mobile_sdk.bk(processLifecycle, serviceContext, 2);
                SignalSource viewModel = components.v3;
                signalSet.E = new ads_mobile_sdk.bk(viewModel, serviceContext, 6);
                SignalSource bundleLoader = components.b0;
                ads_mobile_sdk.j8 bundleSupplier = new ads_mobile_sdk.j8(bundleLoader, 5);
                signalSet.F = new ads_mobile_sdk.eh(serviceContext, bundleSupplier, 6);
                ads_mobile_sdk.hb1 flagStore2 = components.f;
                SignalSource handler = components.H;
                ads_mobile_sdk.ff flagBinding = new ads_mobile_sdk.ff(flagStore2, handler, 7);
                signalSet.G = new ads_mobile_sdk.eh(flagBinding, serviceContext, 1);
                SignalSource webViewManager = components.w3;
                signalSet.H = new ads_mobile_sdk.bk(webViewManager, serviceContext, 9);
                SignalSource cacheProvider = components.c2;
                signalSet.I = new ads_mobile_sdk.bk(cacheProvider, serviceContext, 11);
                SignalSource xmlParser = components.x3;
                signalSet.J = new ads_mobile_sdk.bk(xmlParser, serviceContext, 14);
                SignalSource yieldPolicy = components.y3;
                signalSet.K = new ads_mobile_sdk.bk(yieldPolicy, serviceContext, 16);
                SignalSource gson = components.g2;
                signalSet.L = new ads_mobile_sdk.u3(gson, serviceContext, 4);
                SignalSource widgetState = components.w1;
                SignalSource widgetStateCompat = ads_mobile_sdk.ta3.a(new ads_mobile_sdk.dm(widgetState, 25));
                SignalSource loaderContext = components.t;
                signalSet.M = new ads_mobile_sdk.bk(widgetStateCompat, loaderContext, 12);
                SignalSource zipper = components.z3;
                signalSet.N = new ads_mobile_sdk.u3(zipper, loaderContext, 1);
                SignalSource yamlReader = components.Y1;
                signalSet.O = new ads_mobile_sdk.bk(yamlReader, loaderContext, 19);
                SignalSource nativeLoader = components.n3;
                ads_mobile_sdk.hb1 baseRequestProvider3 = signalSet.l;
                SignalSource bundleLoader2 = components.b0;
                SignalSource requestConfigSource = signalSet.e;
                ads_mobile_sdk.z0 preloadProvider = new ads_mobile_sdk.z0(nativeLoader, baseRequestProvider3, bundleLoader2,
                        requestConfigSource, 4);
                ads_mobile_sdk.gj0 preloadSingleton = new ads_mobile_sdk.gj0(preloadProvider);
                signalSet.P = new ads_mobile_sdk.bk(preloadSingleton, loaderContext, 20);
                SignalSource sharedConfigSingleton = signalSet.b;
                ads_mobile_sdk.uh sharedConfigBinding = new ads_mobile_sdk.uh(sharedConfigSingleton, 28);
                ads_mobile_sdk.gj0 sharedConfigBindingSingleton = new ads_mobile_sdk.gj0(sharedConfigBinding);
                signalSet.Q = new ads_mobile_sdk.bk(sharedConfigBindingSingleton, loaderContext, 23);
                SignalSource errorPolicy = components.e2;
                signalSet.R = new ads_mobile_sdk.bk(errorPolicy, loaderContext, 26);
                SignalSource trackerFactory = components.A3;
                signalSet.S = new ads_mobile_sdk.bk(trackerFactory, loaderContext, 29);
                ads_mobile_sdk.hb1 signalRequestProvider2 = signalSet.c;
                ads_mobile_sdk.fb0 requestFormatProvider = new ads_mobile_sdk.fb0(signalRequestProvider2);
                SwitchingSupplier defaultSupplier = CollectionFactory.defaultSupplier;
                ads_mobile_sdk.gj0 defaultSingleton = new ads_mobile_sdk.gj0(defaultSupplier);
                SignalSource kitContext = components.t;
                ads_mobile_sdk.hb1 flagStore3 = components.f;
                SignalSource httpClient2 = components.h;
                SignalSource analytics2 = components.E0;
                SignalSource bannerCache = components.E;
                SignalSource metrics = components.B1;
                ads_mobile_sdk.rg0 uploader = components.u;
                SignalSource gateway = components.G;
                ads_mobile_sdk.rg0 cryptoProvider = components.c1;
                ads_mobile_sdk.hb1 baseRequestProvider4 = signalSet.l;
                // Same eleven-input service kit as the banner path.
                ads_mobile_sdk.tb serviceKit = new ads_mobile_sdk.tb(kitContext, flagStore3, httpClient2, analytics2,
                        bannerCache, metrics, uploader, gateway, cryptoProvider, baseRequestProvider4, defaultSingleton);
                ads_mobile_sdk.fb0 formatProvider2 = signalSet.n;
                ads_mobile_sdk.d6 requestWrapper5 = signalSet.d;
                ads_mobile_sdk.h0 serviceProvider = new ads_mobile_sdk.h0(kitContext, formatProvider2, requestFormatProvider,
                        serviceKit, requestWrapper5, baseRequestProvider4);
                signalSet.V = new ads_mobile_sdk.eh(serviceProvider, kitContext, 10);
                SignalSource cacheCleaner = components.B3;
                signalSet.W = new ads_mobile_sdk.bk(cacheCleaner, kitContext, 28);
                SignalSource configKnob = components.C3;
                signalSet.X = new ads_mobile_sdk.bk(configKnob, kitContext, 3);
                ads_mobile_sdk.rg0 metricsRef = components.M0;
                ads_mobile_sdk.da dataProvider = new ads_mobile_sdk.da(metricsRef, 12);
                signalSet.Y = new ads_mobile_sdk.eh(dataProvider, kitContext, 5);
                SignalSource dataStore = components.D3;
                signalSet.Z = new ads_mobile_sdk.u3(dataStore, kitContext, 3);
                ads_mobile_sdk.d6 flagWrapper = new ads_mobile_sdk.d6(flagStore3, 2);
                signalSet.a0 = new ads_mobile_sdk.eh(flagWrapper, kitContext, 3);
                SignalSource eventStore = components.E3;
                signalSet.b0 = new ads_mobile_sdk.u3(eventStore, kitContext, 14);
                ads_mobile_sdk.j8 defaultSupplierBinding = new ads_mobile_sdk.j8(defaultSingleton, 2);
                ads_mobile_sdk.gj0 defaultBindingSingleton = new ads_mobile_sdk.gj0(defaultSupplierBinding);
                signalSet.c0 = new ads_mobile_sdk.bk(defaultBindingSingleton, kitContext, 13);
                // Native-only provider: it reads the native request, renderer and resource sources
                // plus the window default config, and is stored in signalSet.d0.
                ads_mobile_sdk.hb1 nativeRequestProvider2 = signalSet.m;
                SignalSource rendererSource = components.Q1;
                SignalSource resourceSource = components.R;
                DefaultConfig defaultConfig = WindowUtils.defaultConfig;
                // The uploader, context and base request provider are reused from the service-kit
                // step above.
                ads_mobile_sdk.rk nativeSignalProvider = new ads_mobile_sdk.rk(uploader, nativeRequestProvider2, kitContext,
                        rendererSource, baseRequestProvider4, resourceSource, defaultConfig);
                signalSet.d0 = new ads_mobile_sdk.eh(nativeSignalProvider, kitContext, 8);
                int groupMarker2 = ads_mobile_sdk.r33.c;
                // Forty entries here, one more than the banner path, because the native signal
                // provider in d0 is included.
                ads_mobile_sdk.ii listenerSet = new ads_mobile_sdk.ii(40, 0);
                listenerSet.a(signalSet.h);
                listenerSet.a(signalSet.i);
                listenerSet.a(signalSet.j);
                listenerSet.a(signalSet.k);
                listenerSet.a(signalSet.p);
                listenerSet.a(signalSet.q);
                listenerSet.a(signalSet.s);
                listenerSet.a(signalSet.v);
                listenerSet.a(signalSet.w);
                listenerSet.a(signalSet.x);
                listenerSet.a(signalSet.y);
                listenerSet.a(signalSet.z);
                listenerSet.a(signalSet.A);
                listenerSet.a(signalSet.B);
                listenerSet.a(signalSet.C);
                listenerSet.a(signalSet.D);
                listenerSet.a(signalSet.E);
                listenerSet.a(signalSet.F);
                listenerSet.a(signalSet.G);
                listenerSet.a(signalSet.H);
                listenerSet.a(signalSet.I);
                listenerSet.a(signalSet.J);
                listenerSet.a(signalSet.K);
                listenerSet.a(signalSet.L);
                listenerSet.a(signalSet.M);
                listenerSet.a(signalSet.N);
                listenerSet.a(signalSet.O);
                listenerSet.a(signalSet.P);
                listenerSet.a(signalSet.Q);
                listenerSet.a(signalSet.R);
                listenerSet.a(signalSet.S);
                listenerSet.a(signalSet.V);
                listenerSet.a(signalSet.W);
                listenerSet.a(signalSet.X);
                listenerSet.a(signalSet.Y);
                listenerSet.a(signalSet.Z);
                listenerSet.a(signalSet.a0);
                listenerSet.a(signalSet.b0);
                listenerSet.a(signalSet.c0);
                listenerSet.a(signalSet.d0);
                // The listener set moves to e0 because d0 is taken by the native provider.
                signalSet.e0 = listenerSet.a_3();
                SignalSource httpClient3 = components.h;
                ads_mobile_sdk.b signalBridge = new ads_mobile_sdk.b(httpClient3, 5);
                SignalSource nativeLoader2 = components.n3;
                SignalSource requestConfig2 = components.u2;
                SignalSource sharedConfigSingleton2 = signalSet.b;
                ads_mobile_sdk.ev eventProvider = new ads_mobile_sdk.ev(nativeLoader2, requestConfig2, sharedConfigSingleton2,
                        signalBridge, 3);
                ads_mobile_sdk.gj0 eventSingleton = new ads_mobile_sdk.gj0(eventProvider);
                signalSet.f0 = new ads_mobile_sdk.qv(eventSingleton, 28);
                SignalSource jobRunner = components.j2;
                signalSet.g0 = new ads_mobile_sdk.uh(jobRunner, 21);
                SignalSource outputBuffer = components.o3;
                signalSet.h0 = new ads_mobile_sdk.y10(outputBuffer, 5);
                SignalSource pipeline = components.p3;
                signalSet.i0 = new ads_mobile_sdk.dm(pipeline, 15);
                SignalSource requestQueue = components.q3;
                signalSet.j0 = new ads_mobile_sdk.qv(requestQueue, 9);
                ads_mobile_sdk.hb1 defaultScope = ads_mobile_sdk.fn1.b;
                LinkedHashMap listeners = CollectionFactory.newLinkedHashMap(6);
                ads_mobile_sdk.uh refreshListener = components.m3;
                if (refreshListener != null) {
                    listeners.put("configLoaderRefreshSignalRequestedListener", refreshListener);
                    ads_mobile_sdk.qv statsListener = signalSet.f0;
                    if (statsListener != null) {
                        listeners.put("adUnitStatsTrackerSignalsRequestedListener", statsListener);
                        ads_mobile_sdk.uh customTabsTask = signalSet.g0;
                        if (customTabsTask != null) {
                            listeners.put("customTabsConnectionInitializationTask", customTabsTask);
                            ads_mobile_sdk.y10 preloaderListener = signalSet.h0;
                            if (preloaderListener != null) {
                                listeners.put("nativeSingletonPreloaderAsInternalAdRequestEventListener", preloaderListener);
                                ads_mobile_sdk.dm profileListener = signalSet.i0;
                                if (profileListener != null) {
                                    listeners.put("webViewProfileOptimizerAdRequestListener", profileListener);
                                    ads_mobile_sdk.qv prefetchListener = signalSet.j0;
                                    if (prefetchListener != null) {
                                        listeners.put("webViewPrefetchAdRequestListener", prefetchListener);
                                        ads_mobile_sdk.fn1 listenerMap = new ads_mobile_sdk.fn1(listeners);
                                        ads_mobile_sdk.rg0 uploader2 = components.u;
                                        ads_mobile_sdk.r3 listenerBinding = new ads_mobile_sdk.r3(uploader2, listenerMap, 3);
                                        ads_mobile_sdk.gj0 listenerSingleton = new ads_mobile_sdk.gj0(listenerBinding);
                                        ads_mobile_sdk.r33 listenerGroup = signalSet.e0;
                                        SignalSource xtraConfig = components.x;
                                        SignalSource adContext = components.t;
                                        ads_mobile_sdk.hb1 baseRequestProvider5 = signalSet.l;
                                        // Stored in a field here, then read back a few lines down
                                        // as requestProvider for the ad loader.
                                        signalSet.k0 = new ads_mobile_sdk.yo(listenerGroup, xtraConfig, uploader2, adContext,
                                                baseRequestProvider5, listenerSingleton);
                                        ads_mobile_sdk.hb1 nativeRequestProvider3 = signalSet.m;
                                        // Format provider over the native request, used only as
                                        // the user-store binding's fifth argument.
                                        ads_mobile_sdk.fb0 nativeFormatProvider = new ads_mobile_sdk.fb0(nativeRequestProvider3);
                                        SignalSource userContext = components.t;
                                        ads_mobile_sdk.rg0 kernel = components.k0;
                                        ads_mobile_sdk.rg0 fetcher = components.F;
                                        SignalSource indexer = components.I3;
                                        SignalSource loaderFactory = components.l3;
                                        ads_mobile_sdk.rg0 adapterProvider = components.a0;
                                        SignalSource knob = components.K;
                                        ads_mobile_sdk.hb1 flagStore4 = components.f;
                                        // Same binding as the banner path except for the native
                                        // format provider in place of EMPTY.
                                        ads_mobile_sdk.da2 userStoreBinding = new ads_mobile_sdk.da2(userContext, kernel,
                                                fetcher, indexer, nativeFormatProvider, loaderFactory, adapterProvider, knob,
                                                flagStore4);
                                        ads_mobile_sdk.gj0 userStoreSingleton = new ads_mobile_sdk.gj0(userStoreBinding);
                                        SignalSource signalStore2 = components.S3;
                                        ads_mobile_sdk.rg0 caller = components.C;
                                        SignalSource sharedConfigSingleton3 = signalSet.b;
                                        SignalSource slotBinderSingleton = signalSet.f;
                                        ads_mobile_sdk.hb1 signalRequestProvider3 = signalSet.c;
                                        SignalSource gateway2 = components.G;
                                        SignalSource emptyPairSingleton = signalSet.g;
                                        SignalSource yardstick = components.Y3;
                                        // The request provider is read back from signalSet.k0
                                        // rather than a local.
                                        ads_mobile_sdk.yo requestProvider = signalSet.k0;
                                        SignalSource sharedConfig2 = components.u0;
                                        ads_mobile_sdk.jm adLoader = new ads_mobile_sdk.jm(signalStore2, caller,
                                                sharedConfigSingleton3, slotBinderSingleton, signalRequestProvider3, gateway2,
                                                emptyPairSingleton, yardstick, requestProvider, adapterProvider, sharedConfig2,
                                                userContext, userStoreSingleton, fetcher);
                                        // Native ad loader goes to l0; result is set only after
                                        // it.
                                        signalSet.l0 = new ads_mobile_sdk.gj0(adLoader);
                                        result = signalSet;
                                    } else {
                                        ErrorReporter.missingProvider("provider");
                                    }
                                } else {
                                    ErrorReporter.missingProvider("provider");
                                }
                            } else {
                                ErrorReporter.missingProvider("provider");
                            }
                        } else {
                            ErrorReporter.missingProvider("provider");
                        }
                    } else {
                        ErrorReporter.missingProvider("provider");
                    }
                } else {
                    ErrorReporter.missingProvider("provider");
                }
                // Returns the native set, or null under the same failure rule as the banner path.
                return result;
            }
        }
    }

    /**
     * Forwards the six stored values and the two call-time values to the client, so it works only
     * on a kind 7 instance; the first argument must be a zzaz and the second a
     * TaskCompletionSource, or the casts throw.
     */
    @Override
    public void accept(Object obj1, Object obj2) {
        // Slots are read in the same order the constructor stored them, which matches the order
        // zzb expects.
        FusedLocationProviderClient client = (FusedLocationProviderClient) this.source;
        LocationRequestInfo locationRequest = (LocationRequestInfo) this.primary;
        LocationCallback callback = (LocationCallback) this.secondary;
        LocationSettingsInfo settingsInfo = (LocationSettingsInfo) this.flagA;
        zzba error = (zzba) this.flagB;
        ListenerHolder taskListener = (ListenerHolder) this.extra;
        // Nothing is returned; outcomes reach the caller through the TaskCompletionSource passed
        // in.
        client.zzb(locationRequest, callback, settingsInfo, error, taskListener,
                (zzaz) obj1, (TaskCompletionSource) obj2);
    }

    /* Gathers screen size, ad size, safe-area and corner-radius signals for the ad request. */
    @Override
    public Object collectSignal(SuspendContext continuation) {
        // Reads the kind 4 slots, converts display size to dp, derives format, adaptive, fluid and
        // size strings from the banner or interstitial requests, and on API 35 and up adds
        // safe-area margins and corner radii from window insets. Everything ends in one e8 wrapped
        // in xu0; only an unknown format ordinal returns null.
        ads_mobile_sdk.dj0 windowProvider = (ads_mobile_sdk.dj0) this.extra;
        ads_mobile_sdk.jr0 flags = (ads_mobile_sdk.jr0) this.flagB;
        Context context = (Context) this.flagA;
        // Pixel size and density come from the context's resources, not from window metrics, so
        // they give full display values rather than the window area.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Pixels divided by density, rounded up: 1080 px at density 2.625 gives 411.43, so 412 dp;
        // 2340 px gives 892 dp.
        int widthDp = (int) (float) Math.ceil(widthPixels / density);
        int heightDp = (int) (float) Math.ceil(heightPixels / density);
        // The null checks below cover an absent banner or interstitial request, so either or both
        // may be missing.
        BannerRequest bannerRequest = (BannerRequest) OptionalUtils.orNull((Optional) this.source);
        SwipeableInterstitialRequest interstitialRequest =
                (SwipeableInterstitialRequest) OptionalUtils.orNull((Optional) this.primary);
        AdSize adSize;
        if (bannerRequest != null) {
            adSize = bannerRequest.getAdSize();
        } else {
            adSize = null;
        }
        AdSize interstitialSize;
        if (interstitialRequest != null) {
            interstitialSize = interstitialRequest.getAdSize();
        } else {
            interstitialSize = null;
        }
        Collection requestedSizes;
        if (bannerRequest != null) {
            requestedSizes = bannerRequest.getAdSizes();
        } else {
            requestedSizes = null;
        }
        List adSizes;
        // An empty size list is treated like no list: adSizes stays null, so formatting later
        // falls back to the interstitial size.
        if (requestedSizes != null && !requestedSizes.isEmpty() && bannerRequest != null) {
            adSizes = bannerRequest.getAdSizes();
        } else {
            adSizes = null;
        }
        // The fallback value stays when the ad size is fluid, and for format ordinals 3 and 5, and
        // for ordinal 2 when the drop-format lookup yields false.
        String format = "320x50_mb";
        // A fluid ad size skips format selection altogether; a non-fluid size with its own format
        // string uses that string directly.
        if (adSize == null || !adSize.isFluid()) {
            String formatString;
            if (adSize != null && (formatString = adSize.getFormatString()) != null) {
                format = formatString;
            } else {
                // With no usable format string, the ad format enum decides: ordinal 0 gives an
                // empty format, and ordinals 1, 4, 6, 7 and 8 give the interstitial format.
                switch (((ads_mobile_sdk.qw2) this.secondary).ordinal()) {
                    case 0:
                        format = "";
                        break;
                    case 1:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                        format = "interstitial_mb";
                        break;
                    // Ordinal 2 clears the format when the flag lookup for this key yields true,
                    // and keeps the fallback otherwise.
                    case 2: {
                        if ((Boolean) flags.a("gads:drop_format_string_if_not_set:enabled", Boolean.TRUE,
                                ads_mobile_sdk.go.b_2)) {
                            format = "";
                        }
                        break;
                    }
                    case 3:
                    case 5:
                        break;
                    // An ordinal beyond 8 is reported and the whole collection returns null, so no
                    // signal is produced.
                    default:
                        ErrorReporter.unexpectedCase();
                        return null;
                }
            }
        }
        String adaptiveType;
        // Checks run large-anchored first, so a size that reports both large-anchored and anchored
        // is coded 108, not 102.
        if (adSize != null) {
            if (adSize.isLargeAnchoredAdaptiveBanner()) {
                adaptiveType = "108";
            } else if (adSize.isAnchoredAdaptiveBanner()) {
                adaptiveType = "102";
            } else if (adSize.isInlineAdaptiveBanner()) {
                adaptiveType = "103";
            } else {
                adaptiveType = null;
            }
        } else {
            adaptiveType = null;
        }
        // Null without an ad size, so the signal can tell absent apart from false.
        Boolean inlineAdaptive = adSize != null ? Boolean.valueOf(adSize.isInlineAdaptiveBanner()) : null;
        String fluidDimension;
        // Fluid dimension is height if the main ad size is fluid or any listed size is fluid: for
        // sizes 300x250 and FLUID the loop stops on FLUID and yields height; for only 300x250 it
        // ends and yields null.
        fluidCheck: {
            if (adSize == null || !adSize.isFluid()) {
                noFluidSize: {
                    if (adSizes != null && !adSizes.isEmpty()) {
                        Iterator iterator = adSizes.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break noFluidSize;
                            }
                        } while (!((AdSize) iterator.next()).isFluid());
                        fluidDimension = "height";
                        break fluidCheck;
                    }
                }
                fluidDimension = null;
            } else {
                fluidDimension = "height";
            }
        }
        // Every listed size becomes a bundle, with fluid sizes stored as 320 by 50 with the fluid
        // mark: FLUID and 728x90 give (320, 50, true) and (728, 90, false). No list leaves it
        // empty.
        ArrayList sizeBundles = new ArrayList<>();
        if (adSizes != null) {
            int capacity = CollectionSizes.sizeOf(adSizes);
            ArrayList mappedBundles = new ArrayList<>(capacity);
            for (AdSize size : (List<AdSize>) adSizes) {
                int width = size.isFluid() ? 320 : size.getWidth();
                int height = size.isFluid() ? 50 : size.getHeight();
                boolean fluid = size.isFluid();
                mappedBundles.add(new AdSizeBundle(width, height, fluid));
            }
            sizeBundles.addAll(mappedBundles);
        }
        // Only the first bundle is tested for exceeding the screen; with no bundles the flag is
        // false.
        AdSizeBundle firstBundle = (AdSizeBundle) ListUtils.firstOrNull(sizeBundles);
        int portrait;
        boolean exceedsScreen;
        if (firstBundle == null) {
            portrait = 1;
            exceedsScreen = false;
        } else {
            // The limit is the larger screen side in dp plus one: on 412 by 892 dp, limit 893, so
            // a 728x90 first size is within and a 970x250 one exceeds, since 970 is greater than
            // 893.
            int max = Math.max(widthDp, heightDp);
            portrait = 1;
            int limit = max + 1;
            if (firstBundle.width > limit || firstBundle.height > limit) {
                exceedsScreen = true;
            } else {
                exceedsScreen = false;
            }
        }
        // The size string comes from the banner list, or else from the single interstitial size,
        // or is null when neither exists.
        String adSizesString = adSizes != null ? formatAdSizes(adSizes)
                : interstitialSize != null ? formatAdSizes(CommonUtils.listOf(interstitialSize)) : null;
        int sdkInt = Build.VERSION.SDK_INT;
        Insets safeAreaInsets;
        safeArea: {
            // Safe-area margins need API 35; below that they are null and portrait keeps its value
            // of 1.
            if (sdkInt >= 35) {
                WindowManager manager = windowProvider.b(context);
                // Landscape only when height is strictly less than width, so a square display
                // counts as portrait.
                if (context.getResources().getDisplayMetrics().heightPixels
                        < context.getResources().getDisplayMetrics().widthPixels) {
                    portrait = 0;
                }
                ads_mobile_sdk.go flagReader = flags.t;
                ads_mobile_sdk.go flagReader2 = flags.t;
                Boolean disabledByDefault = Boolean.FALSE;
                ads_mobile_sdk.qn flagScope = ads_mobile_sdk.go.b_2;
                Insets rawInsets;
                // When this first key yields true, the raw insets are the window's safe-area
                // insets with no corner merging; otherwise the notch key decides whether cutout
                // insets are used at all.
                if ((Boolean) flagReader.a("gads:safe_area_margin_signals:enabled", disabledByDefault, flagScope)) {
                    rawInsets = WindowMetricsAccess.safeAreaInsets(
                            WindowMetricsAccess.windowInsets(WindowMetricsAccess.currentWindowMetrics(manager)));
                } else {
                    Boolean enabledByDefault = Boolean.TRUE;
                    // If the notch key also yields false, safe-area insets become null and the
                    // rest of the block, including side margins, is skipped.
                    if (!(Boolean) flagReader2.a("gads:notch_safe_area_signals:enabled", enabledByDefault, flagScope)) {
                        safeAreaInsets = null;
                        break safeArea;
                    }
                    rawInsets = WindowMetricsAccess.cutoutInsets(
                            WindowMetricsAccess.windowInsets(WindowMetricsAccess.currentWindowMetrics(manager)));
                    // When this key yields true, corner radii widen the cutout insets on the sides
                    // the corners sit on, depending on orientation.
                    if ((Boolean) flagReader2.a("gads:include_corner_in_safe_area_margin:enabled", enabledByDefault,
                            flagScope)) {
                        // In portrait, top becomes the larger of the top inset and the two top
                        // radii, bottom likewise: a 80 px top cutout with 100 and 90 px top
                        // corners gives a top of 100. Missing corners count as 0.
                        if (portrait != 0) {
                            RoundedCorner topLeft = RoundedCornerAccess.topLeft(
                                    WindowMetricsAccess.windowInsets(WindowMetricsAccess.currentWindowMetrics(manager)));
                            int topLeftRadius = topLeft != null ? RoundedCornerAccess.radius(topLeft) : 0;
                            RoundedCorner topRight = RoundedCornerAccess.topRight(
                                    WindowMetricsAccess.windowInsets(WindowMetricsAccess.currentWindowMetrics(manager)));
                            int topRadius = Math.max(topLeftRadius,
                                    topRight != null ? RoundedCornerAccess.radius(topRight) : 0);
                            RoundedCorner bottomLeft = RoundedCornerAccess.bottomLeft(
                                    WindowMetricsAccess.windowInsets(WindowMetricsAccess.currentWindowMetrics(manager)));
                            int bottomLeftRadius = bottomLeft != null ? RoundedCornerAccess.radius(bottomLeft) : 0;
                            RoundedCorner bottomRight = RoundedCornerAccess.bottomRight(
                                    WindowMetricsAccess.windowInsets(WindowMetricsAccess.currentWindowMetrics(manager)));
                            int bottomRightRadius;
                            if (bottomRight != null) {
                                bottomRightRadius = RoundedCornerAccess.radius(bottomRight);
                            } else {
                                bottomRightRadius = 0;
                            }
                            int bottomRadius = Math.max(bottomLeftRadius, bottomRightRadius);
                            rawInsets = InsetsValues.of(InsetsValues.left(rawInsets),
                                    Math.max(InsetsValues.top(rawInsets), topRadius), InsetsValues.right(rawInsets),
                                    Math.max(InsetsValues.bottom(rawInsets), bottomRadius));
                        } else {
                            // In landscape the corners widen left and right instead: left is the
                            // largest of the left inset, top-left and bottom-left radii; right
                            // likewise; top and bottom stay as cutout values.
                            RoundedCorner topLeft = RoundedCornerAccess.topLeft(
                                    WindowMetricsAccess.windowInsets(WindowMetricsAccess.currentWindowMetrics(manager)));
                            int topLeftRadius = topLeft != null ? RoundedCornerAccess.radius(topLeft) : 0;
                            RoundedCorner bottomLeft = RoundedCornerAccess.bottomLeft(
                                    WindowMetricsAccess.windowInsets(WindowMetricsAccess.currentWindowMetrics(manager)));
                            int leftRadius = Math.max(topLeftRadius,
                                    bottomLeft != null ? RoundedCornerAccess.radius(bottomLeft) : 0);
                            RoundedCorner topRight = RoundedCornerAccess.topRight(
                                    WindowMetricsAccess.windowInsets(WindowMetricsAccess.currentWindowMetrics(manager)));
                            int topRightRadius = topRight != null ? RoundedCornerAccess.radius(topRight) : 0;
                            RoundedCorner bottomRight = RoundedCornerAccess.bottomRight(
                                    WindowMetricsAccess.windowInsets(WindowMetricsAccess.currentWindowMetrics(manager)));
                            int rightRadius = Math.max(topRightRadius,
                                    bottomRight != null ? RoundedCornerAccess.radius(bottomRight) : 0);
                            rawInsets = InsetsValues.of(Math.max(InsetsValues.left(rawInsets), leftRadius),
                                    InsetsValues.top(rawInsets), Math.max(InsetsValues.right(rawInsets), rightRadius),
                                    InsetsValues.bottom(rawInsets));
                        }
                    }
                }
                Pair pair;
                sideMargins: {
                    // In landscape with the centring key true, both sides get the larger side
                    // converted to dp: left 120 px and right 0 px at density 2.625 gives 46 dp on
                    // each side.
                    if (portrait == 0) {
                        if ((Boolean) flagReader2.a("gads:center_safe_area_side_margins:enabled", Boolean.TRUE,
                                flagScope)) {
                            int sideMargin = toDp(Math.max(InsetsValues.left(rawInsets), InsetsValues.right(rawInsets)));
                            Integer left = sideMargin;
                            Integer right = sideMargin;
                            pair = new Pair<>(left, right);
                            break sideMargins;
                        }
                    }
                    // Otherwise each side is converted on its own, so uneven cutouts stay uneven.
                    Integer left = toDp(InsetsValues.left(rawInsets));
                    Integer right = toDp(InsetsValues.right(rawInsets));
                    pair = new Pair<>(left, right);
                }
                int leftMargin = ((Number) pair.a()).intValue();
                int rightMargin = ((Number) pair.b()).intValue();
                // Raw insets are in pixels; the stored safe-area insets are in dp, each side
                // rounded up by toDp.
                safeAreaInsets = InsetsValues.of(leftMargin, toDp(InsetsValues.top(rawInsets)), rightMargin,
                        toDp(InsetsValues.bottom(rawInsets)));
            } else {
                safeAreaInsets = null;
            }
        }
        ads_mobile_sdk.go flagReader3 = flags.t;
        ads_mobile_sdk.qz2 cornerRadii;
        // Corner radii are sent only when this key yields true and the API is 35 or higher;
        // otherwise the signal carries null.
        if ((Boolean) flagReader3.a("gads:rounded_corner_radii_signals:enabled", Boolean.FALSE, ads_mobile_sdk.go.b_2)
                && sdkInt >= 35) {
            WindowInsets windowInsets = WindowMetricsAccess.windowInsets(
                    WindowMetricsAccess.currentWindowMetrics(windowProvider.b(context)));
            // Each missing corner counts as 0; present radii are converted to dp and stored
            // clockwise from top-left.
            RoundedCorner topLeftCorner = RoundedCornerAccess.roundedTopLeft(windowInsets);
            int topLeftRadius = topLeftCorner != null ? toDp(RoundedCornerAccess.radius(topLeftCorner)) : 0;
            RoundedCorner topRightCorner = RoundedCornerAccess.roundedTopRight(windowInsets);
            int topRightRadius = topRightCorner != null ? toDp(RoundedCornerAccess.radius(topRightCorner)) : 0;
            RoundedCorner bottomRightCorner = RoundedCornerAccess.roundedBottomRight(windowInsets);
            int bottomRightRadius = bottomRightCorner != null ? toDp(RoundedCornerAccess.radius(bottomRightCorner)) : 0;
            RoundedCorner bottomLeftCorner = RoundedCornerAccess.roundedBottomLeft(windowInsets);
            int bottomLeftRadius = bottomLeftCorner != null ? toDp(RoundedCornerAccess.radius(bottomLeftCorner)) : 0;
            cornerRadii = new ads_mobile_sdk.qz2(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
        } else {
            cornerRadii = null;
        }
        Integer interstitialWidth;
        // Interstitial width and height are null without an interstitial request, so both are null
        // together.
        if (interstitialSize != null) {
            int width = interstitialSize.getWidth();
            interstitialWidth = new Integer(width);
        } else {
            interstitialWidth = null;
        }
        Integer interstitialHeight;
        if (interstitialSize != null) {
            int height = interstitialSize.getHeight();
            interstitialHeight = new Integer(height);
        } else {
            interstitialHeight = null;
        }
        // Sixteen positional values; several are nullable Integers, Strings or Booleans, so order
        // must follow the e8 constructor exactly.
        ads_mobile_sdk.e8 signal = new ads_mobile_sdk.e8(format, density, widthPixels, heightPixels, widthDp, heightDp,
                safeAreaInsets, adaptiveType, inlineAdaptive, fluidDimension, adSizesString, sizeBundles, cornerRadii,
                exceedsScreen, interstitialWidth, interstitialHeight);
        // The signal is returned wrapped right away; nothing in this method suspends.
        return new ads_mobile_sdk.xu0(signal);
    }

    /**
     * Linear scan returning on the first match; an empty array gives false and a null array throws
     * a NullPointerException from the loop.
     */
    public static boolean containsId(int drawableResId, int[] array) {
        for (int id : array) {
            if (id == drawableResId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a four-state list for button backgrounds: disabled, pressed, focused, then the plain
     * colour as the catch-all.
     */
    public static ColorStateList createButtonTint(Context context, int colorHex) {
        int[] colors = new int[4];
        int rippleColor = ThemeColorResolver.resolveColor(context, com.google.android.play.core.hsdp.R.attr.colorControlHighlight);
        colors[0] = ThemeColorResolver.resolveDisabledColor(context, R.attr.colorButtonNormal);
        int[][] states = new int[4][];
        // ColorStateList picks the first matching state set, so the empty set must stay last or it
        // would mask the others.
        states[0] = ThemeColorResolver.disabledStateSet;
        states[1] = ThemeColorResolver.pressedStateSet;
        colors[1] = ColorMath2.blendColor(rippleColor, colorHex);
        states[2] = ThemeColorResolver.focusedStateSet;
        colors[2] = ColorMath2.blendColor(rippleColor, colorHex);
        // The default state uses colorHex as given; passing 0 makes the resting button
        // transparent, since 0 is fully transparent in ARGB.
        states[3] = ThemeColorResolver.emptyStateSet;
        colors[3] = colorHex;
        return new ColorStateList(states, colors);
    }

    public static void tintDrawable(Drawable drawable, int i, PorterDuff.Mode mode) {
        // mutate lets the filter apply to this drawable without altering others that share its
        // constant state; a null mode falls back to TintFilters.DEFAULT_MODE.
        drawable.mutate().setColorFilter(
                TintFilters.getPorterDuffColorFilter(i, mode == null ? TintFilters.DEFAULT_MODE : mode));
    }

    /**
     * Returns a tint list for a drawable id, testing single ids first, then the primary, flagB and
     * extra id groups, then the seekbar thumb; unknown ids return null, so callers must treat null
     * as no tint.
     */
    public ColorStateList getTintList(Context context, int i) {
        if (i == R.drawable.abc_edit_text_material) {
            return PermissionCompat.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (i == R.drawable.abc_switch_track_mtrl_alpha) {
            return PermissionCompat.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        // The switch thumb gets three states: disabled, checked with colorControlActivated, and
        // the plain thumb colour as catch-all.
        if (i == R.drawable.abc_switch_thumb_material) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColor = ThemeColorResolver.resolveColorStateList(context, R.attr.colorSwitchThumbNormal);
            // A stateful theme list supplies both the disabled and default colours; otherwise the
            // disabled colour is resolved separately and the default comes from the plain theme
            // colour.
            if (thumbColor != null && thumbColor.isStateful()) {
                states[0] = ThemeColorResolver.disabledStateSet;
                colors[0] = thumbColor.getColorForState(states[0], 0);
                states[1] = ThemeColorResolver.checkedStateSet;
                colors[1] = ThemeColorResolver.resolveColor(context, com.google.android.play.core.hsdp.R.attr.colorControlActivated);
                states[2] = ThemeColorResolver.emptyStateSet;
                colors[2] = thumbColor.getDefaultColor();
            } else {
                states[0] = ThemeColorResolver.disabledStateSet;
                colors[0] = ThemeColorResolver.resolveDisabledColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeColorResolver.checkedStateSet;
                colors[1] = ThemeColorResolver.resolveColor(context, com.google.android.play.core.hsdp.R.attr.colorControlActivated);
                states[2] = ThemeColorResolver.emptyStateSet;
                colors[2] = ThemeColorResolver.resolveColor(context, R.attr.colorSwitchThumbNormal);
            }
            return new ColorStateList(states, colors);
        }
        // Three button styles share createButtonTint and differ only in base colour:
        // colorButtonNormal, 0 for borderless, colorAccent for coloured.
        if (i == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonTint(context, ThemeColorResolver.resolveColor(context, R.attr.colorButtonNormal));
        }
        if (i == R.drawable.abc_btn_borderless_material) {
            return createButtonTint(context, 0);
        }
        if (i == R.drawable.abc_btn_colored_material) {
            return createButtonTint(context, ThemeColorResolver.resolveColor(context, R.attr.colorAccent));
        }
        if (i == R.drawable.abc_spinner_mtrl_am_alpha || i == R.drawable.abc_spinner_textfield_background_material) {
            return PermissionCompat.getColorStateList(context, R.color.abc_tint_spinner);
        }
        // Group checks come after the single ids, so group membership never overrides a specific
        // case above.
        if (containsId(i, (int[]) this.primary)) {
            return ThemeColorResolver.resolveColorStateList(context, R.attr.colorControlNormal);
        }
        if (containsId(i, (int[]) this.flagB)) {
            return PermissionCompat.getColorStateList(context, R.color.abc_tint_default);
        }
        if (containsId(i, (int[]) this.extra)) {
            return PermissionCompat.getColorStateList(context, R.color.abc_tint_btn_checkable);
        }
        if (i == R.drawable.abc_seekbar_thumb_material) {
            return PermissionCompat.getColorStateList(context, R.color.abc_tint_seek_thumb);
        }
        return null;
    }

    /**
     * Joins non-fluid sizes as widthxheight with a pipe and collapses any fluid sizes into one
     * leading 320x50: FLUID, 300x250 and 728x90 give 320x50|300x250|728x90. An empty list gives an
     * empty string.
     */
    public static String formatAdSizes(List<AdSize> adSizes) {
        StringBuilder builder = new StringBuilder();
        boolean hasFluid = false;
        Iterator<AdSize> it = adSizes.iterator();
        while (it.hasNext()) {
            AdSize size = it.next();
            if (size.isFluid()) {
                hasFluid = true;
            } else {
                // The pipe is added before every size but the first, so the string never starts or
                // ends with one.
                if (builder.length() > 0) {
                    builder.append("|");
                }
                builder.append(size.getWidth());
                builder.append("x");
                builder.append(size.getHeight());
            }
        }
        if (hasFluid) {
            if (builder.length() > 0) {
                // A pipe goes in only when non-fluid sizes were written, so a list of only fluid
                // sizes yields plain 320x50.
                builder.insert(0, "|");
            }
            builder.insert(0, "320x50");
        }
        return builder.toString();
    }

    /**
     * Applies one of three playback modes to the controller and the preference widgets; values
     * outside 0 to 2 change nothing, though they can still show the purchase hint.
     */
    public void applyPreferenceOption(int option) {
        EvdafenPreferenceFragment fragment = (EvdafenPreferenceFragment) this.extra;
        Preference pref = (Preference) this.secondary;
        ListPreference listPref = (ListPreference) this.primary;
        // Options index into these entry values, so the list preference needs at least three
        // entries or cases 0 to 2 throw.
        CharSequence[] values = listPref.T;
        Preference checkPref = (CheckBoxPreference) this.source;
        // The purchase hint appears at most once per process, because the static flag is set right
        // after it; choosing option 2 never shows it. The mode is applied whether or not the
        // dialog is shown.
        if (!AdsGate.isPurchased() && !EvdafenPreferenceFragment.xFadeHintShown && option != 2) {
            Purchase.showPurchaseDialog(fragment.getActivity(),
                    fragment.getString(jp.ne.telriro.ccice.evdafen.R.string.purchase_hint_xfade), null, "XFade");
            EvdafenPreferenceFragment.xFadeHintShown = true;
        }
        // Option 0 turns crossfade on and gapless off; option 1 the reverse; option 2 turns both
        // off. Each also updates the check box, list value and preference in step.
        switch (option) {
            case 0: {
                LinkedList queue = PlaybackController.queueList;
                PlaybackController ctrl = PlaybackController.getInstance(AppContext.applicationContext);
                ctrl.setXFadeEnabled(true);
                PlaybackController.getInstance(AppContext.applicationContext).setGapless(false);
                checkPref.v(false);
                listPref.B(values[0]);
                pref.v(true);
                break;
            }
            case 1: {
                LinkedList queue = PlaybackController.queueList;
                PlaybackController ctrl = PlaybackController.getInstance(AppContext.applicationContext);
                ctrl.setXFadeEnabled(false);
                PlaybackController.getInstance(AppContext.applicationContext).setGapless(true);
                checkPref.v(true);
                listPref.B(values[1]);
                pref.v(false);
                break;
            }
            case 2: {
                LinkedList queue = PlaybackController.queueList;
                PlaybackController ctrl = PlaybackController.getInstance(AppContext.applicationContext);
                ctrl.setXFadeEnabled(false);
                PlaybackController.getInstance(AppContext.applicationContext).setGapless(false);
                checkPref.v(false);
                listPref.B(values[2]);
                pref.v(false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles a new list value. Value 1 may ask for confirmation first; other values are applied
     * after a 200 ms delay. The return value tells the preference whether to store the change now.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        EvdafenPreferenceFragment fragment = (EvdafenPreferenceFragment) this.extra;
        // The new value arrives as a String; Integer.valueOf throws NumberFormatException if it is
        // not a whole number.
        int newValue = Integer.valueOf((String) o);

        if (newValue == 1) {
            SlSpeedChangeablePlayer.ensureLoaded();
            // If the random-continue preference is set, which it is when never saved, a confirm
            // dialog appears and the change waits for the yes button.
            if (Prefs.getBoolean2(fragment.getString(jp.ne.telriro.ccice.evdafen.R.string.pref_random_continue), true)) {
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(fragment.getString(jp.ne.telriro.ccice.evdafen.R.string.preference_title_xfade))
                        .setMessage(jp.ne.telriro.ccice.evdafen.R.string.hint_change_to_cross_fade)
                        .setPositiveButton(jp.ne.telriro.ccice.evdafen.R.string.yes, new ConfirmClickListener(this, newValue))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                // Returning false rejects the change for now; ConfirmClickListener receives this
                // instance and the value so it can act on confirmation.
                return false;
            }
            // The runnable gets this instance, the value and 0 here, 1 in the other branch; new
            // Handler binds to the calling thread's looper, so this must run on a thread that has
            // one.
            new Handler().postDelayed(new IndexedCallRunnable(this, newValue, 0), 200);
            return true;
        } else {
            new Handler().postDelayed(new IndexedCallRunnable(this, newValue, 1), 200);
            return true;
        }
    }

    /**
     * Converts pixels to dp using the context in flagA, so only kind 4 instances can call it; the
     * result is rounded up.
     */
    public int toDp(int px) {
        float value = px;
        DisplayMetrics metrics = ((Context) this.flagA).getResources().getDisplayMetrics();
        float dpValue;
        // On API 34 and up, DimensionConverter.applyDimension does the conversion; before that,
        // pixels are divided by density.
        if (Build.VERSION.SDK_INT >= 34) {
            dpValue = DimensionConverter.applyDimension(1, value, metrics);
        } else {
            float density = metrics.density;
            // Zero density gives 0 instead of dividing, which would yield infinity or NaN: 100 px
            // at density 2.625 gives 38.1, rounded up to 39.
            dpValue = density == 0.0f ? 0.0f : value / density;
        }
        return (int) (float) Math.ceil(dpValue);
    }

    /**
     * Builds a three-layer rating drawable sized by a dimension resource; the empty star fills the
     * background and the full track, and the half star fills the secondary track.
     */
    public static LayerDrawable createRatingDrawable(DrawableManager resources, Context context, int starsLabelResId) {
        // The resource is read as a pixel size used for both sides of each star tile: 16 dp at
        // density 2 gives 32 by 32 px.
        int starsLabelPx = context.getResources().getDimensionPixelSize(starsLabelResId);
        Drawable starEmpty = resources.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable starHalf = resources.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable tileEmpty;
        BitmapDrawable tileFull;
        // A bitmap star already at the target size is reused as is; anything else is drawn onto a
        // new ARGB_8888 bitmap of that size.
        if (starEmpty instanceof BitmapDrawable && starEmpty.getIntrinsicWidth() == starsLabelPx && starEmpty.getIntrinsicHeight() == starsLabelPx) {
            tileEmpty = (BitmapDrawable) starEmpty;
            // The full layer gets its own BitmapDrawable over the same bitmap, so the tile mode
            // set below does not change the background layer.
            tileFull = new BitmapDrawable(tileEmpty.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(starsLabelPx, starsLabelPx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            starEmpty.setBounds(0, 0, starsLabelPx, starsLabelPx);
            starEmpty.draw(canvas);
            tileEmpty = new BitmapDrawable(bitmap);
            tileFull = new BitmapDrawable(bitmap);
        }
        // Only the full layer repeats horizontally; the background and half layers keep their
        // default tile mode.
        tileFull.setTileModeX(Shader.TileMode.REPEAT);

        BitmapDrawable tileHalf;
        // The half star follows the same reuse-or-redraw rule, but with no second drawable and no
        // repeat mode.
        if (starHalf instanceof BitmapDrawable && starHalf.getIntrinsicWidth() == starsLabelPx && starHalf.getIntrinsicHeight() == starsLabelPx) {
            tileHalf = (BitmapDrawable) starHalf;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(starsLabelPx, starsLabelPx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            starHalf.setBounds(0, 0, starsLabelPx, starsLabelPx);
            starHalf.draw(canvas);
            tileHalf = new BitmapDrawable(bitmap);
        }

        // Layer order is background, secondary progress, progress, and each layer gets the
        // matching android id so progress widgets can find it.
        LayerDrawable layered = new LayerDrawable(new Drawable[]{tileEmpty, tileHalf, tileFull});
        layered.setId(0, android.R.id.background);
        layered.setId(1, android.R.id.secondaryProgress);
        layered.setId(2, android.R.id.progress);
        return layered;
    }
}
