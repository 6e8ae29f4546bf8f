/*
 * Declares JNI entry points for a native decoder; the static block loads both native libraries
 * when the class initializes, so they must be present before any native method runs.
 */
package jp.ne.telriro.ccice.evdafen.player;

import app.evdafen.ui.PlaybackListenerMarker;

public class Mp3Decoder implements PlaybackListenerMarker {
    static {
        // A missing library throws UnsatisfiedLinkError here, which makes class initialization
        // fail.
        System.loadLibrary("decoder");
        System.loadLibrary("decoderCL");
    }

    private native boolean init(String path, DecodeInfo result);
    public native boolean feedInit();
    private native short[] decode(short[] pcm, double pcOffset, double timingError, int smplLen);
    private native boolean nativeSeek(int newFrame);
    private native boolean nativefinalize();
    private native boolean test(long doff, long startSample, short[] pcmInput, short[] playBuffer, DecodeInfo info);
}
