/*
 * Handles the dialog's save-as-mark button. In MARK mode it asks first, with an alert whose
 * confirm button gets a listener holding this object. In the other modes it adds a mark at once at
 * the wheels' position.
 */
package jp.ne.telriro.ccice.evdafen.mark;

import android.app.AlertDialog;
import android.view.View;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public class MarkEditDialogFragment$SaveAsMarkListener implements View.OnClickListener
{
	public final MarkEditDialogFragment fragment;
	public final MarkStore markStore;
	public final Mark mark;

	public MarkEditDialogFragment$SaveAsMarkListener(MarkEditDialogFragment fragment, MarkStore markStore, Mark mark)
	{
		this.fragment = fragment;
		this.markStore = markStore;
		this.mark = mark;
	}

	@Override
	public void onClick(View v)
	{
		MarkEditDialogFragment fragment = this.fragment;
		if (fragment.mode == MarkEditDialogFragment.Mode.MARK)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
			String title = this.fragment.getString(R.string.mark_edit_add_mark);
			builder.setTitle(title);
			builder.setMessage(R.string.mark_edit_add_mark_message);
			builder.setNegativeButton(this.fragment.getString(android.R.string.cancel), null);
			builder.setPositiveButton(this.fragment.getString(R.string.mark_edit_add_mark), new MarkEditDialogFragment$SaveAsMarkListener$ConfirmListener(this));
			builder.show();
		}
		else
		{
			final PlaybackController player = PlaybackController.getInstance(fragment.getActivity());
			int position = this.fragment.getSelectedPosition();
			// A position past the track length only shows a toast. If a mark already exists at
			// that position, nothing is added, so repeated clicks do not create duplicates.
			if (position > player.getDuration())
			{
				this.fragment.showOutOfRangeToast(player.getDuration());
			}
			else if (markStore.findMarkAt(position) == null)
			{
				markStore.addDefaultMark(position, 2);
			}
		}
	}
}
