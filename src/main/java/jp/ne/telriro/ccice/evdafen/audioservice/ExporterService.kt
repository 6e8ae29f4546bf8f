/*
 * Shows the foreground notification for an export run by Exporter. The title is the file name of
 * the current task's output path, the text says exporting, and tapping the notification opens
 * ExportProgressActivity. The notification is posted on every start command and taken down again
 * whenever the exporter is not busy.
 */
package jp.ne.telriro.ccice.evdafen.audioservice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService

import java.io.File

import unnamed.AppContext
import jp.ne.telriro.ccice.evdafen.ExportProgressActivity
import jp.ne.telriro.ccice.evdafen.R
import jp.ne.telriro.ccice.evdafen.player.Exporter

class ExporterService : LifecycleService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val exporter = Exporter.getInstance()
        // Only the last path segment is shown, e.g. an outputPath of /a/b/song.wav gives song.wav;
        // with no current task the title is empty.
        val fileName = exporter.currentTask?.let { File(it.outputPath).name } ?: ""
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel("channel_exporter", getString(R.string.export_channel_name), NotificationManager.IMPORTANCE_LOW))
        val notification = NotificationCompat.Builder(this, "channel_exporter").apply {
            setContentTitle(fileName)
            setContentText(getString(R.string.exporting))
            setSmallIcon(R.drawable.status_bar_icon_pause)
            val progressIntent = Intent(AppContext.instance.applicationContext, ExportProgressActivity::class.java)
            setContentIntent(PendingIntent.getActivity(AppContext.getContext(), 0, progressIntent, PendingIntent.FLAG_IMMUTABLE))
        }.build()

        startForeground(R.id.notification_exporter, notification)
        if (!exporter.busy)
            stopForeground(true)  // もう仕事して無いなら早く止めよう
        return START_STICKY
    }
}
