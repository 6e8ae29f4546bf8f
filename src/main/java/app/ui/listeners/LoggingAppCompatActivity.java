package app.ui.listeners;

import android.app.Activity;

import unnamed.EvdafenActivity;

/** Base of the song list, export and mark info screens: the program's activity base. */
public abstract class LoggingAppCompatActivity extends EvdafenActivity {
    /** This activity, for code that needs it as a plain Activity. */
    public Activity getActivity2() {
        return this;
    }
}
