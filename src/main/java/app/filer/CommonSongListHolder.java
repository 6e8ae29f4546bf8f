package app.filer;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of CommonSongListAdapter. initViewHolder finds the first group; album rows
 * read the same views under the names of the second group, which alias sets.
 */
public class CommonSongListHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView detailIconView;
    public TextView artistView;
    public ImageView extraIconView;
    public TextView nameView;
    public ImageView iconView;
    public TextView indexView;
    public ViewGroup rowView;
    public TextView durationView;
    public TextView sizeView;

    public TextView title, artist, count, album, duration;
    public ImageView thumbnail, typeIcon, icon, subIcon, artistIcon;
    public android.view.View playingIndicator;

    public final void alias() {
        title = nameView;
        artist = artistView;
        count = duration = durationView;
        album = subtitleView;
        thumbnail = icon = iconView;
        typeIcon = subIcon = detailIconView;
        artistIcon = extraIconView;
        playingIndicator = sizeView;
    }
}
