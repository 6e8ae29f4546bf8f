/*
 * Generates arrays for IntFunction-based toArray calls: it returns a new array of the requested
 * length, and the element type depends on the kind fixed at construction.
 */
package unnamed;

import java.io.File;
import java.util.function.IntFunction;

public final class ArrayFactory implements IntFunction {
    public final int arrayKind;

    public ArrayFactory(int kind) {
        this.arrayKind = kind;
    }

    @Override
    public Object apply(int size) {
        // Kinds 0, 1, 2, 4 and 5 give File arrays. Kind 3 and any other value give String arrays.
        switch(arrayKind) {
            case 0:
                return new File[size];
            case 1:
                return new File[size];
            case 2:
                return new File[size];
            case 3:
                return new String[size];
            case 4:
                return new File[size];
            case 5:
                return new File[size];
            default:
        }
        return new String[size];
    }
}
