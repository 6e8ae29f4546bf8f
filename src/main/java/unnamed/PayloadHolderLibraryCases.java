package unnamed;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.internal.location.zzam;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzht;
import com.google.android.gms.internal.play_billing.zzhv;
import com.google.android.gms.internal.play_billing.zzhz;
import com.google.android.gms.internal.play_billing.zzio;
import com.google.android.gms.internal.play_billing.zziq;
import com.google.android.gms.internal.play_billing.zziy;
import com.google.android.gms.internal.play_billing.zzje;
import com.google.android.gms.internal.play_billing.zzjg;
import com.google.android.gms.internal.play_billing.zzjm;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.measurement.internal.zzhs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.metadata.QueueFile$ElementReader;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Library cases of the merged PayloadHolder that cannot compile against the libraries' public API
 * or the stand-ins: the Play Billing logger (kind 24 and the log methods: play_billing zz*
 * internals, datatransport), the location remote calls (kinds 23, 25 and the default: gms
 * location internals) and cancel/complete listeners, the preference expand click (obfuscated
 * PreferenceGroup field), RecyclerView's view-bounds check and span-lookup gaps (kind 18, package
 * private types), datatransport's backend discovery, ViewPager's insets listener (kind 19's
 * listener: WindowInsetsCompat internals), WorkManager's preference/tag DAOs and insertion
 * adapters (kinds 20, 21: Room internals), Room's migration path, Crashlytics' queue reader and
 * settings continuation, the measurement config lookup, the item source and the media controller
 * (kind 6: renamed support-library internals), and ConstraintLayout's solver-variable print
 * (kind 10's toString: SolverVariable's package-private vectors). They stay here, out of the build; the
 * README lists this file. Nothing in the program builds a PayloadHolder of these kinds.
 */
