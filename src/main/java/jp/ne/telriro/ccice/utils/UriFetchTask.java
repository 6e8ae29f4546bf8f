package jp.ne.telriro.ccice.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner for a file and writes the content URI it reports into uri, then wakes the
 * thread waiting on MyAudioUtil.lock.
 */
public final class UriFetchTask implements Runnable {
    public final Context context;
    public final String path;
    public final StringBuilder uri;

    public UriFetchTask(Context context, String path, StringBuilder uri) {
        this.context = context;
        this.path = path;
        this.uri = uri;
    }

    @Override
    public void run() {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, (scannedPath, scannedUri) -> {
            synchronized (MyAudioUtil.lock) {
                if (scannedUri != null) {
                    uri.append(scannedUri);
                }
                MyAudioUtil.lock.notifyAll();
            }
        });
    }
}
