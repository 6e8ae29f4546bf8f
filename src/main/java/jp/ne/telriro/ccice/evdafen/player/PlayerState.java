package jp.ne.telriro.ccice.evdafen.player;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;

import unnamed.AppContext;

/**
 * The effector's state: the equalizer preset (id, name, preamp gain, ten band gains) and the
 * balance and vocal-remover level that PlaybackController keeps with it.
 */
public class PlayerState implements Cloneable {
    public long id;
    public int index;

    public double preampGain;
    public float preGain;

    public float bandwidth;
    /**
     * One gain per band; every preset supplies exactly 10 values.
     */
    public double[] eqBands = new double[10];

    public String name;
    public int sortOrder;
    public float lrBalance = 0.5F;
    public float lrDiff;
    public int sysVol;

    public boolean modified;

    /**
     * Only presetId 0 with an empty name counts as unnamed; built-in presets use ids 1 to 6.
     */
    public boolean isUnnamed() {
        return id == 0 && name.length() == 0;
    }

    /**
     * Built when the class first loads, so AppContext.context must be ready and names take the
     * locale of that moment.
     */
    public static final ArrayList<PlayerState> presets = new ArrayList<PlayerState>() {{
        add(
                new PlayerState(
                        1,
                        1,
                        AppContext.context.getString(R.string.equalizer_preset_default),
                        0.5,
                        new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
                ));
        add(
                new PlayerState(
                        2,
                        2,
                        AppContext.context.getString(R.string.equalizer_preset_bass),
                        0.5,
                        new double[]{4.0, 3.6, 3.3, 2.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0}
                ));
        add(
                new PlayerState(
                        3,
                        3,
                        AppContext.context.getString(R.string.equalizer_preset_bass_plus),
                        0.5,
                        new double[]{4.0, 3.6, 3.3, 2.0, 0.0, 0.0, 1.6, 2.8, 3.6, 4.0}
                ));
        add(
                new PlayerState(
                        4,
                        4,
                        AppContext.context.getString(R.string.equalizer_preset_hiphop),
                        0.5,
                        new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.6, 2.8, 3.6, 4.0}
                ));
        add(
                new PlayerState(
                        5,
                        5,
                        AppContext.context.getString(R.string.equalizer_preset_dance),
                        0.5,
                        new double[]{0.0, 1.2, 2.0, 3.2, 3.6, 3.2, 2.8, 2.4, 2.0, 1.6}
                ));
        add(
                new PlayerState(
                        6,
                        6,
                        AppContext.context.getString(R.string.equalizer_preset_classic),
                        0.5,
                        new double[]{3.2, 2.4, 0.8, 0.0, 0.0, -0.8, -1.2, -0.8, 0.0, 0.0}
                ));
    }};

    /**
     * Shallow: the copy shares eqBands with the original, so editing a cloned preset's bands in
     * place changes presets too; copy the array first.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PlayerState obj = (PlayerState)super.clone();
        return obj;
    }

    public PlayerState() {
        preampGain = 0.5f;
        bandwidth = 0.5f;
        name = "";
    }

    /**
     * pregain goes into preampGain; preGain and bandwidth stay 0 here, unlike the 0.5 bandwidth set by
     * the no-arg constructor.
     */
    public PlayerState(int id, int index, String name, double pregain, double[] bandGains) {
        this.id = id;
        this.index = index;
        this.name = name;
        this.preampGain = (float)pregain;
        this.eqBands = bandGains;
    }
}
