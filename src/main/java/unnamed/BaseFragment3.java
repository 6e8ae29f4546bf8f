/*
 * Empty subclass of i that adds no fields or methods of its own.
 */
package unnamed;

public class BaseFragment3 extends androidx.fragment.app.i {
}
