/*
 * Serializable bundle of the four backup parts: marks, playlists, file order and button layout.
 * Any of them may be null.
 */
package jp.ne.telriro.ccice.evdafen

import java.io.Serializable
import jp.ne.telriro.ccice.evdafen.mark.EvdafenMarkInfo
import unnamed.PlaylistStorage

data class BackupData(val markInfo: EvdafenMarkInfo?,
                      val playlists: PlaylistStorage?,
                      val fileOrder: OrderDataBackup?,
                      val buttonLayout: ButtonLayoutBakcup?) : Serializable
