/*
 * Stores the player's current effector state as a new preset row when a name is entered in the
 * effector parameter list, then reloads that list. The state object is changed in place (name,
 * modified flag, sort order and id), so the live effector state becomes the saved preset.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParametersListFragment;

public final class EffectorPresetSaver implements ItemClickListener, StringListener {
    public final EffectorParametersListFragment fragment;

    public EffectorPresetSaver(final EffectorParametersListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Values above 0.8 return the list size divided by 0.001, which is about size times 1000 (3
     * entries give 3000). Other values scale linearly, so 0.5 gives 5.
     */
    public final float scale(final float n) {
        if (n > 0.8f) {
            return this.fragment.parameters.size() / 0.001f;
        }
        return n * 10.0f;
    }

    public final void onNameEntered(final String name) {
        final LinkedList prepareLog = PlaybackController.prepareLog;
        final PlaybackController instance = PlaybackController.getInstance(AppContext.context);
        final EffectorParametersListFragment fragment = this.fragment;
        final FragmentActivity activity = fragment.getActivity();
        final CompositeCallback compositeCallback = new CompositeCallback(7);
        final PlayerState effectorState = instance.effectorState;
        effectorState.name = name;
        effectorState.modified = false;
        // The new sort order is one more than the sortOrder of the row that StringUtils.fromEnd(1,
        // …) picks from the full query result.
        effectorState.sortOrder = ((PlayerState)StringUtils.fromEnd(1, compositeCallback.queryParameters(null, null))).sortOrder + 1;
        final SQLiteDatabase writableDatabase = ((EvdafenDbHelper)compositeCallback.target).getWritableDatabase();
        // The insert runs inside a transaction. Without setTransactionSuccessful, endTransaction
        // would roll it back.
        writableDatabase.beginTransaction();
        final ContentValues contentValues = new ContentValues();
        // The ten band gains go to columns eq1 to eq10. eqBands must hold at least ten entries, or
        // indexing throws ArrayIndexOutOfBoundsException.
        final double[] b = effectorState.eqBands;
        contentValues.put("eq1", b[0]);
        contentValues.put("eq2", b[1]);
        contentValues.put("eq3", b[2]);
        contentValues.put("eq4", b[3]);
        contentValues.put("eq5", b[4]);
        contentValues.put("eq6", b[5]);
        contentValues.put("eq7", b[6]);
        contentValues.put("eq8", b[7]);
        contentValues.put("eq9", b[8]);
        contentValues.put("eq10", b[9]);
        contentValues.put("preamp", effectorState.preamp);
        contentValues.put("lr_diff", effectorState.lrDiff);
        contentValues.put("sys_vol", effectorState.systemVolume);
        contentValues.put("lr_balance", effectorState.lrBalance);
        contentValues.put("name", effectorState.name);
        contentValues.put("sort_order", effectorState.sortOrder);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value becomes
        // the state's id.
        effectorState.id = writableDatabase.insert("effector_parameter", (String)null, contentValues);
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
        // The message comes from a string resource id and is shown for the short duration (0).
        Toast.makeText(activity, 2131887151, 0).show();
        // A fresh query reloads every preset, including the new one, and the adapter is told to
        // redraw.
        final CompositeCallback compositeCallback2 = new CompositeCallback(7);
        fragment.parameters.clear();
        fragment.parameters.addAll(compositeCallback2.queryParameters(null, null));
        fragment.adapter.notifyDataSetChanged();
    }
}
