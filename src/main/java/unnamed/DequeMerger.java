/*
 * Combines two ArrayDeques by appending every element of the first to the end of the second and
 * returning the second, with the same result for every kind value.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.function.BinaryOperator;

public final class DequeMerger implements BinaryOperator {
    public final int kind;

    public DequeMerger(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object first, Object second) {
        // Example: first [c] and second [a, b] leave second as [a, b, c]. first is not changed,
        // and a null element in first throws because ArrayDeque rejects nulls.
        switch (kind) {
            case 0:
                ArrayDeque source = (ArrayDeque)first;
                ArrayDeque target = (ArrayDeque)second;
                target.addAll(source);
                return target;
            case 1: {
                ArrayDeque source1 = (ArrayDeque)first;
                ArrayDeque target1 = (ArrayDeque)second;
                target1.addAll(source1);
                return target1;
            }
            default:
                ArrayDeque source2 = (ArrayDeque)first;
                ArrayDeque target2 = (ArrayDeque)second;
                target2.addAll(source2);
                return target2;
        }
    }
}
