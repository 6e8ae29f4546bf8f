package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzlt;
import com.google.android.gms.measurement.internal.zzma;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.filer.SelectedSongInfos;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

/**
 * One runnable type for several deferred jobs. mode decides how the untyped fields are cast in
 * run(), so each constructor must fill them with the types its mode reads.
 */
public final class DeferredTask implements Runnable {
    public final int mode;

    public final Object primary;

    public final Object secondary;

    public final long timestamp;

    public final Object text;

    public final Object target;

    /**
     * Used for modes 1 and 2, where primary holds a String.
     */
    public DeferredTask(Object target, String text, String primary, Object secondary, long timestamp, int mode) {
        this.mode = mode;

        this.text = text;
        this.primary = primary;
        this.secondary = secondary;
        this.timestamp = timestamp;
        this.target = target;
    }

    /**
     * The two zzlt arguments are stored crosswise: text goes to secondary and secondary goes to
     * text. run() passes secondary before text, so zzt receives them in the constructor's argument
     * order.
     */
    public DeferredTask(zzma target, Bundle primary, zzlt text, zzlt secondary, long timestamp) {
        this.mode = 3;
        
        this.primary = primary;
        this.secondary = text;
        this.text = secondary;
        this.timestamp = timestamp;
        this.target = target;
    }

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

        // Mode 3 and any unknown mode take the default branch.
        switch(this.mode) {
            case 0: {
                ArrayList<MyAudioUtil$TrackInfo> trackList = ((SelectedSongInfos) this.secondary).trackList;

                PlayListDatabase.startCopyTask(((Activity) this.primary), trackList, this.timestamp, ((String) this.text), new SwitchingRunnable(2, this));
                break;
            }
            case 1: {
                String origin = (String) this.primary; 
                zzjc confStorage = (zzjc) this.target; 
                String conditions = (String) this.text; 
                // A null text value clears the entry for origin instead of storing a zzlt.
                if(conditions == null) {
                    confStorage.zzL().zzas(origin, null);
                    return;
                }

                String str = (String) this.secondary;
                zzlt entry = new zzlt(str, conditions, this.timestamp);
                confStorage.zzL().zzas(origin, entry);
                break;
            }
            case 2: {
                zzli conditionalUserPropertyController = (zzli) this.target; 

                conditionalUserPropertyController.zzN((String) this.text, (String) this.primary, this.secondary, this.timestamp);
                break;
            }
            default: {
                zzma trImp = (zzma) this.target;
                trImp.zzt((Bundle) this.primary, (zzlt) this.secondary, (zzlt) this.text, this.timestamp);
            }
        }
    }
}
