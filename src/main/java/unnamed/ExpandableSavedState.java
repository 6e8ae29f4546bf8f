/*
 * Passes its string and two ints unchanged to SavedStateBase.
 */
package unnamed;

public final class ExpandableSavedState extends SavedStateBase {
    public ExpandableSavedState(String str, int i, int j) {
        super(str, i, j);
    }
}
