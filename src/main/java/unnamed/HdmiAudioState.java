package unnamed;

/** Static state shared by several classes. */
public final class HdmiAudioState {
    /** The marker that stands for "no segment" (FileUtils.toSegment, isSentinel). */
    public static final Object sentinel = new Object();
}
