/*
 * Shared callback object whose instances differ only by an integer module, with one instance per
 * kind held in the KIND_ constants. As a preference listener it posts a PlayerFlagTask carrying
 * the new value to run 200 ms later and accepts the change. As an ad-load callback it stamps a
 * time in AdManager on failure, and on success stores the loaded interstitial and its time. As a
 * success continuation it completes with TRUE. None of these methods switch on module.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.common.base.FinalizableReferenceQueue;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One class behind many callback interfaces. The module number selects the behaviour wherever a
 * method switches on it. The library roles (message-info lookups, Finalizer loader, summary
 * provider, fade evaluators, insets listener, preferences serializer) are in
 * MultiTypeHelperLibraryCases, out of the build.
 */
public final class MultiTypeHelper implements AdLoadCallback, PreferenceChangeListener, SuccessContinuation {

    /**
     * Set once in the constructor and never changed afterwards.
     */
    public final int module;

    public static MultiTypeHelper instance;

    public static final MultiTypeHelper KIND_1, KIND_2, KIND_18, KIND_5, KIND_6, KIND_7, KIND_8, KIND_9, KIND_10, KIND_11, KIND_12, KIND_13, KIND_14, KIND_15, KIND_16, KIND_17, KIND_4;

    public MultiTypeHelper(int module){
        this.module = module;
    }
    static {
        // Runs once when the class is loaded, so each KIND_ constant is a single instance shared
        // by every caller.
        KIND_1 = new MultiTypeHelper(1);
        KIND_2 = new MultiTypeHelper(2);
        KIND_4 = new MultiTypeHelper(4);
        KIND_5 = new MultiTypeHelper(5);
        KIND_6 = new MultiTypeHelper(6);
        KIND_7 = new MultiTypeHelper(7);
        KIND_8 = new MultiTypeHelper(8);
        KIND_9 = new MultiTypeHelper(9);
        KIND_10 = new MultiTypeHelper(10);
        KIND_11 = new MultiTypeHelper(11);
        KIND_12 = new MultiTypeHelper(12);
        KIND_13 = new MultiTypeHelper(13);
        KIND_14 = new MultiTypeHelper(14);
        KIND_15 = new MultiTypeHelper(15);
        KIND_16 = new MultiTypeHelper(16);
        KIND_17 = new MultiTypeHelper(17);
        KIND_18 = new MultiTypeHelper(18);
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread, or the constructor throws.
        new Handler().postDelayed((Runnable)new PlayerFlagTask(1,o), 200L);
        // Returning true lets the Preference store the new value right away, before the delayed
        // task runs.
        return true;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Objects.toString(loadAdError);
        // A failed load still records the current wall-clock time in milliseconds.
        AdManager.lastInterstitialShownTime = System.currentTimeMillis();
    }

    @Override
    public void onAdLoaded(Object o) {
        // The cast throws ClassCastException unless the loaded object is an InterstitialAd.
        AdManager.interstitialAd = (InterstitialAd) o;
        AdManager.lastAdShownTime = System.currentTimeMillis();
    }

    @Override
    public Task then(Object o) {
        // Void has no usable instances, so the input must be null or this cast throws.
        final Void t = (Void) o;
        // Returns a task that is already complete, so the chain continues at once with TRUE.
        return Tasks.forResult(Boolean.TRUE);
    }
}
