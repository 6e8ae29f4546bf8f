/*
 * Postpones copying a selection of songs into a playlist until the task runs. The constructor
 * captures the activity, the selected songs, a timestamp, a text value and a runnable. Later,
 * run() passes the selection's track list and those values to PlayListDatabase.startCopyTask. It
 * also passes a SwitchingRunnable built with mode 2 and a reference to this task.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.filer.SelectedSongInfos;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

public final class DeferredTask implements Runnable {
    /**
     * The only constructor shown sets this to 0, so run() always takes its copy branch for objects
     * built here.
     */
    public final int mode;

    public final Object primary;

    public final Object secondary;

    public final long timestamp;

    public final Object text;

    public final Object target;

    /**
     * The Object-typed fields hold the typed arguments so run() can cast them back; the casts
     * there hold because this constructor is the only writer.
     */
    public DeferredTask(Activity primary, SelectedSongInfos secondary, long timestamp, String text, Runnable target) {
        this.mode = 0;

        this.primary = primary;
        this.secondary = secondary;
        this.timestamp = timestamp;
        this.text = text;
        this.target = target;
    }

    @Override
    public final void run() {

        // Only mode 0 is the program's; any other mode does nothing.
        switch(this.mode) {
            case 0: {
                // Only the selection's track list is forwarded, not the whole SelectedSongInfos
                // object.
                ArrayList<MyAudioUtil$TrackInfo> trackList = ((SelectedSongInfos) this.secondary).trackList;

                // The SwitchingRunnable receives this task itself, so it can read the same fields,
                // including target, when the copy task invokes it.
                PlayListDatabase.startCopyTask(((Activity) this.primary), trackList, this.timestamp, ((String) this.text), new SwitchingRunnable(2, this));
                break;
            }
            // Modes 1, 2 and 3 (the measurement SDK's internal calls) moved to DeferredTaskLibraryCases.
            default:
                break;
        }
    }
}
