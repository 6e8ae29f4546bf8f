/*
 * A smaller serializable form of a Mark that keeps its id, absolute position, tag, type and the
 * two state codes. The last three are boxed Integers, and their getters fall back to 2 for type
 * and 1 for each state when a field is null.
 */
package jp.ne.telriro.ccice.evdafen.mark;

import java.io.Serializable;

public class MinMark implements Serializable {
    public int id;
    public int pos;
    public String tag = "";

    private Integer type;
    private Integer state;
    private Integer followingRangeState;

    public MinMark(int id, int pos, String tag, int type, int state, int followingRangeState) {
        this.pos = pos;
        this.id = id;
        this.tag = tag;

        this.type = type;
        this.state = state;
        this.followingRangeState = followingRangeState;

        if (this.tag == null) {
            this.tag = "";
        }
    }

    /**
     * Copies absolutePosition into pos and drops relativePosition, title and checked.
     */
    public static MinMark from(Mark mark) {
        return new MinMark(mark.id, mark.absolutePosition, mark.tag, mark.type, mark.state, mark.followingRangeState);
    }

    public Integer getFollowingRangeState() {
        if (followingRangeState == null) {
            return 1;
        }
        return followingRangeState;
    }

    public Integer getState() {
        if (state == null) {
            return 1;
        }
        return state;
    }

    public Integer getType() {
        if (type == null) {
            return 2;
        }
        return type;
    }
}
