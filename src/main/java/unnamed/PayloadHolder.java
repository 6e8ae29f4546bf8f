/*
 * Acts as a holder whose role is fixed by the constructor that sets kind, with payload and state
 * reused differently for each role. The no-argument constructor builds a task queue: payload is a
 * main-looper Handler and state is an ArrayList of TimedTask records. enqueue appends each task
 * and either posts it at once or delays it until it trails the last stamped task by more than 500
 * ms. In another role, payload is an int table that uses -1 for empty slots, grown by
 * ensureCapacity and cleared by reset. Other methods delete a database file, write the room master
 * row, and apply a playlist rename.
 */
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
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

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
 * A (kind, payload, state) holder behind several roles: the program's (state, payload) pair, the
 * main-thread task queue (enqueue), the playlist rename listener (onEvent) and others. The
 * library roles are in PayloadHolderLibraryCases, out of the build.
 */
public final class PayloadHolder implements StringListener {
    // Selects which of the bundled behaviours this instance performs.
    public final int kind;
    public Object payload;
    public Object state;

    /**
     * Returns early for ":memory:" and for blank or whitespace-only names, and swallows any
     * exception from the delete, so the caller never learns whether a file was removed; a null
     * name throws NullPointerException before the try.
     */
    public static void deleteDatabaseFile(String str) {
        if (str.equalsIgnoreCase(":memory:") || str.trim().length() == 0) {
            return;
        }
        try {
            SQLiteDatabase.deleteDatabase(new File(str));
        } catch (Exception ignored) {
        }
    }

    public final void reset() {
        // A null table stays null here, so the next ensureCapacity call allocates it fresh.
        int[] offsets = (int[]) this.payload;
        if (offsets != null) {
            Arrays.fill(offsets, -1);
        }
        this.state = null;
    }

    // Posts tasks so that consecutive ones run at least about 500 ms apart.
    public final void enqueue(PlayerActionTask task) {
        // Throws NullPointerException for a null task before the lock, so null never enters the
        // list.
        task.getClass();
        // state must be the list set by the no-argument constructor; locking it lets concurrent
        // enqueue calls agree on the latest stamp.
        synchronized (this.state) {
            ArrayList list = (ArrayList) this.state;
            ListIterator iterator = list.listIterator(list.size());
            TimedTask timedTask;
            // Walks backwards to the newest entry whose scheduledAt is not Long.MAX_VALUE,
            // skipping the ones that are.
            while (true) {
                if (!iterator.hasPrevious()) {
                    timedTask = null;
                    break;
                }
                timedTask = (TimedTask) iterator.previous();
                if (timedTask.scheduledAt != Long.MAX_VALUE) {
                    break;
                }
            }

            TimedTask newTimedTask = new TimedTask(task);
            ((ArrayList) this.state).add(newTimedTask);

            // Example: with the last stamp at 1000 and now at 1200, the gap of 200 is not over
            // 500, so the delay is 501 - 200 = 301 and the task runs near 1501.
            if (timedTask == null || System.currentTimeMillis() - timedTask.scheduledAt > 500L) {
                ((Handler) this.payload).post(task);
                // Stamped after posting, so the next enqueue measures its gap from this moment.
                newTimedTask.scheduledAt = System.currentTimeMillis();
            } else {
                long delay = 501 - (System.currentTimeMillis() - timedTask.scheduledAt);
                Handler handler = (Handler) this.payload;
                // This branch leaves newTimedTask.scheduledAt as it is.
                handler.postDelayed(new SwitchRunnable(10, this, newTimedTask), delay);
            }
        }
    }

    /**
     * Guarantees index size is valid afterward, and every new slot holds -1.
     */
    public final void ensureCapacity(int size) {
        int[] offsets = (int[]) this.payload;
        if (offsets == null) {
            // First allocation gives at least 11 slots; size 3 gives max(3,10)+1 = 11.
            offsets = new int[Math.max(size, 10) + 1];
            this.payload = offsets;
            Arrays.fill(offsets, -1);
            return;
        }
        if (size >= offsets.length) {
            int length = offsets.length;
            // Doubles until the length exceeds size; for length 11 and size 30 this gives 22, then
            // 44.
            while (length <= size) {
                length *= 2;
            }
            int[] newOffsets = new int[length];
            this.payload = newOffsets;
            System.arraycopy(offsets, 0, newOffsets, 0, offsets.length);
            int[] filledOffsets = (int[]) this.payload;
            // Only the new tail is set to -1, so copied offsets keep their values.
            Arrays.fill(filledOffsets, offsets.length, filledOffsets.length, -1);
        }
    }

    @Override
    public final void onEvent(String str) {
        // state holds the fragment holder and payload the StandardPlayList being renamed, with str
        // as the new name.
        PlaylistFragmentHolder holder = (PlaylistFragmentHolder) state;
        PlaylistFragment playlistFragment = holder.fragment;
        StandardPlayList playList = (StandardPlayList) payload;
        long oldId = playList.getListId();
        PlayListDatabase.updatePlaylistInfo(str.toString(), oldId, -1L);
        // Refreshes the adapter's cursor so the list reloads, then reselects the same playlist id.
        playlistFragment.adapter.refreshCursor();
        playlistFragment.setSelectedId(playList.getListId());
    }

    public final void createMasterTable(SupportSQLiteDatabase connectionResult) {
        // IF NOT EXISTS lets repeated calls pass, and INSERT OR REPLACE on the fixed id 42 keeps a
        // single row.
        connectionResult.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        connectionResult.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    @Override
    public final String toString() {
        // Every kind reaches default, so this returns Object's toString.
        switch (this.kind) {
            default:
                return super.toString();
        }
    }

    public PayloadHolder(int i, Object payload, Object o) {
        this.kind = i;
        this.payload = payload;

        this.state = o;
    }

    /**
     * payload comes from the third argument and state from the fourth.
     */
    public PayloadHolder(int i, Object payload, Object o, Object state) {
        this.kind = i;
        this.payload = o;

        this.state = state;
    }

    public PayloadHolder(int i, Object payload, Object state, boolean b) {
        this.kind = i;

        // Maps the second argument to state and the third to payload, the opposite of the
        // three-argument form.
        this.state = payload;
        this.payload = state;
    }

    public PayloadHolder(int i) {
        this.kind = i;
    }

    public PayloadHolder() {
        this.kind = 17;
        // Using the main looper makes every enqueued task run on the main thread.
        this.payload = new Handler(Looper.getMainLooper());
        this.state = new ArrayList();
    }

    public PayloadHolder(Context context) {
        this.kind = 7;
        this.state = null;
        this.payload = context;
    }

    public PayloadHolder(ViewPager viewPager) {
        this.kind = 19;
        this.state = viewPager;
        Rect rect = new Rect();
        this.payload = rect;
    }

    public PayloadHolder(Bundle bundle, String str) {
        this.kind = 5;
        if (str == null) {
            Logger2.fail("The root id in BrowserRoot cannot be null. Use null for BrowserRoot instead");
            // throw null raises a NullPointerException after the failure is reported.
            throw null;
        }
        this.payload = str;
        this.state = bundle;
    }
}
