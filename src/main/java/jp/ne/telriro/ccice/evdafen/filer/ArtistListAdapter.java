package jp.ne.telriro.ccice.evdafen.filer;

import android.content.Context;

import app.filer.CommonSongListHolder;

import java.util.ArrayList;

public class ArtistListAdapter extends CommonSongListAdapter {

    public ArtistListAdapter(Context context, ArrayList<MediaLibrary.ArtistEntry> items) {
        super(context, items, ListMode.STATIC);
        iconType = IconType.Artist;
        playing = false;
    }

    @Override
    public void bindViewHolder(CommonSongListHolder holder, int position) {
        MediaLibrary.ArtistEntry ai = (MediaLibrary.ArtistEntry)getItem(position);
        String albumnNum = "";
        // With a count of 4 this shows "4 albums".
        holder.count.setText(albumnNum + ai.count + " albums");
        // Prefixing "" turns a null name into the text "null" instead of throwing.
        holder.title.setText("" + ai.name);
    }

}
