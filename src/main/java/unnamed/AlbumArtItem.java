/*
 * Groups an album-art request id with its target ImageView and AlbumInfo.
 */
package unnamed;

import android.widget.ImageView;

import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;

public final class AlbumArtItem {
    public long requestId;
    public ImageView artView;
    public AlbumInfo albumInfo;
}
