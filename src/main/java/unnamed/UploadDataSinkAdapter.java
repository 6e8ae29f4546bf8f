/*
 * Adapts a platform android.net.http upload data sink to the Chromium net UploadDataSink type.
 * Code written against the Chromium callbacks can then report read and rewind outcomes to the
 * platform stack. Each of the four callbacks is forwarded unchanged to the wrapped sink.
 */
package unnamed;

import org.chromium.net.UploadDataSink;

public final class UploadDataSinkAdapter extends UploadDataSink {
    public final android.net.http.UploadDataSink delegate;

    public UploadDataSinkAdapter(android.net.http.UploadDataSink uploadDataSink) {
        this.delegate = uploadDataSink;
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onReadError(Exception exc) {
        this.delegate.onReadError(exc);
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onReadSucceeded(boolean z) {
        this.delegate.onReadSucceeded(z);
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onRewindError(Exception exc) {
        this.delegate.onRewindError(exc);
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onRewindSucceeded() {
        this.delegate.onRewindSucceeded();
    }
}
