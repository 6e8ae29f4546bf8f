package jp.ne.telriro.ccice.evdafen.player;

/**
 * EvdafenPlayer.MarkLoopMode of the older player copies, kept under the name the program uses.
 * The values are saved as a preference and must stay stable.
 */
public enum EvdafenPlayer$MarkLoopMode {
    NONE(0),
    MARK_LOOP(1),
    AB_LOOP(2);

    public int value;

    EvdafenPlayer$MarkLoopMode(int v) {
        this.value = v;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown stored values map to NONE.
     */
    public static EvdafenPlayer$MarkLoopMode fromValue(int val) {
        switch (val) {
            case 0:
                return NONE;
            case 1:
                return MARK_LOOP;
            case 2:
                return AB_LOOP;
        }
        return NONE;
    }

    /** The three states of the loop toggle button are the three values. */
    public static EvdafenPlayer$MarkLoopMode fromState(int state) {
        return fromValue(state);
    }

    /** Cycles NONE, MARK_LOOP, AB_LOOP and back to NONE. */
    public static EvdafenPlayer$MarkLoopMode next(EvdafenPlayer$MarkLoopMode mode) {
        switch (mode) {
            case NONE:
                return MARK_LOOP;
            case MARK_LOOP:
                return AB_LOOP;
            case AB_LOOP:
                return NONE;
        }
        return NONE;
    }
}
