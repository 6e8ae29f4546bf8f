/*
 * Multi-choice dialog listener that ignores every click, so checkbox changes go unhandled.
 */
package unnamed;

import android.content.DialogInterface;

public final class NoOpMultiChoiceClickListener
    implements DialogInterface.OnMultiChoiceClickListener {

  @Override
  public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
    // do nothing
  }
}
