/*
 * Holds the settings and running tallies of one audio export: clip offsets, sample rate, format
 * and output options, a state object, a listener and counters. The four-argument constructor
 * zeroes the counters, creates an empty entry list and a fresh ExportState, and takes the next id.
 * The no-argument constructor sets none of these.
 */
package unnamed;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.ExportState;
import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;

public final class EncodeJob {
    public String title;
    public int startOffsets[];
    public int endOffsets[];
    public int sampleRate;

    public EncodeFormatOptions formatOptions;
    public String outputPath;

    public boolean overwrite;
    public float volume;
    public boolean normalized;

    public boolean trimSilence;
    public boolean fadeOut;
    public double speed;
    public int bitrate;

    public ExportState state;
    public AudioFileStore waveData;
    public CompatComponentHolder progress;
    public DispatchRunnable3 exportListener;

    public String[] labels;

    public int completed;
    public int failed;

    public ArrayList entries;
    public int jobId;

    /**
     * Starts at 1 and rises by one for each four-argument construction, so the first job gets id 1
     * and the next gets id 2.
     */
    public static int nextId = 1;

    public EncodeJob(String title, int startOffsets[], int endOffsets[], int sampleRate) {
        this.completed = 0;
        this.failed = 0;
        this.entries = new ArrayList();
        this.jobId = EncodeJob.nextId++;
        this.title = title;
        this.startOffsets = startOffsets;
        this.endOffsets = endOffsets;
        this.sampleRate = sampleRate;
        this.state = new ExportState();
    }

    public EncodeJob() {}
}
