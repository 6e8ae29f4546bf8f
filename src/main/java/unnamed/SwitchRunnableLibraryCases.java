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
 * Cases of the merged SwitchRunnable that cannot compile against the program's classes, the libraries'
 * public API or the stand-ins: the other version's import steps (kinds 1 to 3, on PlayListSource and
 * MappingFunction, which the program has not; RecieveActionViewIntentActivity does these steps itself),
 * Guava's removal-listener hop (4), datatransport's forced send (5), a font callback (6), Guava
 * EventBus's package-private exception hook (9), Crashlytics' user metadata (11), webkit's start-up
 * result (12) and the ads SDK's internals (13 to 16 and unlisted kinds). They stay here, out of the
 * build; the library's own code does that work. Only library copies build kinds 5
 * (ReportScheduleCallback) and 9 (QueueEventDispatcher); nothing in the program builds these kinds.
 */
final class SwitchRunnableLibraryCases {
    public final int caseIndex;
    public final Object second;
    public final Object first;

    public final void run() {
       switch (this.caseIndex) {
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
