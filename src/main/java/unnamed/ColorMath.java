package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Shared checks: equality that takes nulls, and the errors for properties read before set. */
public final class ColorMath {

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean bytesEqual(byte[] first, byte[] second) {
        return Arrays.equals(first, second);
    }

    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    public static void throwUninitialized(String property) {
        throwUninitializedProperty(property);
    }

    public static void throwUninitializedPropertyAccess(String property) {
        throwUninitializedProperty(property);
    }

    public static void throwUninitializedProperty(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}
