/*
 * Contract for an object that supplies a value and tests whether other values match.
 */
package unnamed;

public interface ValueProvider2 {
    Object supply();

    boolean matches(Object value);
}
