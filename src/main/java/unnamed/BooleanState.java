package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A MutableLiveData of the player's and the screens' states. The one-letter members are the names
 * under which the callers use LiveData: e = observe, j = setValue, k = postValue, d = getValue;
 * post, send and update post a value too.
 */
public class BooleanState extends MutableLiveData<Object> {
    public BooleanState() {
    }

    /** Starts at false. */
    public BooleanState(int unused) {
        super(Boolean.FALSE);
    }

    public final void e(LifecycleOwner owner, Observer observer) {
        observe(owner, observer);
    }

    public final void j(Object value) {
        setValue(value);
    }

    public final void k(Object value) {
        postValue(value);
    }

    public final Object d() {
        return getValue();
    }

    public final void post(Object value) {
        postValue(value);
    }

    public final void send(Object value) {
        postValue(value);
    }

    public final void update(Object value) {
        postValue(value);
    }
}
