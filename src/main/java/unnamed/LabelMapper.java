package unnamed;

import java.util.function.Function;

import jp.ne.telriro.ccice.evdafen.player.PlayerState;

/**
 * Kind 12: the name of an equalizer preset, for the list that the equalizer button shows.
 */
public final class LabelMapper implements Function {
    public final int kind;

    public LabelMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object state) {
        return ((PlayerState) state).name;
    }
}
