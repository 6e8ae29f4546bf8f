package unnamed;

import jp.ne.telriro.ccice.evdafen.mark.Mark;

/**
 * Passes the marks from start up to, not including, end.
 */
public final class MarkBetweenFilter implements MarkFilter {
    public final int start;
    public final int end;

    public MarkBetweenFilter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean matches(Mark mark) {
        return mark.absolutePosition >= start && mark.absolutePosition < end;
    }
}
