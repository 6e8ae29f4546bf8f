/*
 * Handles clicks for several app dialogs: classId picks the action, and first and second carry
 * that action's objects, cast differently in each case. Kind 0 saves a chosen preference key and
 * relaunches the main activity. Kind 1 returns a picked mark file as the activity result. Kind 2
 * exports marks in the format chosen by the button index, and kind 4 applies the equalizer preset
 * at the clicked position.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.MarkSelectionCallback;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleEqualizerButton;
import jp.ne.telriro.ccice.evdafen.ui.preference.AboutTranslateFragment;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs.
    public final int classId;
    /**
     * These objects are the action's inputs, and their types depend on classId, so a mismatched
     * pair throws ClassCastException in onClick.
     */
    public final Object first;
    public final Object second;

    public DialogActionListener(int i, Object obj, Object obj2) {
        this.classId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        int id = this.classId;
        Object second = this.second;
        Object first = this.first;
        // i2 is the clicked button or item index, and only kinds 2 and 4 read it.
        switch (id) {
            case 0:
                {
                    Fragment fragment = (AboutTranslateFragment) first;
                    String value = ((Preference) second).getKey();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
                    // The key name comes from a string resource. commit writes synchronously, so
                    // the value is stored before the activities are finished and relaunched.
                    editor.putString(AppContext.context.getString(2131886914), value);
                    editor.commit();
                    Intent intent = new Intent(fragment.requireActivity(), EvdafenPlayerMainActivity.class);
                    intent.addFlags(67108864);
                    // Every activity in the task's affinity is finished before the main activity
                    // starts, so the screens restart from the main activity.
                    fragment.requireActivity().finishAffinity();
                    fragment.startActivity(intent);
                    return;
                }
            case 1:
                {
                    MinMarksOfFile file = (MinMarksOfFile) first;
                    Fragment fragment = (MarkFileFragment) second;
                    Intent intent = new Intent();
                    // The extra carries a one-element list rather than the file itself, so a
                    // receiver must read it as a list.
                    ArrayList list = new ArrayList<>();
                    list.add(file);
                    intent.putExtra("RESULT_MARK_INFO_REQUEST", list);
                    // The result is set before finish, so it is the result delivered to the
                    // activity that started this one.
                    fragment.requireActivity().setResult(-1, intent);
                    fragment.requireActivity().finish();
                    return;
                }
            case 2:
                {
                    Fragment fragment = (MarkFileFragment) first;
                    MarkSelectionCallback callback = (MarkSelectionCallback) second;
                    SimpleProcessingActivity.MarkFormat format = SimpleProcessingActivity.MarkFormat.Text;
                    SimpleProcessingActivity.MarkFormat selectedFormat;
                    // Button index 0 selects the Evdafen mark format, and every other index selects
                    // plain text.
                    if (i2 == 0) {
                        selectedFormat = SimpleProcessingActivity.MarkFormat.EvdafenMarkFormat;
                    } else {
                        selectedFormat = format;
                    }
                    // One task is built for both paths, so the warning dialog and the direct run
                    // perform the same export with the same format.
                    DispatchRunnable2 task = new DispatchRunnable2(3, callback, fragment, selectedFormat);
                    // Only a text export goes through the one-time warning dialog keyed by
                    // Export_mark_format_warning_shown; the Evdafen format runs the task at once.
                    if (selectedFormat == format) {
                        new GuideDialog(fragment.getActivity(), fragment.getString(2131886087), fragment.getString(2131886154),
                                "Export_mark_format_warning_shown", task).show();
                    } else {
                        task.run();
                    }
                    return;
                }
            case 4:
                {
                    ToggleEqualizerButton button = (ToggleEqualizerButton) first;
                    ArrayList list = (ArrayList) second;
                    // i2 indexes the preset list, so a position outside it throws
                    // IndexOutOfBoundsException. The id is stored as a string; for example, id 3
                    // becomes "3".
                    button.extras.put("EQ_PRESET_ID", "" + ((PlayerState) list.get(i2)).id);
                    // The extra is set before onPress and refresh run. The callback runs last, and
                    // only if one is set.
                    button.onPress();
                    button.refresh();
                    Runnable listener = button.callback;
                    if (listener != null) {
                        listener.run();
                    }
                    return;
                }
            // Kind 3 (the other version's settings reset) and kind 5 and the former default (the ads
            // SDK's download dialog) moved to DialogActionListenerLibraryCases; the program builds
            // kinds 0, 1 and 4 only.
            default:
                return;
        }
    }
}
