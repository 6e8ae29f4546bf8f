/*
 * When the dialog is shown, finds its Material bottom-sheet container and, if one exists, opens it
 * fully expanded, with the collapsed state skipped and hiding allowed.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;

    public BottomSheetShowListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout frameLayout = (FrameLayout) this.dialog.findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
            // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens at full height.
            behavior.setState(3);
            behavior.setSkipCollapsed(true);
            behavior.setHideable(true);
        }
    }
}
