package unnamed;

/** A segment, as FileUtils.toSegment hands it out. */
public final class SegmentWrapper {
}
