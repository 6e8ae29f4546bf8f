package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.ne.telriro.ccice.evdafen.R;

/**
 * The views of one song-list row. BaseSongListAdapter finds the first group; the adapters read the
 * same views under the names of the second group, which alias sets once the row is bound.
 */
public class ViewHolder {
    public TextView mainTextView;
    public TextView infoTextView;
    public ImageView infoIconView;
    public ImageView iconView;
    public TextView indexView;
    public ViewGroup rowLayout;
    public TextView detailTextView;
    public TextView subDetailTextView;
    public TextView extraTextView;
    public TextView extraSubTextView;
    public ImageView extraIconView;

    public TextView titleText, titleView, title;
    public TextView infoText, durationText, duration;
    public TextView detailText, detailView, artistText, artist;
    public TextView albumText, album;
    public TextView secondaryText, track;
    public ImageView secondaryIcon, thumbnail, artistIcon, icon;
    public View selectView, overlayView, statusView, divider;

    public final void alias(View row) {
        titleText = titleView = title = mainTextView;
        infoText = durationText = duration = infoTextView;
        detailText = detailView = artistText = artist = detailTextView;
        albumText = album = subDetailTextView;
        secondaryText = track = extraTextView;
        secondaryIcon = thumbnail = extraIconView;
        artistIcon = infoIconView;
        overlayView = infoIconView;
        icon = iconView;
        statusView = divider = extraSubTextView;
        selectView = row.findViewById(R.id.checkbox_area);
    }
}
