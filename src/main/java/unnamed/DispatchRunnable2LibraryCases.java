package unnamed;

import ads_mobile_sdk.wo3;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.widget.Toast;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.gson.Gson;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.Backup;
import jp.ne.telriro.ccice.evdafen.BackupData;
import jp.ne.telriro.ccice.evdafen.ButtonLayout;
import jp.ne.telriro.ccice.evdafen.ButtonLayoutBakcup;
import jp.ne.telriro.ccice.evdafen.ImportFileHandler;
import jp.ne.telriro.ccice.evdafen.OrderDataBackup;
import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;
import jp.ne.telriro.ccice.evdafen.StoragePermissionTask;
import jp.ne.telriro.ccice.evdafen.filer.FileOrderStore;
import jp.ne.telriro.ccice.evdafen.mark.EvdafenMarkInfo;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.MarkSelectionCallback;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;
import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;
import org.chromium.net.impl.CallbackExceptionImpl;

/**
 * Library cases of the merged DispatchRunnable2 that cannot compile: Firebase Remote Config and
 * Crashlytics internals (kinds 5, 6), EmojiCompat's font loader (7, run only by the moved
 * ConfigurationFactory.load), Cronet's upload, redirect and failure callbacks (8 to 10), webkit's
 * start-up internals (16), the ads SDK's signal and touch handlers (17 and the default), and kind 2,
 * an interstitial show failure on a holder type not in the tree (its constructor is here too).
 * They stay here, out of the build; nothing in the program builds these kinds.
 */
final class DispatchRunnable2LibraryCases implements Runnable {

    private int kind;
    private Object target;
    private Object payload;
    private Object extra;

