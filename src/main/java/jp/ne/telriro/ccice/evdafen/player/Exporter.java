/*
 * Queues export jobs and runs them one at a time on a single worker thread, which passes each job
 * to a native exporter through JNI methods. Callers add jobs with addTask and wake the worker with
 * start3. run walks tasks by taskIndex, sets native parameters, turns the job's mark ranges into
 * arrays, calls naDoExport, checks free space and the output, copies tags, publishes to MediaStore
 * and waits when nothing is left. The cancel and remove methods share the instance monitor with
 * run, while ExporterService and a completion notification show the state. Waveform and silence
 * detection are also passed through to native code.
 */
package jp.ne.telriro.ccice.evdafen.player;

import app.media.CryptoUtil;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Build;
import android.os.StatFs;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

import app.playback.ExportJob;
import app.playback.TimeRange;

import java.io.File;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.ExportProgressActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.audioservice.ExporterService;

import unnamed.AppContext;
import unnamed.FileUtils;

import app.text.LogBuilder;

public class Exporter implements Runnable {

    static {
        // Loaded once when the class is initialized, before the constructor's naCreateInstance.
        // native-exporter is loaded last, after the codec and effect libraries.
        System.loadLibrary("mp3lame");
        System.loadLibrary("soundtouch");
        System.loadLibrary("sldecoder");
        System.loadLibrary("effector");
        System.loadLibrary("avutil");
        System.loadLibrary("swscale");
        System.loadLibrary("swresample");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("ffdecoder");
        System.loadLibrary("sonic");
        System.loadLibrary("native-exporter");
    }

    public static Exporter instance;

    /**
     * Creates the singleton on first call, which also creates the native exporter instance.
     */
    public static Exporter getInstance() {
        if (instance == null) {
            instance = new Exporter();
        }
        return instance;
    }

    public Exporter() {
        naCreateInstance();
    }

    public long mPointerToNativeExporter;

    /**
     * The job queue. run reads it by index under the instance monitor, and entries stay in it
     * after they finish.
     */
    public ArrayList<ExportJob> tasks = new ArrayList<ExportJob>();
    /**
     * Index of the job run is handling now, -1 before the first job. removeItems shifts it when
     * earlier entries are removed.
     */
    public int taskIndex;

    /**
     * Set under the monitor when run takes a job and cleared when the queue is drained. The cancel
     * and remove methods use it to tell whether currentTask is in progress.
     */
    public boolean busy;
    public boolean finished;
    public ExportJob currentTask;

    /**
     * Stores the per-track progress, the file index and the completed count on currentTask, then
     * tells its listener if one is set. The overall progress argument is not kept.
     */
    public void onExportProgressUpdated(int completedCount, int progress, int progressInTrack, int currentIndex) {
        currentTask.progress = progressInTrack;
        currentTask.currentIndex = currentIndex;
        currentTask.completedCount = completedCount;
        ExportJob.ExportCallback callback = currentTask.listener;
        if (callback != null) {
            callback.onExportProgressChanged(currentTask);
        }
    }

    /**
     * If the worker is alive, resumes native export and wakes run from wait() so it looks for new
     * jobs. Otherwise starts a new ExporterThread. Call this after addTask.
     */
    public void start3() {
        synchronized (this) {
            if (running) {
                naResumeExporting();
                notifyAll();
            } else {
                running = true;
                finished = false;
                new Thread(this, "ExporterThread").start();
            }
        }
    }

    public double[] createWaveform(String path, int maxPoint) {
        return naCreateWave(path, maxPoint);
    }

