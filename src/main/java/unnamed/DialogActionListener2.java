/*
 * Dialog click handler that picks one of four actions by kind and casts its three stored arguments
 * to what that action expects. Kind 0 checks every mark in the listed mark files, reloads the
 * player if the playing file was among them, and refreshes the list. Kind 1 copies marks into the
 * playing file and shows a confirmation. Kind 2 restores backed-up marks on a background task. Any
 * other kind shows a progress dialog and hands both activities, a value map and that dialog to a
 * new thread. The pressed button is ignored, so every button runs the same action.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.ActionMode;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import kotlin.collections.CollectionsKt;

import jp.ne.telriro.ccice.evdafen.BackupData;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.EvdafenMarkInfo;
import jp.ne.telriro.ccice.evdafen.mark.MinMark;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;

public final class DialogActionListener2 implements DialogInterface.OnClickListener {
    /**
     * Chooses the onClick branch. The three Object fields must hold the types that branch casts
     * to, or onClick throws ClassCastException.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Shortcut for kind 1. The callback goes into secondArg and the activity into thirdArg,
     * matching the casts in that branch.
     */
    public DialogActionListener2(ArrayList list, androidx.fragment.app.FragmentActivity fragment, jp.ne.telriro.ccice.evdafen.ui.MarkSelectionCallback callback) {
        this.kind = 1;
        this.firstArg = list;
        this.thirdArg = fragment;
        this.secondArg = callback;
    }

    public DialogActionListener2(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ArrayList list = (ArrayList) this.firstArg;
                jp.ne.telriro.ccice.evdafen.ui.MarkSelectionCallback callback = (jp.ne.telriro.ccice.evdafen.ui.MarkSelectionCallback) this.secondArg;
                MarkFileFragment markFileFragment = (MarkFileFragment) this.thirdArg;
                String currentPath = PlaybackController.getInstance(AppContext.context).currentPath;
                // The getClass calls here and below act as null checks: a null iterator or element
                // throws NullPointerException.
                Iterator iterator = list.iterator();
                iterator.getClass();
                // Set when any checked file is the playing one. The player is then reloaded once
                // after the loop rather than once per file.
                boolean currentFileAffected = false;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    item.getClass();
                    String path = ((MarkFileEntry) item).path;
                    Context context = AppContext.context;
                    new jp.ne.telriro.ccice.evdafen.mark.MarkStore(context, path, false).checkAll();
                    if (ColorMath.areEqual(currentPath, path)) {
                        currentFileAffected = true;
                    }
                }
                if (currentFileAffected) {
                    PlaybackController.getInstance(AppContext.context).reloadWithCurrentState();
                }
                // Ends the selection action mode, if one is active, before the list is refreshed.
                ActionMode actionMode = callback.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                TaskDispatcher binding = markFileFragment.binding;
                // Without a binding there is no adapter, and both refresh steps below are skipped.
                MarkAdapter markAdapter = (MarkAdapter) (binding != null ? ((ListView) binding.secondary).getAdapter() : null);
                if (markAdapter != null) {
                    // Items are reloaded before notifyDataSetChanged so that the list redraws from
                    // the reloaded data.
                    markAdapter.reloadItems();
                }
                if (markAdapter != null) {
                    markAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                ArrayList markFiles = (ArrayList) this.firstArg;
                androidx.fragment.app.FragmentActivity fragment = (androidx.fragment.app.FragmentActivity) this.thirdArg;
                jp.ne.telriro.ccice.evdafen.ui.MarkSelectionCallback selectionCallback = (jp.ne.telriro.ccice.evdafen.ui.MarkSelectionCallback) this.secondArg;
                // Only the first MinMarksOfFile is used. CollectionsKt.first throws
                // NoSuchElementException when the list is empty.
                ArrayList<MinMark> marks = ((MinMarksOfFile) CollectionsKt.first(markFiles)).marklist;
                marks.getClass();
                Context appContext = AppContext.context;
                String playingPath = PlaybackController.getInstance(AppContext.context).currentPath;
                // The target store belongs to whatever file is playing at click time.
                jp.ne.telriro.ccice.evdafen.mark.MarkStore store = new jp.ne.telriro.ccice.evdafen.mark.MarkStore(appContext, playingPath, false);
                Iterator<MinMark> markIterator = marks.iterator();
                markIterator.getClass();
                while (markIterator.hasNext()) {
                    Object next = markIterator.next();
                    next.getClass();
                    MinMark minMark = (MinMark) next;
                    // Each added mark keeps its source position and tag. The other arguments are
                    // the same for every mark.
                    store.addMark(minMark.pos, 2, minMark.tag, -1, 1, 1);
                }
                Looper mainLooper = AppContext.context.getMainLooper();
                // Runs on the main thread 100 ms later, after all marks have been added: the player
                // reloads the playing file with its new marks.
                new Handler(mainLooper).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackController.getInstance(AppContext.context).reloadWithCurrentState();
                    }
                }, 100L);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment);
                alertDialogBuilder.setTitle(R.string.confirm);
                alertDialogBuilder.setMessage(R.string.plist_check_result);
                // The confirmation's positive button is handled by ActionModeDialogListener, with
                // kind 1 and the same selection callback.
                alertDialogBuilder.setPositiveButton(R.string.yes, new ActionModeDialogListener(selectionCallback, 1));
                alertDialogBuilder.show();
                return;
            case 2:
                SimpleProcessingActivity activity = (SimpleProcessingActivity) this.firstArg;
                BackupData backupData = (BackupData) this.secondArg;
                Runnable onFinished = (Runnable) this.thirdArg;
                int defaultValue = SimpleProcessingActivity.DEFAULT_VALUE;
                EvdafenMarkInfo markInfo = backupData.getMarkInfo();
                // onFinished runs after the mark restore, which uses the shared AsyncTask thread
                // pool.
                new MarkInfoTask(activity, markInfo, onFinished).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            default:
                SimpleProcessingActivity hostActivity = (SimpleProcessingActivity) this.firstArg;
                SimpleProcessingActivity targetActivity = (SimpleProcessingActivity) this.secondArg;
                HashMap values = (HashMap) this.thirdArg;
                int ignoredDefault = SimpleProcessingActivity.DEFAULT_VALUE;
                // The indeterminate progress dialog is shown before the work starts. The same
                // dialog object is passed to DispatchRunnable2.
                ProgressDialog progressDialog = new ProgressDialog(hostActivity);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(hostActivity.getString(R.string.loading));
                progressDialog.show();
                // Runs on a new plain thread rather than the AsyncTask pool used by kind 2.
                new Thread(new DispatchRunnable2(hostActivity, targetActivity, values, progressDialog)).start();
                return;
        }
    }
}
