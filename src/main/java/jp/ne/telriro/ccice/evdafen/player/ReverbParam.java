package jp.ne.telriro.ccice.evdafen.player;

/**
 * The range of one tunable reverb value, its preference key and the string that labels it.
 */
public final class ReverbParam {
    public final int min;
    public final int max;
    public final String key;
    public final int labelRes;

    public ReverbParam(int min, int max, String key, int labelRes) {
        this.min = min;
        this.max = max;
        this.key = key;
        this.labelRes = labelRes;
    }
}
