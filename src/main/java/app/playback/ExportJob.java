package app.playback;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.ExportSetting;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;

/**
 * One export job: a source file, its output files with the source ranges each is made of, the
 * settings they are exported at, and the state Exporter and ExportProgressActivity share. The
 * field names are the ones Exporter reads; several say something other than what they hold, so
 * each field says what it holds.
 */
public class ExportJob {
    public static int nextId = 1;

    public int jobId = nextId++;
    /** The source file. */
    public String outputPath;
    public String[] fileNames;
    /** Per output file, its source ranges; a range whose end is null runs to the end. */
    public ArrayList<ArrayList<MarkStore.MarkRange>> pendingMarks = new ArrayList<>();
    /** Per output file, where its first range starts and where its last range ends, in source ms. */
    public int[] sourceOffsets;
    public int[] sourceLengths;
    public EncodeFormatOptions formatOptions;
    public ExportSetting exportSettings;
    /** Pitch in semitones. */
    public float volume;
    /** Speed (2.0 plays twice as fast). */
    public double ratio = 1.0;
    /** Speed-up type (BasePlayer.SpeedUpType value). */
    public int bitrate;
    /** Vocal remover on. */
    public boolean normalize;
    /** Skipped: cancelled, or stopped with the error text in format. */
    public boolean running;
    /** Done. */
    public boolean cancelled;
    /** Being exported now. */
    public boolean failed;
    /** Error text, or null. */
    public String format;
    /** Source duration in ms, -1 until the exporter knows it. */
    public int mode = -1;
    /** Source position in ms of the output being written. */
    public int progress;
    public int currentIndex;
    public int completedCount;
    public ExportCallback listener;
    public Runnable finishedTask;

    public interface ExportCallback {
        default void onExportProgressChanged(ExportJob job) {
        }
    }
}
