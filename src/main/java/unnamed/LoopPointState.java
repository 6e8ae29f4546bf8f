/*
 * Mutable loop point record: a mark, a type that starts as None, and a position that starts at -1.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.ui.LoopPoint;

public final class LoopPointState {
    public Mark mark;
    public LoopPoint.Type type = LoopPoint.Type.None;
    public int position = -1;
}
