/*
 * Serializable record holding one file's name, size and position within an ordering.
 */
package jp.ne.telriro.ccice.evdafen.mark

import java.io.Serializable

class MinOrderedFile(val fileName: String, val fileSize: Long, val order: Int) : Serializable
