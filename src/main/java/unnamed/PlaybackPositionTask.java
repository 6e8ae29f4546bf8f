/*
 * Timer task that runs while playback is active. On alternate ticks it saves the current path and
 * position to preferences, and to the song record when a recorder exists. On every tick it passes
 * the position to updateMarkChange and may refresh or update the three home-screen widgets. Once
 * playback is inactive, it saves one last time and cancels itself.
 */
package unnamed;

import android.content.ContentValues;
import android.content.SharedPreferences;

import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider42;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider43;

public final class PlaybackPositionTask extends TimerTask {
    public final PlaybackController player;
    public final SharedPreferences prefs;
    public final int durationMs;
    public int tick = 0;

    public PlaybackPositionTask(PlaybackController player, SharedPreferences prefs, int durationMs) {
        super();
        this.player = player;
        this.prefs = prefs;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        // tick is post-incremented, so saves happen on ticks 0, 2, 4 and so on, plus on the tick
        // that finds playback inactive, just before cancel().
        if(this.tick++ % 2 == 0 || !this.player.isPlaybackActive()) {
            // reads the path and position together while holding the pause lock
            String lockedPath;
            int lockedPosition;
            synchronized(this.player.pauseLock) {
                lockedPath = this.player.currentPath;
                lockedPosition = this.player.getCurrentPosition();
            }

            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("LAST_POSITION_SAVED_FILE_PATH", lockedPath);
            editor.putInt("LAST_PLAYED_POSITION", lockedPosition);
            // commit() writes synchronously on the timer thread, so the position is on disk before
            // this run continues.
            editor.commit();
            AudioFileStore fileStore = this.player.playbackRecorder;
            if(fileStore != null) {
                // The position is read again outside the pause lock, so the song record can hold a
                // slightly different value from the preferences.
                int savedPosition = this.player.getCurrentPosition();
                ContentValues values = new ContentValues();
                values.put("last_position", Integer.valueOf(savedPosition));
                fileStore.saveSongInfo(values);
            }
        }

        if(!this.player.isPlaybackActive()) {
            this.cancel();
        } else {
            int position = this.player.getCurrentPosition();
            this.player.updateMarkChange(position, false);
            // Widgets are touched only if playback started no earlier than the last stop and the
            // position is at least 1000 from both ends. With durationMs 60000, positions from 1000
            // to 59000 qualify.
            if(PlaybackController.lastStopped - PlaybackController.lastPlayed <= 0L && position >= 1000 && this.durationMs - position >= 1000) {
                // Within 2000 ms of the last play start the widgets get refresh(); after that,
                // each tick calls update(65535) on them.
                if(System.currentTimeMillis() - PlaybackController.lastPlayed < 2000L) {
                    PlayerControlWidgetProvider.logger.refresh();
                    PlayerControlWidgetProvider42.updater.refresh();
                    PlayerControlWidgetProvider43.updater.refresh();
                } else {
                    PlayerControlWidgetProvider.logger.update(65535);
                    PlayerControlWidgetProvider42.updater.update(65535);
                    PlayerControlWidgetProvider43.updater.update(65535);
                }
            }
        }

    }
}
