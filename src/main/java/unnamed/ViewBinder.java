/*
 * View holder that adds nothing to AbstractViewHolder and only passes itemView up to it.
 */
package unnamed;

import android.view.View;

public final class ViewBinder extends AbstractViewHolder {
    public ViewBinder(final View itemView) {
        super(itemView);
    }
}
