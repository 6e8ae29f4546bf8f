/*
 * Lets a KeyEventComponent call the activity's superDispatchKeyEvent, passing the event through
 * and returning that method's boolean unchanged.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventDispatcherWrapper implements KeyEventComponent {
    public final DispatchingActivity target;

    public KeyEventDispatcherWrapper(DispatchingActivity target) {
        this.target = target;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return target.superDispatchKeyEvent(event);
    }
}
