/*
 * Extends MinMark with a public filePath, passing every other constructor argument to MinMark.
 */
package jp.ne.telriro.ccice.evdafen.mark;

public class RawMark extends MinMark {
    public RawMark(int id, int pos, String tag, String filePath) {
        // Uses fixed defaults of 2, 1 and 1 for type, state and followingRangeState.
        this(id, pos, tag, filePath, 2, 1, 1);
    }
    public RawMark(int id, int pos, String tag, String filePath, int type, int state,
            int followingRangeState) {
        super(id, pos, tag, type, state, followingRangeState);
        this.filePath = filePath;
    }
    public String filePath;
}
