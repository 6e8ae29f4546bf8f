/*
 * Interface that extends ExtendedBase and declares no members of its own.
 */
package unnamed;

public interface ExtendedBase2 extends ExtendedBase {
}
