package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;

import androidx.work.WorkInfo$State;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgg;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zzon;
import com.google.android.gms.measurement.internal.zzpf;
import com.google.android.gms.measurement.internal.zzpo;
import com.google.android.gms.measurement.internal.zzr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Library cases of the merged DispatchTask2 that cannot compile against the libraries' public API
 * or the stand-ins: CascadingMenuPopup's delayed sub-menu open (kind 0: appcompat package-private
 * fields), MediaBrowserServiceCompat's unsubscribe and search callbacks (kinds 1, 2: its private
 * ServiceBinderImpl types), WorkManager's progress update (kind 3: Room/work internals) and the
 * measurement service calls (kinds 4 to 7 and the default: measurement zz* internals). They stay
 * here, out of the build; the README lists this file. Nothing in the program builds a
 * DispatchTask2.
 */
final class DispatchTask2LibraryCases {
    /**
     * Always kind 2; the String argument is not stored.
     */
    public DispatchTask2(CompositeCallback compositeCallback, CompositeCallback compositeCallback2, String str, Bundle bundle, ResultCallback resultCallback) {
        this.kind = 2;
        this.target = compositeCallback;
        this.arg1 = compositeCallback2;
        this.arg2 = bundle;
        this.arg3 = resultCallback;
    }

            case 0:
                CascadingMenuPopup cascadingMenuPopup = (CascadingMenuPopup) ((TaggedDelegate) obj).value;
                MenuItemImpl finalActionMenuItem = (MenuItemImpl) arg2;
                MenuBuilder finalParentMenu = (MenuBuilder) arg3;
                PopupMenuItem menuItem = (PopupMenuItem) arg1;
                if (menuItem != null) {
                    // dismissing is true only while the previous popup closes.
                    cascadingMenuPopup.dismissing = true;
                    menuItem.popup.close(false);
                    cascadingMenuPopup.dismissing = false;
                }
                // The item action runs only for an enabled item that has a submenu.
                if (finalActionMenuItem.isEnabled() && finalActionMenuItem.hasSubMenu()) {
                    finalParentMenu.performItemAction(finalActionMenuItem, 4);
                    return;
                }
                return;
            case 1:
                ClientRegistry clientRegistry = (ClientRegistry) ((CompositeCallback) obj).target;
                Messenger messenger = (Messenger) ((CompositeCallback) arg1).target;
                String packageName = (String) arg2;
                IBinder binder = (IBinder) arg3;
                IBinder callbackBinder = messenger.getBinder();
                ClientDeathRecipient subscriptions = (ClientDeathRecipient) clientRegistry.clients.getOrDefault(callbackBinder, null);
                // A client with no entry is ignored.
                if (subscriptions != null) {
                    HashMap globalMap = subscriptions.subscriptions;
                    // A null binder drops every subscription for the package.
                    if (binder == null) {
                        globalMap.remove(packageName);
                        return;
                    }
                    List callbackList = (List) globalMap.get(packageName);
                    if (callbackList != null) {
                        Iterator iterator = callbackList.iterator();
                        while (iterator.hasNext()) {
                            // Entries are matched by binder identity, not equals.
                            if (binder == ((DateRange) iterator.next()).binder) {
                                iterator.remove();
                            }
                        }
                        // An emptied list is removed so the package key does not linger.
                        if (callbackList.size() == 0) {
                            globalMap.remove(packageName);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ClientRegistry clientRegistry2 = (ClientRegistry) ((CompositeCallback) obj).target;
                Messenger messenger2 = (Messenger) ((CompositeCallback) arg1).target;
                Bundle bundle = (Bundle) arg2;
                ResultCallback resultCallback = (ResultCallback) arg3;
                IBinder binder2 = messenger2.getBinder();
                // For an unregistered client nothing is reported back; a registered one gets -1
                // and a null bundle.
                if (((ClientDeathRecipient) clientRegistry2.clients.getOrDefault(binder2, null)) == null) {
                    Objects.toString(bundle);
                    return;
                }
                resultCallback.setResult(-1, null);
                return;
            case 3:
                androidx.work.impl.utils.futures.b future = (androidx.work.impl.utils.futures.b) arg3;
                UUID uuid = (UUID) arg1;
                String workSpecId = uuid.toString();
                Logger2 tag = Logger2.getInstance();
                int tag2 = WorkRunner.logTag;
                OutputData progress = (OutputData) arg2;
                uuid.toString();
                Objects.toString(progress);
                tag.debug();
                WorkRunner runner = (WorkRunner) obj;
                WorkDatabase workDatabase = runner.workDatabase;
                WorkDatabase workDatabase2 = runner.workDatabase;
                workDatabase.c();
                try {
                    Item workSpec = workDatabase2.n().k(workSpecId);
                    // A missing work spec throws here and lands in the catch below, the same path
                    // as a failed store.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is stored only while the work is RUNNING; other states only log a
                    // warning.
                    if (workSpec.state == WorkInfo$State.RUNNING) {
                        WorkProgress workProgress = new WorkProgress(workSpecId, progress);
                        CompatComponentHolder compatDao = workDatabase2.m();
                        WorkDatabase _db = (WorkDatabase_Impl) compatDao.callbackOrContext;
                        _db.b();
                        _db.c();
                        try {
                            WorkProgressDao workProgressDao = (WorkProgressDao) compatDao.textOrLocations;
                            workProgressDao.insert(workProgress);
                            _db.j();
                        } finally {
                            // In a finally block, so it runs even when the insert throws.
                            _db.g();
                        }
                    } else {
                        Logger2.getInstance().warning();
                    }
                    future.h(null);
                    // Reached only when the future was completed without an error.
                    workDatabase2.j();
                } catch (Throwable th2) {
                    try {
                        Logger2 errorLogger = Logger2.getInstance();
                        int errorTag = WorkRunner.logTag;
                        errorLogger.error(th2);
                        future.i(th2);
                    } catch (Throwable th) {
                        workDatabase2.g();
                        throw th;
                    }
                }
                // Together with the call in the inner catch, workDatabase2.g() runs on every exit
                // path.
                workDatabase2.g();
                return;
            // In cases 4 to 7, target is passed last, so argument positions must match the
            // constructor used.
            case 4:
                ((zzjc) arg1).zzI((String) arg2, (zzon) arg3, (zzgg) obj);
                return;
            case 5:
                zzjc measurementClient = (zzjc) arg1;
                measurementClient.zzK((Bundle) arg2, (String) arg3, (zzr) obj);
                return;
            case 6:
                ((zznk) arg1).zzS((AtomicReference) arg2, (zzr) arg3, (Bundle) obj);
                return;
            case 7:
                ((zznk) arg1).zzT((AtomicReference) arg2, (zzr) arg3, (zzon) obj);
                return;
            // Covers kind 8 and any unlisted kind. The event gets origin "auto" and the service
            // clock's time; checkNotNull throws when zzac returns null.
            default:
                MeasurementHolder measurementHolder = (MeasurementHolder) obj;
                zzpf service = measurementHolder.service;
                zzpo utils = service.zzt();
                long currentTimeMillis = service.zzaZ().currentTimeMillis();
                String str = (String) arg1;
                service.zzD(Preconditions.checkNotNull(utils.zzac(str, (String) arg2, (Bundle) arg3, "auto", currentTimeMillis, false, true)), str);
                return;
}
