/*
 * Handles the mark edit dialog's confirm button: in MARK mode it shows a cancel/confirm alert
 * whose confirm action goes to a listener holding this object; otherwise it adds a mark at the
 * wheel-selected time.
 */
package jp.ne.telriro.ccice.evdafen.mark;

import android.app.AlertDialog;
import android.view.View;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

import app.mark.util.MarkHolder;

public class ConfirmClickListener implements View.OnClickListener {
	public final MarkEditDialogFragment fragment;
	public final MarkHolder markHolder;
	public final Mark mark;

	public ConfirmClickListener(MarkEditDialogFragment fragment, MarkHolder markHolder, Mark mark) {
		this.fragment = fragment;
		this.markHolder = markHolder;
		this.mark = mark;
	}

	@Override
	public void onClick(View v) {
		if(fragment.mode == MarkEditDialogFragment.Mode.MARK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			
			builder.setTitle(fragment.getString(2131820838));
			builder.setMessage(2131820866);
			builder.setNegativeButton(fragment.getString(android.R.string.cancel), null);
			builder.setPositiveButton(fragment.getString(2131821460), new ConfirmPositiveListener(this));
			builder.show();	
		} else {
			EvdafenPlayer player = EvdafenPlayer.getInstance(fragment.getActivity());
			int time = fragment.getTimeFromWheels();
			// A time beyond the player's duration adds nothing; the toast is shown with the
			// duration.
			if(time > player.getDuration2()) {
				fragment.showPositionToast(player.getDuration2());
			} else if(markHolder.findMarkAt(time) == null) {
				markHolder.addMark(time, 2);
			}
		}
	}
};
