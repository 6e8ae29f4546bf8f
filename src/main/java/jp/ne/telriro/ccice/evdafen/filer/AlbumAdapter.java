/*
 * Binds album entries to list rows, showing title, artist, track count and an art thumbnail that
 * AlbumArtTask loads on the shared executor. Each thumbnail view is tagged with the id of the
 * album it shows, so a recycled row that still shows the same album skips the reload. Selection
 * compares either album names or album ids, a choice read once from AppContext when the adapter is
 * built.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.filer.CommonSongListHolder;

import java.util.ArrayList;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.R;

public class AlbumAdapter extends CommonSongListAdapter {

    /**
     * -1 means not yet captured. The first bound thumbnail's top padding is then applied to all
     * four sides of every thumbnail that is rebound.
     */
    public int paddingTop = -1;
    public Context context;
    public long selectedAlbumId;
    public Object selectedAlbumName;
    public boolean matchByName;
    public int thumbnailSize;

    public AlbumAdapter(Context context, ArrayList<AlbumInfo> items) {
        super(context, items, ListMode.STATIC);
        this.context = context;
        iconType = IconType.Album;
        matchByName = AppContext.useAlbumNameMatch();
        defaultIcon = (BitmapDrawable) getIcon(iconType);
        showIcons = false;
        thumbnailSize = (int) context.getResources().getDimension(R.dimen.album_art_size);
    }

    /**
     * Shown while the art loads; the cast requires getIcon to return a BitmapDrawable for the
     * album icon type.
     */
    public BitmapDrawable defaultIcon;

    /**
     * Carries an album and its target view to AlbumArtTask. albumId is copied from albumInfo when
     * the request is built.
     */
    public static class AlbumArtRequest {
        public AlbumInfo albumInfo;
        public long albumId;
        public ImageView imageView;
        public AlbumArtRequest(AlbumInfo albumInfo, ImageView imageView) {
            this.albumId = albumInfo.albumId;
            this.albumInfo = albumInfo;
            this.imageView = imageView;
        }
    }

    @Override
    public void bindViewHolder(CommonSongListHolder holder, int position) {
        if (paddingTop < 0) paddingTop = holder.thumbnail.getPaddingTop();
        AlbumInfo ai = (AlbumInfo)getItem(position);
        holder.title.setText(ai.albumName);
        ImageView iv = holder.thumbnail;
        Object tag = iv.getTag();
        // Reload the art only when the view now shows another album
        if (tag == null || ((Long)tag).longValue() != ai.albumId) {
            iv.setTag(ai.albumId);
            iv.setPadding(paddingTop, paddingTop, paddingTop, paddingTop);
            iv.setImageDrawable(defaultIcon);
            // The track count is set only in this branch, so a row rebound to the same album keeps
            // its earlier text.
            holder.count.setText(ai.numberOfSongs + " tracks");
            AlbumArtRequest req = new AlbumArtRequest(ai, iv);
            AppContext.executor.submit(new AlbumArtTask(this, req));
        }
        holder.typeIcon.setImageDrawable(getIcon(IconType.Artist_GRAY));
        holder.artist.setText(ai.artistName);
    }

    @Override
    public View inflateItemView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.albumlistlayout, null);
    }

    @Override
    public boolean isSelectedPosition(int gid) {
        AlbumInfo ai = (AlbumInfo)getItem(gid);
        if (ai == null) return false;
        // selectedAlbumName is an Object, so the name match holds only when it is a String equal
        // to albumName.
        return matchByName ? ai.albumName.equals(selectedAlbumName) : ai.albumId == selectedAlbumId;
    }

}
