package jp.ne.telriro.ccice.evdafen.player;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.R;

public class EqualizerParameter implements Cloneable {
    public long presetId;
    public int index;

    public double gain;
    public float preGain;

    public float bandwidth;
    /**
     * One gain per band; every preset supplies exactly 10 values.
     */
    public double[] bandGains = new double[10];

    public String name;
    public int style;

    public boolean modified;

    /**
     * Only presetId 0 with an empty name counts as unnamed; built-in presets use ids 1 to 6.
     */
    public boolean isUnnamed() {
        return presetId == 0 && name.length() == 0;
    }

    /**
     * Built when the class first loads, so App.getContext() must be ready and names take the
     * locale of that moment.
     */
    public static final ArrayList<EqualizerParameter> PRESETS = new ArrayList<EqualizerParameter>() {{
        add(
                new EqualizerParameter(
                        1,
                        1,
                        App.getContext().getString(R.string.equalizer_preset_default),
                        0.5,
                        new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
                ));
        add(
                new EqualizerParameter(
                        2,
                        2,
                        App.getContext().getString(R.string.equalizer_preset_bass),
                        0.5,
                        new double[]{4.0, 3.6, 3.3, 2.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0}
                ));
        add(
                new EqualizerParameter(
                        3,
                        3,
                        App.getContext().getString(R.string.equalizer_preset_bass_plus),
                        0.5,
                        new double[]{4.0, 3.6, 3.3, 2.0, 0.0, 0.0, 1.6, 2.8, 3.6, 4.0}
                ));
        add(
                new EqualizerParameter(
                        4,
                        4,
                        App.getContext().getString(R.string.equalizer_preset_hiphop),
                        0.5,
                        new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.6, 2.8, 3.6, 4.0}
                ));
        add(
                new EqualizerParameter(
                        5,
                        5,
                        App.getContext().getString(R.string.equalizer_preset_dance),
                        0.5,
                        new double[]{0.0, 1.2, 2.0, 3.2, 3.6, 3.2, 2.8, 2.4, 2.0, 1.6}
                ));
        add(
                new EqualizerParameter(
                        6,
                        6,
                        App.getContext().getString(R.string.equalizer_preset_classic),
                        0.5,
                        new double[]{3.2, 2.4, 0.8, 0.0, 0.0, -0.8, -1.2, -0.8, 0.0, 0.0}
                ));
    }};

    /**
     * Shallow: the copy shares bandGains with the original, so editing a cloned preset's bands in
     * place changes PRESETS too; copy the array first.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        EqualizerParameter obj = (EqualizerParameter)super.clone();
        return obj;
    }

    public EqualizerParameter() {
        gain = 0.5f;
        bandwidth = 0.5f;
        name = "";
    }

    /**
     * pregain goes into gain; preGain and bandwidth stay 0 here, unlike the 0.5 bandwidth set by
     * the no-arg constructor.
     */
    public EqualizerParameter(int id, int index, String name, double pregain, double[] bandGains) {
        this.presetId = id;
        this.index = index;
        this.name = name;
        this.gain = (float)pregain;
        this.bandGains = bandGains;
    }
}
