/*
 * Guava CharMatcher accepting characters where Character.isLetter is true; LETTER is a shared
 * instance.
 */
package unnamed;

import com.google.common.base.CharMatcher;

/** Matches characters for which {@link Character#isLetter(char)} is true. */
public final class LetterMatcher extends CharMatcher {
  public static final LetterMatcher LETTER = new LetterMatcher();

  @Override
  public final boolean matches(char c) {
    return Character.isLetter(c);
  }

  @Override
  public final String toString() {
    return "CharMatcher.javaLetter()";
  }
}
