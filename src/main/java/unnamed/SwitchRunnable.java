package unnamed;

import ads_mobile_sdk.wo3;
import ads_mobile_sdk.yo3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.SubscriberExceptionContext;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.filer.SortClickListener;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;

/**
 * One Runnable for many deferred actions. caseIndex picks the action and fixes the runtime types
 * of first and second; a mismatched pair fails with a ClassCastException.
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
              // The dialog is dismissed only while the fragment is still attached to an activity.
              if (((BaseFragment)audioFileStore.payload).getActivity() != null) {
                  dialog.dismiss();
              }
              return;
          }
          case 1: {
              final Uri uri = (Uri)this.first;
              final PlayListSource playListSource = (PlayListSource)this.second;
              final PayloadHolder holder = RecieveActionViewIntentActivity.pendingResult;
              final File file = new File(AppContext.context.getExternalCacheDir(), "tmp_playback_file_import");
              file.getAbsolutePath();
              // The fixed cache directory is emptied before each import, so only the newest copied
              // file remains in it.
              if (!file.exists()) {
                  file.mkdir();
              }
              final File[] listFiles = file.listFiles();
              final int length = listFiles.length;
              int i = 0;
              while (i < length) {
                  listFiles[i].delete();
                  ++i;
              }
              // The copy is made after the clearing loop, so the new file is not deleted.
              final File importedFile = RecieveActionViewIntentActivity.copyToDirectory(file.getAbsolutePath(), uri, playListSource.getName(0));
              final PayloadHolder pending = new PayloadHolder(0);
              pending.payload = importedFile;
              pending.state = uri;
              // The new pending import is published before importing is set to false, so observers
              // that see false find it.
              RecieveActionViewIntentActivity.pendingResult = pending;
              RecieveActionViewIntentActivity.importRunning.setValue(Boolean.FALSE);
              importedFile.getAbsolutePath();
              return;
          }
          case 2: {
              final RecieveActionViewIntentActivity activity = (RecieveActionViewIntentActivity)this.first;
              final PayloadHolder holder2 = RecieveActionViewIntentActivity.pendingResult;
              activity.showFileChoices(new ArrayList<>((Collection)((ArrayList)this.second).stream().map(new MappingFunction(5)).collect(Collectors.toList())));
              return;
          }
          case 3: {
              final RecieveActionViewIntentActivity activity2 = (RecieveActionViewIntentActivity)this.first;
              final PayloadHolder holder3 = RecieveActionViewIntentActivity.pendingResult;
              activity2.showFileChoices(new ArrayList<>((Collection)((List)this.second).stream().map(new MappingFunction(4)).collect(Collectors.toList())));
              return;
          }
          case 4: {
              RemovalListeners.a((RemovalListener)this.first, (RemovalNotification)this.second);
              return;
          }
          case 5: {
              final ForcedSendTask forcedSendTask = (ForcedSendTask)this.first;
              final CountDownLatch countDownLatch = (CountDownLatch)this.second;
              try {
                  ForcedSender.sendBlocking(forcedSendTask.backend, Priority.HIGHEST);
              }
              catch (Exception ex) {
                  // a failed send still releases the latch
              }
              // Only Exception is caught. An Error thrown by the send skips this countdown.
              countDownLatch.countDown();
              return;
          }
          case 6: {
              ((ColorMath)this.first).applyTypeface((Typeface)this.second);
              return;
          }
          case 7: {
              final SimpleProcessingActivity activity = (SimpleProcessingActivity)this.first;
              final Dialog dialog2 = (ProgressDialog)this.second;
              final int defaultValue = SimpleProcessingActivity.DEFAULT_VALUE;
              // The dialog is dismissed before finish(), so it is not left attached to a finishing
              // activity.
              dialog2.dismiss();
              activity.finish();
              return;
          }
          case 8: {
              final SortClickListener sortClickListener = (SortClickListener)this.first;
              final Dialog dialog3 = (ProgressDialog)this.second;
              final SongListFileFragment fragment = sortClickListener.fragment;
              // The whole refresh is skipped once the activity is gone or finishing. The check is
              // repeated before dismissing because the refresh steps run in between.
              if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                  fragment.loadDirectory(fragment.currentDir, null, false);
                  fragment.selectPlayingFile();
                  fragment.onQueueChanged(false);
                  fragment.adapter.notifyDataSetChanged();
                  fragment.listView.setSelection(0);
                  if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                      dialog3.dismiss();
                  }
              }
              return;
          }
          case 9:
              final ConcurrentSubscriber concurrentSubscriber = (ConcurrentSubscriber)this.first;
              final Object event = this.second;
              final EventBus bus = concurrentSubscriber.bus;
              try {
                  concurrentSubscriber.dispatch(event);
                  return;
              }
              catch (InvocationTargetException ex3) {
                  bus.handleSubscriberException(ex3.getCause(), new SubscriberExceptionContext(bus, event, concurrentSubscriber.subscriber, concurrentSubscriber.method));
                  return;
              }
          case 10: {
              final PayloadHolder holder4 = (PayloadHolder)this.first;
              final TimedTask timedTask = (TimedTask)this.second;
              // All reads and changes of the task list happen under the list's own monitor.
              synchronized ((ArrayList) holder4.state) {
                  final long defaultTime = 0L;
                  // A negative createdAt skips the whole step.
                  if (timedTask.createdAt >= 0L) {
                      final TimedTask timedTask2 = (TimedTask) CollectionJoinKt.lastOrNull((ArrayList) holder4.state);
                      if (timedTask2 != null) {
                          postDue: {
                              if (!timedTask.equals(timedTask2)) {
                                  final long currentTimeMillis = System.currentTimeMillis();
                                  final ArrayList tasks = (ArrayList) holder4.state;
                                  final ListIterator listIterator = tasks.listIterator(tasks.size());
                                  Object lastScheduled = null;
                                  while (listIterator.hasPrevious()) {
                                      final Object previous = listIterator.previous();
                                      // Entries whose scheduledAt is Long.MAX_VALUE are passed
                                      // over. If none is found, the time 0 is used, so the gap is
                                      // the whole current time and far over 500 ms.
                                      if (((TimedTask) previous).scheduledAt != Long.MAX_VALUE) {
                                          lastScheduled = previous;
                                          break;
                                      }
                                  }
                                  final TimedTask timedTask3 = (TimedTask) lastScheduled;
                                  // a different task ran within the last 500 ms: do not post now
                                  if (currentTimeMillis - (timedTask3 != null ? timedTask3.scheduledAt : defaultTime) <= 500L) {
                                      break postDue;
                                  }
                              }
                              // A scheduledAt in the future means the entry has not been posted
                              // yet. Stamping it with the current time stops a later call from
                              // posting it again.
                              if (timedTask2.scheduledAt > System.currentTimeMillis()) {
                                  ((Handler) holder4.payload).post(timedTask2.task);
                                  timedTask2.scheduledAt = System.currentTimeMillis();
                              }
                              // Trims to the newest entry: three entries take two removals.
                              while (((ArrayList) holder4.state).size() >= 2) {
                                  ((ArrayList) holder4.state).remove(0);
                              }
                          }
                      }
                  }
              }
              return;
          }
          case 11: {
              final UserMetadata userMetadata = (UserMetadata)this.first;
              final List list2 = (List)this.second;
              UserMetadata.b(userMetadata, list2);
              return;
          }
          case 12: {
              final WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback)this.first;
              final WebViewStartUpResult webViewStartUpResult = (WebViewStartUpResult)this.second;
              final Uri uri = WebViewCompat.a;
              webViewStartUpCallback.onSuccess(webViewStartUpResult);
              return;
          }
          case 13: {
              final ads_mobile_sdk.a63 inputEventHandler = (ads_mobile_sdk.a63)this.first;
              final InputEvent inputEvent = (InputEvent)this.second;
              try {
                  inputEventHandler.b(inputEvent);
                  return;
              }
              finally {
                  // The finally block recycles a MotionEvent even if the handler throws, so the
                  // event must not be kept past this call.
                  if (inputEvent instanceof MotionEvent) {
                      ((MotionEvent)inputEvent).recycle();
                  }
              }
          }
          case 14: {
              final ads_mobile_sdk.ew1 overlayHolder = (ads_mobile_sdk.ew1)this.first;
              final String text = (String)this.second;
              // The check and the view insertion happen under the holder's monitor.
              synchronized (overlayHolder) {
                  if (!overlayHolder.d.get()) {
                      final FrameLayout container = overlayHolder.c;
                      if (container != null) {
                          final Context context = container.getContext();
                          if (context != null) {
                              final FrameLayout view = new FrameLayout(context);
                              // -1 is MATCH_PARENT, so the new layer fills the container in both
                              // directions.
                              view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                              CoroutineContextKt.bindView(context, (View)view, text);
                              container.addView((View)view);
                          }
                      }
                  }
              }
              return;
          }
          case 15: {
              final Integer priority = (Integer)this.first;
              final Runnable runnable = (Runnable)this.second;
              ads_mobile_sdk.mu0.a(new ads_mobile_sdk.gh3(priority));
              // The priority is set on the current thread before the runnable runs, and it stays
              // set after the runnable returns.
              android.os.Process.setThreadPriority(priority.intValue());
              runnable.run();
              return;
          }
          case 16: {
              final ads_mobile_sdk.ot0 executorHolder = (ads_mobile_sdk.ot0)this.first;
              final SettableFuture settableFuture = (SettableFuture)this.second;
              executorHolder.c.execute(new RetryTask(executorHolder, settableFuture, 1, 0L, 1));
              return;
          }
          default: {
              final ads_mobile_sdk.w53 adLoader = (ads_mobile_sdk.w53)this.first;
              final ads_mobile_sdk.fm2 adRequest = (ads_mobile_sdk.fm2)this.second;
              final yo3 processor = adLoader.a;
              final ads_mobile_sdk.v6 taskExecutor = processor.c;
              // The elapsed time is measured from here. A success reports it with 3000. A failure
              // reports it with the exception's own code, or 4010 for any other exception, and
              // then always throws y53.
              final long currentTimeMillis2 = System.currentTimeMillis();
              load: {
                  try {
                      // lets the checked exception be caught although the callee does not declare it
                      if (false) {
                          throw (wo3) null;
                      }
                      processor.a(processor.a(adRequest));
                      final long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                      taskExecutor.a.a(3000, elapsed, null, null);
                      final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                      taskCompletionSource.setResult(Boolean.TRUE);
                      taskCompletionSource.getTask();
                      break load;
                  }
                  catch (final wo3 sdkException) {
                      taskExecutor.a(sdkException.a, System.currentTimeMillis() - currentTimeMillis2, sdkException);
                  }
                  catch (Exception e) {
                      taskExecutor.a(4010, System.currentTimeMillis() - currentTimeMillis2, e);
                  }
                  throw new ads_mobile_sdk.y53(2);
              }
              // Reached only after a successful load; every failure path throws before this line.
              adLoader.h.set("2.960507516." + adRequest.a.r());
              return;
          }
       }
    }
}
