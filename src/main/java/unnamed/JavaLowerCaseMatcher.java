/*
 * Guava character matcher for characters Java classifies as lowercase; toString names the
 * equivalent built-in matcher.
 */
package unnamed;

import com.google.common.base.CharMatcher;

public final class JavaLowerCaseMatcher extends CharMatcher {
	public static final JavaLowerCaseMatcher INSTANCE = new JavaLowerCaseMatcher();

	@Override
	public final String toString() {
		return "CharMatcher.javaLowerCase()";
	}

	@Override
	public final boolean matches(char c) {
		return Character.isLowerCase(c);
	}
}
