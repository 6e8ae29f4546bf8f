/*
 * Keeps a multi-choice dialog's selected set in step with checkbox clicks: checking an item adds
 * its string form, and unchecking removes it.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.HashSet;

public final class MultiChoiceListener
        implements DialogInterface.OnMultiChoiceClickListener {
    public final MultiChoiceDialog owner;

    public MultiChoiceListener(MultiChoiceDialog multiChoiceDialog) {
        this.owner = multiChoiceDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n, boolean bl) {
        MultiChoiceDialog multiChoiceDialog = this.owner;
        HashSet selectedItems = multiChoiceDialog.selectedItems;
        boolean bl2 = multiChoiceDialog.changed;
        if (bl) {
            Object t = multiChoiceDialog.items[n];
            t = t.toString();
            // changed is ORed with the result of add or remove, so it becomes true once any click
            // actually alters the set and is never reset here. Re-adding an item that is already
            // present leaves it unchanged.
            multiChoiceDialog.changed = bl2 |= selectedItems.add(t);
            return;
        }
        Object t = multiChoiceDialog.items[n];
        t = t.toString();
        multiChoiceDialog.changed = bl2 |= selectedItems.remove(t);
    }
}
