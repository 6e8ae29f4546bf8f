package jp.ne.telriro.ccice.evdafen.ui

import jp.ne.telriro.ccice.evdafen.mark.Mark

/**
 * Loop point: an A or B point, or a mark.
 */
class LoopPoint {
    enum class Type {
        A,
        B,
        Mark,
        None,
    }

    /**
     * Starts at -1, paired with Type.None, until a point is assigned.
     */
    var position: Int = -1
    var type: Type = Type.None

    var mark: Mark? = null
}
