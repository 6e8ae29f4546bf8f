/*
 * Holds one file-handling request (the source files, the target, a working directory and a mode)
 * together with the progress state reported while it runs. The constructor picks a progress title
 * by mode, with move, rename, and a shared title for every other mode, and then sets progress to 0
 * of 1. start() hands this object to a DispatchRunnable with code 17 on a new thread named
 * "FileHandleTask". updateProgress rewrites the shared progress state and posts it again.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppContext;
import unnamed.BooleanState;
import unnamed.DispatchRunnable;
import unnamed.ProgressState;

public final class FileOperation {
	public static FileOperation instance;
	public final SongListFileFragment.Mode mode;
	public final File[] files;
	public final File target;
	public final File workDir;
	public final ArrayList targetFiles;
	public final BooleanState progressListener;
	public final ProgressState progress;
	public final Runnable onFinished;

	public FileOperation(File[] files, File target, File workDir, SongListFileFragment.Mode mode, Runnable callback) {
		super();
		// These getClass calls throw a NullPointerException when files, target or workDir is null.
		// mode and callback are not checked.
		files.getClass();
		target.getClass();
		workDir.getClass();
		this.files = files;
		this.target = target;
		this.workDir = workDir;
		this.mode = mode;
		this.onFinished = callback;
		this.targetFiles = new ArrayList();
		String title;
		if (mode == SongListFileFragment.Mode.MOVE) {
			title = AppContext.context.getString(2131886666);
			title.getClass();
		}
		else {
			if (mode == SongListFileFragment.Mode.RENAME) {
				title = AppContext.context.getString(2131887042);
				title.getClass();
			}
			else {
				title = AppContext.context.getString(2131886431);
				title.getClass();
			}
		}

		// Starting at 0 of 1 and not indeterminate gives a definite empty bar before the first
		// update.
		ProgressState state = new ProgressState();
		state.title = title;
		state.message = "";
		state.current = 0;
		state.max = 1;
		state.indeterminate = false;
		this.progress = state;
		this.progressListener = new BooleanState();
		this.progressListener.j(this.progress);
	}

	public final void start() {
		// The work runs on a new thread, not on the caller's thread.
		final Runnable runnable = new DispatchRunnable(17, this);
		final Thread thread = new Thread(runnable, "FileHandleTask");
		thread.start();
	}

	public final void updateProgress(int current, int max, String message) {
		ProgressState state = this.progress;
		state.current = current;
		state.max = max;
		state.message = message;
		// The same ProgressState instance is changed in place and then published again, from the
		// worker thread.
		this.progressListener.post(this.progress);
	}
}
