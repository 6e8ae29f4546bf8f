package unnamed;

import java.util.function.Function;

/**
 * Kind 13: the name of a reverb preset, for the list that the reverb button shows.
 */
public final class PresetLabelFunction implements Function {
    public final int kind;

    public PresetLabelFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object preset) {
        return ((ReverbPreset) preset).name;
    }
}
