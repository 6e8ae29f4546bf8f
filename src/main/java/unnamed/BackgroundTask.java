package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ToggleButton;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.DragHandleListener;
import jp.ne.telriro.ccice.evdafen.ui.WaveView;

/**
 * One Runnable switched on kind: 1 sets the A marker. Another version's media scan (kind 0), PCM
 * write loop (kind 2) and wave-view fling (kind 3), and the measurement SDK's call (other kinds) are
 * in BackgroundTaskLibraryCases, out of the build; here they do nothing.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public Object target;
    public boolean stopRequested;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public BackgroundTask() {
        this.kind = 0;
    }

    public BackgroundTask(int kind, Object target, boolean stopRequested) {
        this.kind = kind;
        this.target = target;
        this.stopRequested = stopRequested;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Another version's media scan: moved to BackgroundTaskLibraryCases.
                break;
            case 1:
                EvdafenTimeViewFragment evdafenTimeViewFragment = (EvdafenTimeViewFragment) ((DispatchTask) this.target).target;

                ToggleButton aMarkerA = (ToggleButton) evdafenTimeViewFragment.rootView.findViewById(R.id.marker_a);
                aMarkerA.setChecked(this.stopRequested);
                aMarkerA.setSelected(true);
                aMarkerA.setSelected(false);
                break;

            case 3:
                // Another version's wave-view fling: moved to BackgroundTaskLibraryCases.
                break;
        }
    }
}
