/*
 * Offers one file on disk as a session file source for crash reports. openStream opens the file
 * only when it exists as a regular file. toFilePayload reads it through compressBytes into gzip
 * bytes and wraps them as a named CrashlyticsReport file payload. The endpoint name is the
 * identifier given at construction, which is separate from the filename put in the payload.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipFileSource implements SessionFileSource {
    private final File file;
    private final String identifier;
    private final String filename;

    public GzipFileSource(final String filename, final File file, final String identifier) {
        this.filename = filename;
        this.identifier = identifier;
        this.file = file;
    }

    @Override
    public final String getEndpointName() {
        return this.identifier;
    }

    @Override
    public final InputStream openStream() {
        // Directories and missing files yield null; a file removed between this check and the open
        // also yields null through the caught exception.
        if (this.file.exists() && this.file.isFile()) {
            try {
                return new FileInputStream(this.file);
            } catch (FileNotFoundException ignored) {
            }
        }
        return null;
    }

    @Override
    public final CrashlyticsReport.FilesPayload.File toFilePayload() {
        CrashlyticsReport.FilesPayload.File result = null;
        final byte[] compressBytes = this.compressBytes();
        // Null bytes, from a missing file or a read error, produce no payload at all.
        if (compressBytes != null) {
            result = CrashlyticsReport.FilesPayload.File.builder().setContents(compressBytes).setFilename(this.filename).build();
        }
        return result;
    }

    // Gzips the file's contents; returns null if there is no stream or an I/O error occurs.
    private byte[] compressBytes() {
        byte[] bb = new byte[8192];
        try (InputStream in = openStream();
             ByteArrayOutputStream out = new ByteArrayOutputStream();
             GZIPOutputStream gzipOut = new GZIPOutputStream(out)) {
            // The output streams are already open and are still closed by try-with-resources on
            // this early return.
            if (in == null) {
                return null;
            }
            int i;
            while ((i = in.read(bb)) > 0)
                gzipOut.write(bb, 0, i);

            // finish writes the gzip trailer into out; taking the bytes before it would give a
            // truncated archive.
            gzipOut.finish();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
