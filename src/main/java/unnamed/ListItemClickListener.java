/*
 * Item-click listener for the mark-file list, where the action code picks between two behaviours.
 * Action 0 starts multi-choice action mode on the list and checks the tapped row. Any other action
 * looks up the tapped MinMarksOfFile in the MarkAdapter and shows a dialog with that item's file
 * path. The dialog's positive button passes the item and fragment to a DialogActionListener with
 * code 1, and its negative button has no listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final MarkFileFragment owner;

    public ListItemClickListener(MarkFileFragment markFileFragment, int i) {
        this.action = i;
        this.owner = markFileFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int i2 = this.action;
        MarkFileFragment markFileFragment = this.owner;
        switch (i2) {
            case 0:
                TaskDispatcher taskDispatcher = markFileFragment.binding;
                // getClass() acts as a null check and throws NullPointerException if the
                // fragment's binding is not set.
                taskDispatcher.getClass();
                ((ListView) taskDispatcher.secondary).startActionMode(markFileFragment.multiChoiceListener);
                TaskDispatcher taskDispatcher2 = markFileFragment.binding;
                taskDispatcher2.getClass();
                ((ListView) taskDispatcher2.secondary).setItemChecked(i, true);
                return;
            default:
                TaskDispatcher taskDispatcher3 = markFileFragment.binding;
                taskDispatcher3.getClass();
                ListAdapter adapter = ((ListView) taskDispatcher3.secondary).getAdapter();
                adapter.getClass();
                // The position indexes the adapter's items directly, and the cast throws
                // ClassCastException if the list's adapter is not a MarkAdapter.
                final MinMarksOfFile minMarksOfFile = (MinMarksOfFile) ((MarkAdapter) adapter).items.get(i);
                // A negative button with a null listener only dismisses the dialog; the chosen
                // item is captured for the positive button's listener.
                new AlertDialog.Builder(markFileFragment.requireActivity()).setMessage(minMarksOfFile.filepath).setPositiveButton(2131887079, new DialogActionListener(1, minMarksOfFile, markFileFragment)).setNegativeButton(2131886094, null).show();
                return;
        }
    }
}
