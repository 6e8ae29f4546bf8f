/*
 * Runs the delete that the user confirmed in the dialog built by FileActionModeCallback. The
 * selected files are copied into an array, a REMOVE FileOperation is placed in the shared
 * FileOperation.instance slot and started, and the fragment's progress dialog is shown while it
 * runs.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;

import unnamed.DispatchRunnable4;

public final class DeleteClickListener implements DialogInterface.OnClickListener
{
	public final FileActionModeCallback callback;
	public final ArrayList files;

	public DeleteClickListener(FileActionModeCallback callback, ArrayList files)
	{
		this.callback = callback;
		this.files = files;
	}

	@Override
	public void onClick(DialogInterface dialog, final int which)
	{
		final FileActionModeCallback callback__ = callback;
		SongListFileFragment f = callback__.fragment;
		final ArrayList files__ = files;
		String[] filesCopy = new String[files__.size()];
		File[] fileArray = new File[files__.size()];
		int i = 0;
		for (File file : (Iterable<File>) files__)
		{
			filesCopy[i] = file.getAbsolutePath();
			fileArray[i] = file;
			++i;
		}
		// The list must not be empty, since its first element is read here without a check.
		final File topDir = fileArray[0];
		FileOperation.instance = new FileOperation(fileArray, topDir, f.currentDir, SongListFileFragment.Mode.REMOVE, new DispatchRunnable4(4, this, fileArray, false));
		FileOperation.instance.start();
		f.showProgressDialog();
	}
}
