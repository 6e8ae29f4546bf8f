package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import androidx.preference.Preference;

/**
 * A preference change listener and a screen size class. The mode chosen at construction decides
 * only how onPreferenceChange behaves. The other callbacks of the merged class (emoji metadata
 * loader, datatransport component, SQLite helper factory) are library code in
 * ConfigurationFactoryLibraryCases, out of the build.
 */
public final class ConfigurationFactory implements PreferenceChangeListener {
    public final int mode;
    public Context context;

    /**
     * Keeps the application context, not the one passed in, and fixes mode at 4.
     */
    public ConfigurationFactory(Context context) {
        this.mode = 4;
        this.context = context.getApplicationContext();
    }

    /**
     * Stores the context exactly as given, with no conversion to the application context.
     */
    public ConfigurationFactory(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * Leaves context null; assign it before getScreenSizeClass or a mode 1 onPreferenceChange.
     */
    public ConfigurationFactory(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 0, with the given context stored as is.
     */
    public static ConfigurationFactory create(Context context) {
        final ConfigurationFactory factory = new ConfigurationFactory(0);
        factory.context = context;
        return factory;
    }

    /**
     * Returns 2 to 5 from dp sizes. A device with smallest width over 600 or width over 600 gets
     * 5. A 411x731 screen gets 3 (width from 360 to 499). A 320-wide screen gets 2. A 550-wide
     * screen gets 4. A 490x700 screen gets 4, because it is over 480 wide and over 640 tall.
     */
    public int getScreenSizeClass() {
        final Configuration configuration = this.context.getResources().getConfiguration();
        final int screenWidthDp = configuration.screenWidthDp;
        final int screenHeightDp = configuration.screenHeightDp;
        if (configuration.smallestScreenWidthDp <= 600 && screenWidthDp <= 600 && (
            (screenWidthDp <= 960 || screenHeightDp <= 720) && (screenWidthDp <= 720 || screenHeightDp <= 960)
        )) {
            int n;
            if (screenWidthDp < 500) {
                if (screenWidthDp <= 640 || screenHeightDp <= 480) {
                    if (screenWidthDp <= 480 || screenHeightDp <= 640) {
                        if (screenWidthDp >= 360) {
                            n = 3;
                        } else {
                            n = 2;
                        }
                        return n;
                    }
                }
            }
            n = 4;
            return n;
        }
        return 5;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        // Both branches return true, so the new value is always accepted and the action runs
        // later. Mode 1 needs a non-null context and posts to its main looper after 100 ms. Any
        // other mode posts after 200 ms through a Handler on the calling thread, which therefore
        // must have a Looper.
        switch (this.mode) {
            default: {
                new Handler().postDelayed(new DelayedAction(9, this, o), 200L);
                return true;
            }
            case 1: {
                new Handler(this.context.getMainLooper()).postDelayed(new TaskRunner(5), 100L);
                return true;
            }
        }
    }
}
