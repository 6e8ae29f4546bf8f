package unnamed;

/**
 * How the waveform of one seek-bar row is laid out: sampleCount values, each drawn as a line
 * barWidth px wide with barSpacing px between lines, across a row totalWidth px wide.
 */
public class WaveLayoutInfo {
    public int sampleCount;
    public int barWidth;
    public int barSpacing;
    public int totalWidth;
}
