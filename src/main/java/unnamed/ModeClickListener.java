/*
 * Acts on a dialog click according to the mode fixed at construction: mode 0 opens the export
 * screen in direct-export mode, mode 1 opens it with no extra, and any other mode opens the in-app
 * billing screen. Before billing opens, if the playback controller is ready, its effects and loop
 * state are switched off by writing directly to controller fields, its loop controller and the
 * default shared preferences.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

public final class ModeClickListener implements DialogInterface.OnClickListener {

    /**
     * Chooses the branch in onClick; the index of the clicked button is never consulted.
     */
    public final int mode;
    public final EvdafenPlayerMainActivity activity;

    public ModeClickListener(EvdafenPlayerMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // The intent's context is the static EvdafenPlayerMainActivity.instance, while
                // this listener's own activity starts it.
                Intent intent = new Intent(EvdafenPlayerMainActivity.instance, ExportMainActivity.class);
                intent.putExtra("IS_DIRECT_EXPORT_MODE", true);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                activity.startActivity(new Intent(EvdafenPlayerMainActivity.instance, ExportMainActivity.class));
                break;
            }
            default: {
                LinkedList queue = PlaybackController.queue;
                // Reset all playback effects and their stored preferences before opening the billing screen
                if (PlaybackController.getInstance(AppContext.context).isReady) {
                    PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                    BooleanState unusedLive = controller.unusedLive;
                    LoopController loopController = controller.loopController;
                    // The equalizer call receives true, false, unlike the effects after it, which
                    // are each turned off.
                    controller.setEqualizerEnabled(true, false);
                    controller.setReverb(false);
                    controller.setBassBoost(false);
                    controller.setVocalRemover(false);
                    controller.setShuffle(false);
                    controller.setGapless(false);
                    controller.setXFadeEnabled(false);
                    controller.isFadeInEnabled = false;
                    controller.isXFadeOnPrev = false;
                    // Loop state returns to no loop, counter 1 and no reserved sound.
                    loopController.loopFlag = false;
                    loopController.loopCounter = 1;
                    controller.pressedLive.setValue(false);
                    loopController.soundReserved = false;
                    unusedLive.setValue(false);
                    controller.isPreviousEnabled = false;
                    // Gapless is set a second time, now to the auto-seek flag, so this call rather
                    // than the earlier setGapless(false) decides its final state.
                    controller.setGapless(controller.isAutoSeekEnabled);
                    unusedLive.setValue(false);
                    loopController.silentLoop = false;
                    // runLocked is called after the loop fields are cleared, so it sees the reset
                    // values.
                    loopController.runLocked();
                    unusedLive.setValue(false);
                    // The reset is persisted: the listed flags are stored as false, while sorting
                    // order "2" and default size radio "1" are stored as strings.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
                    editor.putBoolean("LAST_EFFECTOR_STATUS_IS_ENABLED", false);
                    editor.putBoolean("LAST_VOCAL_REMOVER_STATE_IS_ENABLED", false);
                    editor.putBoolean(AppContext.context.getString(R.string.PREF_KEY_SHUFFLE_ON_LAST_TIME), false);
                    editor.putString(PlaybackController.appContext.getString(R.string.PREF_KEY_SORTING_ORDER), "2");
                    editor.putBoolean(PlaybackController.appContext.getString(R.string.PREF_KEY_BOOKMARK_AT_RANDOM_POINT), false);
                    editor.putBoolean(PlaybackController.appContext.getString(R.string.PREF_KEY_USE_AMPLIFY_FOR_SILENCE), false);
                    editor.putBoolean(PlaybackController.appContext.getString(R.string.PREF_KEY_USE_VOLUME_NORMALIZER), false);
                    editor.putBoolean(PlaybackController.appContext.getString(R.string.PREF_KEY_AUTO_BOOKMARK_ENABLED), false);
                    editor.putBoolean(PlaybackController.appContext.getString(R.string.PREF_KEY_SEPARATE_BOOKMARK_FOLDER_ENABLED), false);
                    editor.putBoolean(PlaybackController.appContext.getString(R.string.PREF_KEY_SEPARATE_BOOKMARK_FOLDER_BY_DIRECTORY_NAME), false);
                    editor.putString(PlaybackController.appContext.getString(R.string.PREF_KEY_DEFAULT_SISE_RADIO), "1");
                    // commit writes synchronously on the click thread, so the values are saved
                    // before the billing activity starts.
                    editor.commit();
                }

                // Uses the activity itself as the intent's context, unlike the export branches.
                activity.startActivity(new Intent(activity, InAppBillingActivity.class));
                break;
            }
        }
    }
}
