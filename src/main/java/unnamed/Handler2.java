/*
 * Declares a single handle method taking a qo3 request and a continuation.
 */
package unnamed;

import ads_mobile_sdk.qo3;

public interface Handler2 {
    public abstract Object handle(final qo3 request, final Continuation2 continuation);
}
