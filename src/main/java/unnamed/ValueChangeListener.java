/*
 * Callback receiving a variable name and a boolean flag per change.
 */
package unnamed;

public interface ValueChangeListener {
  void onValueChanged(String varName, boolean was3LetterCode);
}
