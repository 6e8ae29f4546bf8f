package unnamed;

import android.text.Editable;

/**
 * The one Editable.Factory that emoji-aware EditTexts share (TaskDispatcher kind 20), made once
 * under LOCK; watcherClass is DynamicLayout's change watcher when the platform has it.
 */
public final class WatcherEditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile WatcherEditableFactory instance;
    public static Class watcherClass;
}
