/*
 * Serializable record pairing a directory path with optional ordered file entries and its sort
 * settings.
 */
package jp.ne.telriro.ccice.evdafen.mark

import java.io.Serializable

import jp.ne.telriro.ccice.evdafen.filer.SortSettings

class MinOrderedDir(
    val dir: String,
    val files: List<MinOrderedFile>?,
    val sortSettings: List<SortSettings>,
) : Serializable
