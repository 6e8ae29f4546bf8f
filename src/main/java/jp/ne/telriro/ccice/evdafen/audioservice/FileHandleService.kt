/*
 * Reports the progress of a file operation task as a foreground notification. On each start it
 * takes the pending task from App.settings, registers a ServiceEventObserver on the task's
 * progressData with this service as lifecycle owner, and shows the current progress at once. With
 * no task it posts a blank notification and drops it straight away. showStatusNotification
 * rebuilds the notification from a ProgressInfo and leaves the foreground state once that progress
 * reports done.
 */
package jp.ne.telriro.ccice.evdafen.audioservice

import android.app.PendingIntent
import android.content.Intent

import androidx.lifecycle.LifecycleService

import notification.NotificationBuilder

import app.service.ServiceEventObserver

import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.filer.ProgressInfo

import jp.ne.telriro.ccice.evdafen.App
import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity

class FileHandleService : LifecycleService() {

    /**
     * Every call posts under the same notification id, so newer progress replaces the shown
     * notification instead of stacking, and tapping it opens AudioExplorerMainFragmentActivity
     * with the processing-status action.
     */
    fun showStatusNotification(progressInfo: ProgressInfo) {
        val builder = NotificationBuilder(this, "FileHandleService").apply {
            setContentTitle(progressInfo.title)
            setContentText(progressInfo.message)
            notificationTemplate.icon = 2131230894
            val resultIntent = Intent(App.instance.applicationContext, AudioExplorerMainFragmentActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = "ACTION_SHOW_FILE_PROCESSING_STATUS" // TODO: 定数を定義するべし
            }
            contentIntent = PendingIntent.getActivity(App.getAppContext(), 0, resultIntent, 0)
        }

        startForeground(2131296513, builder.build())
        if (progressInfo.done)
            stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val fileOperationTask = App.settings
        if (fileOperationTask != null) {
            // These breadcrumbs go into the Crashlytics log that accompanies a later crash report,
            // recording the task's file count, source and target directories, and mode.
            FirebaseCrashlytics.getInstance().log("getProgressInfoObservalDebug")
            FirebaseCrashlytics.getInstance().log("len=${fileOperationTask.files.size} oldDir=${fileOperationTask.oldDir} newDir=${fileOperationTask.newDir} mode=${fileOperationTask.mode}")
            val observer = ServiceEventObserver(this)
            fileOperationTask.progressData.observe(this, observer)
            showStatusNotification(App.settings!!.progress)
        } else {
            val builder = NotificationBuilder(this, "FileHandleService").apply {
                setContentTitle("")
                setContentText("")
                notificationTemplate.icon = 2131230894
                val resultIntent = Intent(App.instance.applicationContext, AudioExplorerMainFragmentActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    action = "ACTION_SHOW_FILE_PROCESSING_STATUS" // TODO: 定数を定義するべし
                }
                contentIntent = PendingIntent.getActivity(App.getAppContext(), 0, resultIntent, 0)
            }
            startForeground(2131296513, builder.build())
            stopForeground(true)
        }
        return START_STICKY
    }
}
