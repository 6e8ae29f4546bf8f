/*
 * Abstract base for list adapters that holds a g differ, a state restoration policy and a
 * stable-ID flag. Subclasses must supply the item count and view holder creation and binding,
 * while item IDs, view types and recycling have defaults.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView$Adapter$StateRestorationPolicy;
import androidx.recyclerview.widget.g;
import androidx.recyclerview.widget.n;

public abstract class BaseListAdapter {
    public final g differ = new g();
    public RecyclerView$Adapter$StateRestorationPolicy stateRestorationPolicy = RecyclerView$Adapter$StateRestorationPolicy.ALLOW;
    public boolean hasStableIds = false;

    public abstract int getItemCount();

    public long getItemId(int position) {
        return -1L;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract void onBindViewHolder(n holder, int position);

    public abstract n onCreateViewHolder(ViewGroup viewGroup, int viewType);

    public void onViewRecycled(n holder) {
    }
}
