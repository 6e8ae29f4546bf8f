/*
 * Stateless static forwarders to Android framework methods and to one Material BottomAppBar
 * setter. Each method takes the object to act on, makes one call or field access, and returns the
 * result unchanged. None of them checks for null or for the device's API level, so callers must
 * only reach them on devices that have these APIs.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;

import com.google.android.material.bottomappbar.BottomAppBar;

// Static wrappers around newer Android framework APIs.
public abstract class AndroidCompat {

    public static boolean hasMultipleSigners(SigningInfo signingInfo) {
        return signingInfo.hasMultipleSigners();
    }

    public static AccessibilityNodeInfo.AccessibilityAction getShowTooltipAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP;
    }

    public static void setScreenReaderFocusable(AccessibilityNodeInfo accessibilityNodeInfo, boolean z) {
        accessibilityNodeInfo.setScreenReaderFocusable(z);
    }

    public static Signature[] getSigningCertificateHistory(SigningInfo signingInfo) {
        return signingInfo.getSigningCertificateHistory();
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static String getRemoteUserPackageName(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getPackageName();
    }

    public static void setPaneTitle(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence charSequence) {
        accessibilityNodeInfo.setPaneTitle(charSequence);
    }

    /**
     * 3 is the framework's LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS written as a literal. It only
     * takes effect once the params are applied to a window, for example through setAttributes.
     */
    public static void setCutoutModeAlways(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 3;
    }

    /**
     * DisplayCutout overrides equals and hashCode, so two equal cutouts give the same number.
     */
    public static int getCutoutHash(DisplayCutout displayCutout) {
        return displayCutout.hashCode();
    }

    public static AccessibilityNodeInfo.AccessibilityAction getHideTooltipAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP;
    }

    /**
     * 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which lets content extend into cutouts on
     * the short edges of the screen only.
     */
    public static void setCutoutModeShortEdges(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static void addUnhandledKeyListener(View view, UnhandledKeyListener unhandledKeyListener) {
        view.addOnUnhandledKeyEventListener(unhandledKeyListener);
    }

    public static TextDirectionHeuristic getTextDirection(android.text.PrecomputedText.Params params) {
        return params.getTextDirection();
    }

    /**
     * Rebuilds a Network from the long that Network.getNetworkHandle returned.
     */
    public static Network networkFromHandle(long j) {
        return Network.fromNetworkHandle(j);
    }

    /**
     * The returned Handler posts asynchronous messages, which the looper's synchronization
     * barriers do not hold back.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * The argument order differs from the framework constructor: i is passed as the pid and i2 as
     * the uid, after the package name str.
     */
    public static MediaSessionManager.RemoteUserInfo newRemoteUserInfo(int i, int i2, String str) {
        return new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }

    /**
     * The result is one of Layout's BREAK_STRATEGY values taken from the precomputed-text params.
     */
    public static int getLineBreakStrategy(android.text.PrecomputedText.Params params) {
        return params.getBreakStrategy();
    }

    /**
     * Returns the looper of the thread the WebView was created on; the WebView's methods must be
     * called on that thread.
     */
    public static Looper getWebViewLooper(WebView webView) {
        return webView.getWebViewLooper();
    }

    public static CharSequence getTooltipText(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getTooltipText();
    }

    public static MediaSessionManager.RemoteUserInfo getCurrentControllerInfo(MediaSession mediaSession) {
        return mediaSession.getCurrentControllerInfo();
    }

    public static int getRemoteUserPid(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getPid();
    }

    /**
     * Color int 0 has zero alpha, and the alpha of this color is one factor of the shadow's final
     * opacity, so no ambient shadow shows.
     */
    public static void clearOutlineAmbientShadowColor(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }

    /**
     * Reads the public field directly; it is only filled when the PackageInfo was requested with
     * signing-certificate flags, and otherwise it can be null.
     */
    public static SigningInfo getSigningInfo(PackageInfo packageInfo) {
        return packageInfo.signingInfo;
    }

    /**
     * Same as the ambient case, applied to the spot shadow.
     */
    public static void clearOutlineSpotShadowColor(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineSpotShadowColor(0);
    }

    /**
     * Returns the same getPackageName value as getRemoteUserPackageName.
     */
    public static String getRemoteUserPackage(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getPackageName();
    }

    public static TextPaint getTextPaint(android.text.PrecomputedText.Params params) {
        return params.getTextPaint();
    }

    public static int getRemoteUserUid(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getUid();
    }

    public static void setHeading(AccessibilityNodeInfo accessibilityNodeInfo, boolean z) {
        accessibilityNodeInfo.setHeading(z);
    }

    public static int getHyphenationFrequency(android.text.PrecomputedText.Params params) {
        return params.getHyphenationFrequency();
    }

    /**
     * Always passes true; to clear the flag, call View.setAccessibilityHeading(false) directly.
     */
    public static void setAccessibilityHeading(View view) {
        view.setAccessibilityHeading(true);
    }

}
