/*
 * Refreshes the browser on the UI thread after a plain file rename. In the folder-less music mode
 * it first reloads the playlist through PlaybackController. It then reloads the renamed file's
 * parent directory, passing the new file as the second argument of loadDirectory.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import java.io.File;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class RefreshAfterRenameTask implements Runnable
{
	public final RenameClickListener renameContext;
	public final File newFile;

	public RefreshAfterRenameTask(RenameClickListener rhs, File newFile)
	{
		this.renameContext = rhs;
		this.newFile = newFile;
	}

	@Override
	public void run() {
		final File newFile_ = newFile;
		final RenameClickListener renameContext__ = renameContext;
		FileActionModeCallback callback__ = renameContext__.callback;
		if (callback__.fragment.selectMode == SongListFileFragment.SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR)
		{
			PlaybackController playbackController = PlaybackController.getInstance(AppContext.context);
			playbackController.reloadPlaylist(false);
		}
		callback__.fragment.loadDirectory(renameContext__.target.getParentFile(), newFile_, false);
	}
}
