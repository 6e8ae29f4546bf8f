package jp.ne.telriro.ccice.evdafen.filer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Loads art for one album row off the UI thread and posts the result back to the main thread.
 */
public class AlbumArtTask implements Runnable {
    public final AlbumListAdapter adapter;
    public final AlbumListAdapter.AlbumTag holder;

    public AlbumArtTask( AlbumListAdapter adapter, AlbumListAdapter.AlbumTag holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Rows are recycled and the view's tag names the album it currently shows, so a mismatch
        // means this work is stale.
        if (holder.albumId != (long)holder.imageView.getTag()) {
            return;
        }

        adapter.defaultArt.getBitmap();

        Context ctx = adapter.context2;
        ArrayList<Long> ids = holder.album.getAlbumIds();
        Drawable d;
        synchronized (MediaLibrary.albumArtCache) {
            d = MediaLibrary.albumArtCache.get(holder.albumId);
        }
        if (d == null) {
            // Tries the album's own id first, then each id from getAlbumIds until one yields a
            // bitmap.
            Bitmap b = MediaLibrary.loadAlbumArt(ctx, holder.albumId, adapter.artSize, adapter.artSize, false);
            if (b == null) {
                for (long id : ids) {
                    b = MediaLibrary.loadAlbumArt(ctx, id, adapter.artSize, adapter.artSize, false);
                    if (b != null)  break;
                }
            }
            d = b != null ? new MediaLibrary.RoundedAlbumDrawable(b) : null;
            // Checked again under the lock so that, if another task stored art first, that
            // drawable is kept and reused.
            synchronized (MediaLibrary.albumArtCache) {
                // another task may have cached art for this album in the meantime
                Drawable cached = MediaLibrary.albumArtCache.get(holder.albumId);
                if (cached == null) {
                    MediaLibrary.albumArtCache.put(holder.albumId, d);
                } else {
                    d = cached;
                }
            }
        }

        // With no art the default icon is shown inset by the adapter padding; real art fills the
        // view.
        final boolean usePadding = d == null;
        final Drawable image = d == null ? adapter.defaultArt : d;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the row can be rebound between posting and running.
                if (holder.albumId != (long)holder.imageView.getTag()) {
                    return;
                }
                holder.imageView.setImageDrawable(image);
                if (usePadding) {
                    int p = adapter.padding;
                    holder.imageView.setPadding(p, p, p, p);
                } else {
                    holder.imageView.setPadding(0, 0, 0, 0);
                }
            }
        });

    }

}
