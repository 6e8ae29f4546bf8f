/*
 * An empty list that rejects every insertion with an error naming its key. Reads go to an empty
 * list. Each add path checks the index against size 0, then throws IllegalArgumentException.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ForwardingList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class RejectingKeyList<E>
  extends ForwardingList<E> {
  public final Object key;
  
  @Override
  public final List<E> delegate() {
    return Collections.emptyList();
  }
  
  @Override
  public final void add(int paramInt, E paramE) {
    // Any index other than 0 throws IndexOutOfBoundsException first; only index 0 reaches the
    // IllegalArgumentException.
    Preconditions.checkPositionIndex(paramInt, 0);
    throw new IllegalArgumentException("Key does not satisfy predicate: " + key);
  }
  
  @Override
  public final boolean add(E paramE) {
    // Delegates to add(0, e), which always throws, so the next line is never reached.
    add(0, paramE);
    throw null;
  }
  
  @Override
  public final boolean addAll(int paramInt, Collection<? extends E> paramCollection) {
    // A null collection throws NullPointerException before the index check; even an empty
    // collection is rejected.
    Preconditions.checkNotNull(paramCollection);
    Preconditions.checkPositionIndex(paramInt, 0);
    throw new IllegalArgumentException("Key does not satisfy predicate: " + key);
  }
  
  @Override
  public final boolean addAll(Collection<? extends E> paramCollection) {
    addAll(0, paramCollection);
    throw null;
  }
  
  public RejectingKeyList(Object paramObject) {
    key = paramObject;
  }
}