    /**
     * The native call returns [start, end] pairs, or null. Example with minSilenceTimeSeconds 0.5:
     * the pair [1000,1800] with maxPosition 1500 is clamped to [1000,1500]. Its length of 500
     * meets 1000 × 0.5, and offsets 100 and -100 then make it [1100,1400].
     */
    public ArrayList<TimeRange> detectSilence(String path, int duration, float thresholdValue, float minSilenceTimeSeconds, int maxPosition, int startOffset, int endOffset) {
        int[][] silence = naDetecteSilence(path, duration, thresholdValue);
        if (silence == null) return null;
        ArrayList<TimeRange> silences = new ArrayList<TimeRange>();
        for (int i = 0; i < silence.length; i++) {
            TimeRange r = new TimeRange(silence[i][0], silence[i][1]);
            r.end = r.end > maxPosition ? maxPosition : r.end;
            if (r.end - r.start >= (1000f * minSilenceTimeSeconds)) {
                r.start += startOffset;
                r.end += endOffset;
                silences.add(r);
            }
        }
        silences.size();
        return silences;
    }

    /**
     * For each listed id, sets running on the matching job whose cancelled flag is false, which
     * makes run skip that job. If that job is the one being exported, the native abort is called
     * after the monitor has been released.
     */
    public void cancelTasks(ArrayList<Integer> taskIds) {
        boolean abort = false;
        synchronized (this) {
            for (int i = 0;i<tasks.size();i++) {
                ExportJob task = tasks.get(i);
                for (Integer taskId : taskIds) {
                    if (!task.cancelled && task.jobId == taskId.intValue()) {
                        task.running = true;
                        if (busy && currentTask != null && task.jobId == currentTask.jobId) {
                            abort = true;
                        }
                        break;
                    }
                }
            }
        }
        if (abort) {
            naAbortExportingCurrentSong();
        }
    }

    /**
     * Sets running on every job whose cancelled flag is still false, then aborts whatever the
     * native exporter is doing.
     */
    public void abortExport() {
        synchronized (this) {
            for (ExportJob task : tasks) {
                if (!task.cancelled) {
                    task.running = true;
                }
            }
        }
        naAbortExportingCurrentSong();
    }

    public int getDuration() {
        return naGetDuration();
    }

    public int getLength() {
        return naGetDuration();
    }

    public synchronized void addTask(ExportJob job) {
        tasks.add(job);
    }

    /**
     * The copy is taken under the monitor, so callers can iterate over it while run and
     * removeItems change the list.
     */
    public synchronized ArrayList<ExportJob> getTasks() {
        return new ArrayList<ExportJob>(tasks);
    }

