/*
 * Static array helpers for range copies, null filtering, joining and bracketed formatting into
 * strings, byte concatenation, single-element extraction, in-place sorting and list conversion
 * sized by element count. Each method works only on its arguments and shares no state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.EmptyList;

public abstract class ArrayUtils2 extends AlphaHelper {
    public static void copyObjects(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
        // The getClass calls throw NullPointerException on a null array before copying; arraycopy
        // then moves endIndex - startIndex elements, so an endIndex below startIndex throws an
        // index exception.
        source.getClass();
        destination.getClass();
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static void copyBytes(byte[] source, int destinationOffset, byte[] destination, int startIndex, int endIndex) {
        source.getClass();
        destination.getClass();
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    /**
     * Non-null elements keep their order; an empty or all-null array gives an empty list.
     */
    public static ArrayList filterNotNull(Object[] objArr) {
        objArr.getClass();
        ArrayList arrayList = new ArrayList();
        for (Object obj : objArr) {
            if (obj != null) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    public static String joinToString(String separator, Object[] objArr) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        String affix = "";
        sb.append(affix);
        for (Object obj : objArr) {
            count++;
            if (count > 1) {
                sb.append(separator);
            }
            FileLibraryUtil.appendValue(sb, obj, null);
        }
        sb.append(affix);
        return sb.toString();
    }

    public static String formatBytes(byte[] bytes, String separator, SolverContext transform, int flags) {
        String prefix;
        // Flag bit 2 drops the opening bracket, 4 drops the closing one, and 32 ignores transform;
        // bytes {1, -2} with separator ", ", flags 0 and no transform give "[1, -2]".
        if ((flags & 2) != 0) {
            prefix = "";
        } else {
            prefix = "[";
        }
        String postfix = (flags & 4) != 0 ? "" : "]";
        if ((flags & 32) != 0) {
            transform = null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        int count = 0;
        for (byte value : bytes) {
            count++;
            if (count > 1) {
                sb.append(separator);
            }
            if (transform != null) {
                // The transform must return a CharSequence or the cast throws ClassCastException.
                sb.append((CharSequence) transform.invoke(Byte.valueOf(value)));
            } else {
                sb.append(String.valueOf(value));
            }
        }
        sb.append(postfix);
        return sb.toString();
    }

    public static byte[] concatBytes(byte[] bArr, byte[] bArr2) {
        int length = bArr.length;
        int length2 = bArr2.length;
        // copyOf pads the first array to the combined length and the second fills the tail: {1, 2}
        // and {3} give {1, 2, 3}.
        byte[] copyOf = Arrays.copyOf(bArr, length + length2);
        System.arraycopy(bArr2, 0, copyOf, length, length2);
        return copyOf;
    }

    public static char single(char[] cArr) {
        int length = cArr.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        } else if (length == 1) {
            return cArr[0];
        } else {
            // The '\0' return is reached only if the helper returns instead of throwing.
            ExceptionHelper.throwIllegalArgument("Array has more than one element.");
            return '\0';
        }
    }

    public static final void sortArray(Object[] objArr) {
        objArr.getClass();
        // Arrays.sort uses natural ordering, so elements must be mutually Comparable.
        if (objArr.length > 1) {
            Arrays.sort(objArr);
        }
    }

    public static List asList(Object[] objArr) {
        int length = objArr.length;
        if (length == 0) {
            return EmptyList.INSTANCE;
        }
        if (length != 1) {
            // Wrapping in a new ArrayList copies the elements, so later array writes do not show
            // in the list.
            return new ArrayList(new ArrayAsList(objArr, false));
        }
        return ResourceUtils.singletonListOf(objArr[0]);
    }
}
