package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Holds one of two deferred actions. The constructor used fixes caseIndex and the runtime types of
 * the fields read in run().
 */
public final class DeferredAction implements Runnable{
    public final int caseIndex;
    public final Object fourth;
    public final Object third;
    public final Object second;
    public final Object first;
    public final int position;

    public DeferredAction(ExplorerMultiChoiceListener listener, View view, PlayListSource playListSource, int position, AlertDialog dialog) {

        this.caseIndex = 0;
        this.first = listener;
        this.second = view;
        this.third = playListSource;
        this.position = position;
        this.fourth = dialog;
    }

    /**
     * logTag is not stored.
     */
    public DeferredAction(LoopController loopController, int logTag, int position, PlaybackController player, Mark markA, Mark markB) {

        this.caseIndex = 1;
        this.first = loopController;
        this.position = position;
        this.second = player;
        this.third = markA;
        this.fourth = markB;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: {
                final ExplorerMultiChoiceListener explorerMultiChoiceListener = (ExplorerMultiChoiceListener)first;
                final View view = (View)second;
                final PlayListSource playListSource = (PlayListSource)third;
                final AlertDialog alertDialog = (AlertDialog)fourth;
                // Duration 0 is Snackbar.LENGTH_LONG.
                final Snackbar duration = Snackbar.make(view, R.string.snackmsg_failed_to_open, 0);
                // The snackbar is anchored to the ad view only while ads are shown and that view
                // exists, so it is not drawn over the ad.
                if (!AdsGate.isPurchased()) {
                    final LinearLayout viewById = (LinearLayout) explorerMultiChoiceListener.activity.findViewById(R.id.adView);
                    if (viewById != null) {
                        duration.setAnchorView(viewById);
                    }
                }
                duration.setAction(R.string.snack_msg_open, new SnackbarActionListener(explorerMultiChoiceListener, playListSource, position));
                duration.show();
                // The dialog is dismissed only after the snackbar is shown.
                alertDialog.dismiss();
                break;
            }
            default: {
                final LoopController loopController = (LoopController)first;
                final PlaybackController playbackController = (PlaybackController)second;
                final Mark markA = (Mark)third;
                final Mark markB = (Mark) fourth;
                // Always posted to the main looper, whatever thread runs this, so the loop starts
                // only after run() returns.
                new Handler(Looper.getMainLooper()).post(new LoopStartRunnable(position, playbackController, markA, markB, loopController));
                break;
            }
        }
    }
}
