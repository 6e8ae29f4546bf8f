package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The debug log file: when its setting is on, the log is kept in logFilePath (in the app's files
 * folder), opened for appending at start.
 */
public final class DebugLog {
    public static String logFilePath = new File(AppContext.context.getFilesDir(), "debug_log.txt").getPath();
    public static boolean writeToFile;
    public static FileOutputStream out;

    public static void openLogFile(File file) {
        try {
            out = new FileOutputStream(file, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
