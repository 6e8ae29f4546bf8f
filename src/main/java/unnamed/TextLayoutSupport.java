/*
 * Base for configuring a StaticLayout.Builder from a TextView, with a reflective read of the
 * view's horizontal-scrolling flag.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public abstract class TextLayoutSupport {
    public abstract void configureBuilder(StaticLayout.Builder builder, TextView textView);

    public boolean isHorizontallyScrolling(TextView textView) {
        Object result = Boolean.FALSE;

        try {
            // Invokes the method with no arguments and returns its Boolean result as it is.
            result = ReflectionUtil.getTextViewMethod("getHorizontallyScrolling").invoke(textView, (Object[]) null);
        } catch (Exception e) {
            // reflection failed: report no horizontal scrolling
        }
        return (Boolean)result;
    }
}
