package unnamed;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

/**
 * One recorded mark edit in a store's undo history: applyStart puts the store back as it was
 * before the edit, applyEnd as it was after.
 */
public interface Item2 {
    void applyStart(MarkStore markStore);

    void applyEnd(MarkStore markStore);
}
