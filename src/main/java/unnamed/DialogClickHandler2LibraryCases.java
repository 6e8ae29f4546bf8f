package unnamed;

import android.content.DialogInterface;

/**
 * Library case of the merged DialogClickHandler2 that cannot compile: kind 7 is androidx
 * ListPreferenceDialogFragmentCompat's item click, which sets its private clicked-entry and
 * which-button fields (named ChoiceState here, a type no public API has). It stays here, out of the
 * build; the README lists this file. Nothing in the program builds a DialogClickHandler2 of kind 7.
 */
final class DialogClickHandler2LibraryCases {
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 7:
                ChoiceState choiceState = (ChoiceState) this.target;
                choiceState.checkedIndex = i;
                choiceState.pendingIndex = -1;
                dialogInterface.dismiss();
                return;
        }
    }
}