    /**
     * Always builds kind 2; the activity argument is not stored.
     */
    public DispatchRunnable2(AdShowHolder target, FullScreenContentError payload, TaggedDelegate extra, Activity activity) {
        this.kind = 2;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                AdShowHolder adShowHolder = (AdShowHolder) this.target;
                FullScreenContentError error = (FullScreenContentError) this.payload;
                TaggedDelegate delegate = (TaggedDelegate) this.extra;
                error.getMessage();
                // The ad and the showing flag are cleared before the delegate task is scheduled
                // and the reload starts.
                adShowHolder.state.ad = null;
                adShowHolder.state.showing = false;
                delegate.schedulePlayerTask();
                adShowHolder.state.reload();
                return;
            case 5:
                ConfigGetParameterHandler.a((BiConsumer) this.target, (String) this.payload, (ConfigContainer) this.extra);
                return;
            case 6:
                CrashlyticsCore.i((CrashlyticsCore) this.target, (Throwable) this.payload, (Map) this.extra);
                return;
            case 7:
                ConfigurationFactory configurationFactory = (ConfigurationFactory) this.target;
                FontLoadCallback loadCallback = (FontLoadCallback) this.payload;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                try {
                    FontProviderHolder fontProvider = HdmiAudioState.findFontProvider(configurationFactory.context);
                    if (fontProvider != null) {
                        EmojiFontLoader emojiFontLoader = (EmojiFontLoader) fontProvider.loader;
                        // The executor is set under the loader's lock before load is called, so
                        // the loader has it from the start.
                        synchronized (emojiFontLoader.lock) {
                            emojiFontLoader.executor = threadPoolExecutor;
                        }
                        ((FontLoader) fontProvider.loader).load(new ShutdownAfterCallback(loadCallback, threadPoolExecutor));
                        return;
                    }
                    // This throw lands in the catch below, so a missing provider reaches onFailed
                    // and the executor shutdown like any other failure.
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    loadCallback.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 8:
                CounterHolder counterHolder = (CounterHolder) this.target;
                String label = (String) this.payload;
                UploadCallbackTask uploadTask = (UploadCallbackTask) this.extra;
                String message = "Cronet JavaUploadDataSinkBase#executeOnUploadExecutor " + label + " running callback";
                // Every path must end the trace section begun here: the normal path and the
                // rethrow path below.
                TraceLogger.beginSection(message);
                try {
                    NetworkRequestHandler networkRequestHandler = ((UploadHolder) counterHolder).request;
                    try {
                        uploadTask.runCallback();
                    } catch (Throwable th2) {
                        networkRequestHandler.failWithException(new CallbackExceptionImpl("Exception received from UploadDataProvider", th2));
                    }
                } catch (Throwable th3) {
                    try {
                        Trace.endSection();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                    throw th3;
                }
                Trace.endSection();
                return;
            case 9:
                NetworkRequestHandler networkRequestHandler2 = (NetworkRequestHandler) this.target;
                String location = (String) this.payload;
                RedirectResponse redirectResponse = (RedirectResponse) this.extra;
                networkRequestHandler2.redirectUrl = URI.create(networkRequestHandler2.url).resolve(location).toString();
                // urlChain keeps every hop in order, with the new url appended last.
                networkRequestHandler2.urlChain.add(networkRequestHandler2.redirectUrl);
                networkRequestHandler2.transitionState(2, 3, new ResponseDispatchTask(25, networkRequestHandler2, redirectResponse));
                return;
            case 10:
                RedirectHandler redirectHandler = (RedirectHandler) this.target;
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.payload;
                CronetException cronetException = (CronetException) this.extra;
                NetworkRequestHandler networkRequestHandler3 = redirectHandler.request;
                try {
                    // An Exception from the failure callback is only flagged; an Error is not
                    // caught and skips the two steps below.
                    redirectHandler.callback.onFailed(networkRequestHandler3, urlResponseInfo, cronetException);
                } catch (Exception e) {
                    networkRequestHandler3.callbackFailed = true;
                }
                // finish and the active-count decrement run once after the callback, whether or
                // not it threw an Exception.
                redirectHandler.finish();
                networkRequestHandler3.engine.activeRequestCount.decrementAndGet();
                return;
            case 16:
                WebViewStartUpConfig webViewStartUpConfig = (WebViewStartUpConfig) this.target;
                WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback) this.payload;
                Context context2 = (Context) this.extra;
                Uri uri2 = WebViewCompat.a;
                StartUpChecks.verify();
                // With async start-up supported, the work and the callback are handed to the
                // dispatcher, and the steps below are skipped.
                if (FeatureFlags.asyncStartUp.isSupported()) {
                    StartUpDispatcher.instance.startUp(webViewStartUpConfig, new StartUpCallbackWrapper(webViewStartUpCallback));
                    return;
                }
                // getDefaultUserAgent runs on the current thread only when the config asks for
                // UI-thread start-up tasks; its result is unused.
                if (webViewStartUpConfig.shouldRunUiThreadStartUpTasks()) {
                    WebSettings.getDefaultUserAgent(context2.getApplicationContext());
                }
                // On this path the callback is always delivered through the main looper.
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(new TaskRunnable(20, webViewStartUpCallback));
                return;
            case 17:
                ads_mobile_sdk.a63 signalProvider = (ads_mobile_sdk.a63) this.target;
                HashMap map2 = (HashMap) this.payload;
                Context context3 = (Context) this.extra;
                ads_mobile_sdk.ub3 registry = signalProvider.g;
                registry.getClass();
                // Contributors write into a fresh map, which is merged into map2 after all of them
                // have run.
                HashMap map3 = new HashMap();
                for (SignalContributor contributor : (Set<SignalContributor>) registry.a) {
                    contributor.contribute(map3);
                }
                map2.putAll(map3);
                signalProvider.a(map2);
                // "f" and "ctx" are put last, so they overwrite the same keys set by the
                // contributors or by a().
                map2.put("f", "q");
                map2.put("ctx", context3);
                return;
            default:
                ads_mobile_sdk.w53 touchHandler = (ads_mobile_sdk.w53) this.target;
                AdSignalHelper signalHelper = (AdSignalHelper) this.payload;
                MotionEvent motionEvent = (MotionEvent) this.extra;
                // The event is recycled in finally on every path, so this task owns it and it must
                // not be used after this task.
                try {
                    signalHelper.onTouch(motionEvent);
                    return;
                } catch (wo3 e5) {
                    ads_mobile_sdk.vi3 eventLogger = touchHandler.d;
                    ads_mobile_sdk.yk0 eventId = ads_mobile_sdk.yk0.EVENT_ID_UNSPECIFIED;
                    // A wo3 from the touch handler is logged, not rethrown.
                    eventLogger.a.a(15004, -1L, e5, null);
                    return;
                } finally {
                    motionEvent.recycle();
                }
        }
    }
}
