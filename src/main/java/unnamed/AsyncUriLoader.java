/*
 * Declares two asynchronous loads, each returning a ListenableFuture: one for a default source and
 * one for a given Uri.
 */
package unnamed;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class AsyncUriLoader {
    public abstract ListenableFuture loadDefault();

    public abstract ListenableFuture loadUri(Uri uri);
}
