/*
 * Stand-in for the kankan.wheel widget (android-wheel), which no registry serves. What a wheel
 * shows: a count of items and a view for each.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    /** The view for item index; convertView is an earlier view of this adapter to reuse, or null. */
    View getItem(int index, View convertView, ViewGroup parent);
}
