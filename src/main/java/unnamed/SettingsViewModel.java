package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The results that settings dialogs hand back to the buttons that opened them: the sleep timer
 * settings (a Bundle, or null once the dialog is gone), the silence detection settings, and the
 * dismissal of the silence detection dialog.
 */
public class SettingsViewModel extends ViewModel {
    public final BooleanState timerResult = new BooleanState();
    public final BooleanState silenceSettings = new BooleanState();
    public final BooleanState dialogDismissed = new BooleanState();
}
