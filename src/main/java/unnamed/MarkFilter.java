package unnamed;

import jp.ne.telriro.ccice.evdafen.mark.Mark;

public interface MarkFilter {
    /** The marks that bound ranges on the seek bar (every mark but the temporary ones). */
    MarkFilter FOR_OVERLAYS = mark -> mark.type != 1;
    MarkFilter FOR_HIGHLIGHT = FOR_OVERLAYS;
    MarkFilter FOR_CHECKBOXES = FOR_OVERLAYS;

    /**
     * Returns true when the given mark passes this filter.
     */
    public boolean matches(Mark mark);
}
