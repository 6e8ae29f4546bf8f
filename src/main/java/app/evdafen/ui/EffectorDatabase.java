package app.evdafen.ui;

import android.content.Context;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import unnamed.CompositeCallback;

/**
 * The effector preset store (table effector_parameter, sorted by sort_order). Its queries are
 * CompositeCallback kind 7's, the store the player saves its presets through.
 */
public final class EffectorDatabase {

    public EffectorDatabase(Context context) {
    }

    /** Every stored preset. */
    public ArrayList<PlayerState> loadAll() {
        return queryEffectors(null, null);
    }

    /** The presets that selection (with its ? filled from selectionArgs) matches. */
    @SuppressWarnings("unchecked")
    public ArrayList<PlayerState> queryEffectors(String selection, String[] selectionArgs) {
        return new CompositeCallback(7).queryParameters(selection, selectionArgs);
    }

    /** Inserts the preset, or replaces the stored one with its id. */
    public void saveEffector(PlayerState preset) {
        new CompositeCallback(7).saveParameters(preset);
    }
}
