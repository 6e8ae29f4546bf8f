/*
 * Instances carry an int tag and serve as several callbacks. A preference change writes its value
 * into WaveProgressBar's static mark-label flag. A signature lookup reads the signatures from
 * package info. A successful banner load attaches an event callback to the ad. The seventeen
 * static instances are created once, with tags 1 through 17 in order, when the class initializes.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.preference.Preference;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * One class behind many unrelated callbacks: the banner ad load callback (value 18), the mark-label
 * preference change and the signature lookup. Its library cases (protobuf's byte copier, the
 * location and consent SDKs' internal calls, guava's finalizer source, the transitions' fit and fade
 * evaluators, the insets listener and the ads SDK's enum lookup) moved to ColorRangeHelperLibraryCases.
 */
public class ColorRangeHelper implements AdLoadCallback, PreferenceChangeListener {

    public static final ColorRangeHelper VALUE_1;
    public static final ColorRangeHelper VALUE_2;
    public static final ColorRangeHelper VALUE_3;
    public static final ColorRangeHelper VALUE_4;
    public static final ColorRangeHelper VALUE_5;
    public static final ColorRangeHelper VALUE_6;
    public static final ColorRangeHelper VALUE_7;
    public static final ColorRangeHelper VALUE_8;
    public static final ColorRangeHelper VALUE_9;
    public static final ColorRangeHelper VALUE_10;
    public static final ColorRangeHelper VALUE_11;
    public static final ColorRangeHelper VALUE_12;
    public static final ColorRangeHelper VALUE_13;
    public static final ColorRangeHelper VALUE_14;
    public static final ColorRangeHelper VALUE_15;
    public static final ColorRangeHelper VALUE_16;
    public static final ColorRangeHelper VALUE_17;
    /**
     * Tag fixed at construction; the static block assigns 1 through 17.
     */
    public final int value;

    static {
        VALUE_1 = new ColorRangeHelper(1);
        VALUE_2 = new ColorRangeHelper(2);
        VALUE_3 = new ColorRangeHelper(3);
        VALUE_4 = new ColorRangeHelper(4);
        VALUE_5 = new ColorRangeHelper(5);
        VALUE_6 = new ColorRangeHelper(6);
        VALUE_7 = new ColorRangeHelper(7);
        VALUE_8 = new ColorRangeHelper(8);
        VALUE_9 = new ColorRangeHelper(9);
        VALUE_10 = new ColorRangeHelper(10);
        VALUE_11 = new ColorRangeHelper(11);
        VALUE_12 = new ColorRangeHelper(12);
        VALUE_13 = new ColorRangeHelper(13);
        VALUE_14 = new ColorRangeHelper(14);
        VALUE_15 = new ColorRangeHelper(15);
        VALUE_16 = new ColorRangeHelper(16);
        VALUE_17 = new ColorRangeHelper(17);
    }

    public ColorRangeHelper(int value) {
        this.value = value;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast throws ClassCastException if the new value is not a Boolean. Returning true
        // accepts the change.
        WaveProgressBar.drawMarkLabels = ((Boolean) newValue);
        return true;
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES, so the returned PackageInfo has its signatures
     * array filled. An unknown package name throws NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, 64).signatures;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A failed load changes no state here; only the error's string form is computed.
        adError.toString();
    }

    @Override
    public void onAdLoaded(Object ad) {
        // The cast assumes the loaded ad is a BannerAd. A TaggedDelegate tagged 10 and wrapping
        // the ad is set as its event callback, so later ad events are delivered to that delegate.
        BannerAd bannerAd = (BannerAd) ad;
        TaggedDelegate delegate = new TaggedDelegate(10, bannerAd);
        bannerAd.setAdEventCallback(delegate);
    }
}
