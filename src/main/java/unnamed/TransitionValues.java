/*
 * Holds one view together with a map of captured property values keyed by string, plus a list of
 * target ids. Equality and hashing use only the view and the map, so two captures of the same view
 * with equal maps are equal whatever their targetIds hold.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public View view;
    public final HashMap values = new HashMap();
    public final ArrayList targetIds = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues tv = (TransitionValues) obj;
            // The view is compared by reference and the values by content; targetIds does not
            // count.
            return this.view == tv.view && this.values.equals(tv.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is built from the same two parts that equals compares, so equal instances hash
        // alike.
        int hashCode = (this.view.hashCode() * 31) + this.values.hashCode();
        return hashCode;
    }

    @Override
    public final String toString() {
        // The header carries the hex hashCode, and the value lines follow in HashMap order, which
        // is unspecified.
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        StringBuilder append = new StringBuilder(returnValue).append("    view = ").append(this.view).append("\n");
        String returnValue2 = append.toString();
        String returnValue3 = returnValue2.concat("    values:");
        HashMap hashMap = this.values;
        for (String str : (Set<String>) hashMap.keySet()) {
            StringBuilder append2 = new StringBuilder(returnValue3).append("    ").append(str).append(": ").append(hashMap.get(str)).append("\n");
            returnValue3 = append2.toString();
        }
        return returnValue3;
    }
}
