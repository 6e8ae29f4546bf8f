package unnamed;

import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;

/**
 * Formats a time in epoch milliseconds as a local date and time for the billing log.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static SpannableStringBuilder format(long timeMillis) {
        return new SpannableStringBuilder(DateFormat.format("yyyy/MM/dd kk:mm:ss", timeMillis));
    }
}
