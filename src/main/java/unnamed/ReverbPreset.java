package unnamed;

/**
 * One reverb preset: the ten EnvironmentalReverb values in the order of ReverbPresets' tables,
 * its label and its position in ReverbPresets.presets.
 */
public final class ReverbPreset implements Cloneable {
    public short roomLevel;
    public short roomHFLevel;
    public short decayTime;
    public short decayHFRatio;
    public short reflectionsLevel;
    public short reflectionsDelay;
    public short reverbLevel;
    public short reverbDelay;
    public short diffusion;
    public short density;
    public String name;
    public int index;

    public ReverbPreset(short[] values, String name, int index) {
        roomLevel = values[0];
        roomHFLevel = values[1];
        decayTime = values[2];
        decayHFRatio = values[3];
        reflectionsLevel = values[4];
        reflectionsDelay = values[5];
        reverbLevel = values[6];
        reverbDelay = values[7];
        diffusion = values[8];
        density = values[9];
        this.name = name;
        this.index = index;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
