package unnamed;

/** Static state shared by several classes. */
public final class HdmiAudioState {
    /** The marker that stands for "no segment" (FileUtils.toSegment, isSentinel). */
    public static final Object sentinel = new Object();
    /** HDMI audio: 0 unknown, 1 unplugged, 2 plugged (MediaButtonReceiver). */
    public static int plugState;
}
