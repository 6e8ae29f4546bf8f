package jp.ne.telriro.ccice.evdafen.player;

/**
 * Format of a prepared source, filled by the native player (naGetAudioFormat, naGetNextAudioFormat): the sample
 * rate in Hz, the channel count of the decoded samples (1 or 2), and the source's FFmpeg sample format.
 */
public class AudioFormat {
    public int sampleRate;
    public int numChannels;
    public int sfmt;
}
