package app.ui.widgets;

import android.app.Activity;

/** Base of the activities that show no app bar: a plain Activity. */
public abstract class BaseActivity extends Activity {
}
