package unnamed;

import java.util.Objects;

/** Shared argument and state checks. */
public final class Checks {

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static Object checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }

    public static void throwUninitializedProperty(String property) {
        ColorMath.throwUninitializedProperty(property);
    }
}
