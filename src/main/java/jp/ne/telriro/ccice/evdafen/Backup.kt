/*
 * Builds backup data. buildPlaylistBackup fills a PlaylistStorage with storage roots and prepared
 * playlists. exportPlaylists serializes that with Gson and writes it to a file. buildMarkInfo
 * collects files with their marks, together with the external storage path.
 */
package jp.ne.telriro.ccice.evdafen

import android.os.Environment
import com.google.gson.Gson
import java.io.File
import jp.ne.telriro.ccice.evdafen.mark.EvdafenMarkInfo
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList
import unnamed.AppContext
import unnamed.FileUtils
import unnamed.PlaylistStorage

class Backup {
    enum class Type { Playlist, Mark, OrderOfFiles, ButtonLayout }

    fun exportPlaylists(
            playlistsToExport:ArrayList<StandardPlayList>,
            outputPath:String)
    {

        val playlists = buildPlaylistBackup(playlistsToExport)
        val data = Gson().toJson(playlists, PlaylistStorage::class.java)
        // writeText replaces any existing content at outputPath.
        File(outputPath).writeText(data)
    }

    fun buildMarkInfo(files:ArrayList<MinMarksOfFile>): EvdafenMarkInfo
    {
        val markInfo = EvdafenMarkInfo()


        val newlist = ArrayList<MinMarksOfFile>()
        for(file in files) {
            val message = "mark of " + file.filepath
            run {
                val alreadyExistsPathList = file.marklist


                run {
                    // A null marklist, or a null mark inside it, throws here.
                    for (mark in alreadyExistsPathList!!) {

                        val group = mark!!.tag
                    }
                    // Each file is added once, after its marks are walked, so newlist keeps the
                    // input order.
                    newlist.add(file)
                }
            }
        }

        markInfo.externalStorageDirectory = Environment.getExternalStorageDirectory().absolutePath
        markInfo.files = newlist


        return markInfo
    }

    fun buildPlaylistBackup(playLists:ArrayList<StandardPlayList>): PlaylistStorage
    {
        val data = PlaylistStorage()

        val sdcards = FileUtils.getExternalStorageDirs(AppContext.context)
        // Only the first returned directory is kept as the SD card root.
        val sdcard = sdcards.firstOrNull() ?: ""
        data.setSdcardDirectory(sdcard)
        data.setInternalStorageDirectory(Environment.getExternalStorageDirectory().absolutePath)
        for (pl in playLists) {
            // Each playlist is changed in place before being stored, so the serialized copy
            // carries this loaded data.
            pl.loadCachedTrackInfo(false)
            pl.loadFileSizes()
            pl.decodePathList()
        }
        data.playlists = playLists

        return data
    }
}
