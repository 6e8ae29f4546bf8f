/*
 * Handles GMSG_LOG messages by writing the map's "string" entry, after a fixed prefix, to the log
 * and returning VoidResult.INSTANCE.
 */
package unnamed;

import com.google.common.base.Splitter;

import java.util.Map;

public final class LogMessageHandler implements GmsgHandler {

    @Override
    public final Object handle(final ads_mobile_sdk.tx0 source, final Map map, final Continuation2 continuation2) {
        final Splitter splitter = ads_mobile_sdk.mu0.a;
        final StringBuilder sb = new StringBuilder();
        sb.append("Received log message: ");
        // A missing entry appends the text "null" rather than failing, because
        // StringBuilder.append(Object) accepts null.
        sb.append(map.get("string"));
        ads_mobile_sdk.mu0.b(sb.toString(), null);
        return VoidResult.INSTANCE;
    }

    @Override
    public final ads_mobile_sdk.yv0 getMessageType() {
        return ads_mobile_sdk.yv0.GMSG_LOG;
    }
}
