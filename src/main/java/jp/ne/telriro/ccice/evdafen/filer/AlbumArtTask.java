/*
 * Loads one album's cover art off the main thread and shows it in a list row's image view. It
 * first checks a shared album cache, which it locks on each access. On a miss it decodes art for
 * the album id, then for each merged album id in order, and caches the result. It then posts to
 * the main thread to set either the art or the adapter's default icon. The view's tag is checked
 * before loading and again before display, so a recycled row never shows the wrong album.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.util.ArrayList;

import unnamed.AudioLibrary;

public class AlbumArtTask implements Runnable {
    public final AlbumAdapter adapter;
    public final AlbumAdapter.AlbumArtRequest holder;

    public AlbumArtTask( AlbumAdapter adapter, AlbumAdapter.AlbumArtRequest holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The row may have been rebound to another album while this task waited in the queue, so
        // loading is skipped. The tag must hold a Long or the unboxing cast throws.
        if (holder.albumId != (long)holder.imageView.getTag()) {
            return;
        }

        adapter.defaultIcon.getBitmap();

        Context ctx = adapter.context;
        ArrayList<Long> ids = holder.albumInfo.getMergedAlbumIds();
        Drawable d;
        synchronized (AudioLibrary.albumCache) {
            d = (Drawable) AudioLibrary.albumCache.get(holder.albumId);
        }
        if (d == null) {
            // The album's own id is tried first; only if it yields nothing are the merged ids
            // tried, and the first bitmap found wins.
            Bitmap b = AudioLibrary.loadAlbumArt(ctx, holder.albumId, adapter.thumbnailSize, adapter.thumbnailSize, false);
            if (b == null) {
                for (long id : ids) {
                    b = AudioLibrary.loadAlbumArt(ctx, id, adapter.thumbnailSize, adapter.thumbnailSize, false);
                    if (b != null)  break;
                }
            }
            d = b != null ? RoundedBitmapDrawableFactory.create(ctx.getResources(), b) : null;
            synchronized (AudioLibrary.albumCache) {
                // another task may have cached art for this album in the meantime
                Drawable cached = (Drawable) AudioLibrary.albumCache.get(holder.albumId);
                if (cached == null) {
                    AudioLibrary.albumCache.put(holder.albumId, d);
                } else {
                    // Using the drawable already cached means both tasks show the same instance.
                    d = cached;
                }
            }
        }

        // Only the fallback icon is inset by the adapter's padding; real art fills the view, so
        // padding is cleared explicitly for recycled views.
        final boolean usePadding = d == null;
        final Drawable image = d == null ? adapter.defaultIcon : d;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the row can be rebound between posting and running.
                if (holder.albumId != (long)holder.imageView.getTag()) {
                    return;
                }
                holder.imageView.setImageDrawable(image);
                if (usePadding) {
                    int p = adapter.paddingTop;
                    holder.imageView.setPadding(p, p, p, p);
                } else {
                    holder.imageView.setPadding(0, 0, 0, 0);
                }
            }
        });

    }

}
