package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ToggleButton;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.DragHandleListener;
import jp.ne.telriro.ccice.evdafen.ui.WaveView;

/**
 * Cases of the merged BackgroundTask that cannot compile against the program's classes or the
 * stand-ins: another version's PCM write loop (kind 2 with playLoop; it needs some thirty members
 * of its own player, such as loopRunning, pendingPlay, rateChanges, pcmChunks and scheduledTasks,
 * that the program's FullFunctionPlayer has not: the program's loop is FullFunctionPlayer's
 * PlaybackTask.playLoop), another version's media scan
 * (kind 0; its FileLibraryUtil.initialized and MediaScan are not the program's: the program scans
 * through EvdafenLibrary.startScan), another version's wave-view fling (kind 3; its WaveView has a
 * running Scroller, pendingOffset, clampProgressAtX and WaveScrollState that the program's WaveView
 * has not) and the measurement SDK's internal call (unlisted kinds). They stay here,
 * out of the build. Nothing in the program builds a BackgroundTask of these kinds.
 */
final class BackgroundTaskLibraryCases implements Runnable {
    public final int kind;
    public Object target;
    public boolean stopRequested;

    public final void run() {
        switch (this.kind) {
            case 0:
                if (!FileLibraryUtil.initialized) {
                    // Restricted scan when the last one never recorded success or a symlink loop
                    // was seen.
                    this.stopRequested = !Prefs.getBoolean2("PREF_LAST_SCANFILES_SCUSEEDED", true)
                            || Prefs.getBoolean2("PREF_THIS_DEVICE_HAS_SYMLINK", false);
                    // Set true again only after the DB write commits, so a scan that dies midway
                    // forces the restricted path next time.
                    Prefs.setBoolean("PREF_LAST_SCANFILES_SCUSEEDED", false, true);

                    // Blocks a second kind-0 task while this one runs.
                    FileLibraryUtil.initialized = true;
                    try {

                    SQLiteOpenHelper dbHelper = EvdafenDbHelper.getInstance();

                    MediaScan mediaScan = new MediaScan(this.stopRequested, true);
                    //do actual file scan
                    if (Build.VERSION.SDK_INT >= 30) {
                        // from API 30 on, the media paths are taken from the MediaStore
                        Uri contentUriArray[] = new Uri[] {
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        };
                        List<Uri> contentUriDistinctList = (List<Uri>) Arrays.asList(contentUriArray);
                        List<String> filePathList = new ArrayList<>();
                        for (Uri uri: contentUriDistinctList) {
                            Cursor cursor = AppContext.context.getContentResolver().query(uri,
                                    new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
                            // A null or empty cursor adds no paths; a non-null one is still closed
                            // below.
                            if (cursor != null && cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                                do {
                                    String filePath = cursor.getString(columnIndex);
                                    filePathList.add(filePath);
                                } while (cursor.moveToNext());
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // A path listed by both collections is kept once; only audio extensions
                        // reach foundFiles.
                        List<String> filePathListDistinct = CollectionsKt.distinct(filePathList);
                        for (String filePath: filePathListDistinct) {
                            if (FileUtils.hasAudioExtension(filePath)) {
                                ((ArrayList<String>) mediaScan.foundFiles).add(filePath);
                            }
                        }
                    }
                    else {
                        try {
                            mediaScan.scanDirectory(Environment.getExternalStorageDirectory());
                            String[] additionalStorageDirs = FileUtils.getExternalStorageDirs(AppContext.context);
                            if (additionalStorageDirs != null && additionalStorageDirs.length != 0) {
                                for (String additionalStorageDirName : additionalStorageDirs) {
                                    mediaScan.scanDirectory(new File(additionalStorageDirName));
                                }
                            }
                        } catch (StackOverflowError soe) {
                            // a stack overflow means a symlink loop: remember it and scan again
                            if (!this.stopRequested) {
                                // The retry sees the flag, so a second overflow is rethrown.
                                // Neither branch writes to the DB.
                                Prefs.setBoolean("PREF_THIS_DEVICE_HAS_SYMLINK", true, true);
                                FileLibraryUtil.initialized = false;
                                FirebaseCrashlytics.getInstance().log((String) mediaScan.scanLog);
                                run();
                            } else {
                                FirebaseCrashlytics.getInstance().log((String) mediaScan.scanLog);
                                throw soe;
                            }
                            return;
                        } catch (OutOfMemoryError oome) {
                            // Only reported; the partial foundFiles is not written, so the
                            // previous scan rows stay.
                            FirebaseCrashlytics.getInstance().recordException(oome);
                            return;
                        }
                    }

                    //write result to DB.
                    synchronized (FileLibraryUtil.dbLock) {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        this.target = db;
                        int count = 0;
                        db.beginTransaction();
                        // Rows with manually_added other than 0 survive a rescan.
                        db.delete("evdafen_library", "manually_added=?", new String[]{"0"});
                        for (String filePath : (ArrayList<String>) mediaScan.foundFiles) {
                            // The first pass commits the delete alone; after that every 500
                            // inserts commit and pause 10 ms: 1200 files commit before inserts 0,
                            // 500, 1000 and at the end.
                            if (count % 500 == 0) {
                                db.setTransactionSuccessful();
                                db.endTransaction();

                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    // An interrupt only shortens the pause; the write continues.
                                    e.printStackTrace();
                                }

                                db.beginTransaction();
                            }
                            ContentValues cv = new ContentValues();

                            File f = new File(filePath);
                            cv.put("file_dir", f.getParent());
                            cv.put("file_name", f.getName());
                            cv.put("manually_added", 0);
                            db.insert("evdafen_library", null, cv);
                            count++;
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        Prefs.setBoolean("PREF_LAST_SCANFILES_SCUSEEDED", true, true);
                        // Reopens the guard for later scans.
                        FileLibraryUtil.initialized = false;
                    }
                    FileLibraryUtil.purgeMissingFiles();
                    Prefs.setLong(System.currentTimeMillis(), "LAST_FILE_SCANNED_DATE");
                    } finally {
                        FileLibraryUtil.initialized = false;
                    }
                }

                break;
            case 3:
                WaveView waveView = (WaveView) this.target;

                // Reposts itself each animation frame while the scroller runs; stopRequested ends
                // the chain.
                if (!this.stopRequested) {
                    int newX = waveView.scroller == null ? 0 : waveView.scroller.getCurrX();
                    // Applies only the delta since the last frame: pendingOffset 120 and currX 150
                    // move start X by 30. A null scroller reads as 0.
                    int diff = newX - waveView.pendingOffset;
                    int newProgress = waveView.clampProgressAtX(waveView.getStartX() + diff);
                    waveView.pendingOffset = newX;

                    int max = waveView.getMax();
                    if (newProgress == 0) {
                        // stop at left end of the wave file.
                        waveView.setProgress(newProgress);
                        if (waveView.myListener != null) {
                            ((DragHandleListener) waveView.myListener).onPositionChanged(newProgress);
                        }
                        waveView.isAnimatingProgress = false;
                        WaveScrollState.flinging = false;
                    } else if (newProgress >= max - 1) {
                        // stop at right end of the wave file.
                        if (waveView.myListener != null) {
                            // Stops playback only with a listener attached.
                            PlaybackController.getInstance(AppContext.context).pausePlayback();
                        }
                        waveView.setProgress(newProgress);
                        if (waveView.myListener != null) {
                            ((DragHandleListener) waveView.myListener).onPositionChanged(waveView.getMax() - 500);
                        }
                        waveView.isAnimatingProgress = false;
                        WaveScrollState.flinging = false;
                    } else {
                        // Final progress is applied only when no touch is being processed;
                        // otherwise both flags stay set.
                        if (waveView.scroller == null || !waveView.scroller.computeScrollOffset()) {
                            if (!waveView.getTouchEventProcessing()) {
                                waveView.setProgress(newProgress);
                                if (waveView.myListener != null) {
                                    ((DragHandleListener) waveView.myListener).onPositionChanged(newProgress);
                                }
                                WaveScrollState.flinging = false;
                                waveView.isAnimatingProgress = false;

                            }
                        } else {
                            WaveScrollState.zoomHandler.setPosition(newProgress);
                            waveView.postOnAnimation(this);
                        }
                    }
                }

                break;

            case 2:
                FullFunctionPlayer fp = (FullFunctionPlayer) this.target;
                fp.loopRunning = true;
                playLoop();
                fp.loopRunning = false;
                break;

            default:
                MeasurementHolder holder = (MeasurementHolder) this.target;
                holder.service.zzar(stopRequested);
        }
    }

    /**
     * Writes PCM chunks of up to 9600 shorts to the AudioTrack until stopped, out of data, or
     * after one one-shot scrub chunk, firing tasks and callbacks from the head history.
     */
    public void playLoop() {

        // Period is 1/speed: speed 2.0 gives 0.5.
        double lastPeriod = 1.0 / ((FullFunctionPlayer) target).speed;
        short data[] = new short[9600];

        // Distinct recent head positions in ms, newest last, at most 6.
        ArrayList<Integer> playbackHeadPositions = new ArrayList<>();
        boolean scrubbing = false;

        // Integer.MIN_VALUE marks a scrub marker as unset.
        int playbackEndPos = Integer.MIN_VALUE;
        int minStartPos = Integer.MIN_VALUE;
        int pausePos = Integer.MIN_VALUE;
        boolean pausePosDefined = false;

        while (!this.stopRequested) {

            ((FullFunctionPlayer) target).loopRunning = true;

            synchronized (((FullFunctionPlayer) target).pendingPlayLock) {
                // A new play request clears history and scrub markers so the old position triggers
                // nothing.
                if (((FullFunctionPlayer) target).pendingPlay) {
                    //pending play command is executed
                    playbackHeadPositions.clear();
                    playbackHeadPositions.add(((FullFunctionPlayer) target).pendingStartPosition);

                    playbackEndPos = Integer.MIN_VALUE;
                    minStartPos = Integer.MIN_VALUE;
                    pausePos = Integer.MIN_VALUE;
                }
                ((FullFunctionPlayer) target).pendingPlay = false;
            }

            int dataRetVal = 0;
            synchronized (((FullFunctionPlayer) target).readLock) {
                if (scrubbing && ((FullFunctionPlayer) target).oneShotMode) {
                    dataRetVal = FullFunctionPlayer.readScrubData((FullFunctionPlayer) target, data);
                }
                else {
                    // Read before readPcm, so it is the head position before this chunk.
                    int headPos = FullFunctionPlayer.getPlaybackHeadPositionMs((FullFunctionPlayer) target);
                    dataRetVal = FullFunctionPlayer.readPcm((FullFunctionPlayer) target, data);
                    scrubbing = FullFunctionPlayer.isScrubbing((FullFunctionPlayer) target);
                    if (scrubbing) {
                        // A new scrub while the previous end is still recorded forces seek-end
                        // callbacks this pass.
                        if (playbackEndPos >= 0) {
                            pausePosDefined = true;
                        }
                        playbackEndPos = ((FullFunctionPlayer) target).getElapsedMs();
                        minStartPos = pausePos = headPos;
                    }
                    if (scrubbing && ((FullFunctionPlayer) target).rangeMode) {
                        // End 10000 ms with length 3000 ms starts the range at 7000.
                        int reqPosMs = FullFunctionPlayer.getRangeEnd((FullFunctionPlayer) target) - FullFunctionPlayer.getRangeLength((FullFunctionPlayer) target);
                        int rangeEnd = FullFunctionPlayer.getRangeEnd((FullFunctionPlayer) target);
                        PlaybackOffsets po = new PlaybackOffsets();

                        po.rangeStart = reqPosMs;
                        po.rangeEnd = rangeEnd;
                        ((FullFunctionPlayer) target).playbackOffsets = po;
                    }
                }
            }

            // -100 stops for good; stopRequested also skips the end handling after the loop.
            if (dataRetVal == -100) {
                AppContext.postToMain(new DispatchRunnable(22, this));
                ((FullFunctionPlayer) target).pause();
                this.stopRequested = true;
                break;
            } else if (this.stopRequested || dataRetVal <= 0) {
                // Zero or negative reads end the loop normally and reach the drain or reset below.
                break;
            }

            // positionMs advances by 1000 * samples / channels / sampleRate * p: 9600 stereo
            // samples at 48000 Hz with p 0.5 add 50 ms.
            double p = FullFunctionPlayer.getPlaybackPeriod((FullFunctionPlayer) target);
            if (lastPeriod != p) {
                synchronized (((FullFunctionPlayer) target).rateChangeLock) {
                    int ph = ((FullFunctionPlayer) target).audioTrack.getPlaybackHeadPosition();
                    RateChange rateChange = new RateChange();
                    rateChange.writtenFrames = ((FullFunctionPlayer) target).writtenFrames;
                    rateChange.positionMs = ((FullFunctionPlayer) target).positionMs;
                    rateChange.speed = ((FullFunctionPlayer) target).speed;
                    rateChange.previousSpeed = 1.0 / lastPeriod;
                    ((FullFunctionPlayer) target).rateChanges.addLast(rateChange);
                    // Drops the oldest change once the head has passed the second one's frames.
                    if (((FullFunctionPlayer) target).rateChanges.size() >= 2 && ((RateChange) ((FullFunctionPlayer) target).rateChanges.get(1)).writtenFrames < ph) {
                        ((FullFunctionPlayer) target).rateChanges.removeFirst();
                    }
                    lastPeriod = p;
                }
            }

            ((FullFunctionPlayer) target).positionMs += 1000.0 * dataRetVal / ((FullFunctionPlayer) target).audioFormat.numChannels / ((FullFunctionPlayer) target).audioFormat.sampleRate * p;
            ((FullFunctionPlayer) target).effectiveSpeed = 1.0 / p;
            // A play request that arrived meanwhile discards this chunk unwritten.
            synchronized (((FullFunctionPlayer) target).pendingPlayLock) {
                if (((FullFunctionPlayer) target).pendingPlay) {
                    continue;
                }
            }
            // Frames, not samples: 9600 stereo shorts add 4800. pcmChunks gets a trimmed copy
            // since data is reused.
            synchronized (((FullFunctionPlayer) target).readLock) {
                if (((FullFunctionPlayer) target).pcmChunks != null) {
                    PcmChunk pc = new PcmChunk();
                    pc.samples = Arrays.copyOf(data, dataRetVal);
                    pc.length = dataRetVal;
                    ((FullFunctionPlayer) target).pcmChunks.add(pc);
                }
                ((FullFunctionPlayer) target).writtenFrames += (long) (dataRetVal / ((FullFunctionPlayer) target).audioTrack.getChannelCount());
                ((FullFunctionPlayer) target).audioTrack.write(data, 0, dataRetVal);
            }
            int elapsed = ((FullFunctionPlayer) target).getElapsedMs();
            int playbackHeadPos = FullFunctionPlayer.getPlaybackHeadPositionMs((FullFunctionPlayer) target);

            if (playbackHeadPositions.size() > 0) {
                Integer last = (Integer) ListHelpers.fromEnd(1, playbackHeadPositions);
                if (last.intValue() != playbackHeadPos) {
                    playbackHeadPositions.add(playbackHeadPos);
                }
            }
            else {
                playbackHeadPositions.add(playbackHeadPos);
            }
            if (playbackHeadPositions.size() > 6) {
                playbackHeadPositions.remove(0);
            }

            FullFunctionPlayer.getPlaybackHeadPositionMs((FullFunctionPlayer) target);
            ((FullFunctionPlayer) target).onChunkWritten();

            // minStartPos is set only by a scrub read; the head falling below it fires onRewind
            // once.
            if (playbackHeadPos < minStartPos && (!scrubbing || !((FullFunctionPlayer) target).oneShotMode)) {
                if (((FullFunctionPlayer) target).onRewind != null) ((FullFunctionPlayer) target).onRewind.run();
                minStartPos = Integer.MIN_VALUE;
            }

            // Fires P when h[i] <= P < h[i+1] and P < h[i+2]: history 1000, 1100, 1200 fires 1050,
            // not 1200.
            if (playbackHeadPositions.size() >= 3) {
                // the last matching task whose position the playback head has just passed
                ScheduledTask matchedTask;
                synchronized (((FullFunctionPlayer) target).scheduledTasks) {
                    matchedTask = null;
                    for (Map.Entry<String, ScheduledTask> entry: ((FullFunctionPlayer) target).scheduledTasks.entrySet()) {
                        ScheduledTask scheduledTaskRow = entry.getValue();
                        int eventPlaybackPos = scheduledTaskRow.position;
                        if (scheduledTaskRow.task == null)
                            continue;
                        if (scheduledTaskRow.fired)
                            continue;
                        for (int i = 0; i < playbackHeadPositions.size()-2; i++) {
                            if (playbackHeadPositions.get(i) <= eventPlaybackPos
                                            && eventPlaybackPos < playbackHeadPositions.get(i+1)
                                            && eventPlaybackPos < playbackHeadPositions.get(i + 2)
                            ) {
                                matchedTask = scheduledTaskRow;
                                break;
                            }
                        }
                    }
                }
                // fired is set before running, so a task fires at most once.
                if (matchedTask != null) {
                    matchedTask.fired = true;
                    matchedTask.task.run();
                }
            }

            // Unset markers at MIN_VALUE never satisfy the head test, so only a forced flag fires
            // it then.
            if (pausePosDefined || elapsed < playbackEndPos && playbackHeadPos < pausePos) {
                for (Map.Entry<String, Runnable> entry : ((FullFunctionPlayer) target).seekEndCallbacks.entrySet()) {
                    Runnable runnable = entry.getValue();
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                playbackEndPos = Integer.MIN_VALUE;
                pausePos = Integer.MIN_VALUE;
                pausePosDefined = false;
            }



            // Repeats every scrubbing pass outside range mode: elapsed 5000 fires for
            // lastSeekPosition 2999, not 3000.
            if (scrubbing && !((FullFunctionPlayer) target).rangeMode
                    && ((FullFunctionPlayer) target).lastSeekPosition < (((FullFunctionPlayer) target).getElapsedMs() - 2000)) {
                for (Map.Entry<String, Runnable> entry: ((FullFunctionPlayer) target).rangeEndCallbacks.entrySet()) {
                    Runnable runnable = entry.getValue();
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }

            // Waits while paused, holding neither readLock nor pendingPlayLock.
            synchronized (((FullFunctionPlayer) target).pauseLock) {
                if (!((FullFunctionPlayer) target).isResumed() && !this.stopRequested) {
                    try {
                        ((FullFunctionPlayer) target).pauseLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (scrubbing && ((FullFunctionPlayer) target).oneShotMode) {
                break;
            }

        }
        // A stop request skips all end handling, the reset included.
        if (!this.stopRequested) {
            long pp = 0;
            // Drains only for normal playback with drainAtEnd and canDrain(); otherwise the track
            // resets and pp stays 0.
            if (scrubbing || !((FullFunctionPlayer) target).drainAtEnd || !((FullFunctionPlayer) target).canDrain()) {
                ((FullFunctionPlayer) target).resetAudioTrack();
            } else {
                pp = ((FullFunctionPlayer) target).audioTrack.getPlaybackHeadPosition();
            }
            // A play request during the final flush reruns the loop recursively with fresh locals.
            if (((FullFunctionPlayer) target).pendingPlay) {
                this.playLoop();
            } else {
                if (scrubbing) {
                    if (((FullFunctionPlayer) target).oneShotMode) {
                        ((FullFunctionPlayer) target).pause();
                        ((FullFunctionPlayer) target).loopRunning = false;
                    }
                    PlaybackCallback callback = ((FullFunctionPlayer) target).playbackCallback;
                    if (callback != null) {
                        ((PlaybackController) callback).handleTrackEnd();
                    }
                } else {
                    ((FullFunctionPlayer) target).endHeadPosition = (int) pp;
                    if (pp > 0) {
                        ((FullFunctionPlayer) target).resumeOffset = 0;
                    }
                    ((FullFunctionPlayer) target).loopRunning = false;
                    ((FullFunctionPlayer) target).onPlaybackFinished();
                }
            }
        }
    }
}
