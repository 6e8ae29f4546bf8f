/*
 * Shared three-argument function that ignores its inputs and always returns null.
 */
package unnamed;

public final class NullTriFunction implements TriFunction {
    public static final NullTriFunction INSTANCE = new NullTriFunction();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return null;
    }
}
