package unnamed;

import android.animation.ValueAnimator;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.androidasilearnit.custombuttonexample.FourToggleButton;
import com.androidasilearnit.custombuttonexample.TriToggleButton;
import com.google.common.util.concurrent.AbstractScheduledService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.logging.Level;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.ButtonTapAnimationEndListener;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParameterListDialogActivity;

/**
 * Library cases of the merged ClassRunnable that cannot compile against the libraries' public API or
 * the stand-ins: Guava AbstractScheduledService's iteration (kind 0; private logger and internals),
 * AutoScrollHelper's scroll animation on a list class the program has not (11; EdgeAutoScrollListener,
 * its only builder, is a library copy), Firebase remote config's realtime stream (14), WorkManager's
 * ConstraintTrackingWorker (15; private fields), the fragment library's animation end and dismiss
 * (16, 18; private members), a list's hover reset (19), RecyclerView FastScroller's hide (27;
 * private), the fragment manager's internals (28 and unlisted kinds) and another version's kinds 4,
 * 5, 17, 20, 21, 22, 25 and 26 (21 and 26 are built only by the other version's ActionClickListener
 * and ExportListAdapter) (they need BottomSheet, HostHolder, VisibilityUtils, OverlayViews,
 * RemovalCallback, ActionCallback and members of EditablePlayerControlFragment that
 * the program has not). They stay here, out of the
 * build; the library's own code does that work. Nothing in the program builds a ClassRunnable of
 * these kinds.
 */
final class ClassRunnableLibraryCases {
    public final int kind;
    public final Object target;

