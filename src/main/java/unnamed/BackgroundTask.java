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
import java.util.List;
import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.DragHandleListener;
import jp.ne.telriro.ccice.evdafen.ui.WaveView;

/**
 * One Runnable switched on kind: 0 scans media into evdafen_library, 1 sets the A marker, 2 runs
 * the PCM write loop, 3 steps a wave-view fling, others pass stopRequested to holder.service.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public Object target;
    public boolean stopRequested;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public BackgroundTask() {
        this.kind = 0;
    }

    public BackgroundTask(int kind, Object target, boolean stopRequested) {
        this.kind = kind;
        this.target = target;
        this.stopRequested = stopRequested;
    }

    @Override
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

                    SQLiteOpenHelper dbHelper = EvdafenDbHelper.getInstance();

                    MediaScan mediaScan = new MediaScan(this.stopRequested, true);
                    //do actual file scan
                    if (Build.VERSION.SDK_INT >= 30) {
                        // from API 30 on, the media paths are taken from the MediaStore
                        Uri contentUriArray[] = new Uri[] {
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        };
                        List<Uri> contentUriDistinctList = (List<Uri>) ArrayHelpers.toList(contentUriArray);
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
                        List<String> filePathListDistinct = CollectionHelpers.distinct(filePathList);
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
                            // Only reported; the partial foundFiles still replaces the previous
                            // scan rows.
                            FirebaseCrashlytics.getInstance().recordException(oome);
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
                }

                break;
            case 1:
                EvdafenTimeViewFragment evdafenTimeViewFragment = (EvdafenTimeViewFragment) ((DispatchTask) this.target).target;

                ToggleButton aMarkerA = (ToggleButton) evdafenTimeViewFragment.rootView.findViewById(R.id.marker_a);
                aMarkerA.setChecked(this.stopRequested);
                aMarkerA.setSelected(true);
                aMarkerA.setSelected(false);
                break;

            case 2:
                // the player's own PCM write loop (the first commit's other-version loop is in
                // BackgroundTaskOtherPlayerLoop.java, out of the build)
                FullFunctionPlayer fp = (FullFunctionPlayer) this.target;
                fp.new PlaybackTask().run();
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
            default:
                MeasurementHolder holder = (MeasurementHolder) this.target;
                holder.service.zzar(stopRequested);
        }
    }

}
