package unnamed;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.appset.zzl;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzma;
import com.google.android.gms.measurement.internal.zzw;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

import jp.ne.telriro.ccice.evdafen.TutorialFragment;
import jp.ne.telriro.ccice.evdafen.filer.SelectedSongInfos;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;

/**
 * Cases of the merged SwitchingRunnable that cannot compile against the program's classes, the
 * libraries' public API or the stand-ins: StaggeredGridLayoutManager's gap check (kind 0), a job
 * runner's loop on classes the program has not (3), TextInputLayout's end icon (4; package-private),
 * appcompat ToolbarActionBar's menu rebuild (6; appcompat does it itself),
 * two starters the program has not (8, 9), ViewPager's package-private scroll state (10), Play
 * services' internal api-client steps (12 to 15), Play Billing's async timeout (16), the tasks
 * library's cancel listener (17), the app-set and measurement SDKs (18 to 20 and unlisted kinds).
 * They stay here, out of the build; the library's own code does that work. Nothing in the program
 * builds a SwitchingRunnable of these kinds (ActivityTracker's, ToolbarActionBar's and
 * FragmentTransitionListener's calls are library copies).
 */
final class SwitchingRunnableLibraryCases {
   public final int action;
   public final Object target;

   public final void run() {
      try {
         switch (action) {
            case 0:
               ((StaggeredGridLayoutManager) target).v0();
               return;
            case 3:
               // Runs queued jobs until none is left; on failure reschedules itself before rethrowing.
               while (true) {
                  JobRunner runner = (JobRunner) target;
                  Job job;
                  // Only taking the next job holds the runner lock. The job itself runs outside
                  // the lock, so other threads are not blocked.
                  synchronized (runner) {
                     job = runner.awaitNextJob();
                  }
                  if (job == null) {
                     return;
                  }
                  JobQueue queue = job.queue;
                  Objects.requireNonNull(queue);
                  boolean loggable = JobRunner.logger.isLoggable(Level.FINE);
                  long startNanos;
                  if (loggable) {
                     startNanos = System.nanoTime();
                     JobLogging.log(job, queue, "starting");
                  } else {
                     // startNanos is used only when loggable, so -1 is never turned into a
                     // duration.
                     startNanos = -1L;
                  }
                  try {
                     runner.runJob(job);
                  } catch (Throwable failure) {
                     try {
                        ((ThreadPoolExecutor) runner.backend.executor).execute(this);
                        throw failure;
                     } catch (Throwable rethrown) {
                        if (loggable) {
                           JobLogging.log(job, queue, ColorMath.withPrefix(JobLogging.formatDuration(System.nanoTime() - startNanos), "failed a run in "));
                        }
                        throw rethrown;
                     }
                  }
                  if (loggable) {
                     JobLogging.log(job, queue, ColorMath.withPrefix(JobLogging.formatDuration(System.nanoTime() - startNanos), "finished run in "));
                  }
               }
            case 4: {
               View endIconView = ((TextInputLayout) target).endLayout.g;
               endIconView.performClick();
               endIconView.jumpDrawablesToCurrentState();
               return;
            }
            case 8:
               ((DelayedStart) target).startable.start();
               return;
            case 9:
               ((StateController) target).setState(0);
               return;
            case 10: {
               ViewPager pager = (ViewPager) target;
               pager.setScrollState(0);
               pager.p();
               return;
            }
            case 6: {
               ToolbarMenuHost host = (ToolbarMenuHost) target;
               Window.Callback callback = host.windowCallback;
               Menu menu = host.getMenu();
               DispatchingMenu dispatchingMenu;
               if (menu instanceof DispatchingMenu) {
                  dispatchingMenu = (DispatchingMenu) menu;
               } else {
                  dispatchingMenu = null;
               }
               if (dispatchingMenu != null) {
                  // Item-change dispatch is paused while the menu is rebuilt. The finally block
                  // turns it back on even if a callback throws.
                  dispatchingMenu.stopDispatchingItemsChanged();
               }
               try {
                  menu.clear();
                  if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                     // If either callback declines, the menu is left empty instead of half built.
                     menu.clear();
                  }
               } finally {
                  if (dispatchingMenu != null) {
                     dispatchingMenu.startDispatchingItemsChanged();
                  }
               }
               return;
            }
            case 12: {
               zaaw connecting = (zaaw) target;
               zaaw.zaf(connecting).cancelAvailabilityErrorNotifications(zaaw.zac(connecting));
               return;
            }
            case 13:
               zabq.zaj((zabq) target);
               return;
            case 14:
               zact.zac((zact) target).zae(new ConnectionResult(4));
               return;
            case 15: {
               com.google.android.gms.common.api.internal.a apiClient = (com.google.android.gms.common.api.internal.a) target;
               Lock lock = apiClient.m;
               // The helper runs with apiClient.m held. The lock is released in finally even on
               // failure.
               lock.lock();
               try {
                  com.google.android.gms.common.api.internal.a.d(apiClient);
               } finally {
                  lock.unlock();
               }
               return;
            }
            case 16: {
               AsyncBillingCall call = (AsyncBillingCall) target;
               BillingEventLogger logger = call.logger;
               logger.setStatus(0);
               zzic reason = zzic.EXECUTE_ASYNC_TIMEOUT;
               BillingOutcome timeout = BillingOutcomes.asyncTimeout;
               // Logs the async timeout first, then delivers the same timeout outcome to the
               // caller.
               logger.logFailure(call.operation, timeout, reason);
               call.deliverResult(timeout);
               return;
            }
            case 17:
               // The listener is read and called under the entry lock. A null listener means there
               // is nothing to notify.
               synchronized (((CanceledListenerEntry) target).lock) {
                  OnCanceledListener listener = (OnCanceledListener) ((CanceledListenerEntry) target).listener;
                  if (listener != null) {
                     listener.onCanceled();
                  }
               }
               return;
            case 18: {
               zzl appSetClient = (zzl) target;
               long expiry = appSetClient.zza();
               // -1 means no expiry. Otherwise the call is made only once the current time has
               // passed the expiry.
               if (expiry != -1L && DefaultClock.getInstance().currentTimeMillis() > expiry) {
                  zzl.zze(zzl.zzb(appSetClient));
               }
               return;
            }
            case 19:
               ((zzma) target).zzx(null);
               return;
            case 20:
               ((zzw) target).zza();
               return;
            // Any action of 21 or more ends up here. It logs a warning when the app is not
            // eligible, and otherwise starts the trigger task on a new thread.
            default: {
               zzib measurement = (zzib) target;
               if (!measurement.zzk().zzS()) {
                  MeasurementLogging.logWarning(measurement, "registerTrigger called but app not eligible");
               } else {
                  measurement.zzj().zzv();
                  zzli triggerSource = measurement.zzj();
                  MeasurementTask task = new MeasurementTask(triggerSource, 2);
                  new Thread(task).start();
               }
               return;
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow itself throws, so this outer throw never runs. It only lets run() end
         // without a return.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * T is inferred as RuntimeException and the cast is unchecked, so the original throwable is
    * thrown as is.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
