/*
 * Single-method callback that takes a boolean and returns a Unit.
 */
package unnamed;

public interface BooleanResultSource {
    Unit fetch(boolean result);
}
