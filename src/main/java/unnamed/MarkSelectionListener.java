/*
 * Holds a start and an end Mark and pushes each into a MarkStore through updateMark with both
 * flags true. Nothing here assigns the marks, so callers must set them first.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

public final class MarkSelectionListener implements Item2 {
    public Mark startMark;
    public Mark endMark;

    @Override
    public final void applyStart(MarkStore markStore) {
        markStore.updateMark(this.startMark, true, true);
    }

    @Override
    public final void applyEnd(MarkStore markStore) {
        markStore.updateMark(this.endMark, true, true);
    }
}
