/*
 * Opens the mark edit dialog for one row of the mark list when that row is clicked. It reads the
 * Mark at the stored position from the list fragment's adapter. It then shows
 * MarkEditDialogFragment in MARK mode through a transaction added to the back stack.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;

public final class MarkEditClickListener implements View.OnClickListener
{
    public final MarkListHost host;
    public final int position;

    public MarkEditClickListener(final MarkListHost host, final int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final MarkListFragment markListFragment = this.host.fragment;
        final FragmentManager fragmentManager = markListFragment.getActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any dialog already under the "markdialog" tag is removed in the same transaction, so
        // repeated clicks leave only one dialog. The new dialog reuses that tag.
        final Fragment existing = fragmentManager.findFragmentByTag("markdialog");
        if (existing != null) {
            transaction.remove(existing);
        }
        transaction.addToBackStack(null);
        final ArrayAdapter adapter = markListFragment.adapter;
        final int position = this.position;
        final int markPosition = ((Mark) adapter.getItem(position)).getPosition();
        final int markId = ((Mark) markListFragment.adapter.getItem(position)).getId();
        // show adds the dialog to the transaction and commits it, so the back stack entry lets
        // Back undo the removal and the add together.
        MarkEditDialogFragment.newInstance(markId, MarkEditDialogFragment.Mode.MARK, markPosition).show(transaction, "markdialog");
    }
}
