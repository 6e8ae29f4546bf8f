package unnamed;

import androidx.lifecycle.Observer;

/** An observer of a BooleanState (a LiveData): implementers receive each value in onChanged. */
public interface ValueCallback2 extends Observer<Object> {
}
