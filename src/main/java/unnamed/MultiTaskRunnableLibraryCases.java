package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Messenger;
import android.view.ActionMode;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.appcompat.widget.SearchView;
import androidx.work.impl.WorkDatabase;

import com.example.android.trivialdrivesample.util.IabException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.Lock;

import jp.ne.telriro.ccice.evdafen.DragStartTask;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.LogViewerActivity;
import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.filer.DeleteClickListener;
import jp.ne.telriro.ccice.evdafen.filer.FileListAdapter;
import jp.ne.telriro.ccice.evdafen.filer.MoveClickListener;
import jp.ne.telriro.ccice.evdafen.filer.RenameClickListener;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.OpenExplorerButton;
import jp.ne.telriro.ccice.utils.MyAudioUtil;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import app.billing.Purchase;

/**
 * Library cases of the merged MultiTaskRunnable that cannot compile against the libraries' public
 * API or the stand-ins: room's InvalidationTracker refresh (kind 4, with collectInvalidatedTableIds;
 * package-private internals), a network-request dispatch (5), a list's pressed-state reset (6),
 * LiveData's postValue hop (7, with dispatchPendingValue; mPendingData and mDataLock are
 * package-private), MediaBrowserServiceCompat's client removal (11) and SearchView.SearchAutoComplete's
 * pending keyboard request (20; private), PreferenceFragmentCompat's list focus request (18; its
 * list and mRequestFocus are private) and another version's kinds 8, 14 (with cancelProgressTimer)
 * and 19 (they need LogViewerActivity, WaveFlags and Refreshable, which the program has not; its
 * seek-bar refresh is RefreshTask's own). They stay here, out of the build; the library's own code
 * does that work. Nothing in the program builds a MultiTaskRunnable of these kinds.
 */
final class MultiTaskRunnableLibraryCases {
    public final int taskId;
    public final Object target;

