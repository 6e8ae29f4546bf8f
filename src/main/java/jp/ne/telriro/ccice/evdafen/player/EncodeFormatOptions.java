/*
 * Encoding settings (sample rate, bitrate, encoder type, channel count) with helpers that turn
 * them into display labels. The copy constructor copies all four fields.
 */
package jp.ne.telriro.ccice.evdafen.player;

import java.io.Serializable;

public class EncodeFormatOptions implements Serializable, Cloneable {
    /**
     * Each constant carries a numeric code in value, and getLabel returns its constant name, for
     * example "MP3".
     */
    public enum EncoderType {
        WAV(0),
        MP3(1);

        public int value;
        EncoderType(int value) {
            this.value = value;
        }

        public String getLabel() {
            return name();
        }
    }

    public int sampleRate;
    public int bitrate;
    public EncoderType encoderType;
    public int channelNum;

    public EncodeFormatOptions() {}

    public EncodeFormatOptions (EncodeFormatOptions op) {
        this.sampleRate = op.sampleRate;
        this.bitrate = op.bitrate;
        this.encoderType = op.encoderType;
        this.channelNum = op.channelNum;
    }

    public String getSampleRateLabel() {
        // For example, 44100 gives "44100 Hz".
        return sampleRate + " Hz";
    }

    public String getChannelLabel() {
        // Any count other than 1 is labelled Stereo, including the 0 of a new instance.
        return channelNum == 1 ? "Mono" : "Stereo";
    }

    public String getBitrateLabel() {
        return bitrate + " kbps";
    }
}
