/*
 * Runs one deferred action picked by taskId against a target object, so a single Runnable type can
 * be posted to handlers or the main thread for many unrelated jobs. Each case casts target, or a
 * wrapper's inner target or payload, to the type it needs, then updates player, billing, seek bar,
 * mark list or file browser state. Case 24 fills per-folder track entries for a FileListAdapter,
 * using the media store cursor or direct file probing. It then posts case 23 with itself as target
 * so the adapter refreshes on the main thread. Case 16 reposts itself every 200 ms to repeat a
 * skip for as long as a touch lasts.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.ActionMode;
import android.view.ViewGroup;
import android.widget.ScrollView;


import com.example.android.trivialdrivesample.util.IabException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.DragStartTask;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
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
 * Runs one of several small actions chosen by taskId. The target is cast to the type that action
 * expects, so pairing an id with a target of another type fails with ClassCastException when run.
 * The library kinds (4 to 7, 11, 18 and 20) and another version's kinds (8, 14 with
 * cancelProgressTimer, 19) are in MultiTaskRunnableLibraryCases, out of the build; here they do
 * nothing.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the case in run; a value with no case of its own falls through to the default
     * branch.
     */
    public final int taskId;
    /**
     * Its type depends on taskId. Some cases read a nested target or payload from it, and case 23
     * expects another MultiTaskRunnable whose own target is a FileListAdapter.
     */
    public final Object target;

    /**
     * Stores the pair unchanged; nothing is checked until run casts target.
     */
    public MultiTaskRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case returns on its own, so no case ever runs into the next.
        int task = this.taskId;
        switch (task) {

            case 0:
            {
                // Wakes one thread waiting on playLock. notify must be called while holding that
                // monitor, or it throws IllegalMonitorStateException.
                synchronized(((FullFunctionPlayer) this.target).playLock) {
                    ((FullFunctionPlayer) this.target).playLock.notify();
                }
                return;
            }

            case 1:
            {
                long start = new Date().getTime();
                BillingHelper helper = ((BillingHelper) this.target);
                SetupStatus setupResult = helper.setupResult;
                // A null setupResult skips everything below, including clearing loading and
                // notifying listeners.
                if (setupResult != null) {
                    // With no service connection the method returns here, so loading stays as it
                    // was and the listeners are not run.
                    if (helper.serviceConnection == null) return;

                    int response = setupResult.response;
                    // Only responses 0 and 7 go on to query the inventory; any other response
                    // skips straight to clearing loading and running the listeners.
                    if (response == 0 || response == 7) {
                        BillingHelper current = ((BillingHelper) this.target);
                        // Marks the helper busy before the blocking query. Case 3 clears the flag
                        // again when it disposes the helper.
                        current.busy = true;
                        ArrayList skuList = new ArrayList();
                        skuList.add("pro_license");

                        HelperState inventory = null;

                        try {
                            FirebaseCrashlytics.getInstance().log("queryInventory in onIabSetupFinished");

                            // Queries only the single sku added above. On either caught exception,
                            // inventory stays null and the purchase state below is left unchanged.
                            inventory = ((BillingHelper) this.target).queryInventory(skuList);
                        } catch (IabException ex) {
                            ex.printStackTrace();
                        } catch (Exception ex) {
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }
                        long count = new Date().getTime();
                        if (inventory != null) {
                            BillingPrefs purchase = (BillingPrefs) ((HashMap) inventory.purchaseMap).get("pro_license");
                            if (purchase != null) {
                                // A found purchase turns pro on and stores the current time under
                                // the key shown, which the else branch reads back.
                                AdsGate.setProEnabled(true);
                                BillingPrefs.setPurchased(true);
                                Prefs.setLong(System.currentTimeMillis(), "dfieick3f8ksieflsi");

                                // 購入したことを永久的に記録する
                                Prefs.setBoolean("PREF_KEY_PURCHASED_AT_LEAST_ONE_TIME", true, true);
                                Prefs.setBoolean("epoijfkdkdjljlfnbopijfk", true, true);
                            } else {
                                long pref = Prefs.getLong2(0L, "dfieick3f8ksieflsi");

                                // 172800000 ms is 48 hours. Pro is revoked only when the last
                                // recorded purchase time is older than that. With the default of 0
                                // the difference is the whole current epoch time, so a
                                // never-recorded purchase is revoked at once.
                                if (System.currentTimeMillis() - pref > 172800000L) {
                                    AdsGate.setProEnabled(false);
                                    BillingPrefs.setPurchased(false);
                                }
                            }
                        }
                        long end = new Date().getTime();
                    }
                    // Cleared before the listeners run, so a listener that checks loading sees
                    // setup as finished.
                    helper.loading = false;
                    // The lock is this runnable, not the helper. The listeners run on the calling
                    // thread in the map's iteration order, which HashMap does not define.
                    synchronized(this) {
                        Iterator iterator = helper.listeners.values().iterator();

                        while(iterator.hasNext()) {
                            Runnable listener = (Runnable) iterator.next();
                            listener.run();
                        }
                    }
                }

                return;
            }

            case 2:
            {
                ((InAppBillingActivity)((DispatchObserver) this.target).target).updateButtons();
                return;
            }

            case 3:
            {
                BillingCallback callback = (BillingCallback)this.target;
                ((InAppBillingActivity) callback.activity).setBusy(false);
                // The restored dialog path runs only when callback.restored is false and a
                // purchase is present. Any other combination shows the alert with the resource
                // message, and its button listener receives this runnable.
                if(!callback.restored && AdsGate.isPurchased()) {
                    Prefs.setBoolean("PREF_KEY_RESTORED_BY_IAB_HELPER", true, true);
                    ((InAppBillingActivity) callback.activity).onRestored();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder((InAppBillingActivity) callback.activity);
                    builder.setMessage(2131886152);
                    builder.setPositiveButton(2131886774, new ActionClickListener2(5, this));
                    builder.show();
                }

                BillingHelper helper = (BillingHelper) callback.helper;
                BillingHelper.log("Disposing.");
                // The dispose steps run under the class-wide instanceLock so they cannot
                // interleave with another thread using the same lock. The returns inside release
                // it as they leave.
                synchronized(BillingHelper.instanceLock) {
                    FirebaseCrashlytics.getInstance().log("IabHelper.dispose()");

                    try {
                        helper.busy = false;
                        // Without a connection there is nothing to unbind, and helperInstance is
                        // left set.
                        if(helper.serviceConnection == null) {
                            return;
                        } else {
                            BillingHelper.log("Unbinding from service.");
                            try {
                                Context context = AppContext.context;
                                if(context != null) {
                                    // unbindService throws IllegalArgumentException when the
                                    // connection is not bound. That case is only logged, and the
                                    // fields are still cleared below.
                                    context.unbindService(helper.serviceConnection);
                                }
                            } catch (IllegalArgumentException ex) {
                                FirebaseCrashlytics.getInstance().log("iabHelper.dispose() : " + ex.getMessage());
                            }

                            helper.serviceConnection = null;
                            // Clearing the shared instance means later code that reads
                            // helperInstance finds null rather than this disposed helper.
                            BillingHelper.helperInstance = null;
                        }
                    } catch (IllegalStateException ex) {
                        FirebaseCrashlytics.getInstance().log("illegalStateException in IabHelper.dispose " + ex.getMessage());
                    }

                    return;
                }
            }

            case 8:
                // Another version's log view: moved to MultiTaskRunnableLibraryCases.
                return;

            case 9:
            {
                DialogClickHandler chgName = (DialogClickHandler) this.target;
                ((MarkListFragment) ((MultiChoiceModeCallback) chgName.target).fragment).player.markStore.deleteListed((ArrayList) chgName.payload);
                return;
            }

            case 10:
            {
                ActionMode actionMode = ((MarkListFragment) ((DispatchTask) this.target).target).actionMode;
                // actionMode is null when no selection mode is open, so finishing is skipped.
                if(actionMode != null){
                    actionMode.finish();
                }
                return;
            }

            case 12:
            {
                DragStartTask dragStartTask = (DragStartTask) this.target;
                MultiSeekBar bar = dragStartTask.bar;
                // Moves the progress to the point where the drag started, as a user change.
                bar.setProgress(bar.getProgressAt(dragStartTask.startX, dragStartTask.startY), true);
                return;
            }

            case 13:
            {
                // Reads the loop start from the controller and the loop end straight from its
                // loopController field, and pushes both to the target seek bar.
                PlaybackController playback = PlaybackController.getInstance(AppContext.context);
                ((MultiSeekBar) this.target).updateLoopRange(playback.getLoopStart(), playback.loopController.loopEnd);
                return;
            }

            case 14:
                // Another version's seek-bar refresh: moved to MultiTaskRunnableLibraryCases.
                return;

            case 15:
            {
                MultiSeekBarTask seekTask = (MultiSeekBarTask) this.target;
                // Sets the seek bar range to the player's current duration, so positions map onto
                // the whole track.
                seekTask.owner.seekBar.setMax(seekTask.owner.player.getDuration());
                return;
            }

            case 16:
            {
                SkipTouchListener skipper = (SkipTouchListener) this.target;
                // Once the touch ends, the method returns without reposting, which stops the
                // repeating skip.
                if(!skipper.touching) {
                    return;
                }

                // Only the first run of a press calls notifyUserAction, because suppressSeek is
                // set to true right after.
                if(!skipper.suppressSeek) {
                    skipper.player.isPlaybackActive();
                    AppContext.notifyUserAction();
                }

                skipper.suppressSeek = true;
                PlaybackController skip = skipper.player;
                // For example, a position of 10000 with a skipAmount of 5000 seeks to 15000, and
                // the next run 200 ms later seeks to 20000.
                int pos = skip.getCurrentPosition() + skipper.skipAmount;
                skip.seekTo(pos);
                // Reposts this same runnable, so the skip repeats every 200 ms while touching
                // stays true.
                skipper.handler.postDelayed(this, 200L);
                return;
            }

            case 17:
            {
                ((OpenExplorerButton) this.target).onRelease();
                return;
            }

            case 18:
                // PreferenceFragmentCompat's list focus request: moved to MultiTaskRunnableLibraryCases.
                return;

            case 19:
                // Another version's refresh call: moved to MultiTaskRunnableLibraryCases.
                return;

            case 21:
            {
                ((SleepTimerDialogFragment)((TimerAction) this.target).target).updateRemainingTime();
                return;
            }

            case 22:
            {
                BaseSongListFragment frag = (BaseSongListFragment) this.target;
                // Opens the purchase dialog on the fragment's activity with a string resource
                // message and the tag "NextPrevListInPlayingList".
                Purchase.showPurchaseDialog(frag.getActivity(), frag.getString(2131887156), null, "NextPrevListInPlayingList");
                return;
            }

            case 23:
            {
                ((FileListAdapter)((MultiTaskRunnable) this.target).target).notifyDataSetChanged();
                return;
            }

            case 24:
            {
                FileListAdapter adapter = (FileListAdapter) this.target;
                Iterator iterator = adapter.groups.iterator();

                while (iterator.hasNext()) {
                    BufferState dirInfo = (BufferState) iterator.next();
                    ArrayList files = dirInfo.pendingItems;

                    // Reset for every group before the empty check, so an empty group ends with an
                    // empty list of entries.
                    dirInfo.completedItems = new ArrayList();
                    ArrayList pendingList = new ArrayList();
                    for (int i = 0; i < files.size(); ++i) {
                        File f = (File) files.get(i);
                        PendingFile pf = new PendingFile();
                        // The original index is kept in retries. Files are handled in sorted order
                        // but written back at that index, so completedItems keeps the order of
                        // pendingItems.
                        pf.retries = i;
                        pf.file = f;
                        pendingList.add(pf);
                    }

                    Collections.sort(pendingList, new ResourceIdComparator(4));

                    if (files.size() == 0) {
                        continue;
                    }

                    // Adds one placeholder per file, with duration -1 and count 0, so the set
                    // calls below always hit an existing index.
                    for (Object item : files) {
                        File f = (File) item;
                        dirInfo.completedItems.add(new TrackEntry(f.getName(), -1, 0));
                    }

                    Cursor cursor = null;
                    ArrayList fileList = null;
                    // An active group queries inside its first file; otherwise it queries the
                    // folder that holds the first file.
                    if (dirInfo.active) {
                        cursor = AudioLibrary.getInstance(AppContext.context).queryTracksInFolder((File) files.get(0));
                        fileList = FileLibraryUtil.queryFilesUnder((File) files.get(0));
                    } else {
                        cursor = AudioLibrary.getInstance(AppContext.context).queryTracksInFolder(((File) files.get(0)).getParentFile());
                        fileList = FileLibraryUtil.queryFilesUnder(((File) files.get(0)).getParentFile());
                    }

                    boolean notFound = false;
                    int dataIdx = -1;
                    int durationIdx = -1;
                    int trackIdx = -1;
                    // position in the sorted file list, shared by all directories of this group
                    int s = 0;
                    if (cursor != null) {
                        // An empty cursor sets notFound, so every file in the group is probed
                        // directly instead of matched against rows.
                        if (cursor.moveToFirst()) {
                            dataIdx = cursor.getColumnIndex("_data");
                            durationIdx = cursor.getColumnIndex("duration");
                            trackIdx = cursor.getColumnIndex("track");
                        } else {
                            notFound = true;
                        }

                        for (Iterator pendingIterator = pendingList.iterator(); pendingIterator.hasNext(); ) {
                            PendingFile pendingFile = (PendingFile) pendingIterator.next();
                            File workFile = pendingFile.file;
                            int t = pendingFile.retries;

                            if (workFile.isDirectory()) {
                                String name = workFile.getAbsolutePath() + "/";
                                int childCount = 0;

                                // Counts the entries of fileList under this directory's path plus
                                // "/". It stops at the first entry that is not under it and sorts
                                // at or after it, ignoring case. For example, with "/m/a/" and the
                                // list "/m/a/1", "/m/a/2", "/m/b/1", the count is 2 and s stops at
                                // 2.
                                for (; s < fileList.size(); s++) {
                                    String fname = (String) fileList.get(s);
                                    if(fname.startsWith(name)) {
                                        ++childCount;
                                    } else if (fname.compareToIgnoreCase(name) >= 0) {
                                        break;
                                    }
                                }
                                TrackEntry entry = new TrackEntry(workFile.getName(), -1, childCount);

                                dirInfo.completedItems.set(t, entry);
                            } else {
                                // Once the cursor is empty or used up, duration comes from probing
                                // the file. With neither track nor video info the entry ends with
                                // duration -1.
                                if (notFound) {
                                    MyAudioUtil$MediaInfo mi = MediaUtil.getMediaInfo(AppContext.context, workFile.getAbsolutePath());
                                    if (mi.trackInfo != null) {
                                        TrackEntry item = new TrackEntry(workFile.getName(), mi.trackInfo.duration, 0);
                                        dirInfo.completedItems.set(t, item);
                                    } else if (mi.videoInfo != null) {
                                        int duration = mi.videoInfo.duration;
                                        if (duration == 0 && MediaUtil.listMediaFiles(workFile).size() > 0) {
                                            if (mi.trackInfo != null) {
                                                duration = mi.trackInfo.duration;
                                            } else if (mi.videoInfo != null) {
                                                duration = mi.videoInfo.duration;
                                            } else {
                                                duration = -1;
                                            }
                                        }

                                        dirInfo.completedItems.set(t, new TrackEntry(workFile.getName(), duration, 0));
                                    } else {
                                        ArrayList mediaList = MediaUtil.listMediaFiles(workFile);
                                        int duration = -1;
                                        if (mediaList.size() > 0) {
                                            if (mi.trackInfo != null) {
                                                duration = mi.trackInfo.duration;
                                            } else if (mi.videoInfo != null) {
                                                duration = mi.videoInfo.duration;
                                            } else {
                                                duration = -1;
                                            }

                                            int trackNum = -1;
                                            if (((MyAudioUtil$MediaInfo) mediaList.get(0)).trackInfo != null) {
                                                trackNum = ((MyAudioUtil$MediaInfo) mediaList.get(0)).trackInfo.trackNum;
                                            }
                                        }

                                        dirInfo.completedItems.set(t, new TrackEntry(workFile.getName(), duration, 0));
                                    }
                                } else {
                                    String filePath;
                                    // Merges the cursor with the sorted files and only moves
                                    // forward. A row that sorts before the file advances the
                                    // cursor and retries, an equal row supplies the duration, and
                                    // a later row means the file has no row and is probed.
                                    while (true) {
                                        // Starting at 1 makes a used-up cursor behave like a later
                                        // row, so the file goes to direct probing.
                                        int cmp = 1;
                                        if (!cursor.isAfterLast()) {
                                            filePath = cursor.getString(dataIdx);
                                            cmp = filePath.compareTo(workFile.getAbsolutePath());
                                        }
                                        if (cmp > 0) {
                                            MyAudioUtil$MediaInfo mi = MediaUtil.getMediaInfo(AppContext.context, workFile.getAbsolutePath());
                                            if (mi.trackInfo != null) {
                                                dirInfo.completedItems.set(t, new TrackEntry(workFile.getName(), mi.trackInfo.duration, 0));
                                                break;
                                            }

                                            if (mi.videoInfo != null) {
                                                dirInfo.completedItems.set(t, new TrackEntry(workFile.getName(), mi.videoInfo.duration, 0));
                                                break;
                                            }

                                            dirInfo.completedItems.set(t, new TrackEntry(workFile.getName(), -1, 0));
                                            break;
                                        }

                                        if (cmp == 0) {
                                            int duration = cursor.getInt(durationIdx);
                                            int trackNum = cursor.getInt(trackIdx);
                                            dirInfo.completedItems.set(t, new TrackEntry(workFile.getName(), duration, 0));
                                            // Moves past the matched row so the next file compares
                                            // against the following one. Running off the end
                                            // switches later files to probing.
                                            if (!cursor.moveToNext()) {
                                                notFound = true;
                                            }
                                            break;
                                        } else if (!cursor.moveToNext()) {
                                            notFound = true;
                                        }
                                    }

                                    // Repeats the check after the loop, so a cursor that is
                                    // already past its last row makes every later file skip the
                                    // merge.
                                    if (cursor.isAfterLast()) {
                                        notFound = true;
                                    }
                                }
                            }
                        }

                        cursor.close();
                        for (Iterator entryIterator = dirInfo.completedItems.iterator(); entryIterator.hasNext(); ) {
                            TrackEntry entry = (TrackEntry) entryIterator.next();
                            String displayName = entry.name;
                        }
                        // Set only for groups that had a non-empty file list and a cursor.
                        dirInfo.closed = true;
                    }
                }

                // Hands the refresh to the main thread through case 23, with this runnable as
                // target, so the adapter is notified after all groups are filled.
                AppContext.runOnMainThread(new MultiTaskRunnable(23, this));
                return;
            }

            case 25:
            {
                ((SongListFileFragment)this.target).adapter.notifyDataSetChanged();
                return;
            }

            case 26:
            {
                DeleteClickListener deleteClickListener = (DeleteClickListener) ((DispatchRunnable4) this.target).payload;
                // Reloads the current directory with null as the second argument, then ends the
                // selection mode, if one is open, after the delete.
                deleteClickListener.callback.fragment.loadDirectory(deleteClickListener.callback.fragment.currentDir, null, false);
                ActionMode actionModex = deleteClickListener.callback.actionMode;
                if(actionModex != null) {
                    actionModex.finish();
                }
                return;
            }

            case 27:
            {
                DispatchRunnable4 dispatch = (DispatchRunnable4) this.target;
                RenameClickListener listener = (RenameClickListener) dispatch.payload;
                // The reload happens only while the rename's action mode is still set. It reloads
                // the folder holding the old file and passes dispatch.target as the second
                // argument.
                if(listener.callback.actionMode != null) {
                    listener.callback.fragment.loadDirectory(listener.target.getParentFile(), (File) dispatch.target, false);
                }
                return;
            }

            case 28:
            {
                MoveClickListener moveClickListener = (MoveClickListener) this.target;
                // Sends the current directory's absolute path through the fragment's refreshSignal
                // rather than reloading directly.
                moveClickListener.fragment.refreshSignal.send(moveClickListener.fragment.currentDir.getAbsolutePath());
                return;
            }

            // Every id without a case of its own, such as 4 to 7, 11, 20 or any negative id, lands
            // here, so its target must be a ScrollView.
            default:
            {
                ((ScrollView)this.target).fullScroll(130);
                return;
            }
        }
    }
}