    MultiTaskRunnableLibraryCases(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Moves a LiveData's pending value into setValue. It reads and resets mPendingData under
     * mDataLock, so a value posted at the same time either goes out in this dispatch or stays
     * pending for a later one. Resetting to NOT_SET marks that nothing is waiting, and setValue is
     * called after the lock is released.
     */
    private void dispatchPendingValue() {
        Object newValue;
        synchronized (((androidx.lifecycle.LiveData) this.target).mDataLock) {
            newValue = ((androidx.lifecycle.LiveData) this.target).mPendingData;
            ((androidx.lifecycle.LiveData) this.target).mPendingData = androidx.lifecycle.LiveData.NOT_SET;
        }
        ((androidx.lifecycle.LiveData) this.target).setValue(newValue);
    }

    /**
     * Collects the first column of every row marked invalidated = 1 and runs refreshCallback only
     * if at least one id was found. The cursor is closed in finally even if reading throws. An
     * empty set means nothing was invalidated.
     */
    public HashSet collectInvalidatedTableIds() {
        HashSet ids = new HashSet();
        Cursor cursor = ((TableInvalidator) this.target).database.i(new AcknowledgeParams("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 4));
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        if (!ids.isEmpty()) {
            ((TableInvalidator) this.target).refreshCallback.execute();
        }
        return ids;
    }

    /**
     * Updates the seek bar from the player position and stops the refresh timer when it should no
     * longer run. All of this happens under stateLock, and the timer field is only touched under
     * timerLock.
     */
    private void cancelProgressTimer() {
        synchronized (((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).stateLock) {
            MultiSeekBarFragment fragment = ((MultiSeekBarFragment) ((RefreshTask) this.target).fragment);
            // Any of these conditions stops the timer and returns before the player is read, so
            // past this check player and seekBar are non-null and not refreshing.
            if(!fragment.started || fragment.player == null || fragment.seekBar == null || fragment.refreshing){
                Objects.toString(fragment.player);
                Objects.toString(((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).seekBar);
                synchronized (((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).timerLock) {
                    // The null check makes stopping repeatable. Cancel, purge and clearing the
                    // field happen together under timerLock, so a second call finds null and does
                    // nothing.
                    if (((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).refreshTimer != null) {
                        ((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).refreshTimer.cancel();
                        ((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).refreshTimer.purge();
                        ((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).refreshTimer = null;
                    }
                }
                return;
            }
            // While the flag is set, progress is not updated and the timer is left running.
            if (WaveFlags.suppressed) return;

            int position = fragment.player.getCurrentPosition();
            fragment.seekBar.setProgress(position);
            ((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).player.isPlaybackActive();
            // When playback has stopped, the timer is cancelled after the last position has been
            // shown.
            if(!((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).player.isPlaybackActive()) {
                synchronized (((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).timerLock) {
                    if (((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).refreshTimer != null) {
                        ((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).refreshTimer.cancel();
                        ((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).refreshTimer.purge();
                        ((MultiSeekBarFragment) ((RefreshTask) this.target).fragment).refreshTimer = null;
                    }
                }
            }
        }
    }

    public final void run() {
        int task = this.taskId;
        switch (task) {

            case 4:
            {
                // The read lock is held through the checks and the query. It is released in
                // finally on every path, including the early returns.
                Lock closeLock = ((TableInvalidator) this.target).database.h.readLock();
                HashSet invalidatedTableIds = null;

                try {
                    closeLock.lock();
                    if(!((TableInvalidator) this.target).isPending()) {
                        return;
                    }

                    // compareAndSet clears the flag atomically, so only one run proceeds per
                    // pending request.
                    if(!((TableInvalidator) this.target).pendingRefresh.compareAndSet(true, false)) {
                        return;
                    }

                    // Skips while the writable database is inside a transaction.
                    if(((SQLiteDatabase) ((TableInvalidator) this.target).database.c.getWritableDatabase().delegate).inTransaction()) {
                        return;
                    }

                    WorkDatabase workDatabase = ((TableInvalidator) this.target).database;
                    // When f is set, the read runs in its own transaction, which is ended in
                    // finally. Otherwise it runs directly.
                    if (!workDatabase.f) {
                        invalidatedTableIds = collectInvalidatedTableIds();
                    } else {
                        DatabaseConnection database = workDatabase.c.getWritableDatabase();
                        database.beginTransaction();

                        try {
                            invalidatedTableIds = collectInvalidatedTableIds();
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                } catch(IllegalStateException | SQLiteException ex) {
                    // ignored
                } finally {
                    closeLock.unlock();
                }

                // Observers are looked at only when at least one table id was found.
                if(invalidatedTableIds != null && !invalidatedTableIds.isEmpty()) {
                    synchronized (((TableInvalidator) this.target).observers) {
                        NodeIterator observerIterator = (NodeIterator) ((TableInvalidator) this.target).observers.iterator();
                        if (observerIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) observerIterator.next();
                            TableObserver observer = (TableObserver) entry.getValue();
                            // any registered observer ends in a NullPointerException
                            throw null;
                        }

                        return;
                    }
                }

                return;
            }

            case 5:
            {
                // The pending request becomes current and pending is cleared before dispatch, so
                // the connection opens for that request.
                NetworkRequestHandler reqHandler = (NetworkRequestHandler) this.target;
                reqHandler.current = reqHandler.pending;
                reqHandler.pending = null;

                ConnectionCallback callback = new ConnectionCallback(reqHandler, 1);
                reqHandler.dispatch("fireOpenConnection", new CallbackTask(reqHandler, callback, 2));
                return;
            }

            case 6:
            {
                ScrollViewHolder scrollViewHolder = (ScrollViewHolder) this.target;
                // Undoes the pressed state, re-enables long clicks and restores the saved
                // item-selected listener.
                scrollViewHolder.scrollView.getListView().setPressed(false);
                scrollViewHolder.scrollView.getListView().setLongClickable(true);
                scrollViewHolder.scrollView.getListView().setOnItemSelectedListener(scrollViewHolder.scrollView.itemSelectedListener);
                return;
            }

            case 7:
            {
                dispatchPendingValue();
                return;
            }

            case 11:
            {
                ClientDeathRecipient closeSessionRunnable = (ClientDeathRecipient) this.target;
                // The client is looked up by its messenger's binder, so only an entry stored under
                // that same binder is removed.
                closeSessionRunnable.service.clients.remove(((Messenger) closeSessionRunnable.client.messenger).getBinder());
                return;
            }

            case 18:
            {
                ViewGroup prefItemvalueLayout = ((PreferenceItem)this.target).valueLayout;
                prefItemvalueLayout.focusableViewAvailable(prefItemvalueLayout);
                return;
            }

            case 8:
            {
                ((LogViewerActivity) this.target).scrollView.fullScroll(130); // scroll to the bottom
                return;
            }

            case 14:
            {
                cancelProgressTimer();
                return;
            }

            case 19:
            {
                ((Refreshable)this.target).refresh();
                return;
            }

            case 20:
            {
                SearchView.SearchAutoComplete forceSearch = (SearchView.SearchAutoComplete) this.target;
                // Shows the keyboard only if a request is still pending, then clears the flag so
                // each request is served once.
                if(forceSearch.mHasPendingShowSoftInputRequest) {
                    ((InputMethodManager) forceSearch.getContext().getSystemService("input_method")).showSoftInput(forceSearch, 0);
                    forceSearch.mHasPendingShowSoftInputRequest = false;
                }
                return;
            }

        }
    }
}
