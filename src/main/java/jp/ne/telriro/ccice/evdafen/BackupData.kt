package jp.ne.telriro.ccice.evdafen

import app.evdafen.controls.StorageSettings
import java.io.Serializable
import jp.ne.telriro.ccice.evdafen.mark.EvdafenMarkInfo

/**
 * Each part may be null when that kind of data is absent.
 */
data class BackupData(val markBackup: EvdafenMarkInfo?,
                      val playlistBackup: StorageSettings?,
                      val orderDataBackup: OrderDataBackup?) : Serializable
