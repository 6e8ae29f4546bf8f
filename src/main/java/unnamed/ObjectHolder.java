/*
 * Immutable wrapper holding one object reference, set at construction.
 */
package unnamed;

public final class ObjectHolder {
    public final Object value;

    public ObjectHolder(Object obj) {
        this.value = obj;
    }
}
