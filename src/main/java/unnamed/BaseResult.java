/*
 * Abstract subclass of AbstractResult that adds no members of its own.
 */
package unnamed;

public abstract class BaseResult extends AbstractResult {
}
