/*
 * Keeps the app in the foreground while the music library is being scanned. Each start command
 * registers a low-importance channel and posts a notification titled with the database-update
 * text. It removes that notification at once if EvdafenLibrary reports no scan in progress.
 */
package jp.ne.telriro.ccice.evdafen.audioservice

import android.content.Intent

import androidx.lifecycle.LifecycleService

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import jp.ne.telriro.ccice.evdafen.player.EvdafenLibrary

import jp.ne.telriro.ccice.evdafen.R

class DatabaseUpdateService: LifecycleService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val notificationText = getString(R.string.updating_internal_database)
        // Creating a channel whose id already exists does not add a second channel, so this step
        // can run on every start.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder("FileHandleService", NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(notificationText).build())
        val notification = NotificationCompat.Builder(this, "FileHandleService").apply {
            setContentTitle(notificationText)
            setSmallIcon(R.drawable.status_bar_icon_white)
        }.build()

        // startForeground is always called, even with nothing to do; the notification is dropped
        // again at once when no library scan is running.
        startForeground(2131296474, notification)
        if (!EvdafenLibrary.scanning)
            stopForeground(true)
        return START_STICKY
    }
}
