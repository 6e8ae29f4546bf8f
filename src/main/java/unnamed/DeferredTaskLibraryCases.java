package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzlt;
import com.google.android.gms.measurement.internal.zzma;

/**
 * Library cases of the merged DeferredTask that cannot compile: modes 1, 2 and 3 (with their two
 * constructors) call the measurement SDK's obfuscated internals (zzjc, zzli, zzlt, zzma), which no
 * public API of the served library offers. Nothing in the program builds a DeferredTask of these modes.
 */
final class DeferredTaskLibraryCases {
    private final int mode;
    private final Object text;
    private final Object primary;
    private final Object secondary;
    private final long timestamp;
    private final Object target;
    /**
     * Used for modes 1 and 2, where primary holds a String.
     */
    public DeferredTaskLibraryCases(Object target, String text, String primary, Object secondary, long timestamp, int mode) {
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
    public DeferredTaskLibraryCases(zzma target, Bundle primary, zzlt text, zzlt secondary, long timestamp) {
        this.mode = 3;
        
        this.primary = primary;
        this.secondary = text;
        this.text = secondary;
        this.timestamp = timestamp;
        this.target = target;
    }

    public final void run() {
        switch(this.mode) {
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
