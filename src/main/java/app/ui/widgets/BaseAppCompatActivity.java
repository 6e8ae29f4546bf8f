package app.ui.widgets;

import unnamed.EvdafenActivity;

/** The older files' name for the program's activity base, EvdafenActivity. */
public abstract class BaseAppCompatActivity extends EvdafenActivity {
}
