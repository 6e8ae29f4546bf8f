/*
 * Holder for a start, an end and a repeat flag, all fixed at construction.
 */
package unnamed;

public final class PlaybackRange {
	public final int start;
	public final int end;
	public final boolean repeat;


	public PlaybackRange(int start, int end, boolean repeat) {
		this.start = start;
		this.end = end;
		this.repeat = repeat;
	}
}
