package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;

import jp.ne.telriro.ccice.evdafen.R;

/**
 * Case 0 of the merged DeferredAction, which cannot compile against the program's classes: the
 * other version's "failed to open" snackbar of the explorer, on PlayListSource and
 * SnackbarActionListener, which the program has not. Nothing in the program builds this case. It
 * stays here, out of the build.
 */
final class DeferredActionLibraryCases {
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
        }
    }
}
