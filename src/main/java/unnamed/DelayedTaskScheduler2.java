/*
 * Receives the billing client's purchase-query result and hands it on, with the BillingManager,
 * token, label, two maps, item list and flag captured at construction, to a QueryPurchasesTask.
 * That task is posted to the main thread, so this listener does no processing of its own and all
 * work happens there.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class DelayedTaskScheduler2 implements PurchasesResponseListener {
    public final long token;
    public final BillingManager config;

    public final List items;
    public final boolean enabled;
    public final LinkedHashMap values;
    public final String label;
    public final LinkedHashMap extras;

    public DelayedTaskScheduler2(BillingManager config, long token, String label, LinkedHashMap values, LinkedHashMap extras, List items, boolean enabled) {
        this.config = config;
        this.token = token;
        this.label = label;
        this.values = values;
        this.extras = extras;
        this.items = items;
        this.enabled = enabled;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // A null result or purchase list throws NullPointerException here, before any task is
        // built or posted.
        Objects.requireNonNull(billingResult);
        Objects.requireNonNull(list);
        QueryPurchasesTask task = new QueryPurchasesTask(this.config, this.token, this.label, this.values, billingResult, this.extras, list, this.items, this.enabled);
        ExecutorService executor = AppContext.executor;
        Handler handler = new Handler(Looper.getMainLooper());
        // A zero delay still goes through the main looper's queue, so the task runs on the UI
        // thread after pending messages rather than inline on the callback's thread.
        handler.postDelayed(task, 0L);
    }
}
