package app.ui.listeners;

import unnamed.EvdafenActivity;

/** Base of the song list, export and mark info screens: the program's activity base. */
public abstract class LoggingAppCompatActivity extends EvdafenActivity {
}
