/*
 * Holds the thumbnail, title, row layout and path of one album row, so a list can reuse them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AlbumRowHolder extends ViewHolder {
    public ImageView thumbnail;
    public TextView titleText;
    public LinearLayout rowLayout;
    public String path;
}
