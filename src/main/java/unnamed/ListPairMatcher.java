/*
 * Declares a single-method test that compares two ArrayLists and reports a match.
 */
package unnamed;

import java.util.ArrayList;

public interface ListPairMatcher {

    boolean matches(ArrayList list1, ArrayList list2);

}
