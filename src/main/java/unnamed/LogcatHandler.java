/*
 * java.util.logging Handler that forwards each record to Android logcat. It maps the level to a
 * logcat priority, picks a tag, and appends any stack trace. It then prints the message line by
 * line, in chunks of at most 4000 characters. close and flush do nothing because nothing is
 * buffered.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogcatHandler extends Handler {
    public static final LogcatHandler instance = new LogcatHandler();

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void publish(LogRecord logRecord) {
        logRecord.getClass();
        CopyOnWriteArraySet loggers = LogTagRegistry.loggers;
        String loggerName = logRecord.getLoggerName();
        loggerName.getClass();
        // Levels above INFO map to 5 (Log.WARN), INFO maps to 4 (Log.INFO), and every lower level
        // maps to 3 (Log.DEBUG).
        int priority = logRecord.getLevel().intValue() > Level.INFO.intValue() ? 5 : logRecord.getLevel().intValue() == Level.INFO.intValue() ? 4 : 3;
        String message = logRecord.getMessage();
        message.getClass();
        Throwable thrown = logRecord.getThrown();
        // A tag registered for the logger name wins over the truncated name.
        String tag = (String) LogTagRegistry.tagsByLogger.get(loggerName);
        if (tag == null) {
            // Logcat tags are limited to 23 characters
            tag = StringExtensions.take(23, loggerName);
        }
        if (Log.isLoggable(tag, priority)) {
            if (thrown != null) {
                message = new StringBuilder(message).append('\n').append((Object) Log.getStackTraceString(thrown)).toString();
            }
            int length = message.length();
            int i = 0;
            while (i < length) {
                int lineEnd = StringExtensions.indexOf(message, '\n', i, 4);
                if (lineEnd == -1) {
                    lineEnd = length;
                }
                // Split each line into chunks of at most 4000 characters
                while (true) {
                    int min = Math.min(lineEnd, i + 4000);
                    Log.println(priority, tag, message.substring(i, min));
                    if (min >= lineEnd) {
                        // Skips the newline that ended the line. A 9000-character line prints as
                        // 0-4000, 4000-8000 and 8000-9000. An empty message prints nothing, and an
                        // empty line prints an empty string.
                        i = min + 1;
                        break;
                    } else {
                        i = min;
                    }
                }
            }
        }
    }
}
