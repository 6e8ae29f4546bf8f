package jp.ne.telriro.ccice.evdafen.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import app.playback.ExportJob;
import jp.ne.telriro.ccice.evdafen.ExportProgressActivity;
import jp.ne.telriro.ccice.evdafen.ExportSetting;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.TestTone;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

/** Export through the shared Exporter and the native engine, on a WAV each test writes. */
@RunWith(RobolectricTestRunner.class)
public class ExporterTest {
    private static final int RATE = 44100;

    /** A mono 16-bit 440 Hz tone of the given length. */
    private static File tone(File dir, String name, int ms) throws Exception {
        return TestTone.wav(new File(dir, name), 1, ms, 0, 0);
    }

    private static File outDir() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "export");
        dir.mkdirs();
        ShadowStatFs.registerStats(dir, 1000000, 1000000, 1000000);
        return dir;
    }

    private static Mark at(int ms) {
        return new Mark(0, ms, 0, 0, "", 0, 0);
    }

    /** A job as ExportPreparationTask builds it: one output per range list, ends null for "to the end". */
    private static ExportJob job(File source, File dir, EncodeFormatOptions.EncoderType type, double speed, File[] outputs, int[][] ranges) {
        ExportJob job = new ExportJob();
        job.outputPath = source.getPath();
        job.exportSettings = new ExportSetting();
        job.exportSettings.baseName = dir.getPath();
        job.formatOptions = new EncodeFormatOptions();
        job.formatOptions.encoderType = type;
        job.formatOptions.sampleRate = RATE;
        job.formatOptions.channelNum = 1;
        job.formatOptions.bitrate = 128;
        job.ratio = speed;
        job.fileNames = new String[outputs.length];
        job.sourceOffsets = new int[outputs.length];
        job.sourceLengths = new int[outputs.length];
        for (int i = 0; i < outputs.length; i++) {
            job.fileNames[i] = outputs[i].getPath();
            job.sourceOffsets[i] = ranges[i][0];
            job.sourceLengths[i] = ranges[i][1];
            ArrayList<MarkStore.MarkRange> r = new ArrayList<>();
            r.add(new MarkStore.MarkRange(at(ranges[i][0]), ranges[i][1] == Integer.MAX_VALUE ? null : at(ranges[i][1])));
            job.pendingMarks.add(r);
        }
        return job;
    }

    private static void runToEnd(ExportJob job) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        job.finishedTask = done::countDown;
        Exporter exporter = Exporter.getInstance();
        exporter.addTask(job);
        exporter.start3();
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    /** Milliseconds of sound in a 16-bit WAV from its data chunk size and format. */
    private static int wavMs(File f) throws Exception {
        try (RandomAccessFile r = new RandomAccessFile(f, "r")) {
            byte[] h = new byte[44];
            r.readFully(h);
            ByteBuffer b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
            return (int) (b.getInt(40) * 1000L / b.getInt(28));
        }
    }

    @Test
    public void aWholeSongAtSpeedTwoToWavLastsHalfAsLong() throws Exception {
        File dir = outDir();
        File out = new File(dir, "speed2.wav");
        ExportJob job = job(tone(dir, "song4s.wav", 4000), dir, EncodeFormatOptions.EncoderType.WAV, 2.0,
                new File[]{out}, new int[][]{{0, Integer.MAX_VALUE}});
        runToEnd(job);

        assertFalse(job.running);
        assertEquals(2000, wavMs(out), 60);
    }

    @Test
    public void mp3ExportWritesAnMp3TheEngineReadsBack() throws Exception {
        File dir = outDir();
        File out = new File(dir, "song.mp3");
        ExportJob job = job(tone(dir, "song2s.wav", 2000), dir, EncodeFormatOptions.EncoderType.MP3, 1.0,
                new File[]{out}, new int[][]{{0, Integer.MAX_VALUE}});
        runToEnd(job);

        byte[] head = Arrays.copyOf(Files.readAllBytes(out.toPath()), 3);
        assertTrue(new String(head).equals("ID3") || ((head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0));
        double[] levels = Exporter.getInstance().createWaveform(out.getPath(), 20);
        assertNotNull(levels);
        double max = 0;
        for (double v : levels) max = Math.max(max, v);
        assertTrue(max > 0);
    }

    @Test
    public void splitByMarksWritesOneFilePerRange() throws Exception {
        File dir = outDir();
        File[] outs = {new File(dir, "part1.wav"), new File(dir, "part2.wav"), new File(dir, "part3.wav")};
        ExportJob job = job(tone(dir, "song3s.wav", 3000), dir, EncodeFormatOptions.EncoderType.WAV, 1.0,
                outs, new int[][]{{0, 1000}, {1000, 2500}, {2500, Integer.MAX_VALUE}});
        runToEnd(job);

        assertEquals(3, job.completedCount);
        int[] ms = {wavMs(outs[0]), wavMs(outs[1]), wavMs(outs[2])};
        assertEquals(1000, ms[0], 30);
        assertEquals(1500, ms[1], 30);
        assertEquals(500, ms[2], 30);
    }

    @Test
    public void cancellingARunningJobStopsIt() throws Exception {
        File dir = outDir();
        File out = new File(dir, "long.wav");
        ExportJob job = job(tone(dir, "song60s.wav", 60000), dir, EncodeFormatOptions.EncoderType.WAV, 0.5,
                new File[]{out}, new int[][]{{0, Integer.MAX_VALUE}});
        job.listener = new ExportJob.ExportCallback() {
            @Override
            public void onExportProgressChanged(ExportJob j) {
                Exporter.getInstance().cancelTasks(new ArrayList<>(Collections.singletonList(j.jobId)));
            }
        };
        runToEnd(job);

        assertTrue(job.running);
        assertFalse(out.exists());
    }

    private static View rowPart(ListView list, int position, int id) {
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
    }

    @Test
    public void progressListShowsTheJobAndItsRowCancelsIt() throws Exception {
        File dir = outDir();
        File out = new File(dir, "listed.wav");
        ExportJob job = job(tone(dir, "song20s.wav", 20000), dir, EncodeFormatOptions.EncoderType.WAV, 0.5,
                new File[]{out}, new int[][]{{0, Integer.MAX_VALUE}});
        // the export holds at its first progress report until the row's cancel is confirmed
        CountDownLatch exporting = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        job.listener = new ExportJob.ExportCallback() {
            @Override
            public void onExportProgressChanged(ExportJob j) {
                exporting.countDown();
                try {
                    release.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
            }
        };
        Exporter exporter = Exporter.getInstance();
        exporter.addTask(job);
        exporter.start3();
        assertTrue(exporting.await(30, TimeUnit.SECONDS));

        // opened as the export screen opens it once the export is under way
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportProgressActivity.class)
                .putExtra("EXPORT_JUST_STARTED", true);
        ExportProgressActivity activity = Robolectric.buildActivity(ExportProgressActivity.class, intent).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.list);
        int position = exporter.tasks.indexOf(job);
        assertEquals("song20s.wav", ((TextView) rowPart(list, position, R.id.name)).getText().toString());

        list.setItemChecked(position, true);
        assertTrue(activity.actionMode.getMenu().findItem(1).isVisible());
        activity.actionMode.getMenu().performIdentifierAction(1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        release.countDown();
        for (int i = 0; i < 500 && (exporter.busy || !job.cancelled); i++) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();

        assertTrue(job.running);
        assertFalse(out.exists());
        // the row no longer shows progress, and says why the job stopped
        assertEquals(View.GONE, rowPart(list, position, R.id.progress_bar_hor).getVisibility());
        assertEquals(job.format, ((TextView) rowPart(list, position, R.id.status)).getText().toString());
    }
}
