/*
 * A serializable, cloneable record of one mark: its id, absolute and relative positions, title,
 * checked flag, type, tag text and two state codes.
 */
package jp.ne.telriro.ccice.evdafen.mark;

import java.io.Serializable;

public class Mark implements Serializable, Cloneable {
    public int id;
    public int absolutePosition;
    public int relativePosition;
    public String title;
    public boolean checked;
    public int type;
    public String tag = "";
    public int state;
    public int followingRangeState;

    public Mark() {}

    /**
     * The copy is made by Object.clone, but every field is a primitive or an immutable String, so
     * it shares nothing mutable with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Mark m = (Mark)super.clone();
        return m;
    }

    /**
     * Leaves title and checked at their defaults, and turns a null memo into "".
     */
    public Mark(int id, int absolutePosition, int relativePosition, int type, String memo, int state, int followingRangeState) {
        this.absolutePosition = absolutePosition;
        this.relativePosition = relativePosition;
        this.type = type;
        this.id = id;
        this.tag = memo;
        this.state = state;
        this.followingRangeState = followingRangeState;

        if (this.tag == null) {
            this.tag = "";
        }
    }

    /**
     * Reports the absolute position, not relativePosition.
     */
    public int getPosition() {
        return absolutePosition;
    }

    public int getId() {
        return id;
    }
}
