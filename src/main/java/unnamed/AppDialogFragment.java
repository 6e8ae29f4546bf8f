/*
 * Dialog fragment that builds an AppDialog and applies DialogFragment styles to it. NO_INPUT,
 * NO_TITLE and NO_FRAME all drop the title bar, and NO_INPUT also blocks focus and touch. Dialogs
 * of any other class are left to the DialogFragment handling.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * AppCompat dialog fragment.
 */
public class AppDialogFragment extends DialogFragment {
    public AppDialogFragment() {
    }

    /**
     * The layout id goes to the androidx DialogFragment constructor, which inflates that layout as
     * the fragment's view.
     */
    public AppDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the fragment's own theme, so a theme chosen through setStyle reaches the AppDialog.
        return new AppDialog(getContext(), getTheme());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        if (dialog instanceof AppDialog) {
            AppDialog appDialog = (AppDialog) dialog;
            switch (style) {
                case STYLE_NO_INPUT:
                    // The window ignores key focus and touches, so the dialog only shows content;
                    // the case then falls through to also remove the title.
                    dialog.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    |
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    );

                    // fall through
                case STYLE_NO_TITLE:
                // STYLE_NORMAL matches no case and leaves the AppDialog unchanged.
                case STYLE_NO_FRAME:
                    appDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                    break;
            }
        } else {
            super.setupDialog(dialog, style);
        }
    }
}
