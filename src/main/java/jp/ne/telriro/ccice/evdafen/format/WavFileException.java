package jp.ne.telriro.ccice.evdafen.format;

/**
 * A WAV file that WavFile cannot write.
 */
public class WavFileException extends Exception {
    public WavFileException(String message) {
        super(message);
    }
}
