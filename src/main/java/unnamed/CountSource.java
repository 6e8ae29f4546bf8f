/*
 * Abstract source whose subclasses supply one int count through getCount.
 */
package unnamed;

public abstract class CountSource {
    public abstract int getCount();
}
