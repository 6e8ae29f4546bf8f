/*
 * Key that wraps a value and equals only another WrappedKey holding an equal value; adding the
 * class's own hash keeps its hash apart from the bare value's.
 */
package unnamed;

public final class WrappedKey extends WrapperBase {
    public WrappedKey(Object obj) {
        super(obj);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof WrappedKey) {
            return value.equals(((WrappedKey) other).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return WrappedKey.class.hashCode() + value.hashCode();
    }
}
