/*
 * Binds album rows in a static song-list adapter: title, track count and artist subtitle. It
 * resets the artwork to a placeholder and submits a background art-loading task only when a row's
 * view is bound to a different album than before. Rows are highlighted by album name or by album
 * id, depending on the app setting.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.App;

import songlist.SongListViewHolder;

public class AlbumListAdapter extends CommonSongListAdapter {
	public BitmapDrawable defaultArt;
	public boolean useAlbumName;
	/**
	 * -1 marks "not read yet"; bindItem fills it from the first bound row's layout.
	 */
	public int padding = -1;

    public Object selectedArtistName;
    public long selectedAlbumId;

	public int artSize;
	public Context context2;

    public AlbumListAdapter(Context ctx3, ArrayList<AlbumInfo> src) {
        super(ctx3, src, CommonSongListAdapter.ListMode.STATIC);
        context2 = ctx3;
        defaultIconType = IconType.Album;
		useAlbumName = App.useAlbumName();
        defaultArt = (BitmapDrawable)getIconDrawable(defaultIconType);
		showIcons = false;
		artSize = (int) ctx3.getResources().getDimension(2131165267);
	}

	@Override
	public View inflateItemLayout(LayoutInflater inflater) {
		return inflater.inflate(2131492895, null);
	}

	@Override
	public void bindItem(SongListViewHolder holder, int position) {
        // Read only once, so later padding changes made while showing art do not replace the
        // layout value.
        if (padding < 0) {
            padding = holder.artwork.getPaddingTop();
        }
		AlbumInfo album = (AlbumInfo)getItem(position);
		holder.title.setText(album.albumName);


		ImageView imageView = holder.artwork;
		Long tmp = (Long)imageView.getTag();
		// The Long unboxes here, so ids compare by value. Rebinding the same album keeps its
		// current art and track text and starts no new load.
		if (tmp == null || tmp != album.albumId) {
			imageView.setTag(album.albumId);
			// The placeholder goes up at once so a recycled view never shows the previous album's
			// art while loading.
			imageView.setPadding(padding,padding,padding,padding);
			imageView.setImageDrawable(defaultArt);
			holder.detail.setText(album.numberOfSongs + " tracks");

			AlbumTag tag = new AlbumTag(album, imageView);
			AlbumArtTask task = new AlbumArtTask(this, tag);
			App.instance.executor.submit(task);
		}


		holder.subIcon.setImageDrawable(getIconDrawable(IconType.Artist_GRAY));
		holder.subtitle.setText(album.artistName);
	}

    @Override
    public boolean isHighlighted(int position)
    {
        AlbumInfo info = (AlbumInfo) getItem(position);
        // With useAlbumName true a row matches on albumName against selectedArtistName. Otherwise
        // it matches on id: selectedAlbumId 7 highlights only rows whose albumId is 7.
        return info != null && ((useAlbumName && info.albumName.equals(selectedArtistName)) || (!useAlbumName && info.albumId == selectedAlbumId));
    }


	/**
	 * Holds the album id captured at bind time, so a task can compare it with the view's current
	 * tag.
	 */
	public static class AlbumTag {
		public long albumId;
		public AlbumInfo album;
		public ImageView imageView;

		public AlbumTag(AlbumInfo album, ImageView imageView) {
			albumId = album.albumId;
            this.album = album;
            this.imageView = imageView;
		}
	}

}
