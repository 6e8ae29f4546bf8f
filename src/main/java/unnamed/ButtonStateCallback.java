/*
 * Value callback that branches on kind and casts two untyped payload fields to types that depend
 * on that kind. Kind 0 treats first as an AudioWaveFragment and posts a redraw. Kind 1 copies
 * silence-detection settings from a result bundle into a SeekToSilentCommonButton. Any other kind
 * copies sleep-timer settings into a ToggleSleepTimerButton. In both bundle branches the button's
 * string extras are filled, then onPress is called, then the Runnable in second runs.
 */
package unnamed;

import android.os.Bundle;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.SeekToSilentCommonButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleSleepTimerButton;

public final class ButtonStateCallback
    implements ValueCallback2
{

    /**
     * Constructor callers must pair each kind with matching first and second objects. Every branch
     * casts them without checking, so a mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onChanged(Object result)
    {
        switch(kind){

        // Covers every kind other than 0 and 1. A null bundle leaves the button untouched, and the
        // runnable does not run.
        default:
        {
            ToggleSleepTimerButton button = (ToggleSleepTimerButton)first;
            Runnable onSet = (Runnable)second;

            Bundle bundle = (Bundle)result;
            if (bundle != null){
                int hours = bundle.getInt("LAST_SET_SLEEP_TIMER_HOURS");
                int mins = bundle.getInt("LAST_SET_SLEEP_TIMER_MINS");
                boolean toEnd = bundle.getBoolean("CONTINUE_TO_END");
                // Values are stored as strings by concatenation: hours 1 becomes "1" and toEnd
                // true becomes "true". onPress runs only after all three entries are set.
                button.extras.put("TO_END", toEnd + "");
                button.extras.put("HOURS", hours + "");
                button.extras.put("MINS", mins + "");
                button.onPress();
                onSet.run();
            }
        }
        break;
        case 0:
        {
            // binding is read inside the posted task, not here, so its null check applies when the
            // task runs rather than when the result arrives.
            AudioWaveFragment instance = (AudioWaveFragment)first;
            PlaybackController controller = (PlaybackController)second;
            Boolean flag = (Boolean)result;
            // The wave is redrawn with the new effect state once the view exists.
            AppContext.post(() -> {
                if (instance.binding != null) {
                    ((android.view.View) instance.binding.waveView).invalidate();
                }
            });
        }
        break;

        case 1:
        SeekToSilentCommonButton button = (SeekToSilentCommonButton)first;
        // The editor's change callback (ClassRunnable kind 22 in the first commit's twin).
        Runnable onSet = (Runnable)second;
            Bundle bundle = (Bundle)result;
            if (bundle != null){
                int noiseTolerance = bundle.getInt("PREF_KEY_SILENCE_DETECTION_NOISE_TOLERANCE");
                float minDuration = bundle.getFloat("PREF_KEY_SILENCE_DETECTION_MINIMUM_DURATION");
                float silentStartOffset = bundle.getFloat("PREF_KEY_SILENCE_DETECTION_SILENT_START_OFFSET");
                int seekMode = bundle.getInt("PREF_KEY_SILENCE_DETECTION_MODE");
                // Floats are stored in their Java string form, so a minimum duration of 0.5f
                // becomes "0.5".
                button.extras.put("NOISE_TOLERANCE", noiseTolerance + "");
                button.extras.put("MIN_DURATION", minDuration + "");
                button.extras.put("OFFSET", silentStartOffset + "");
                button.extras.put("SEEK_MODE", seekMode + "");
                button.onPress();
                onSet.run();
            }
        break;
    }}

    public ButtonStateCallback(int i, Object obj, Object obj1)
    {
        kind = i;
        first = obj;
        second = obj1;
    }
}
