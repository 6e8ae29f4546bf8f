package jp.ne.telriro.ccice.evdafen.player;

/**
 * EvdafenPlayer.StopMode of the older player copies, kept under the name the program uses. The
 * values are saved under PREF_KERY_STOPMODE, so they must stay stable.
 */
public enum EvdafenPlayer$StopMode {
    NONE(0),
    ONE_MARK_STOP(1),
    ONE_STOP(2),
    LIST_STOP(3);

    public int value;

    EvdafenPlayer$StopMode(int v) {
        this.value = v;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown stored values map to NONE.
     */
    public static EvdafenPlayer$StopMode fromValue(int val) {
        switch (val) {
            case 0:
                return NONE;
            case 1:
                return ONE_MARK_STOP;
            case 2:
                return ONE_STOP;
            case 3:
                return LIST_STOP;
        }
        return NONE;
    }

    /** Cycles NONE, ONE_MARK_STOP, ONE_STOP, LIST_STOP and back to NONE. */
    public static EvdafenPlayer$StopMode next(EvdafenPlayer$StopMode mode) {
        switch (mode) {
            case NONE:
                return ONE_MARK_STOP;
            case ONE_MARK_STOP:
                return ONE_STOP;
            case ONE_STOP:
                return LIST_STOP;
            case LIST_STOP:
                return NONE;
        }
        return NONE;
    }
}
