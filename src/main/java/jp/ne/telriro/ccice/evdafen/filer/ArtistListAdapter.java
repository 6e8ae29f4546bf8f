/*
 * Shows artist rows with the artist name and an album count, using the artist icon and a static
 * list mode.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.content.Context;

import app.filer.CommonSongListHolder;

import unnamed.ArtistItem;

import java.util.ArrayList;

public class ArtistListAdapter extends CommonSongListAdapter {

    public ArtistListAdapter(Context context, ArrayList<ArtistItem> items) {
        super(context, items, ListMode.STATIC);
        iconType = IconType.Artist;
        playing = false;
    }

    @Override
    public void bindViewHolder(CommonSongListHolder holder, int position) {
        ArtistItem ai = (ArtistItem)getItem(position);
        String albumnNum = "";
        // A count of 5 gives "5 albums"; the empty prefix adds nothing.
        holder.count.setText(albumnNum + ai.count + " albums");
        // Concatenation turns a null name into "null" rather than throwing.
        holder.title.setText("" + ai.name);
    }

}
