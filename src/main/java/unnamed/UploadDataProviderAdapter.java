/*
 * Adapts an org.chromium.net upload data provider to the platform
 * android.net.http.UploadDataProvider, forwarding close, getLength, read and rewind unchanged to
 * the wrapped provider. Sinks passed in by the platform are wrapped in a new UploadDataSinkAdapter
 * on each read and rewind call.
 */
package unnamed;

import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class UploadDataProviderAdapter extends UploadDataProvider {
    public final org.chromium.net.UploadDataProvider delegate;

    public UploadDataProviderAdapter(org.chromium.net.UploadDataProvider uploadDataProvider) {
        // A null provider fails here with a NullPointerException and the given message, rather
        // than on a later call.
        Objects.requireNonNull(uploadDataProvider, "Invalid UploadDataProvider.");
        this.delegate = uploadDataProvider;
    }

    @Override // android.net.http.UploadDataProvider
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override // android.net.http.UploadDataProvider
    public final long getLength() throws IOException {
        return this.delegate.getLength();
    }

    @Override // android.net.http.UploadDataProvider
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        this.delegate.read(new UploadDataSinkAdapter(uploadDataSink), byteBuffer);
    }

    @Override // android.net.http.UploadDataProvider
    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        this.delegate.rewind(new UploadDataSinkAdapter(uploadDataSink));
    }
}
