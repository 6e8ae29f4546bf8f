/*
 * Creates Editables. Once editableClass is set, text is wrapped in a ClassAwareEditable for that
 * class. Until then, the platform's default Editable is returned.
 */
package unnamed;

import android.text.Editable;

public final class SpannableEditableFactory extends Editable.Factory {
    public static volatile SpannableEditableFactory sharedInstance;
    public static Class editableClass;
    public static final Object lock = new Object();
    @Override
    public final Editable newEditable(CharSequence text) {
        Class editableClass = SpannableEditableFactory.editableClass;
        if (editableClass != null) {
            return new ClassAwareEditable(editableClass, text);
        }
        return super.newEditable(text);
    }
}
