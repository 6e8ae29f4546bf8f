package jp.ne.telriro.ccice.evdafen.mark;

import android.app.AlertDialog;
import android.view.View;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

import app.player.FileMarkList;

public class MarkEditDialogFragment$SaveAsMarkListener implements View.OnClickListener
{
	public final MarkEditDialogFragment fragment;
	public final FileMarkList markStore;
	public final Mark mark;

	public MarkEditDialogFragment$SaveAsMarkListener(MarkEditDialogFragment fragment, FileMarkList markStore, Mark mark)
	{
		this.fragment = fragment;
		this.markStore = markStore;
		this.mark = mark;
	}

	@Override
	public void onClick(View v)
	{
		MarkEditDialogFragment fragment = this.fragment;
		// A mark being edited is only saved after confirmation from a second dialog.
		if (fragment.mode == MarkEditDialogFragment.Mode.MARK)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
			String title = this.fragment.getString(2131820834);
			builder.setTitle(title);
			builder.setMessage(2131820862);
			builder.setNegativeButton(this.fragment.getString(android.R.string.cancel), null);
			builder.setPositiveButton(this.fragment.getString(2131821446), new MarkEditDialogFragment$SaveAsMarkListener$ConfirmListener(this));
			builder.show();
		}
		else
		{
			final EvdafenPlayer player = EvdafenPlayer.getInstance(fragment.getActivity());
			int position = this.fragment.getSelectedPosition();
			// In the other modes a type 2 mark is added at the selected position. This happens
			// only when that position is within the track and no mark is already there, so a
			// repeat press adds no duplicate.
			if (position > player.getDuration2())
			{
				this.fragment.showOutOfRangeToast(player.getDuration2());
			}
			else if (markStore.markAtPosition(position) == null)
			{
				markStore.addMark(position, 2);
			}
		}
	}
}
