/*
 * Click handler for a log viewer screen: action 0 only reloads the displayed log, while any other
 * action first deletes the log file, if there is one, and then reloads.
 */
package unnamed;

import android.view.View;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.LogViewerActivity;

public final class LogClearClickListener implements View.OnClickListener {
    public final int action;
    public final LogViewerActivity activity;

    public LogClearClickListener(LogViewerActivity logViewerActivity, int i) {
        this.action = i;
        this.activity = logViewerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        LogViewerActivity logViewerActivity = this.activity;
        switch (i) {
            case 0: {
                int state = LogViewerActivity.initState;
                logViewerActivity.refreshLog();
                return;
            }
            default: {
                File logFile = LogFileManager.getLogFile();
                // getLogFile may return null and a missing file is skipped, so clearing an already
                // cleared log only refreshes the view.
                if (logFile != null && logFile.exists()) {
                    logFile.delete();
                }
                int state = LogViewerActivity.initState;
                logViewerActivity.refreshLog();
                return;
            }
        }
    }
}
