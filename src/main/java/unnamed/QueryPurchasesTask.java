/*
 * Callback run for one purchase type after a purchase query returns. It records that type's
 * BillingResult and purchases into the results and purchasesByType maps it was given, and the task
 * whose result completes the set finishes the sync. Results are accepted only while billingManager
 * is still syncing the generation this task was created with. If any stored response code is
 * non-zero, only the successful types' purchases are processed, a toast may be shown and
 * purchaseQueryDone is set; otherwise all purchases are processed and purchaseQueryLoading is set.
 * In both cases checkProStatus runs when processing reports false.
 */
package unnamed;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.android.billingclient.api.BillingResult;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import jp.ne.telriro.ccice.evdafen.R;

public final class QueryPurchasesTask implements Runnable {
	public final BillingManager billingManager;
	public final long generation;
	public final String type;
	public final LinkedHashMap results;
	public final BillingResult response;
	public final LinkedHashMap purchasesByType;
	public final List purchases;
	public final List types;
	public final boolean showErrorToast;

	public QueryPurchasesTask(BillingManager billingManager, long generation, String type, LinkedHashMap results, BillingResult response, LinkedHashMap purchasesByType, List purchases, List types, boolean showErrorToast) {
		this.billingManager = billingManager;
		this.generation = generation;
		this.type = type;
		this.results = results;
		this.response = response;
		this.purchasesByType = purchasesByType;
		this.purchases = purchases;
		this.types = types;
		this.showErrorToast = showErrorToast;
	}

	@Override
	public final void run() {
		final BillingManager billingManager = this.billingManager;
		final long generation = this.generation;
		final String type = this.type;
		final LinkedHashMap results = this.results;
		final BillingResult response = this.response;
		final LinkedHashMap purchasesByType = this.purchasesByType;
		final List purchases = this.purchases;
		final List types = this.types;
		final boolean showErrorToast = this.showErrorToast;
		boolean syncInProgressFor;
		// isSyncing and syncId are read together under the lock, so a result from an
		// earlier sync cannot pass the check after a newer sync has started.
		synchronized (billingManager.syncLock) {
			syncInProgressFor = billingManager.isSyncing && billingManager.syncId == generation;
		}
		boolean processed;
		if (syncInProgressFor) {
			// Keying by type means a repeated callback for the same type overwrites its entry
			// instead of counting twice toward completion.
			results.put(type, response);
			purchasesByType.put(type, purchases);
			AppLogger.debug("IabManager", "queryPurchases: got result " + type + ", responseCode=" + response.getResponseCode() + ", size=" + (purchases == null ? 0 : purchases.size()));
			// Wait until every requested type has reported back.
			if (results.size() == types.size()) {
				BillingResult firstFailure = null;
				Iterator it = ((Iterable) results.values()).iterator();
				// Walks results in insertion order and stops at the first non-zero response code;
				// failure ends as null only when every result returned 0.
				while (true) {
					if (!it.hasNext()) {
						firstFailure = null;
						break;
					}
					firstFailure = (BillingResult) it.next();
					if (firstFailure.getResponseCode() != 0) {
						break;
					}
				}
				BillingResult failure = firstFailure;
				if (failure != null) {
					int responseCode = failure.getResponseCode();
					String message = failure.getDebugMessage();
					AppLogger.debug("IabManager", "queryPurchases: failed responseCode=" + responseCode + ", message=" + message);
					// Only types whose response code is 0 contribute purchases to the partial
					// result.
					LinkedHashMap successfulResults = new LinkedHashMap();
					for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
						if (((BillingResult) entry.getValue()).getResponseCode() == 0) {
							successfulResults.put(entry.getKey(), entry.getValue());
						}
					}
					Set keySet = successfulResults.keySet();
					ArrayList partialPurchases = new ArrayList();
					Iterator it2 = keySet.iterator();
					while (it2.hasNext()) {
						String successfulType = (String) it2.next();
						List typePurchases = (List) purchasesByType.get(successfulType);
						if (typePurchases == null) {
							// A successful type that reported a null list contributes nothing.
							typePurchases = EmptyList.INSTANCE;
						}
						CollectionsKt.addAll(partialPurchases, typePurchases);
					}
					// Passing through a set drops purchases reported under more than one type and
					// keeps first-seen order; for example, A [p1, p2] and B [p2] give [p1, p2].
					List distinctPurchases = CollectionsKt.toList(CollectionsKt.toSet(partialPurchases));
					if (!((Collection) distinctPurchases).isEmpty()) {
						AppLogger.debug("IabManager", "queryPurchases: process partial successful result, size=" + distinctPurchases.size());
						// processed stays false when no successful type had purchases, so
						// checkProStatus also runs in that case.
						processed = billingManager.processPurchases(distinctPurchases);
					} else {
						processed = false;
					}
					if (!processed) {
						billingManager.checkProStatus();
					}
					if (showErrorToast) {
						Toast.makeText(AppContext.context, R.string.billing_partial_sync_error, Toast.LENGTH_SHORT).show();
					}
					billingManager.releaseSyncIfCurrent(generation);
					billingManager.purchaseQueryDone.setValue(Boolean.TRUE);
					return;
				}
				// Every stored list is merged in the order the types reported back.
				Iterable values = purchasesByType.values();
				ArrayList allPurchases = new ArrayList();
				for (Object obj : values) {
					Iterable typePurchases = (Iterable) obj;
					CollectionsKt.addAll(allPurchases, typePurchases);
				}
				List distinctPurchases = CollectionsKt.toList(CollectionsKt.toSet(allPurchases));
				AppLogger.debug("IabManager", "queryPurchases: got all results , size=" + distinctPurchases.size());
				if (!billingManager.processPurchases(distinctPurchases)) {
					billingManager.checkProStatus();
				}
				billingManager.releaseSyncIfCurrent(generation);
				billingManager.purchaseQueryLoading.setValue(Boolean.TRUE);
				return;
			}
			// Not every type has reported yet; a later task for the same generation finishes the
			// sync.
			return;
		}
		// Syncing has stopped or a newer generation has begun, so this result is dropped without
		// touching the maps.
		AppLogger.debug("IabManager", "queryPurchases: ignored stale result generation=" + generation + " type=" + type);
	}
}
