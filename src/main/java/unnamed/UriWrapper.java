/*
 * Wraps a Uri so that two wrappers are equal when their Uris are equal or both null, with a
 * matching hash, which makes them usable as map or set keys.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.common.internal.Objects;

public final class UriWrapper {
    public final Uri uri;

    public UriWrapper(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof UriWrapper && Objects.equal(((UriWrapper) obj).uri, uri));
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(uri);
    }
}