    public final void run() {
        final int kind = this.kind;
        String s = null;
        int index = 0;
        switch (kind) {
            case (21):
                ((ActionClickListener)this.target).fragment.scrollView.scrollBy(1, 0);
                break;
            case (26): {
                final Object lock = ((ExportListAdapter)((DispatchRunnable3)this.target).target).activity.lock;
                // The row may have been rebound to another job. It is rebound here only if it
                // still holds this one, and the check happens under the activity lock.
                synchronized (lock) {
                    final DispatchRunnable3 runnable = (DispatchRunnable3)this.target;
                    final ExportRowHolder row = (ExportRowHolder)runnable.extra;
                    final EncodeJob current = row.item;
                    final EncodeJob encodeJob = (EncodeJob)runnable.arg;
                    if (current == encodeJob) {
                        ((ExportListAdapter)runnable.target).bindRow(row, encodeJob);
                    }
                }
                break;
            }
            // One iteration runs under the service lock, and only while the running task is not
            // cancelled. The lock is released in finally even after a failure.
            case (0):
                ((com.google.common.util.concurrent.i)this.target).c.lock();
                try {
                    final CancellableTask runningTask = ((com.google.common.util.concurrent.i)this.target).a;
                    // The running task must be set before the first run.
                    Objects.requireNonNull(runningTask);
                    if (runningTask.isCancelled()) {
                        return;
                    }
                    ((com.google.common.util.concurrent.i)this.target).e.runOneIteration();
                }
                catch (Throwable t) {
                    ThrowableUtils.restoreInterrupt(t);
                    // Shutdown errors are only logged, so notifyFailed still reports the original
                    // throwable.
                    try {
                        ((com.google.common.util.concurrent.i)this.target).e.shutDown();
                    }
                    catch (Exception ex) {
                        ThrowableUtils.restoreInterrupt(ex);
                        AbstractScheduledService.logger.log(Level.WARNING, "Error while attempting to shut down the service after failure.", ex);
                    }
                    ((com.google.common.util.concurrent.i)this.target).notifyFailed(t);
                    final CancellableTask runningTask = ((com.google.common.util.concurrent.i)this.target).a;
                    Objects.requireNonNull(runningTask);
                    // Cancelling stops further iterations after a failure.
                    runningTask.cancel();
                }
                finally {
                    ((com.google.common.util.concurrent.i)this.target).c.unlock();
                }
                break;
            case (11): {
                final EdgeAutoScrollListener edgeAutoScrollListener = (EdgeAutoScrollListener)this.target;
                final ListViewBase listViewBase = edgeAutoScrollListener.view;
                final FlingState flingState = edgeAutoScrollListener.scroller;
                if (edgeAutoScrollListener.animating) {
                    if (edgeAutoScrollListener.needsReset) {
                        edgeAutoScrollListener.needsReset = false;
                        // On a restart, startTime and deltaTime both take the current time, so the
                        // first delta measures from now. stopTime -1 means no stop is pending.
                        final long now = flingState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        flingState.stopTime = -1L;
                        flingState.deltaTime = now;
                        flingState.stopValue = 0.5f;
                    }
                    // Keep scrolling while no stop is set, or until rampDownDuration after the
                    // stop, and only while shouldAnimate holds.
                    if ((flingState.stopTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= flingState.stopTime + flingState.rampDownDuration) && edgeAutoScrollListener.shouldAnimate()) {
                        if (edgeAutoScrollListener.needsCancel) {
                            edgeAutoScrollListener.needsCancel = false;
                            final long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL. It is sent once, so the list drops any
                            // touch it was tracking before being scrolled.
                            final MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            listViewBase.onTouchEvent(event);
                            event.recycle();
                        }
                        if (flingState.deltaTime != 0L) {
                            final long now = AnimationUtils.currentAnimationTimeMillis();
                            final float value = flingState.getValueAt(now);
                            final long elapsed = now - flingState.deltaTime;
                            flingState.deltaTime = now;
                            // 4v - 4v² peaks at 1 when v = 0.5 and is 0 at v = 0 or 1. With 16 ms
                            // elapsed, v = 0.5 and velocityY 2, the list moves 32 px; the result
                            // is truncated to an int.
                            final int delta = (int)(elapsed * (value * 4.0f + -4.0f * value * value) * flingState.velocityY);
                            edgeAutoScrollListener.listView.scrollListBy(delta);
                            final WeakHashMap viewMap = ViewCompatHelper.viewMap;
                            // Re-posts itself so the scroll runs again on the next animation
                            // frame.
                            listViewBase.postOnAnimation(this);
                        }
                        else {
                            ErrorReporter.fail("Cannot compute scroll delta before calling start()");
                        }
                        break;
                    }
                    // Reached once the ramp-down has ended or shouldAnimate fails.
                    edgeAutoScrollListener.animating = false;
                    break;
                }
                break;
            }
            case (14):
                ((ConfigRealtimeHttpClient)this.target).beginRealtimeHttpStream();
                break;
            case (15): {
                final ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker)this.target;
                // A missing or non-String class name is treated as empty and fails the work.
                final Object className = constraintTrackingWorker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (className instanceof String) {
                    s = (String)className;
                }
                if (TextUtils.isEmpty((CharSequence)s)) {
                    final Logger2 logger = Logger2.get();
                    final int tag = ConstraintTrackingWorker.g;
                    logger.error();
                    constraintTrackingWorker.e.set(new FailureResult());
                }
                else if ((constraintTrackingWorker.f = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), s, constraintTrackingWorker.b)) == null) {
                    final Logger2 logger = Logger2.get();
                    final int tag = ConstraintTrackingWorker.g;
                    logger.debug();
                    constraintTrackingWorker.e.set(new FailureResult());
                }
                else {
                    final WorkSpecEntry workSpec = WorkRuntime.getInstance(constraintTrackingWorker.getApplicationContext()).database.specDao().findSpec(constraintTrackingWorker.getId().toString());
                    if (workSpec == null) {
                        constraintTrackingWorker.e.set(new FailureResult());
                    }
                    else {
                        final ConstraintChecker checker = new ConstraintChecker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                        checker.replace((Collection)Collections.singletonList(workSpec));
                        // If constraints are met, the delegate starts and branch 13 of
                        // DelayedAction handles its future on the background executor; otherwise
                        // the work is retried.
                        if (checker.allMet(constraintTrackingWorker.getId().toString())) {
                            final Logger2 logger = Logger2.get();
                            final int tag = ConstraintTrackingWorker.g;
                            logger.debug();
                            try {
                                final ListenableFuture future = constraintTrackingWorker.f.startWork();
                                future.addListener((Runnable)new DelayedAction(13, constraintTrackingWorker, future), constraintTrackingWorker.getBackgroundExecutor());
                            }
                            catch (Throwable t2) {
                                final Throwable[] throwables = { t2 };
                                final Logger2 errorLogger = Logger2.get();
                                final int errorTag = ConstraintTrackingWorker.g;
                                errorLogger.debug(throwables);
                                final Object lock = constraintTrackingWorker.c;
                                // Under lock c, flag d turns a startup failure into a retry
                                // instead of a failure.
                                synchronized (lock) {
                                    if (constraintTrackingWorker.d) {
                                        Logger2.get().debug();
                                        constraintTrackingWorker.e.set(new RetryMarker());
                                    }
                                    else {
                                        constraintTrackingWorker.e.set(new FailureResult());
                                    }
                                }
                            }
                        }
                        else {
                            final Logger2 logger = Logger2.get();
                            final int tag = ConstraintTrackingWorker.g;
                            logger.debug();
                            constraintTrackingWorker.e.set(new RetryMarker());
                        }
                    }
                }
                break;
            }
            case (16): {
                final FragmentTransitionListener listener = (FragmentTransitionListener)this.target;
                listener.container.endViewTransition(listener.view);
                listener.fragment.completeEffect();
                break;
            }
            case (18): {
                final DialogFragment dialogFragment = (DialogFragment)this.target;
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
                break;
            }
            case (19):
                ((ListViewBase)this.target).hoverRunnable = null;
                ((ListViewBase)this.target).drawableStateChanged();
                break;
            case (27): {
                final FastScroller fastScroller = (FastScroller)this.target;
                final ValueAnimator animator = fastScroller.animator;
                final int state = fastScroller.animationState;
                // Only state 1 or state 2 starts a fade, and state 1 cancels the running animation
                // first. Every other state returns without changes.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                }
                else {
                    animator.cancel();
                }
                fastScroller.animationState = 3;
                // Fades from the current animated value to 0 over 500 ms.
                animator.setFloatValues((Float)animator.getAnimatedValue(), 0.0f);
                animator.setDuration(500L);
                animator.start();
                break;
            }
            case (4):
                // Dismiss failures are logged to Crashlytics, never rethrown.
                try {
                    ((BottomSheet)this.target).dismiss();
                }
                catch (Exception ex) {
                    final String message = ex.getMessage();
                    final FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                    instance.log(message);
                }
                break;
            case (5):
                // The stop time is recorded before stopping. isRunning is cleared only after
                // stopService has been called.
                AudioPlaybackService.stopRequestedAt = System.currentTimeMillis();
                ((HostHolder)this.target).service.stopForeground(false);
                ((HostHolder)this.target).service.stopService(new Intent(AppContext.context, (Class)AudioPlaybackService.class));
                AudioPlaybackService.isRunning = false;
                break;
            case (17):
                VisibilityUtils.setVisibility(4, (ArrayList)this.target);
                break;
            case (20): {
                final OverlayViews overlay = ((RemovalCallback)this.target).owner;
                final ArrayList views = (ArrayList)overlay.views;
                final int size = views.size();
                // Every overlay view is removed first; onRemoved runs once, only after all of them
                // are gone.
                while (index < size) {
                    final Object item = views.get(index);
                    index++;
                    final View view = (View)item;
                    ((FrameLayout)overlay.container).removeView(view);
                }
                ((DispatchRunnable3)overlay.onRemoved).run();
                break;
            }
            case (22): {
                final EditablePlayerControlFragment fragment = ((ButtonClickListener)this.target).fragment;
                fragment.refreshControls();
                fragment.controlAdapter.select(fragment.currentControl);
                // The current control is placed into its group's container at index -1.
                fragment.getGroup(fragment.currentControl.groupIndex).place(fragment.currentControl, fragment.container, -1);
                break;
            }
            case (25): {
                final EqualizerFragment fragment = (EqualizerFragment)((CheckedChangeHandler)((ActionCallback)this.target).handler).target;
                // While the fragment is not resumed, the launch is deferred through
                // pendingEditorLaunch.
                if (fragment.resumed) {
                    final Intent intent2 = new Intent(AppContext.context, (Class)EffectorParameterListDialogActivity.class);
                    fragment.startActivity(intent2);
                }
                else {
                    fragment.pendingEditorLaunch = true;
                }
                break;
            }
            case (28):
                ((androidx.fragment.app.h)this.target).d();
                break;
            default:
                ((androidx.fragment.app.p)this.target).x(true);
                break;
        }
    }
}
