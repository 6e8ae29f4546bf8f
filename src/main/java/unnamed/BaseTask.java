/*
 * Abstract subclass of AbstractBase that adds only a public no-argument constructor.
 */
package unnamed;

public abstract class BaseTask extends AbstractBase {
    public BaseTask() {
    }
}
