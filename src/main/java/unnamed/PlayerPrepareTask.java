/*
 * Loads the file at path into the controller's player, on whichever thread calls run. It stops the
 * position timer, posts a task for the old recorder when the old track was near its end, marks the
 * player not ready and suspended, and resets looping. It then picks the player type, resets the
 * player, loads the file's store and marks, and applies per-file pitch and speed. Finally it
 * checks that the path can be read, syncs and checks again, prepares or reports failure, and for a
 * full-function player waits up to two seconds for its prepare thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$PlayerType;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;
import jp.ne.telriro.ccice.utils.MyAudioUtil;

public final class PlayerPrepareTask implements Runnable {
	public final PlaybackController player;

	/**
	 * Must be set before run; it names the file for the new stores, the data source and every
	 * readability check.
	 */
	public String path;

	/**
	 * Passed to setAutoLoop. Together with isXFadeOnPrev, it decides whether the fadeInMs reset
	 * runs.
	 */
	public boolean autoLoop;

	public ViewCallback callback;

	public PlayerPrepareTask(PlaybackController player) {
		this.player = player;
	}

	@Override
	public void run() {
		boolean isPlayableOk = false;
		if(player.positionTimer != null) {
			player.positionTimer.cancel();
		}
		if(player.player != null) {
			int duration = player.getDuration();
			int position = player.player.getCurrentPosition();
			int diff = duration - position;
			if(player.playbackRecorder != null) {
				// Posted only when the old track is near its end: with crossfade, less than 500 ms
				// plus the crossfade length remains; without crossfade, less than 1000 ms. For
				// example, duration 60000, position 57000 and crossfade 3000 give 3000 < 3500, so
				// the task is posted.
				if(player.xFadeEnabled && diff < 500 + player.xfadeDurationMs ||
						!player.xFadeEnabled && diff < 1000) {
					Handler handler = new Handler(Looper.getMainLooper());
					AudioFileStore playbackRecorder = player.playbackRecorder;
					Runnable task = new DispatchRunnable(5, playbackRecorder);
					handler.post(task);
				}
			}
		}
		// The suspend flag and the loop reset are each changed inside their own monitor, so code
		// synchronizing on pauseLock or loopController never sees them half done.
		player.isReady = false;
		synchronized (player.pauseLock) {
			player.isSuspended = true;
		}
		synchronized (player.loopController) {
			player.loopController.resetLoop();
		}
		// Captured before setPlayerType, so the check below needs a full-function player both
		// before and after the type is chosen.
		boolean isFullFunctionPlayer = player.player instanceof FullFunctionPlayer;
		String fileExtension = FileUtils.getFileExtension(new File(player.currentPath));
		// MIDI and AMR files, or any file while isAudioFocusGranted is set, get the
		// EvdafenMediaPlayer type. Every other case gets FullFunctionPlayer.
		if(fileExtension.equals(".mid") || fileExtension.equals(".amr") || player.isAudioFocusGranted) {
			FirebaseCrashlytics.getInstance().log("Play with Evdafen Media Player");
			player.setPlayerType(EvdafenPlayer$PlayerType.EvdafenMediaPlayer);
			if(player.stateListener != null) {
				player.stateListener.run();
			}
		} else {
			FirebaseCrashlytics.getInstance().log("Play with Full Function Player");
			player.setPlayerType(EvdafenPlayer$PlayerType.FullFunctionPlayer);
		}
		if(isFullFunctionPlayer && player.player instanceof FullFunctionPlayer) {
			// A prepared player with crossfade on is reset with xfadeDurationMs. Otherwise the
			// reset happens only for an auto-loop with isXFadeOnPrev set, and it uses fadeInMs.
			if(player.isPrepared && player.xFadeEnabled) {
				player.resetPlayer(player.xfadeDurationMs);
			} else if(player.isXFadeOnPrev && autoLoop) {
				player.resetPlayer(player.fadeInMs);
			}
		}
		player.player.reset();
		// The stores are replaced before listeners are told, so onMarksLoaded sees the new file's
		// marks. Every listener value must be a ChildTask, or the cast throws.
		player.playbackRecorder = new AudioFileStore(PlaybackController.appContext, path);
		player.markStore = new MarkStore(PlaybackController.appContext, path, true);
		for (Object listener : player.listeners.values()) {
			((ChildTask) listener).onMarksLoaded();
		}
		SongEntry storeResult = (SongEntry) player.playbackRecorder.payload;
		// isPaused marks that a file default is in force, and fadeVolume holds the pitch to
		// restore. The pitch is saved only when no default is already in force, so a chain of
		// files keeps the user's own value: with user pitch 2, file A (default 5) saves 2 and
		// plays 5, file B (default 7) plays 7, and file C (no default) restores 2.
		if(storeResult != null && storeResult.pitchValid) {
			if(!player.isPaused) {
				player.fadeVolume = player.pitch;
			}
			player.pitch = storeResult.defaultPitch;
			player.player.setPitch(player.pitch);
			player.isPaused = true;
		} else {
			if(player.isPaused) {
				player.pitch = player.fadeVolume;
			}
			player.player.setPitch(player.pitch);
			player.isPaused = false;
		}
		if(storeResult != null && storeResult.speedValid) {
			if(!player.isSeeking) {
				player.speed = player.speedRatio;
			}
			// The player gets the inverse of the file's default speed, so a default of 2.0 gives
			// speedRatio 0.5. isSeeking and speed keep the user's ratio the same way the pitch
			// pair does.
			player.speedRatio = 1.0 / storeResult.defaultSpeed;
			player.player.setSpeed(player.speedRatio);
			player.isSeeking = true;
		} else {
			if(player.isSeeking) {
				player.speedRatio = player.speed;
			}
			player.player.setSpeed(player.speedRatio);
			player.isSeeking = false;
		}
		player.progressAdapterA.update(player.savedWaveNum);
		TaskDispatcher taskDispatcher = new TaskDispatcher(7, this, storeResult, false);
		player.player.setPrepareListener(taskDispatcher);
		player.player.setAutoLoop(autoLoop);
		ExecutorService executorService = AppContext.executor;
		LogUtil.log("PREPARE_START: " + path);
		try {
			player.player.setDataSource(path);
			// A plain path counts as playable if the file is readable. A URI string counts if the
			// content resolver opens a stream, which is closed at once.
			if (!FileUtils.isUriString(path)) {
				if (FileUtils.isReadable(new File(path))) {
					isPlayableOk = true;
				}
			} else {
				Uri uri = Uri.parse(path);
				Context appContext = AppContext.context;
				if (appContext != null && uri != null) {
					ContentResolver contentResolver = appContext.getContentResolver();
					InputStream inputStream = null;
					try {
						inputStream = contentResolver.openInputStream(uri);
						isPlayableOk = (inputStream != null);
					} catch (Exception e) {
						isPlayableOk = false;
					} finally {
						if (inputStream != null) {
							try { inputStream.close(); } catch (Exception e) { }
						}
					}
				}
			}
			// getMediaInfo is called as a sync attempt only when neither the check above nor
			// existsAtPath finds the file.
			if (!isPlayableOk && !FileUtils.existsAtPath(path)) {
				LogUtil.log("need retry with file sync");
				MyAudioUtil.getMediaInfo(PlaybackController.appContext, path);
			}
			// Check again after the sync attempt
			isPlayableOk = false;
			if (!FileUtils.isUriString(path)) {
				if (FileUtils.isReadable(new File(path))) {
					isPlayableOk = true;
				}
			} else {
				Uri uri = Uri.parse(path);
				Context appContext2 = AppContext.context;
				if (appContext2 != null && uri != null) {
					ContentResolver contentResolver2 = appContext2.getContentResolver();
					InputStream inputStream2 = null;
					try {
						inputStream2 = contentResolver2.openInputStream(uri);
						isPlayableOk = (inputStream2 != null);
					} catch (Exception e) {
						isPlayableOk = false;
					} finally {
						if (inputStream2 != null) {
							try { inputStream2.close(); } catch (Exception e) { }
						}
					}
				}
			}
			// FILE_NOT_FOUND is reported only when the file is still unreadable and absent. A path
			// that exists but failed the read check still goes to prepare.
			if (!isPlayableOk && !FileUtils.existsAtPath(path)) {
				taskDispatcher.onPrepareFailed(PrepareError.FILE_NOT_FOUND);
			} else {
				player.player.prepare();
			}
		} catch (IllegalArgumentException e) {
            taskDispatcher.onPrepareFailed(PrepareError.CANNOT_PLAY);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		} catch (SecurityException e) {
            taskDispatcher.onPrepareFailed(PrepareError.CANNOT_PLAY);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		} catch (IllegalStateException e) {
            taskDispatcher.onPrepareFailed(PrepareError.CANNOT_PLAY);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		} catch (IOException e) {
            taskDispatcher.onPrepareFailed(PrepareError.CANNOT_PLAY);
			e.printStackTrace();
		}
		if(player.player instanceof FullFunctionPlayer) {
			try {
				FullFunctionPlayer fullFunctionPlayer = (FullFunctionPlayer) player.player;
				Thread playerThread = fullFunctionPlayer.prepareThread;
				// Blocks this thread for up to 2000 ms waiting on the player's prepare thread. A
				// longer prepare is left running when run returns.
				if(playerThread != null) {
					playerThread.join(2000);
				}
			} catch (InterruptedException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			} catch (NullPointerException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}
		}
	}

}
