/*
 * Handles a choice in the sort dialog. It shows an indeterminate, non-cancelable progress dialog
 * and runs SortSettingsSaveTask with the chosen index on the shared executor, so the sorting and
 * saving happen off the UI thread. The dialog goes to the task, which passes it to the runnable it
 * posts back when done.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

import unnamed.AppContext;

public final class SortClickListener implements DialogInterface.OnClickListener
{
	public final SongListFileFragment fragment;
	public final ArrayList settingsList;

	public SortClickListener(SongListFileFragment f, ArrayList lt)
	{
		fragment = f;
		settingsList = lt;
	}

	@Override
	public void onClick(DialogInterface dialog, int index)
	{
		SongListFileFragment f = fragment;
		final ProgressDialog progressDialog = new ProgressDialog(f.getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(f.getString(2131886172));
		progressDialog.setCancelable(false);
		progressDialog.show();

		AppContext.executor.execute(new SortSettingsSaveTask(this, settingsList, index, progressDialog));
	}
}
