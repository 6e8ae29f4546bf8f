package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The billing code's log: each line goes to the Android log and, once a log file is set (the
 * billing debug log), is appended to that file as well.
 */
public final class AppLogger {
    public static volatile File logFile;

    private AppLogger() {
    }

    public static void setLogFile(File file) {
        logFile = file;
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
        append(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
        append(tag, message);
    }

    private static synchronized void append(String tag, String message) {
        File file = logFile;
        if (file == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + " " + tag + ": " + message + "\n");
        } catch (IOException e) {
            Log.w(tag, "log file: " + e);
        }
    }
}
