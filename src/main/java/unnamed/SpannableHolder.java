package unnamed;

import android.text.Spannable;

/**
 * The text that TaskDispatcher's span filter adds its spans to.
 */
public final class SpannableHolder {
    public final Spannable spannable;

    public SpannableHolder(Spannable spannable) {
        this.spannable = spannable;
    }

    public void setSpan(Object span, int start, int end, int flags) {
        spannable.setSpan(span, start, end, flags);
    }
}
