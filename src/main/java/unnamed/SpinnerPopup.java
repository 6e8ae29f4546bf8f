/*
 * Shows an AppCompatSpinner's items as a single-choice dialog instead of a dropdown. Picking an
 * item updates the spinner and dismisses the dialog. Offset and background setters are ignored,
 * and their getters return 0 or null.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerPopup implements ListPopupApi, DialogInterface.OnClickListener {
    /**
     * Set through setAdapter. The cast throws ClassCastException for an adapter that is not a
     * SpinnerListAdapter.
     */
    public SpinnerListAdapter adapter;
    /**
     * Set by setSelection and cleared only by dismiss.
     */
    public PromptDialog dialog;
    public final AppCompatSpinner spinner;
    public CharSequence title;

    public SpinnerPopup(final AppCompatSpinner spinner) {
        this.spinner = spinner;
    }

    /**
     * Once the field is cleared, further calls do nothing.
     */
    public final void dismiss() {
        final PromptDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
    }

    public final Drawable getBackground() {
        return null;
    }

    @Override
    public final int getHorizontalOffset() {
        return 0;
    }

    @Override
    public final int getVerticalOffset() {
        return 0;
    }

    @Override
    public final CharSequence getPrompt() {
        return this.title;
    }

    @Override
    public final void setAdapter(final ListAdapter listAdapter) {
        this.adapter = (SpinnerListAdapter)listAdapter;
    }

    @Override
    public final void setBackgroundDrawable(final Drawable drawable) {
    }

    @Override
    public final void setHorizontalOriginalOffset(final int n) {
    }

    public final void setHorizontalOffset(final int n) {
    }

    public final void setPrompt(final CharSequence title) {
        this.title = title;
    }

    /**
     * n is the chosen row. The spinner selection is updated first, and an item click is reported
     * only when an item-click listener is set, using the adapter's id for that row.
     */
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final AdapterView spinner = this.spinner;
        spinner.setSelection(n);
        if (spinner.getOnItemClickListener() != null) {
            spinner.performItemClick((View)null, n, this.adapter.getItemId(n));
        }
        this.dismiss();
    }

    /**
     * Builds and shows the dialog, applying the two ints as the text direction and text alignment
     * of the dialog's list. Without an adapter, nothing is shown.
     */
    public void setSelection(final int textDirection, final int textAlignment) {
        if (this.adapter == null) {
            return;
        }
        final AppCompatSpinner spinner = this.spinner;
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(spinner.getPopupContext());
        final CharSequence title = this.title;
        if (title != null) {
            alertDialogBuilder.setTitle(title);
        }
        // The spinner's current position is pre-checked, and this object receives the click.
        alertDialogBuilder.setSingleChoiceItems((ListAdapter)this.adapter, spinner.getSelectedItemPosition(), (DialogInterface.OnClickListener)this);
        final PromptDialog create = alertDialogBuilder.create();
        this.dialog = create;
        // The list view is taken from the created dialog's controller, and its text settings are
        // applied before show.
        final View listView = create.controller.listView;
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        this.dialog.show();
    }

    public final void setVerticalOffset(final int n) {
    }

    /**
     * Returns false when no dialog exists or the dialog is not showing.
     */
    public final boolean isShowing() {
        final Dialog dialog = this.dialog;
        return dialog != null && dialog.isShowing();
    }
}
