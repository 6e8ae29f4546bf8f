/*
 * Privileged action that finds the sun.misc.Unsafe instance by scanning Unsafe's declared fields,
 * making each one accessible, reading it as a static field and returning the first value that is
 * an Unsafe. The mode set at construction only changes what happens when no field holds one. As a
 * PrivilegedExceptionAction it is meant to run through AccessController.doPrivileged, which wraps
 * the checked IllegalAccessException from field.get in a PrivilegedActionException.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLocator implements PrivilegedExceptionAction {
    /**
     * Any int is accepted; values outside 0 to 8 take the default branch, which behaves like modes
     * 3 to 8.
     */
    public final int mode;

    public UnsafeLocator(final int mode) {
        this.mode = mode;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        int mode = this.mode;
        Unsafe unsafe = null;
        // Modes 0-2 fail when no instance is found; all others return null.
        switch (mode) {
            default: {
                // getDeclaredFields returns fields in no guaranteed order, so the first
                // Unsafe-typed value found wins, and every static field before it is also read.
                final Field[] declaredFields = Unsafe.class.getDeclaredFields();
                for (int length = declaredFields.length, i = 0; i < length; ++i) {
                    final Field field = declaredFields[i];
                    // Needed because the field holding the instance is not public; where access is
                    // denied this throws an unchecked exception that is not caught here.
                    field.setAccessible(true);
                    // A null target works only for static fields; an instance field would make get
                    // throw NullPointerException.
                    final Object value = field.get(null);
                    // isInstance is false for null, so a static field that is still null is
                    // skipped.
                    if (Unsafe.class.isInstance(value)) {
                        unsafe = Unsafe.class.cast(value);
                        break;
                    }
                }
                // Still null here when the loop found no match.
                return unsafe;
            }
            // Same scan as the default branch, with the same null result when nothing matches.
            case 8: {
                final Field[] declaredFields = Unsafe.class.getDeclaredFields();
                for (int length = declaredFields.length, i = 0; i < length; ++i) {
                    final Field field = declaredFields[i];
                    field.setAccessible(true);
                    final Object value = field.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        unsafe = Unsafe.class.cast(value);
                        break;
                    }
                }
                return unsafe;
            }
            // Identical to mode 8, including the null result.
            case 7: {
                final Field[] declaredFields3 = Unsafe.class.getDeclaredFields();
                for (int length = declaredFields3.length, i = 0; i < length; ++i) {
                    final Field field = declaredFields3[i];
                    field.setAccessible(true);
                    final Object value = field.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        unsafe = Unsafe.class.cast(value);
                        break;
                    }
                }
                return unsafe;
            }
            case 6: {
                final Field[] declaredFields4 = Unsafe.class.getDeclaredFields();
                for (int length = declaredFields4.length, k = 0; k < length; ++k) {
                    final Field field2 = declaredFields4[k];
                    field2.setAccessible(true);
                    final Object value = field2.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        unsafe = Unsafe.class.cast(value);
                        break;
                    }
                }
                return unsafe;
            }
            case 5: {
                final Field[] declaredFields5 = Unsafe.class.getDeclaredFields();
                for (int length = declaredFields5.length, l = 0; l < length; ++l) {
                    final Field field3 = declaredFields5[l];
                    field3.setAccessible(true);
                    final Object value = field3.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        unsafe = Unsafe.class.cast(value);
                        break;
                    }
                }
                return unsafe;
            }
            case 4: {
                final Field[] declaredFields6 = Unsafe.class.getDeclaredFields();
                for (int length = declaredFields6.length, n = 0; n < length; ++n) {
                    final Field field4 = declaredFields6[n];
                    field4.setAccessible(true);
                    final Object value = field4.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        unsafe = Unsafe.class.cast(value);
                        break;
                    }
                }
                return unsafe;
            }
            case 3: {
                final Field[] declaredFields7 = Unsafe.class.getDeclaredFields();
                int length;
                int n2 = 0;
            // Labeled loop with the same effect as the for loops in the other branches: it leaves
            // at the end of the array or at the first match.
            Label_0875:
                while (true) {
                    if (n2 >= (length = declaredFields7.length)) {
                        break Label_0875;
                    }
                    final Field field5 = declaredFields7[n2];
                    field5.setAccessible(true);
                    final Object value = field5.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        unsafe = Unsafe.class.cast(value);
                        break Label_0875;
                    }
                    ++n2;
                }
                // Null when the loop ran off the end of the array.
                return unsafe;
            }
            case 2: {
                final Field[] declaredFields8 = Unsafe.class.getDeclaredFields();
                for (int length = declaredFields8.length, n3 = 0; n3 < length; ++n3) {
                    final Field field6 = declaredFields8[n3];
                    field6.setAccessible(true);
                    final Object value = field6.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        // Returns straight from the loop, so this branch never uses the unsafe
                        // variable.
                        return Unsafe.class.cast(value);
                    }
                }
                // NoSuchFieldError is an Error, not a checked exception, so doPrivileged passes it
                // to the caller unwrapped instead of as a PrivilegedActionException.
                throw new NoSuchFieldError("the Unsafe");
            }
            case 1: {
                final Field[] declaredFields9 = Unsafe.class.getDeclaredFields();
                for (int length = declaredFields9.length, n4 = 0; n4 < length; ++n4) {
                    final Field field7 = declaredFields9[n4];
                    field7.setAccessible(true);
                    final Object value = field7.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        return Unsafe.class.cast(value);
                    }
                }
                // Same failure as mode 2.
                throw new NoSuchFieldError("the Unsafe");
            }
            case 0: {
                final Field[] declaredFields10 = Unsafe.class.getDeclaredFields();
                for (int length = declaredFields10.length, n5 = 0; n5 < length; ++n5) {
                    final Field field8 = declaredFields10[n5];
                    field8.setAccessible(true);
                    final Object value = field8.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        return Unsafe.class.cast(value);
                    }
                }
                // Same failure as modes 1 and 2.
                throw new NoSuchFieldError("the Unsafe");
            }
        }
    }
}
