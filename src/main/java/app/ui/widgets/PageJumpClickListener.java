/*
 * Click handler that moves the dialog's view pager to page 60 through the dialog's binding.
 */
package app.ui.widgets;

import android.view.View;

import app.databinding.ControlPanelBinding;
import app.layout2.ExecutorTaskHelper;

public final class PageJumpClickListener implements View.OnClickListener {
    public final SilenceDetectDialog fragment;

    public PageJumpClickListener(SilenceDetectDialog fragment, int i) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SilenceDetectDialog fragment = this.fragment;
        int i = SilenceDetectDialog.DEFAULT_NOISE_TOLERANCE;
        // Fails fast if the dialog reference is null before the binding is read.
        ExecutorTaskHelper.checkParameterNotNull(fragment, "this$0");
        ControlPanelBinding binding = fragment.binding;
        // The binding is only usable after the dialog's view exists; if it is null,
        // throwUninitialized reports the field by name, and the throw null after it ends the
        // method.
        if (binding != null) {
            binding.viewPager.setCurrentItem(60);
        } else {
            ExecutorTaskHelper.throwUninitialized("binding");
            throw null;
        }
    }
}
