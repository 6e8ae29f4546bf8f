/*
 * Static one-line wrappers around WebView, WebViewClient, TextClassifier, Activity and
 * class-loader platform calls, each passing its arguments on unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.textclassifier.TextClassifier;
import android.webkit.SafeBrowsingResponse;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

import dalvik.system.DelegateLastClassLoader;

import java.util.ArrayList;

public abstract class WebViewUtils {
    public static Uri getSafeBrowsingPrivacyPolicyUrl() {
        return WebView.getSafeBrowsingPrivacyPolicyUrl();
    }

    public static DelegateLastClassLoader createDelegateLoader(ClassLoader parentLoader, String dexPath) {
        // DelegateLastClassLoader searches the boot class path, then dexPath, and only then
        // parentLoader, so classes in dexPath win over the parent's copies.
        final DelegateLastClassLoader cl = new DelegateLastClassLoader(dexPath, parentLoader);
        return cl;
    }

    public static void noOp() {

    }

    public static void setNoOpTextClassifier(ads_mobile_sdk.tx0 webView) {
        // With NO_OP set, this view receives no text classification results.
        webView.setTextClassifier(TextClassifier.NO_OP);
    }

    public static void startSafeBrowsing(Context context, ValueCallback<Boolean> callback) {
        // The callback receives true or false depending on whether Safe Browsing started.
        WebView.startSafeBrowsing(context, callback);
    }

    public static void reportSafeBrowsingHit(final WebViewClient webViewClientClassInstance,
                                             final WebView webView, final WebResourceRequest request,
                                             final int threatType, final SafeBrowsingResponse callback) {
        // Calls the client's onSafeBrowsingHit directly with the given view, request, threat type
        // and response.
        webViewClientClassInstance.onSafeBrowsingHit(webView, request, threatType, callback);
    }

    public static void showWhenLocked(AdActivity adActivity) {
        // Lets the ad activity appear above the lock screen.
        adActivity.setShowWhenLocked(true);
    }

    public static void setSafeBrowsingWhitelist(ArrayList<String> allowed, ValueCallback<Boolean> callback) {
        // The allowed entries are handed to the platform list, and the callback reports whether
        // the list was accepted.
        WebView.setSafeBrowsingWhitelist(allowed, callback);
    }
}