    /**
     * Removes the jobs with these ids unless one is exporting now; run keeps its place in tasks.
     */
    public synchronized void removeItems(ArrayList<Integer> ids) {
        // Walking backwards keeps the indexes not yet visited stable. Example: with taskIndex 2,
        // removing index 0 makes it 1, so run's next increment reaches the job that moved from 3
        // to 2.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            ExportJob job = tasks.get(i);
            if (ids.contains(job.jobId) && !(busy && job == currentTask)) {
                tasks.remove(i);
                if (i <= taskIndex) {
                    taskIndex--;
                }
            }
        }
    }

    @Override
    public void run() {
        taskIndex = -1;
        boolean existError = false;
        while (true) {
            ExportJob task;
            synchronized (this) {
                taskIndex++;
                int size = tasks.size();
                // When no job is left, posts the result notification, or clears all notifications
                // if finished is set. It then clears busy and waits for start3's notifyAll, and a
                // wake-up that still finds no job repeats this.
                while (taskIndex >= tasks.size()) {
                    try {
                        if (finished) {
                            NotificationManager notificationManager = (NotificationManager) AppContext.instance.getApplicationContext()
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancelAll();
                        } else {
                            if (existError) {
                                String message = AppContext.instance.getString(R.string.export_some_failed);
                                // toggleService reads this title when it builds its notification.
                                resultTitle = message;
                                toggleService(false);
                            } else {
                                String message = AppContext.instance.getString(R.string.export_finished);
                                toggleService(false);
                            }
                        }
                        busy = false;
                        if (!finished) {
                            wait();
                        } else {
                            running = false;
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                task = tasks.get(taskIndex);

                // Skip tasks that were cancelled before they started
                if (task.running) {
                    // Makes the idle notification report that some exports failed.
                    existError = true;
                    continue;
                }

                // busy, currentTask and failed are set in the same hold of the monitor, so the
                // cancel methods see them together.
                busy = true;

                String message = AppContext.instance.getString(R.string.export_exporting_file, new File(task.outputPath).getName());
                toggleService(true);
                currentTask = task;
                // failed stays true for the whole export and is cleared only after the job's work
                // returns.
                currentTask.failed = true;
            }

            // Free space is measured on the directory holding the first output file. Below
            // 50,000,000 bytes the job is not exported and gets the no-space message.
            long freeSpaceDst = getFreeSpace(currentTask.fileNames[0]);

            if (freeSpaceDst >= 50000000L) {
                FirebaseCrashlytics.getInstance().log("doExport mCurrentExportTask.getEncoderOptions().encoderType.value=" + currentTask.formatOptions.encoderType.value
                        + " ,mCurrentExportTask.getEncoderOptions().sampleRate=" + currentTask.formatOptions.sampleRate
                        + " ,mCurrentExportTask.getEncoderOptions().channelNum=" + currentTask.formatOptions.channelNum
                        + " ,mCurrentExportTask.getEncoderOptions().bitrate=" + currentTask.formatOptions.bitrate
                        + " ,mCurrentExportTask.getmSpeedUpType()=" + currentTask.bitrate);

                // These copy the job's values to the native instance before naDoExport, so each
                // export runs with its own job's settings.
                naSetPitch(currentTask.volume);
                naSetSpeed(currentTask.ratio);
                naSetSpeedUpType(currentTask.bitrate);
                naSetUseVocalRemoverEnabled(currentTask.normalize);

                String extension = FileUtils.getFileExtension(new File(currentTask.outputPath));
                extension = extension.toLowerCase();

                // The decoder type is chosen from outputPath and passed as naDoExport's last
                // argument.
                int decoder = FullFunctionPlayer.selectDecoder(currentTask.outputPath, false);
                int firstSourceLength = currentTask.sourceLengths[0];

                // Start and end positions of each range, per file
                int[][][] pendingPoints = new int[currentTask.pendingMarks.size()][][];
                for (int i = 0; i < currentTask.pendingMarks.size(); i++) {
                    ArrayList<MarkStore.MarkRange> fileRanges = currentTask.pendingMarks.get(i);
                    pendingPoints[i] = new int[fileRanges.size()][];
                    for (int j = 0; j < fileRanges.size(); j++) {
                        pendingPoints[i][j] = new int[2];
                        pendingPoints[i][j][0] = fileRanges.get(j).start.absolutePosition;
                        // A range with no end gets Integer.MAX_VALUE, leaving it open to the end
                        // of its file.
                        pendingPoints[i][j][1] = fileRanges.get(j).end != null ? fileRanges.get(j).end.absolutePosition : Integer.MAX_VALUE;
                    }
                }
                // Runs on the worker thread outside the monitor, so cancelTasks and abortExport
                // can take the monitor while it runs.
                naDoExport(currentTask.outputPath, currentTask.fileNames, pendingPoints,
                        currentTask.sourceOffsets, currentTask.sourceLengths, currentTask.formatOptions.encoderType.value, currentTask.formatOptions.sampleRate, currentTask.formatOptions.channelNum, currentTask.formatOptions.bitrate, decoder);

                // Less than 100,000 bytes left afterwards, or a missing first output file, stores
                // a message in format and sets running.
                if (getFreeSpace(currentTask.fileNames[0]) < 100 * 1000L) {
                    currentTask.format = AppContext.instance.getString(R.string.export_no_space);
                    currentTask.running = true;
                } else if (!new File(currentTask.fileNames[0]).exists()) {
                    currentTask.format = AppContext.instance.getString(R.string.export_output_missing);
                    currentTask.running = true;
                }

                for (int i = 0; i < currentTask.fileNames.length; i++) {
                    String destPath = currentTask.fileNames[i];

                    TagReaderWriter trw = new TagReaderWriter();
                    // Only files that LogBuilder.isTaggable accepts get tags copied from
                    // outputPath. On Android 11 and later they are also copied into MediaStore.
                    if (LogBuilder.isTaggable(destPath)) {
                        trw.rewriteTag(currentTask.outputPath, destPath);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            String mimeType = MediaFormat.MIMETYPE_AUDIO_MPEG;
                            // Every encoder other than WAV is published as audio/mpeg.
                            if (currentTask.formatOptions.encoderType.value == EncodeFormatOptions.EncoderType.WAV.value) {
                                mimeType = "audio/wav";
                            }
                            String createdFilePath = CryptoUtil.copyToMediaStore(
                                    AppContext.getContext()
                                    , new File(destPath)
                                    , new File(currentTask.exportSettings.baseName).getName()
                                    , mimeType
                            );
                            // When the copy succeeds, the job's path is replaced with the
                            // MediaStore path, so later readers see that location.
                            if (createdFilePath != null) {
                                currentTask.fileNames[i] = createdFilePath;
                            }
                        }
                    }
                }
            } else {
                currentTask.format = AppContext.instance.getString(R.string.export_no_space);
                currentTask.running = true;
            }
            currentTask.failed = false;
            // Setting cancelled marks the job done, so cancelTasks and abortExport skip it from
            // here on.
            currentTask.cancelled = true;

            if (currentTask.finishedTask != null) {
                // The completion callback runs on the exporter thread, outside the monitor.
                currentTask.finishedTask.run();
            }
            // After this reset, existError reflects only jobs skipped after the last job that was
            // exported.
            existError = false;
        }
    }

    /**
     * true starts the foreground ExporterService. false stops the service and posts a completion
     * notification that opens ExportProgressActivity.
     */
    public final void toggleService(final boolean running) {
        if (running) {
            ContextCompat.startForegroundService(AppContext.getContext(), new Intent(AppContext.getContext(), ExporterService.class));
        } else {
            AppContext.getContext().stopService(new Intent(AppContext.getContext(), ExporterService.class));

            Intent intent = new Intent(AppContext.getContext(), ExportProgressActivity.class);
            // FLAG_IMMUTABLE is the mutability flag that Android 12 and later require on
            // PendingIntents.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getContext(), "channel_exporter");
            String title = resultTitle != null ? resultTitle : AppContext.getContext().getString(R.string.export_finished);
            // Cleared after use, so the next notification falls back to the default finished
            // title.
            resultTitle = null;
            builder.setContentTitle(title);
            builder.setSmallIcon(R.drawable.status_bar_icon_pause);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();

            Context context = AppContext.getContext();
            NotificationManagerCompat.from(context).notify(R.id.notification_importer, notification);
        }
    }

    public final long getFreeSpace(String file) {
        long freeSpace = 0;
        try {
            StatFs sf = new StatFs(new File(file).getParent());
            // The cast to long before multiplying avoids int overflow: 4096-byte blocks ×
            // 1,000,000 blocks is 4,096,000,000, above int's maximum. An IllegalArgumentException
            // from StatFs leaves 0, which run treats as no space.
            freeSpace = (long) sf.getBlockSize() * sf.getAvailableBlocks();
        } catch (IllegalArgumentException e) {

        }
        return freeSpace;
    }

    /**
     * Set by start3 when the worker starts and cleared when run returns. It is read under the
     * monitor.
     */
    public boolean running = false;

    /**
     * Title for the next completion notification, set only when a skipped job was seen.
     */
    private String resultTitle;

    private native void naCreateInstance();

    private native void naReleaseInstance();

    private native double[] naCreateWave(String path, int maxPoint);

    private native int[][] naDetecteSilence(String path, int duration, float power);

    private native void naSetPitch(float pitch);

    private native void naSetSpeed(double speed);

    private native void naSetSpeedUpType(int type);

    private native void naSetUseVocalRemoverEnabled(boolean enabled);

    /**
     * range is indexed [file][range][start, end], as built in run.
     */
    private native void naDoExport(String medianame, String[] exportFiles, int[][][] range, int[] offsets, int[] durationMsec, int fileformat, int sampleRate, int channelNum, int bitRate, int nDecoderType);

    private native int naGetDuration();

    private native int naGetCurrentPosition();

    private native void naAbortExportingCurrentSong();

    private native void naPauseExporting();

    private native void naResumeExporting();

}
