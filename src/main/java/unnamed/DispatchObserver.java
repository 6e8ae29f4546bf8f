/*
 * Routes each value from an observed source to one screen, and the kind fixed at construction
 * picks how it is handled. Kind 1 shows or hides a loop countdown popup over the seek bar. Kind 3
 * stores billing product details, kind 5 feeds waveform data to the seek bar, and any other kind
 * updates or dismisses a progress dialog. The target is the screen being updated, and onChanged
 * reads both fields again on every call.
 */
package unnamed;

import android.app.ProgressDialog;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.evdafen.controls.ProgressUpdateRunnable;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Chooses its behaviour by kind. Each case casts the emitted value and the target to the types it
 * expects, so a mismatched pairing throws ClassCastException. Kinds 0 (another version's), 2
 * (DialogFragment's) and 4 (Firebase's) are in DispatchObserverLibraryCases, out of the build; here
 * they do nothing.
 */
public final class DispatchObserver implements ValueCallback2 {
    public final int kind;
    public final Object target;

    public DispatchObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object object) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Another version's list follow-up: moved to DispatchObserverLibraryCases.
                return;
            case 1: {
                boolean show = (Boolean) object;
                EvdafenTimeViewFragment evdafenTimeViewFragment = (EvdafenTimeViewFragment) target;
                if (show) {
                    PlaybackController playbackController = PlaybackController.getInstance(AppContext.context);
                    LoopController loopController = playbackController.loopController;
                    // Time left in the loop window is the timeout minus the time elapsed since it
                    // started; for example, a 10000 ms timeout started 4000 ms ago leaves 6000 ms,
                    // and a negative result means the window has passed, so the popup is hidden
                    // instead.
                    long remaining = loopController.timeoutMs - (System.currentTimeMillis() - loopController.startTimeMillis);
                    if (remaining < 0L) {
                        evdafenTimeViewFragment.hideLoopPopup();
                    } else {
                        EvdafenPlayerMainActivity evdafenPlayerMainActivity = (EvdafenPlayerMainActivity) evdafenTimeViewFragment.requireActivity();
                        View view = evdafenPlayerMainActivity.findViewById(2131297086);
                        int[] location = new int[2];
                        evdafenPlayerMainActivity.getMultiSeekbarFragment().seekBar.getLocationOnScreen(location);
                        // The width is halved in integer arithmetic before it becomes a float, so
                        // an odd width such as 1081 gives 540.
                        float centerX = evdafenPlayerMainActivity.getWindow().getDecorView().getWidth() / 2;
                        int top = location[1];
                        int seekbarHeight = evdafenPlayerMainActivity.getMultiSeekbarFragment().seekBar.getHeight();
                        // The anchor's vertical centre is the seek bar's top plus half the summed
                        // heights, using integer division; a view 100 px high, a seek bar 40 px
                        // high and a top of 500 give 570.
                        float centerY = (view.getHeight() + seekbarHeight) / 2 + top;
                        PointF pointF = new PointF(centerX, centerY);
                        long duration = loopController.timeoutMs;
                        if (evdafenTimeViewFragment.getActivity() != null) {
                            int popupHeight = (int) FileUtils.dpToPx(AppContext.context, 80.0f);
                            int popupWidth = (int) FileUtils.dpToPx(AppContext.context, 160.0f);
                            int margin = (int) FileUtils.dpToPx(evdafenTimeViewFragment.getContext(), 6.0f);
                            // These offsets put the popup's centre on the anchor point, then raise
                            // it by the margin; at density 2 the popup is 320 px wide, so a centre
                            // of 540 gives x = 380.
                            int popupX = (int) (pointF.x - popupWidth / 2);
                            int popupY = (int) (pointF.y - popupHeight / 2 - margin);
                            // The popup and its click listener are created only on the first show
                            // and reused afterwards, so later calls only refresh the progress and
                            // position.
                            if (evdafenTimeViewFragment.loopPopup == null) {
                                View content = ((LayoutInflater) AppContext.context.getSystemService("layout_inflater"))
                                        .inflate(2131493087, null, false);
                                PopupWindow popupWindow = new PopupWindow(content, popupWidth, popupHeight, false);
                                popupWindow.setTouchable(true);
                                evdafenTimeViewFragment.loopPopup = popupWindow;
                                ((LinearLayout) popupWindow.getContentView().findViewById(2131296779))
                                        .setOnClickListener(new ClickHandler(5, evdafenTimeViewFragment));
                            }
                            evdafenTimeViewFragment.loopProgress = (ProgressBar) evdafenTimeViewFragment.loopPopup.getContentView().findViewById(2131296909);
                            evdafenTimeViewFragment.loopProgress.setMax((int) duration);
                            // The bar runs from 0 to the full timeout and shows elapsed time, so
                            // with 6000 of 10000 ms left it reads 4000.
                            evdafenTimeViewFragment.loopProgress.setProgress((int) (duration - remaining));
                            // The popup is only attached while the activity is not finishing and
                            // is at least resumed, so it is never shown over a screen that is
                            // going away.
                            if (evdafenTimeViewFragment.getActivity() != null && !evdafenTimeViewFragment.getActivity().isFinishing() && evdafenTimeViewFragment.getActivity().getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                                evdafenTimeViewFragment.loopPopup.showAtLocation(evdafenTimeViewFragment.getView(), 0, popupX, popupY);
                            }
                        }
                        // The follow-up is scheduled even when the fragment had no activity; new
                        // Handler() binds to the calling thread's Looper, so this call must run on
                        // a thread that has one.
                        new Handler().postDelayed(new ProgressUpdateRunnable(evdafenTimeViewFragment, playbackController), 30L);
                    }
                } else {
                    evdafenTimeViewFragment.hideLoopPopup();
                }
                return;
            }
            case 2:
                // DialogFragment's own view observer: moved to DispatchObserverLibraryCases.
                return;
            case 3: {
                Map map = (Map) object;
                ((InAppBillingActivity) target).productDetails = map;
                AppContext.post(new MultiTaskRunnable(2, this));
                return;
            }
            case 4:
                // Firebase's heartbeat update: moved to DispatchObserverLibraryCases.
                return;
            case 5: {
                double[] arrd = (double[]) object;
                int length = arrd.length;
                // The wave is shown unless the preference stored under that string resource key
                // equals "0"; when the key is absent, the default "2" keeps it visible.
                boolean showWave = !Prefs.getString2(AppContext.context.getString(2131886902), "2").equals("0");
                MultiSeekBarFragment multiSeekBarFragment = (MultiSeekBarFragment) target;
                multiSeekBarFragment.seekBar.setShowWave(showWave);
                multiSeekBarFragment.seekBar.setWaveData(arrd);
                return;
            }
            default: {
                // Reached for every kind outside 0 to 5, for example 6.
                ProgressState progressState = (ProgressState) object;
                boolean finished = progressState.finished;
                DialogFragment dialogFragment = (ProgressDialogFragment) target;
                if (finished) {
                    dialogFragment.dismiss();
                } else {
                    ProgressDialog progressDialog = (ProgressDialog) dialogFragment.getDialog();
                    // getDialog returns null when no dialog currently exists, and then this update
                    // is skipped rather than failing.
                    if (progressDialog != null) {
                        progressDialog.setTitle(progressState.title);
                        progressDialog.setMessage(progressState.message);
                        progressDialog.setProgress(progressState.current);
                        progressDialog.setMax(progressState.max);
                        // Switching off indeterminate mode makes the bar draw the current and max
                        // values just set.
                        progressDialog.setIndeterminate(false);
                    }
                }
                return;
            }
        }
    }
}
