/*
 * Runs one deferred step picked by caseIndex. Cases 0, 7 and 8 close a progress dialog after
 * checking or refreshing the screen that opened it. Case 10 keeps a list of timed tasks and posts
 * the newest one to a Handler. It reads and trims that list while holding the list's monitor.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;

import java.util.ArrayList;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;

import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.filer.SortClickListener;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;

/**
 * One Runnable for many deferred actions. caseIndex picks the action and fixes the runtime types
 * of first and second; a mismatched pair fails with a ClassCastException. The other version's
 * import kinds (1 to 3) and the library kinds (4 to 6, 9, 11 to 16 and unlisted) are in
 * SwitchRunnableLibraryCases, out of the build; here they do nothing. The first commit's other
 * class of this name (SwitchRunnable.2) is SwitchRunnableLibraryCases.Second.
 */
public final class SwitchRunnable implements Runnable {
    public final int caseIndex;
    public final Object second;
    public final Object first;


    public SwitchRunnable(final int caseIndex, final Object first, final Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
       switch (this.caseIndex) {
          case 0: {
              final AudioFileStore audioFileStore = (AudioFileStore)this.first;
              final Dialog dialog = (ProgressDialog)this.second;
              // The dialog is dismissed only while the fragment in the store's payload is still
              // attached to an activity; otherwise it stays open.
              if (((BaseFragment)audioFileStore.payload).getActivity() != null) {
                  dialog.dismiss();
              }
              return;
          }
          case 7: {
              final SimpleProcessingActivity activity = (SimpleProcessingActivity)this.first;
              final Dialog dialog2 = (ProgressDialog)this.second;
              final int defaultValue = SimpleProcessingActivity.DEFAULT_VALUE;
              // The dialog is closed before its activity finishes.
              dialog2.dismiss();
              activity.finish();
              return;
          }
          case 8: {
              final SortClickListener sortClickListener = (SortClickListener)this.first;
              final Dialog dialog3 = (ProgressDialog)this.second;
              final SongListFileFragment fragment = sortClickListener.fragment;
              // When the activity is gone or finishing, nothing happens, and the dialog stays up.
              if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                  // Reloads the current folder, marks the playing file, refreshes the queue state
                  // and the adapter, then scrolls the list to the top.
                  fragment.loadDirectory(fragment.currentDir, null, false);
                  fragment.selectPlayingFile();
                  fragment.onQueueChanged(false);
                  fragment.adapter.notifyDataSetChanged();
                  fragment.listView.setSelection(0);
                  // Checked again after the reload, so the dialog is not dismissed if the activity
                  // started finishing in the meantime.
                  if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                      dialog3.dismiss();
                  }
              }
              return;
          }
          case 10: {
              final PayloadHolder holder4 = (PayloadHolder)this.first;
              final TimedTask timedTask = (TimedTask)this.second;
              synchronized ((ArrayList) holder4.state) {
                  final long defaultTime = 0L;
                  // A task with a negative createdAt is ignored, and nothing is posted while the
                  // list is empty.
                  if (timedTask.createdAt >= 0L) {
                      final TimedTask timedTask2 = (TimedTask) CollectionsKt.lastOrNull((ArrayList) holder4.state);
                      if (timedTask2 != null) {
                          postDue: {
                              // When the task being run is already the newest, the 500 ms check is
                              // skipped.
                              if (!timedTask.equals(timedTask2)) {
                                  final long currentTimeMillis = System.currentTimeMillis();
                                  final ArrayList tasks = (ArrayList) holder4.state;
                                  // Walks back from the end to find the newest task whose
                                  // scheduledAt is not Long.MAX_VALUE; with none, the gap is
                                  // measured from 0 and always exceeds 500.
                                  final ListIterator listIterator = tasks.listIterator(tasks.size());
                                  Object lastScheduled = null;
                                  while (listIterator.hasPrevious()) {
                                      final Object previous = listIterator.previous();
                                      if (((TimedTask) previous).scheduledAt != Long.MAX_VALUE) {
                                          lastScheduled = previous;
                                          break;
                                      }
                                  }
                                  // Example: last scheduled at 1000 and now 1300 gives 300, which
                                  // skips both the post and the trim; at 1600 the gap is 600 and
                                  // the code goes on.
                                  final TimedTask timedTask3 = (TimedTask) lastScheduled;
                                  // a different task ran within the last 500 ms: do not post now
                                  if (currentTimeMillis - (timedTask3 != null ? timedTask3.scheduledAt : defaultTime) <= 500L) {
                                      break postDue;
                                  }
                              }
                              // Posts the newest task only while its scheduledAt lies in the
                              // future, such as Long.MAX_VALUE, then stamps it with the current
                              // time so it is not posted again.
                              if (timedTask2.scheduledAt > System.currentTimeMillis()) {
                                  ((Handler) holder4.payload).post(timedTask2.task);
                                  timedTask2.scheduledAt = System.currentTimeMillis();
                              }
                              // Trims from the front until one task is left; a list of three loses
                              // its first two.
                              while (((ArrayList) holder4.state).size() >= 2) {
                                  ((ArrayList) holder4.state).remove(0);
                              }
                          }
                      }
                  }
              }
              return;
          }
       }
    }
}
