/*
 * Forwards emoji text-view settings to an EmojiTextViewHelper2 once EmojiFlags.instance exists.
 * Until then each call is a no-op or returns its input unchanged, except that the enabled flag is
 * still recorded.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public final class EmojiTextViewWrapper extends CloseSuppressor {
    public final EmojiTextViewHelper2 helper;

    public EmojiTextViewWrapper(TextView textView) {
        this.helper = new EmojiTextViewHelper2(textView);
    }

    // Calls pass through to the helper only once the emoji instance exists.
    @Override
    public final void setEnabled(boolean enabled) {
        if (EmojiFlags.instance == null) {
            // Stores the flag directly so that isEnabled reports it, without running the helper's
            // own enable logic.
            this.helper.enabled = enabled;
            return;
        }
        this.helper.setEnabled(enabled);
    }

    @Override
    public final void setAllCaps(boolean value) {
        if (EmojiFlags.instance == null) {
            // Before the emoji instance exists, the all-caps value is not applied.
            return;
        } else {
            this.helper.setAllCaps(value);
        }
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        // Without the instance, the given method and the filters below are handed back as they
        // came, so the view keeps its plain behaviour.
        return EmojiFlags.instance == null ? method : this.helper.wrapTransformationMethod(method);
    }

    @Override
    public final InputFilter[] processFilters(InputFilter[] filters) {
        return EmojiFlags.instance == null ? filters : this.helper.processFilters(filters);
    }

    @Override
    public final boolean isEnabled() {
        return this.helper.enabled;
    }
}
