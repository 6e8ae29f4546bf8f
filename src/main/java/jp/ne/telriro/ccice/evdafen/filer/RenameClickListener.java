/*
 * Applies a rename when the user confirms the rename dialog. The new name is the edited text plus
 * the fixed extension, placed in the old file's directory, and a name already in use only shows a
 * toast. Folders are renamed by a RENAME FileOperation in the background while the progress dialog
 * shows. Files are renamed here directly after their media store path and marks are carried over,
 * and RefreshAfterRenameTask then reloads the list on the UI thread.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

import unnamed.FileUtils;
import unnamed.AppContext;
import unnamed.MediaUtil;
import unnamed.DispatchRunnable4;

public final class RenameClickListener implements DialogInterface.OnClickListener
{
	public final FileActionModeCallback callback;
	public final EditText input;
	public final String extension;
	public final File target;

	public RenameClickListener(FileActionModeCallback callback, EditText input, String extension, File target)
	{
		this.callback = callback;
		this.input = input;
		this.extension = extension;
		this.target = target;
	}

	public void onClick(DialogInterface dlg, int which)
	{
		FileActionModeCallback callback__ = callback;
		SongListFileFragment f = callback__.fragment;
		// Example: the text "live" with extension ".mp3" under /music gives /music/live.mp3; an
		// empty field gives just the extension.
		String newName = input.getText() + extension;
		File target__ = target;
		String newPath = target__.getParent() + "/" + newName;
		File newFile = new File(newPath);
		// A name already in use is rejected with a toast, and nothing is changed.
		if (newFile.exists())
		{
			Toast.makeText(callback__.activity, 2131886112, Toast.LENGTH_SHORT).show();
		}
		else if (target__.isDirectory())
		{
			File[] targets = new File[] { target__ };
			FileOperation.instance = new FileOperation(targets, target__, newFile, SongListFileFragment.Mode.RENAME, new DispatchRunnable4(5, this, newFile, false));
			FileOperation.instance.start();
			f.showProgressDialog();
		}
		else
		{
			FragmentActivity activity = f.hostActivity;
			MyAudioUtil$MediaInfo mediaInfo = MediaUtil.getMediaInfo(activity, target__.getAbsolutePath());
			MyAudioUtil$TrackInfo trackStore;
			// The media store path is updated only when the media info has track info with a
			// non-negative audioId.
			if ((trackStore = mediaInfo.trackInfo) != null)
			{
				long audioId = trackStore.audioId;
				if (audioId >= 0) {
					MediaUtil.updateMediaPath(audioId, activity, newFile.getAbsolutePath());
				}
			}

			// The media store entry and the marks are handled before renameFile runs, while target
			// still holds the old path.
			new MarkStore(activity, target__.getAbsolutePath(), true).copyMarksTo(newFile);

			FileUtils.renameFile(target__, newFile);
			AppContext.runOnUiThread(new RefreshAfterRenameTask(this, newFile));
		}
	}
}
