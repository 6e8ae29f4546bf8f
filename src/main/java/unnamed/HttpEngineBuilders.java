/*
 * Static helpers that each forward a single setting to an android.net.http HttpEngine.Builder or
 * UrlRequest.Builder. Each method returns nothing and only changes the builder passed in, so
 * several of them can be applied to one builder before it is built.
 */
package unnamed;

import android.net.http.HttpEngine;
import android.net.http.UrlRequest;

import java.time.Instant;
import java.util.Set;

public abstract class HttpEngineBuilders {
    /**
     * httpCacheMode takes one of the HttpEngine.Builder HTTP_CACHE constants and maxCacheSize is a
     * limit in bytes; the disk cache modes require a storage path to be set on the builder.
     */
    public static void setHttpCache(HttpEngine.Builder builder, int httpCacheMode, long maxCacheSize) {
        builder.setEnableHttpCache(httpCacheMode, maxCacheSize);
    }

    public static void setStoragePath(HttpEngine.Builder builder, String value) {
        builder.setStoragePath(value);
    }

    /**
     * port is the origin's port and alternatePort is the port where QUIC is offered.
     */
    public static void addQuicHint(HttpEngine.Builder builder, String host, int port, int alternatePort) {
        builder.addQuicHint(host, port, alternatePort);
    }

    public static void addPublicKeyPins(HttpEngine.Builder builder,
                    String hostName,
                    Set pinsSha256,
                    boolean includeSubdomains,
                    Instant expirationDate) {
        // pinsSha256 holds SHA-256 hashes of public keys; the pins stop being enforced after
        // expirationDate.
        builder.addPublicKeyPins(hostName, pinsSha256, includeSubdomains, expirationDate);
    }

    public static void setEnableBrotli(HttpEngine.Builder builder, boolean value) {
        builder.setEnableBrotli(value);
    }

    public static void setPriority(UrlRequest.Builder builder, int priority) {
        builder.setPriority(priority);
    }

    public static void setCacheDisabled(UrlRequest.Builder builder, boolean disabled) {
        builder.setCacheDisabled(disabled);
    }

    public static void setUserAgent(HttpEngine.Builder builder, String userAgent) {
        builder.setUserAgent(userAgent);
    }

    public static void setEnableQuic(HttpEngine.Builder builder, boolean value) {
        builder.setEnableQuic(value);
    }

    public static void setTrafficStatsTag(UrlRequest.Builder builder, int tag) {
        builder.setTrafficStatsTag(tag);
    }

    public static void setDirectExecutorAllowed(UrlRequest.Builder builder, boolean direct) {
        // A direct executor lets request callbacks run on a network thread, so those callbacks
        // must not block.
        builder.setDirectExecutorAllowed(direct);
    }

    public static void setEnableHttp2(HttpEngine.Builder builder, boolean value) {
        builder.setEnableHttp2(value);
    }

    public static void setEnablePublicKeyPinningBypassForLocalTrustAnchors(HttpEngine.Builder builder, boolean value) {
        builder.setEnablePublicKeyPinningBypassForLocalTrustAnchors(value);
    }
}
