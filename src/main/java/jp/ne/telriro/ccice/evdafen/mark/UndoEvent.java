package jp.ne.telriro.ccice.evdafen.mark;

import unnamed.Item2;

/**
 * Undo record of an added (kind 0) or deleted (kind 1) mark.
 */
public final class UndoEvent implements Item2 {
    public final int kind;
    public Mark mark;

    public UndoEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public final void applyStart(MarkStore markStore) {
        apply(markStore, kind == 1);
    }

    @Override
    public final void applyEnd(MarkStore markStore) {
        apply(markStore, kind == 0);
    }

    private void apply(MarkStore markStore, boolean add) {
        if (add) {
            markStore.addMark(mark.absolutePosition, mark.type, mark.tag, mark.id, mark.state,
                    mark.followingRangeState);
        } else {
            markStore.deleteListed(new java.util.ArrayList(java.util.Collections.singletonList(mark)));
        }
    }
}
