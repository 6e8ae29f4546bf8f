/*
 * CharMatcher wrapper whose toString returns the name supplied at construction instead of the
 * delegate's description.
 */
package unnamed;

import com.google.common.base.CharMatcher;

public final class NamedMatcher extends CharMatcherWrapper {
  public final String name;

  public NamedMatcher(CharMatcher delegate, String name) {
    super(delegate);

    this.name = name;
  }

  @Override
  public final String toString() {
    return name;
  }
}
