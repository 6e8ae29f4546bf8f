/*
 * Orders zzao values for sorting. Any zzat value sorts after every non-zzat value, and two zzat
 * values compare as equal. Among the others, the comparator compares their zzc() results directly
 * when no function is set. Otherwise it calls the function with the scope and the pair, and turns
 * the result into an int.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzat;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class ResultComparator implements Comparator {
    public final zzai function;

    public final zzg scope;

    public ResultComparator(zzai function, zzg scope) {
        this.function = function;
        this.scope = scope;
    }

    @Override
    public final int compare(Object first, Object second) {
        zzao left = (zzao)first;
        zzao right = (zzao)second;
        // A zzat on the left is greater than any non-zzat, so zzat values gather at the end.
        if(left instanceof zzat) {
            if(!(right instanceof zzat)) {
                return 1;
            }
            
            return 0;
        }

        // Here the left value is not a zzat, so a zzat on the right makes the left value smaller.
        if(right instanceof zzat) {
            return -1;
        }

        // Without a function, the natural compareTo of the two zzc() results decides the order.
        if(this.function == null) {
            return left.zzc().compareTo(right.zzc());
        }

        // The pair is passed as a two-element list in (left, right) order. The sign of the value
        // from zzh.zzi, narrowed to int by the cast, decides the order.
        List list = Arrays.asList(new zzao[]{left, right});
        return (int)zzh.zzi(this.function.zza(this.scope, list).zzd());
    }
}
