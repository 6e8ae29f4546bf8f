package jp.ne.telriro.ccice.evdafen.mark;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Confirms "add mark" while a mark is edited: the edited mark goes back to where it was, a new
 * mark with its tag and flags is added at the wheel position (not past the track's end, nor where
 * a mark already stands), and the dialog closes.
 */
public class MarkEditDialogFragment$SaveAsMarkListener$ConfirmListener implements DialogInterface.OnClickListener
{
	public final MarkEditDialogFragment$SaveAsMarkListener listener;

	public MarkEditDialogFragment$SaveAsMarkListener$ConfirmListener(MarkEditDialogFragment$SaveAsMarkListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		MarkEditDialogFragment fragment = listener.fragment;
		MarkStore markStore = listener.markStore;
		Mark mark = listener.mark;
		int position = fragment.getSelectedPosition();
		markStore.updateMark(new Mark(mark.id, fragment.originalPosition, mark.relativePosition, mark.type, mark.tag, mark.state, mark.followingRangeState), false, true);
		if (position > PlaybackController.getInstance(fragment.getActivity()).getDuration())
		{
			fragment.showOutOfRangeToast(PlaybackController.getInstance(fragment.getActivity()).getDuration());
		}
		else if (markStore.findMarkAt(position) == null)
		{
			markStore.addMark(position, 2, mark.tag, -1, mark.state, mark.followingRangeState);
		}
		fragment.dismiss();
	}
}
