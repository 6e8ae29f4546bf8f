/*
 * Abstract sink whose subclasses decide how each value passed to accept is handled.
 */
package unnamed;

public abstract class ValueConsumer {
    public abstract void accept(Object value);
}
