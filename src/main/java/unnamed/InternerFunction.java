/*
 * Adapts a Guava Interner to a Function whose apply returns the interner's canonical instance for
 * the argument. Equality and hashing follow the wrapped interner, so two wrappers over equal
 * interners compare equal and hash alike.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Interner;

public final class InternerFunction extends Object implements Function {
  public final Interner interner;

  public InternerFunction(Interner interner2) {
    interner = interner2;
  }

  @Override
  public final Object apply(Object obj) {
    return interner.intern(obj);
  }

  @Override
  public final boolean equals(Object object) {
    if (object instanceof InternerFunction) {
      InternerFunction internerFunction = (InternerFunction) object;
      return interner.equals(internerFunction.interner);
    }
    return false;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    return interner.hashCode();
  }
}
