package unnamed;

import android.widget.CompoundButton;

import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;

/**
 * One listener type for several targets. kind selects the handler and the type the target is cast
 * to. Kind 0 (material Chip's private listener) moved to CheckedChangeListener2LibraryCases and
 * does nothing here.
 */
public final class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // Material Chip's own listener: moved to CheckedChangeListener2LibraryCases.
                return;
            case 1:
                boolean running = InAppBillingActivity.initialized;
                ((InAppBillingActivity) obj).updateButtons();
                return;
            default:
                // Any kind other than 0 or 1 expects a SilenceDetectDialog target.
                SilenceDetectDialog silenceDetectDialog = (SilenceDetectDialog) obj;
                DialogBinding itemBinding = silenceDetectDialog.binding;
                if (itemBinding != null) {
                    // The dependent view is enabled only while the button is unchecked.
                    itemBinding.c.setEnabled(!isChecked);
                    return;
                } else {
                    // The binding must be set before the dialog's button can change state.
                    ColorMath.throwUninitialized("binding");
                    throw null;
                }
        }
    }
}