final class PayloadHolderLibraryCases {
    /**
     * A transport set-up failure is recorded in the result, not thrown, so construction always
     * completes.
     */
    public PayloadHolder(Context applicationContext, zziq enhancedFraudSignals) {
        kind = 24;
        ValidationResult result = new ValidationResult(0);
        try {
            TransportRuntime.initialize(applicationContext);
            TransportFactory factory = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE);
            // Builds the billing-log transport on the CCT destination, with events encoded as
            // proto.
            result.value = factory.getTransport("PLAY_BILLING_LIBRARY", zzjg.class, Encoding.of("proto"), new AbstractInputFilter(29));
        } catch (Throwable ignored) {
            result.failed = true;
        }
        state = result;
        payload = enhancedFraudSignals;
    }

    @Override
    public final void accept(Object object, Object taskCompletionSource) {
        // 23 adds geofences, 25 requests sleep segments, and every other kind requests activity
        // transitions. Each case reads payload and state in its own order.
        switch (this.kind) {
            case 23: {
                GeofencingRequest geofencingRequest = (GeofencingRequest) this.payload;
                PendingIntent pendingIntent = (PendingIntent) this.state;
                zzaz service = (zzaz) object;
                TaskCompletionSource source = (TaskCompletionSource) taskCompletionSource;
                service.zzv(geofencingRequest, pendingIntent, new ResultCallbackHolder(source));
                return;
            }
            case 25: {
                PendingIntent pendingIntent2 = (PendingIntent) this.payload;
                SleepSegmentRequest sleepSegmentRequest = (SleepSegmentRequest) this.state;
                zzaz activityOperations = (zzaz) object;
                TaskCompletionSource source = (TaskCompletionSource) taskCompletionSource;
                StatusCallbackImpl statusCallback = new StatusCallbackImpl(source);
                ((zzam) activityOperations.getService()).zzv(pendingIntent2, sleepSegmentRequest, statusCallback);
                return;
            }
            default: {
                ActivityTransitionRequest transitionRequest = (ActivityTransitionRequest) this.payload;
                PendingIntent activityPendingIntent = (PendingIntent) this.state;
                zzaz activityService = (zzaz) object;
                TaskCompletionSource source = (TaskCompletionSource) taskCompletionSource;
                TaskResultHolder resultHolder = new TaskResultHolder(source);
                activityService.zzr(transitionRequest, activityPendingIntent, resultHolder);
            }
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((PreferenceGroup) this.payload).S = Integer.MAX_VALUE;
        PreferenceDelayedUpdater updater = (PreferenceDelayedUpdater) this.state;
        Handler handler = updater.handler;
        MultiTaskRunnable runnable = updater.task;
        // Removing the callback first leaves exactly one pending run of the task.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
        return true;
    }

    public final View findView(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        ChildSearchState search = (ChildSearchState) this.state;
        OrientationHelper helper = (OrientationHelper) this.payload;
        int parentStart = helper.getParentStart();
        int parentEnd = helper.getParentEnd();
        int direction = toIndex > fromIndex ? 1 : -1;
        View result = null;
        // toIndex is exclusive, and the scan moves one step toward it in either direction.
        while (fromIndex != toIndex) {
            View view;
            switch (helper.type) {
                case 0:
                    view = helper.callback.getChildAt(fromIndex);
                    break;
                default:
                    view = helper.callback.getChildAt(fromIndex);
                    break;
            }
            int viewStart = helper.getChildStart(view);
            int viewEnd = helper.getChildEnd(view);
            search.left = parentStart;
            search.top = parentEnd;
            search.right = viewStart;
            search.bottom = viewEnd;

            // A preferred match ends the search at once. An acceptable match is only remembered,
            // so the last acceptable view in scan order is returned when no preferred one exists.
            if (preferredFlags != 0) {
                search.flags = preferredFlags;
                if (search.matches()) {
                    return view;
                }
            }

            if (acceptableFlags != 0) {
                search.flags = acceptableFlags;
                if (search.matches()) {
                    result = view;
                }
            }

            fromIndex += direction;
        }
        return result;
    }

    public final BackendFactory getBackendFactory(String str) {
        Map backendMap = (Map) this.state;
        // The backend map is built once and cached in state. An empty map is cached too, so a
        // missing manifest entry is not looked up again.
        if (backendMap == null) {
            Bundle bundle = null;
            Context context = (Context) this.payload;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ComponentName componentName = new ComponentName(context, (Class) TransportBackendDiscovery.class);
                    // 128 asks the package manager to include the service's meta-data bundle.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, 128);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            if (bundle == null) {
                backendMap = Collections.EMPTY_MAP;
            } else {
                HashMap<String, String> map = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        // A key "backend:a.B" with value "x, y," maps both "x" and "y" to "a.B".
                        // Pieces that trim to empty are dropped. A name listed under several keys
                        // keeps whichever key is read last.
                        String[] parts = ((String) value).split(",", -1);
                        for (String part : parts) {
                            String trimmed = part.trim();
                            if (!trimmed.isEmpty()) {
                                map.put(trimmed, key.substring("backend:".length()));
                            }
                        }
                    }
                }
                backendMap = map;
            }
            this.state = backendMap;
        }

        String className = (String) backendMap.get(str);
        if (className == null) {
            return null;
        }

        // The class must subclass BackendFactory and have a no-argument constructor. Any load or
        // construction failure returns null.
        try {
            return (BackendFactory) Class.forName((String) className).asSubclass(BackendFactory.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException e) {
            new StringBuilder("Class ").append((String) className).append(" is not found.");
        } catch (IllegalAccessException e) {
            new StringBuilder("Could not instantiate ").append((String) className).append(".");
        } catch (InstantiationException e) {
            new StringBuilder("Could not instantiate ").append((String) className).append(".");
        } catch (NoSuchMethodException e) {
            "Could not instantiate ".concat((String) className);
        } catch (InvocationTargetException e) {
            "Could not instantiate ".concat((String) className);
        }

        return null;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ViewPager viewPager = (ViewPager) this.state;
        WindowInsetsCompat applied = ViewCompatHelper.dispatchApplyWindowInsets(view, insets);
        // Insets consumed by the pager itself are returned without visiting children.
        if (applied.impl.isConsumed()) {
            return applied;
        }
        Rect baseRect = (Rect) this.payload;
        baseRect.left = applied.getSystemWindowInsetLeft();
        baseRect.top = applied.getSystemWindowInsetTop();
        baseRect.right = applied.getSystemWindowInsetRight();
        baseRect.bottom = applied.getSystemWindowInsetBottom();

        int childCount = viewPager.getChildCount();
        // Each child receives the full parent insets. The result keeps, per side, the smallest
        // value any child left. If the parent reports top 50 and one child leaves 0, the returned
        // top is 0.
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat childInsets = ViewCompatHelper.applyWindowInsetsToChild(viewPager.getChildAt(i), applied);
            baseRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), baseRect.left);
            baseRect.top = Math.min(childInsets.getSystemWindowInsetTop(), baseRect.top);
            baseRect.right = Math.min(childInsets.getSystemWindowInsetRight(), baseRect.right);
            baseRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), baseRect.bottom);
        }

        return applied.replaceSystemWindowInsets(baseRect.left, baseRect.top, baseRect.right, baseRect.bottom);
    }

    public final Long getLongPreference(String key) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) payload;
        SqlQuery query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, key);
        database.b();
        Cursor cursor = database.i(query);
        try {
            Long value = null;
            // Returns null both when no row matches and when long_value is SQL NULL.
            if (cursor.moveToFirst()) {
                boolean notNull = !cursor.isNull(0);
                if (notNull) {
                    value = cursor.getLong(0);
                }
            }
            return value;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public final ArrayList getTagsForWorkSpec(String str) {
        WorkDatabase_Impl impl = (WorkDatabase_Impl) this.payload;
        SqlQuery sqlQuery = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (str == null) {
            // A null id is bound as SQL NULL. Under "=" this matches no row, so the list comes
            // back empty.
            sqlQuery.bindNull(1);
        } else {
            sqlQuery.bindString(1, str);
        }
        impl.b();
        Cursor cursor = impl.i(sqlQuery);
        try {
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

    public final void insertInTransaction(PreferenceRecord preference) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) payload;
        database.b();
        database.c();
        try {
            ((InsertionAdapter) state).insert(preference);
            database.j();
        } finally {
            database.g();
        }
    }

    public final boolean isViewInRange(View view) {
        ChildSearchState search = (ChildSearchState) this.state;
        OrientationHelper helper = (OrientationHelper) this.payload;
        int start = helper.getParentStart();
        int end = helper.getParentEnd();
        int targetStart = helper.getChildStart(view);
        int targetEnd = helper.getChildEnd(view);
        search.left = start;
        search.top = end;
        search.right = targetStart;
        search.bottom = targetEnd;
        search.flags = 24579;
        return search.matches();
    }

    public final void insertGap(int i, int i2) {
        int[] offsets = (int[]) this.payload;
        // A start index past the current array is ignored and no markers move.
        if (offsets == null || i >= offsets.length) {
            return;
        }
        int newLength = i + i2;
        ensureCapacity(newLength);
        int[] currentOffsets = (int[]) this.payload;
        // Entries from i onward move up by i2 within the array as sized for i + i2. Entries pushed
        // past the end are dropped. With i=3 and i2=2, slot 3 moves to 5, and slots 3 and 4 become
        // -1.
        System.arraycopy(currentOffsets, i, currentOffsets, newLength, (currentOffsets.length - i) - i2);
        Arrays.fill((int[]) this.payload, i, newLength, -1);

        List<RangeMarker> rangeMarkers = (ArrayList) this.state;
        if (rangeMarkers != null) {
            // Markers at or after i shift by i2. A marker at 3 with i=3 and i2=2 ends at 5.
            for (int idx = rangeMarkers.size() - 1; idx >= 0; idx--) {
                RangeMarker marker = ((ArrayList<RangeMarker>) this.state).get(idx);
                if (marker.position >= i) {
                    marker.position += i2;
                }
            }
        }
    }

    public final void removeGap(int i, int i2) {
        int[] offsets = (int[]) this.payload;
        if (offsets == null || i >= offsets.length) {
            return;
        }
        int endIndex = i + i2;
        ensureCapacity(endIndex);
        int[] currentOffsets = (int[]) this.payload;
        // Entries after the removed range slide down to i. The last i2 slots are then reset to -1.
        System.arraycopy(currentOffsets, endIndex, currentOffsets, i, (currentOffsets.length - i) - i2);
        int[] fillOffsets = (int[]) this.payload;
        Arrays.fill(fillOffsets, fillOffsets.length - i2, fillOffsets.length, -1);

        List<RangeMarker> rangeMarkers = (ArrayList) this.state;
        if (rangeMarkers != null) {
            // The loop runs backwards so that remove(idx) does not skip the next marker. Markers
            // inside [i, i+i2) are removed; markers beyond it move down by i2.
            for (int idx = rangeMarkers.size() - 1; idx >= 0; idx--) {
                RangeMarker marker = ((ArrayList<RangeMarker>) this.state).get(idx);
                int pos = marker.position;
                if (pos >= i) {
                    if (pos < endIndex) {
                        ((ArrayList) this.state).remove(idx);
                    } else {
                        marker.position -= i2;
                    }
                }
            }
        }
    }

    @Override
    public final void onCanceled() {
        FusedLocationProviderClient client = (FusedLocationProviderClient) this.payload;
        LocationUpdateCallback callback = (LocationUpdateCallback) this.state;
        client.removeLocationUpdates(callback);
    }

    @Override
    public final void onComplete(Task task) {
        zaad.zab((zaad) this.state).remove((TaskCompletionSource) this.payload);
    }

    public final void migrate(SupportSQLiteDatabase connectionResult, int oldVersion, int newVersion) {
        WrapperHolder wrapper = (WrapperHolder) this.state;
        MigrationPath migrationPath = (MigrationPath) this.payload;
        List<ViewAction> migrations = null;
        if (migrationPath != null) {
            MigrationMap migrationMap = migrationPath.migrationMap;
            if (oldVersion != newVersion) {
                boolean upgrade = newVersion > oldVersion;
                migrations = new ArrayList<>();
                int currentVersion = oldVersion;
                // Builds a chain of steps from oldVersion to newVersion, either upward or
                // downward.
                while (upgrade ? currentVersion < newVersion : currentVersion > newVersion) {
                    TreeMap<Integer, ViewAction> versionMap = (TreeMap) migrationMap.entries.get(currentVersion);
                    // A version with no outgoing step leaves no usable chain. Execution then
                    // reaches the destructive path below.
                    if (versionMap == null) {
                        migrations = null;
                        break;
                    }
                    boolean found = false;
                    // An upgrade scans keys from largest to smallest, so each step takes the
                    // furthest target that does not pass newVersion. A downgrade scans from
                    // smallest for the same reason. Given 1->2, 1->3 and 3->4, the path from 1 to
                    // 4 is 1->3, then 3->4.
                    Set<Integer> keys = upgrade ? versionMap.descendingKeySet() : versionMap.keySet();
                    Iterator<Integer> iterator = keys.iterator();
                    int selectedVersion = currentVersion;
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Integer next = iterator.next();
                        int candidate = next;
                        if (upgrade ? candidate <= newVersion && candidate > currentVersion : candidate >= newVersion && candidate < currentVersion) {
                            found = true;
                            selectedVersion = candidate;
                            break;
                        }
                    }
                    if (!found) {
                        migrations = null;
                        break;
                    }
                    migrations.add(versionMap.get(selectedVersion));
                    currentVersion = selectedVersion;
                }
            } else {
                // Equal versions need no steps, but triggers and validation still run.
                migrations = Collections.EMPTY_LIST;
            }

            if (migrations != null) {
                List<String> triggers = new ArrayList<>();
                // All trigger names are collected and the cursor closed before any DROP runs, so
                // sqlite_master is not changed while it is being read.
                Cursor triggerCursor = connectionResult.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (triggerCursor.moveToNext()) {
                        triggers.add(triggerCursor.getString(0));
                    }
                } finally {
                    triggerCursor.close();
                }

                for (String trigger : triggers) {
                    if (trigger.startsWith("room_fts_content_sync_")) {
                        connectionResult.execSQL("DROP TRIGGER IF EXISTS " + trigger);
                    }
                }

                for (ViewAction viewAction : migrations) {
                    viewAction.apply(connectionResult);
                }

                RoomOpenHelper.ValidationResult validationResult = WrapperHolder.validateSchema(connectionResult);
                if (validationResult.isValid) {
                    createMasterTable(connectionResult);
                    return;
                } else {
                    throw new IllegalStateException("Migration didn't properly handle: " + validationResult.expectedFoundMsg);
                }
            }
        }

        migrationPath = (MigrationPath) this.payload;
        // When this is false the method throws, and no table is dropped.
        boolean allowMigration = migrationPath != null && (!migrationPath.destructiveAllowed || (oldVersion > newVersion && migrationPath.destructiveDowngrade));
        if (!allowMigration) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods.");
        }

        // Every table is dropped and then recreated by createTables, so all stored rows are lost.
        connectionResult.execSQL("DROP TABLE IF EXISTS `Dependency`");
        connectionResult.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
        connectionResult.execSQL("DROP TABLE IF EXISTS `WorkTag`");
        connectionResult.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
        connectionResult.execSQL("DROP TABLE IF EXISTS `WorkName`");
        connectionResult.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
        connectionResult.execSQL("DROP TABLE IF EXISTS `Preference`");

        WorkDatabase_Impl impl = (WorkDatabase_Impl) wrapper.target;
        List<MigrationCallback> callbacks = impl.g;
        if (callbacks != null) {
            int size = callbacks.size();
            for (int idx = 0; idx < size; idx++) {
                MigrationCallback callback = (MigrationCallback) impl.g.get(idx);
                // Each registered callback is only null-checked here.
                callback.getClass();
            }
        }
        WrapperHolder.createTables(connectionResult);
    }

    public final void logEvent(zzhv event) {
        try {
            logEventInternal(event, (zziq) this.payload);
        } catch (Throwable t) {
            zzc.zzp("BillingLogger", "Unable to log.", t);
        }
    }

    @Override
    public final void read(InputStream inputStream, int i) throws IOException {
        int[] tracker = (int[]) this.state;
        try {
            byte[] buffer = (byte[]) this.payload;
            // Reads into the shared buffer at the running offset in tracker[0]. The offset then
            // advances by i, the requested count. The stream is closed after every element, even
            // on failure.
            inputStream.read(buffer, tracker[0], i);
            tracker[0] = tracker[0] + i;
        } finally {
            inputStream.close();
        }
    }

    public final void logEventWithCount(zzhv event, int count, long timestamp) {
        // The count is written back into payload and kept for later events. The timestamp goes
        // only into the copy used for this event, and 0 means none is set.
        try {
            zziq params = (zziq) this.payload;
            zzio builder = (zzio) params.zzo();
            builder.zzc(count);
            zziq updatedParams = (zziq) builder.zzg();
            this.payload = updatedParams;
            if (timestamp != 0L) {
                zzio timestampBuilder = (zzio) updatedParams.zzo();
                timestampBuilder.zzo(timestamp);
                updatedParams = (zziq) timestampBuilder.zzg();
            }
            logEventInternal(event, updatedParams);
        } catch (Throwable t) {
            zzc.zzp("BillingLogger", "Unable to log.", t);
        }
    }

    public final void logEventWithFlag(zzhv event, long timestamp, boolean flag) {
        zzhv eventWithFlag;
        try {
            zzht eventBuilder = (zzht) event.zzo();
            zziy feature = (zziy) event.zzd().zzo();
            feature.zza(flag);
            eventBuilder.zzn(feature);
            eventWithFlag = (zzhv) eventBuilder.zzg();
        } catch (Throwable t) {
            zzc.zzp("BillingLogger", "Unable to log.", t);
            return;
        }

        // The flag applies only to this event. payload is not changed here.
        zziq params = (zziq) this.payload;
        try {
            if (timestamp != 0L) {
                zzio builder = (zzio) params.zzo();
                builder.zzo(timestamp);
                params = (zziq) builder.zzg();
            }
            logEventInternal(eventWithFlag, params);
        } catch (Throwable t) {
            zzc.zzp("BillingLogger", "Unable to log.", t);
        }
    }

    @Override
    public final Task then(Object object) throws InterruptedException, ExecutionException, JSONException {
        Void unused = (Void) object;
        SettingsController controller = (SettingsController) this.state;
        ExecutorService executor = ((CrashlyticsWorkers) this.payload).network.getExecutor();
        Future future = executor.submit(new PeerCallback(8, this));
        // Blocks the calling thread until the network executor returns the settings.
        JSONObject settingsJson = (JSONObject) future.get();
        // A null result leaves cached and current settings as they were, but the returned task
        // still succeeds with null.
        if (settingsJson != null) {
            Settings parsedSettings = controller.settingsJsonParser.parseSettingsJson(settingsJson);
            controller.cachedSettingsIo.writeCachedSettings(parsedSettings.expiresAtMillis, settingsJson);
            controller.logSettings(settingsJson, "Loaded settings: ");
            String buildInstanceId = controller.settingsRequest.f;
            controller.setStoredBuildInstanceIdentifier(buildInstanceId);
            controller.settings.set(parsedSettings);
            controller.settingsTask.get().trySetResult(parsedSettings);
        }
        return Tasks.forResult(null);
    }

    public final void logEventWithCountAndFlag(zzhv event, int count, long timestamp, boolean flag) {
        zzhv adjustedEvent;
        try {
            zziq params = (zziq) payload;
            zzio builder = (zzio) params.zzo();
            builder.zzc(count);
            // As in logEventWithCount, the count persists in payload while the timestamp does not.
            payload = (zziq) builder.zzg();

            zzht eventBuilder = (zzht) event.zzo();
            zziy feature = (zziy) event.zzd().zzo();
            feature.zza(flag);
            eventBuilder.zzn(feature);
            adjustedEvent = (zzhv) eventBuilder.zzg();
        } catch (Throwable t) {
            zzc.zzp("BillingLogger", "Unable to log.", t);
            return;
        }

        zziq params = (zziq) payload;
        try {
            if (timestamp != 0L) {
                zzio builder = (zzio) params.zzo();
                builder.zzo(timestamp);
                params = (zziq) builder.zzg();
            }
            logEventInternal(adjustedEvent, params);
        } catch (Throwable t) {
            zzc.zzp("BillingLogger", "Unable to log.", t);
        }
    }

    public final void logEventDetails(zzjm event) {
        try {
            ValidationResult result = (ValidationResult) state;
            zzje logEvent = zzjg.zza();
            logEvent.zzn((zziq) payload);
            logEvent.zzo(event);
            result.log((zzjg) logEvent.zzg());
        } catch (Throwable t) {
            zzc.zzp("BillingLogger", "Unable to log.", t);
        }
    }

    public final void logEventInternal(zzhv event, zziq params) {
        // A null event is dropped without logging.
        if (event == null) {
            return;
        }

        try {
            zzje logEvent = zzjg.zza();
            logEvent.zzn(params);
            logEvent.zza(event);
            zzjg logEventObj = (zzjg) logEvent.zzg();
            ((ValidationResult) state).log(logEventObj);
        } catch (Throwable t) {
            zzc.zzp("BillingLogger", "Unable to log.", t);
        }
    }

    public final void logWithExtras(zzhz extras, zziq params) {
        // Null extras are dropped without logging.
        if (extras == null) {
            return;
        }

        try {
            zzje logEvent = zzjg.zza();
            logEvent.zzn(params);
            logEvent.zzb(extras);
            ((ValidationResult) state).log((zzjg) logEvent.zzg());
        } catch (Throwable t) {
            zzc.zzp("BillingLogger", "Unable to log.", t);
        }
    }

    @Override
    public final String zza(String str) {
        Map<String, String> subMap = (Map<String, String>) ((zzhs) state).zzD().get((String) payload);
        // Returns null when payload has no sub-map or when the sub-map lacks str.
        if (subMap == null || !subMap.containsKey(str)) {
            return null;
        }
        return subMap.get(str);
    }

    public PayloadHolder(WorkDatabase_Impl workDatabaseImpl, int i) {
        this.kind = i;
        switch (i) {
            case 20:
                this.payload = workDatabaseImpl;
                this.state = new InsertionAdapter(workDatabaseImpl, 3);
                break;
            case 21:
                this.payload = workDatabaseImpl;
                this.state = new InsertionAdapter(workDatabaseImpl, 6);
                break;
            default:
                this.payload = workDatabaseImpl;
                this.state = new InsertionAdapter(workDatabaseImpl, 1);
                break;
        }
    }

    public PayloadHolder(ItemSource itemSource) {
        this.kind = 10;
        this.state = itemSource;
    }

    public PayloadHolder(OrientationHelper orientationHelper) {
        this.kind = 18;
        this.payload = orientationHelper;
        ChildSearchState state = new ChildSearchState();
        state.flags = 0;
        this.state = state;
    }

    public PayloadHolder(Context context, MediaSessionCompat$Token mediaSessionCompat$Token) {
        this.kind = 6;
        // A null token fails before any field is set.
        if (mediaSessionCompat$Token == null) {
            Logger2.fail("sessionToken must not be null");
            throw null;
        }
        Collections.synchronizedSet(new HashSet());
        this.state = mediaSessionCompat$Token;
        // From API 29 a MediaSessionController is used; older releases use the compat controller.
        if (Build.VERSION.SDK_INT >= 29) {
            MediaSessionController mediaSessionController = new MediaSessionController(context, mediaSessionCompat$Token);
            this.payload = mediaSessionController;
            return;
        }
        android.support.v4.media.session.a mediaControllerCompat = new android.support.v4.media.session.a(context, mediaSessionCompat$Token);
        this.payload = mediaControllerCompat;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 10:
                String result = "[ ";
                if (payload != null) {
                    // Prints the first nine scratch values. A null payload prints "[ ] null".
                    for (int idx = 0; idx < 9; idx++) {
                        result = new StringBuilder(result).append(((SolverVariableData) payload).scratch[idx]).append(" ").toString();
                    }
                }
                return new StringBuilder(result).append("] ").append((SolverVariableData) payload).toString();
        }
    }

}
