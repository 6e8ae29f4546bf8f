package jp.ne.telriro.ccice.evdafen.audioservice

import android.app.PendingIntent
import android.content.Intent

import androidx.lifecycle.LifecycleService

import notification.NotificationBuilder

import java.io.File

import jp.ne.telriro.ccice.evdafen.App
import jp.ne.telriro.ccice.evdafen.ExportProgressActivity
import jp.ne.telriro.ccice.evdafen.R
import jp.ne.telriro.ccice.evdafen.player.Exporter

class ExporterService : LifecycleService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val exporter = Exporter.getInstance()
        // With no current export task the title is an empty string.
        val fileName = exporter.currentTask?.let { File(it.filePath).name } ?: ""
        val notification = NotificationBuilder(this, "channel_exporter").apply {
            setContentTitle(fileName)
            setContentText(getString(R.string.exporting))
            notificationTemplate.icon = R.drawable.status_bar_icon_pause
            val progressIntent = Intent(App.instance.applicationContext, ExportProgressActivity::class.java)
            contentIntent = PendingIntent.getActivity(App.getAppContext(), 0, progressIntent, 0)
        }.build()

        // Foreground is entered before the busy check, so every start request gets a notification
        // first. START_STICKY asks the system to recreate the service after it is killed.
        startForeground(2131296511, notification)
        if (!exporter.busy)
            stopForeground(true)  // もう仕事して無いなら早く止めよう
        return START_STICKY
    }
}
