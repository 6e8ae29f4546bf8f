package unnamed;

import jp.ne.telriro.ccice.evdafen.mark.Mark;

public interface MarkFilter {
    /**
     * Returns true when the given mark passes this filter.
     */
    public boolean matches(Mark mark);
}
