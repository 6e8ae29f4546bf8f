package jp.ne.telriro.ccice.evdafen.audioservice

import android.content.Intent

import androidx.lifecycle.LifecycleService

import notification.NotificationBuilder

import crypto.CryptoUtil

import jp.ne.telriro.ccice.evdafen.R

class DatabaseUpdateService: LifecycleService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val notificationText = getString(R.string.updating_internal_database)
        val notification = NotificationBuilder(this, "FileHandleService").apply {
            setContentTitle(notificationText)
            notificationTemplate.icon = R.drawable.status_bar_icon_white
        }.build()

        // startForeground is always called, even with nothing to do; the notification is dropped
        // again at once when CryptoUtil.enabled is false.
        startForeground(2131296474, notification)
        if (!CryptoUtil.enabled)
            stopForeground(true)
        return START_STICKY
    }
}
