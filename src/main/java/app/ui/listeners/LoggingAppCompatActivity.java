package app.ui.listeners;

import android.app.Activity;

import unnamed.EdgeToEdgeActivity;

/** Base of the song list, export and mark info screens: the program's edge-to-edge activity base (its onStart logs). */
public abstract class LoggingAppCompatActivity extends EdgeToEdgeActivity {
    /** This activity, for code that needs it as a plain Activity. */
    public Activity getActivity2() {
        return this;
    }
}
