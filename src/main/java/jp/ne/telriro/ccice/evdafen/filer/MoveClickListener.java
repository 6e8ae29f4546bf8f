/*
 * Starts moving the files recorded in the fragment's unusedSongs into the directory now shown. It
 * checks write access on that directory and hides the given container. It then starts a MOVE
 * FileOperation in the shared FileOperation.instance slot and shows the progress dialog.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

import unnamed.FileUtils;
import unnamed.MultiTaskRunnable;

public final class MoveClickListener implements View.OnClickListener
{        
	public final SongListFileFragment fragment;
	public final LinearLayout container;

	public MoveClickListener(SongListFileFragment f, LinearLayout container)
	{
		fragment = f;
		this.container = container;
	}

	@Override
	public void onClick(View v)
	{
		SongListFileFragment f = fragment;
		if (FileUtils.isReadOnly(f.currentDir))
		{
			f.requestStorageAccess(f.currentDir);
			return;
		}

		container.setVisibility(View.GONE);
		f.updateBottomPadding();

		File[] sources = (File[]) f.unusedSongs.toArray(new File[0]);

		// unusedSongs must be non-empty; the parent of its first file is passed as the top
		// directory.
		File topDir = ((File) f.unusedSongs.get(0)).getParentFile();
		FileOperation.instance = new FileOperation(sources, topDir, f.currentDir, SongListFileFragment.Mode.MOVE, new MultiTaskRunnable(28, this));
		FileOperation.instance.start();
		f.showProgressDialog();
	}
}
