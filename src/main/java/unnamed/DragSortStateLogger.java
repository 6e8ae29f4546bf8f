/*
 * Buffers text about a DragSortListView's state in a StringBuilder and writes it to a file on
 * external storage when flushToFile is called with logging enabled. The constructor creates the
 * file if it is missing; an IOException from that step is caught and goes no further.
 */
package unnamed;

import android.os.Environment;

import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class DragSortStateLogger {

    public final DragSortListView listView;
    public final File logFile;
    public final StringBuilder log;
    public int pendingCount = 0;
    /**
     * Counts successful flushes; while it is zero the next write truncates the file.
     */
    public int flushCount = 0;
    public boolean logEnabled = false;

    public DragSortStateLogger(DragSortListView listView) {
        this.listView = listView;
        this.log = new StringBuilder();
        File parent = Environment.getExternalStorageDirectory();
        this.logFile = new File(parent, "dslv_state.txt");
        if (!this.logFile.exists()) {
            try {
                this.logFile.createNewFile();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    public final void flushToFile() {
        StringBuilder sb = this.log;
        // With logging disabled nothing is written and the buffer is left as it is.
        if (this.logEnabled) {
            try {
                // The first flush overwrites the file, later ones append.
                boolean append = this.flushCount != 0;
                FileWriter out = new FileWriter(this.logFile, append);
                try {
                    out.write(sb.toString());
                    // The buffer is cleared only after its text was written, so the same text is
                    // not written twice by later flushes.
                    sb.delete(0, sb.length());
                    out.flush();
                } finally {
                    out.close();
                }
                // Counted only when no IOException occurred, so a failed first write leaves the
                // next flush in overwrite mode.
                this.flushCount++;
            } catch (IOException ignored) { }
        }
    }
}
