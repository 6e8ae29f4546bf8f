/*
 * Answers each fetchUpdateInfo call with an already-completed future holding a newly built message
 * whose status is STATUS_NO_UPDATE; nothing is fetched.
 */
package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import ads_mobile_sdk.hc3;
import ads_mobile_sdk.yl0;

public final class NoUpdateStatusProvider implements UpdateInfoFetcher {
    @Override
    public final ListenableFuture fetchUpdateInfo() {
        MessageBuilder builder = yl0.s();
        builder.setStatus(hc3.STATUS_NO_UPDATE);
        return Futures.immediateFuture((yl0) builder.build());
    }
}
