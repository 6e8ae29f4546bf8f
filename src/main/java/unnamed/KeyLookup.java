/*
 * Single-method contract for looking up an object value by string key.
 */
package unnamed;

public interface KeyLookup {
    public Object lookupValue(String key);
}
