/*
 * Keeps a per-folder track order and per-folder sort settings in a SQLite database and merges them
 * with the files currently on disk. getOrderConsideringSortMode is the entry point: it loads the
 * folder's sort settings into the sortSettings field, asks getOrderedFiles for the stored order,
 * then lets sortFilesInCurrentSettings re-sort and renumber when the settings call for it.
 * getOrderedFiles reconciles ORDER_TABLE with the files: it can adopt the orders of a folder the
 * files appear to have moved from, purge rows of vanished files, and match names that differ only
 * in Unicode normalization. Saving track orders replaces every row of a folder in one transaction.
 */
package jp.ne.telriro.ccice.evdafen.filer

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import android.text.TextUtils

import app.filer.AudioFileEntry
import app.evdafen.controls.EvdafenDbHelper

import jp.ne.telriro.ccice.evdafen.App

import java.io.File
import java.text.Normalizer
import java.util.Collections
import java.util.Comparator
import java.util.LinkedList

class OrderManager(context: Context) {
    val dbHelper = EvdafenDbHelper.getInstance()
    /**
     * Shared state between calls: getOrderConsideringSortMode overwrites it, getOrderedFiles may
     * reset it to a single Manual entry, and sortFilesInCurrentSettings reads it, so it must be
     * loaded before sorting.
     */
    var sortSettings = LinkedList<SortSettings>()

    /**
     * Returns the files of [dir] ordered by the track orders saved in the database.
     * Files with no saved order come after the saved ones.
     */
    fun getOrderedFiles(dir: String, files: Array<File>, namesAreUnique: Boolean): ArrayList<AudioFileEntry> {
        var tracksWithOrderMap = loadTrackOrders(dir)

        // Moved-folder recovery runs only when at least two files lack saved rows. Example: 10
        // files with 8 saved rows gives 8 < 9 and searches; 9 saved rows does not.
        if (tracksWithOrderMap.size < files.size - 1 && namesAreUnique) {
            // Most files have no saved order: look for the folder they were moved from
            val db = dbHelper.writableDatabase

            val fileMap = files.associateBy { it.name }
            val dirCount = mutableMapOf<String, Int>()

            // Names are queried in chunks of at most 100, so each IN clause binds at most 100
            // placeholders.
            files.withIndex().groupBy { it.index / 100 }.forEach { (_, files) ->
                val names = files.map { it.value.name }
                db.query(
                    "ORDER_TABLE",
                    arrayOf("_id", "DIR", "FILE_NAME", "FILE_SIZE", "ORDER_"),
                    "FILE_NAME IN (${TextUtils.join(",", Collections.nCopies(names.size, "?"))})",
                    names.toTypedArray(),
                    null,
                    null,
                    "ORDER_ ASC"
                ).run {
                    if (moveToFirst()) {
                        val dirIndex = getColumnIndex("DIR")
                        val sizeIndex = getColumnIndex("FILE_SIZE")
                        val nameIndex = getColumnIndex("FILE_NAME")

                        do {
                            val dir = getString(dirIndex)
                            val name = getString(nameIndex)
                            val size = getLong(sizeIndex)
                            val file = fileMap[name]
                            // A row counts as evidence of a move only when a file here has the
                            // same name and size and the old path no longer exists.
                            if (file != null && file.length() == size && !File("$dir${File.separator}$name").exists()) {
                                dirCount.merge(dir, 1, Int::plus)
                            }
                        } while (moveToNext())
                    }

                    close()
                }
            }

            val maxCountFolder = dirCount.maxByOrNull { it.value }
            // At least two matching files are needed to pick a source folder. Example: counts
            // {A=3, B=1} pick A, while {A=1} picks nothing.
            val maxCountDir = if (maxCountFolder?.value?:0 > 1) maxCountFolder!!.key else null
            if (maxCountDir != null) {
                val tracksWithOrderMapForPreviousDir = loadTrackOrders(maxCountDir)
                tracksWithOrderMapForPreviousDir.values.forEach {
                    // The adopted entries are rewritten to this folder so the later save stores
                    // them under it.
                    it.dir = dir
                }
                // If the source folder was sorted manually, this folder is switched to a single
                // manual setting and that is saved, so the adopted order is not re-sorted away.
                if(loadSortSettings(maxCountDir).run { if(isEmpty()) null else first() }?.type == SortSettings.Type.Manual) {
                    sortSettings.clear()
                    sortSettings.add(SortSettings(0, SortSettings.Type.Manual, SortSettings.Order.ASC))
                    saveSortSettings(dir, sortSettings)
                }

                // This folder's own entries keep their relative order and come first, the adopted
                // ones follow, and all are renumbered from 1. Example: 2 own plus 3 adopted become
                // 1..5.
                val orders = tracksWithOrderMap.values.sortedWith(OrderMapComparator1()).toMutableList()
                val orders2 = tracksWithOrderMapForPreviousDir.values.sortedWith(OrderListComparator1())
                orders.addAll(orders2)
                orders.forEachIndexed { index, track ->
                    track.order = index + 1
                }
                // The map is keyed by file name; if both lists hold the same name, the later
                // adopted entry wins.
                tracksWithOrderMap = orders.map { it.fileName to it  }.toMap().toMutableMap()
                saveTrackOrders(File(dir), orders)

                // When the source folder is gone, saving an empty list deletes all of its rows.
                if (!File(maxCountDir).exists())
                    saveTrackOrders(File(maxCountDir), emptyList())
            }
        }

        // More saved rows than files means some rows belong to files that no longer exist.
        if (tracksWithOrderMap.size > files.size) {
            // Drop saved orders of files that no longer exist and renumber the rest
            val remainingTracks = files.mapNotNull { tracksWithOrderMap[it.name] }.toMutableList()
            // After this loop the map holds only the stale rows, which are deleted next.
            for (file in files) {
                tracksWithOrderMap.remove(file.name)
            }
            val db = dbHelper.writableDatabase
            db.beginTransaction()
            for (track in tracksWithOrderMap.values) {
                db.delete(
                    "ORDER_TABLE",
                    "DIR = ? and FILE_NAME = ? and FILE_SIZE = ?",
                    arrayOf(track.dir, track.fileName, track.size.toString())
                )
            }
            db.setTransactionSuccessful()
            db.endTransaction()

            // Surviving tracks keep their relative order but are renumbered without gaps. Example:
            // orders 1, 3, 5 become 1, 2, 3.
            remainingTracks.sortedWith(OrderRemovalComparator()).forEachIndexed { index, track ->
                track.order = index + 1
            }

            val updateDb = dbHelper.writableDatabase
            updateDb.beginTransaction()
            for (track in remainingTracks) {
                val cv = ContentValues()
                cv.put("ORDER_", track.order)
                updateDb.update(
                    "ORDER_TABLE",
                    cv,
                    "DIR = ? and FILE_NAME = ? and FILE_SIZE = ?",
                    arrayOf(track.dir, track.fileName, track.size.toString())
                )
            }
            updateDb.setTransactionSuccessful()
            updateDb.endTransaction()
            // Reloaded so the later matching sees the renumbered orders from the database.
            tracksWithOrderMap = loadTrackOrders(dir)
        }

        var rescueNeeded = false

        val trackList = mutableListOf<AudioFileEntry>()
        val newTracks = mutableListOf<AudioFileEntry>()
        // Each file reuses its saved entry only when the sizes match; otherwise it becomes a new
        // entry with order 0 that gets renumbered below.
        for (file in files) {
            var trak = tracksWithOrderMap[file.name]
            if (trak == null) {
                // A file whose name is in one Unicode form is looked up by the other form, so a
                // row saved under a differently normalized name is still found; such a hit marks
                // the rows for rewriting.
                if (Normalizer.isNormalized(file.name, Normalizer.Form.NFC)) {
                    trak = tracksWithOrderMap[Normalizer.normalize(file.name, Normalizer.Form.NFD)]
                } else if (Normalizer.isNormalized(file.name, Normalizer.Form.NFD)) {
                    trak = tracksWithOrderMap[Normalizer.normalize(file.name, Normalizer.Form.NFC)]
                }
                trak?.also {
                    it.fileName = file.name
                    it.dir = file.parent!!
                    it.size = file.length()
                    rescueNeeded = true
                }
            }


            // order check
            if (trak != null && trak.size == file.length())
                trackList.add(trak)
            else
                newTracks.add(AudioFileEntry(file.parent!!, file.name, file.length(), 0))
        }

        // New tracks are numbered after the count of matched ones. Example: 5 matched and 2 new
        // get orders 6 and 7.
        var idx = trackList.size + 1
        for (track in newTracks) {
            // Loaded and saved entries are marked selected, new ones are not.
            track.selected = false
            track.order = idx++
        }

        trackList.addAll(newTracks)

        if (trackList.size > 1)
            trackList.sortWith(OrderComparator())

        // Rewrites the folder's rows so names recovered by normalization are stored as they now
        // appear on disk.
        if (rescueNeeded)
            saveTrackOrders(File(dir), trackList)
        return ArrayList(trackList)
    }

    fun getOrderConsideringSortMode(dir: File, files: Array<File>): ArrayList<AudioFileEntry> {
        val dirPath = dir.absolutePath
        var tracksWithOrder: ArrayList<AudioFileEntry>

        // Loads into the shared field, replacing whatever settings the previous folder left.
        sortSettings = loadSortSettings(dirPath)
        if (sortSettings.size > 0 && sortSettings.first().type == SortSettings.Type.Manual) {
            // With manual sorting the stored order is returned as is.
            tracksWithOrder = getOrderedFiles(dir.absolutePath, files, true)
        } else if (sortSettings.size == 0) {
            tracksWithOrder = getOrderedFiles(dir.absolutePath, files, true)
            // With no saved settings, a default name sort applies only when no track is checked;
            // this default is not saved here.
            if (!tracksWithOrder.stream().anyMatch { it.checked }) // reset if all tracks is unchecked
            {
                sortSettings.add(SortSettings(-1, SortSettings.Type.Name, SortSettings.Order.ASC))

                sortFilesInCurrentSettings(tracksWithOrder)
            }
        } else {
            tracksWithOrder = getOrderedFiles(dir.absolutePath, files, true)
            // Any non-manual settings re-sort and renumber the stored order.
            sortFilesInCurrentSettings(tracksWithOrder)
        }

        return tracksWithOrder
    }

    fun loadTrackOrders(dir: String): MutableMap<String, AudioFileEntry> {
        val db = dbHelper.writableDatabase
        val cursor = db.query(
            "ORDER_TABLE", arrayOf("_id", "DIR", "FILE_NAME", "FILE_SIZE", "ORDER_"),
            "DIR = ?",
            arrayOf(dir),
            null,
            null,
            "ORDER_ ASC"
        )
        val map = mutableMapOf<String, AudioFileEntry>()
        if (cursor.moveToFirst()) {
            val dirIndex = cursor.getColumnIndex("DIR")
            val sizeIndex = cursor.getColumnIndex("FILE_SIZE")
            val fileNameIndex = cursor.getColumnIndex("FILE_NAME")
            val orderIndex = cursor.getColumnIndex("ORDER_")

            do {
                val dir = cursor.getString(dirIndex)
                val fileName = cursor.getString(fileNameIndex)
                val size = cursor.getLong(sizeIndex)
                val order = cursor.getInt(orderIndex)
                // Loaded entries are keyed by file name; a duplicate name in the same folder keeps
                // the later row.
                val trackWitchOrder = AudioFileEntry(dir, fileName, size, order)
                trackWitchOrder.selected = true
                map.put(trackWitchOrder.fileName, trackWitchOrder)
            } while (cursor.moveToNext())
        }

        cursor.close()
        return map
    }

    fun loadSortSettings(dir: String): LinkedList<SortSettings> {
        val db = dbHelper.writableDatabase
        val cursor = db.query("SORT_MODE_TABLE", null, "DIR = ?", arrayOf(dir), null, null, null)
        val settingList = LinkedList<SortSettings>()
        if (cursor.moveToFirst()) {
            val dirIndex = cursor.getColumnIndex("DIR")
            val typeIndexAndOrderIndex = listOf(
                    Pair(cursor.getColumnIndex("SORT_TYPE_1"), cursor.getColumnIndex("SORT_ORDER_1")),
                    Pair(cursor.getColumnIndex("SORT_TYPE_2"), cursor.getColumnIndex("SORT_ORDER_2")),
                    Pair(cursor.getColumnIndex("SORT_TYPE_3"), cursor.getColumnIndex("SORT_ORDER_3")),
                    Pair(cursor.getColumnIndex("SORT_TYPE_4"), cursor.getColumnIndex("SORT_ORDER_4"))
            )
            // Four type/order slot pairs are read; slots holding the None ordinal are skipped, and
            // the remaining ordinals index straight into the enum value arrays.
            for (t in typeIndexAndOrderIndex) {
                val typeOrdinal = cursor.getInt(t.first)
                if (typeOrdinal == SortSettings.Type.None.ordinal) continue
                SortSettings(-1, SortSettings.Type.values()[typeOrdinal], SortSettings.Order.values()[cursor.getInt(t.second)]).also {
                    settingList.add(it)
                }
            }
        }
        cursor.close()
        return settingList
    }

    fun saveTrackOrders(dir: File, tracks: Collection<AudioFileEntry>) {
        val db = dbHelper.writableDatabase
        db.beginTransaction()
        // All rows of the folder are removed first, so the tracks passed in become its complete
        // stored order; an empty collection just clears it.
        db.delete("ORDER_TABLE", "DIR = ?", arrayOf(dir.absolutePath))
        for (track in tracks) {
            db.insert("ORDER_TABLE", null, track.toContentValues())
            track.selected = true
        }
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    fun saveSortSettings(dirPath: String, sortOrderQueue: List<SortSettings>) {
        val db = dbHelper.writableDatabase
        val cv = ContentValues()
        // Unused slots are filled with a None type, which loadSortSettings skips when reading
        // back. Settings beyond the fourth are not stored.
        val marker = SortSettings(0, SortSettings.Type.None, SortSettings.Order.ASC)
        cv.put("DIR", dirPath)
        cv.put("SORT_TYPE_1", sortOrderQueue.getOrElse(0, { marker }).type.ordinal)
        cv.put("SORT_TYPE_2", sortOrderQueue.getOrElse(1, { marker }).type.ordinal)
        cv.put("SORT_TYPE_3", sortOrderQueue.getOrElse(2, { marker }).type.ordinal)
        cv.put("SORT_TYPE_4", sortOrderQueue.getOrElse(3, { marker }).type.ordinal)
        cv.put("SORT_ORDER_1", sortOrderQueue.getOrElse(0, { marker }).order.ordinal)
        cv.put("SORT_ORDER_2", sortOrderQueue.getOrElse(1, { marker }).order.ordinal)
        cv.put("SORT_ORDER_3", sortOrderQueue.getOrElse(2, { marker }).order.ordinal)
        cv.put("SORT_ORDER_4", sortOrderQueue.getOrElse(3, { marker }).order.ordinal)
        // replace inserts the row or replaces one that conflicts on a unique constraint.
        db.replace("SORT_MODE_TABLE", null, cv)
    }

    /**
     * Sorts [tracksWithOrder] by the current sort settings and renumbers their orders.
     * Does nothing when there are no settings or the first one is manual.
     */
    fun sortFilesInCurrentSettings(tracksWithOrder: ArrayList<AudioFileEntry>) {
        if (sortSettings.size == 0 || sortSettings.first().type == SortSettings.Type.Manual)
            return

        // Directory status is compared first: a descending first setting puts files before
        // directories, any other order puts directories first. Each setting's comparators are then
        // chained in list order.
        var comparator: Comparator<AudioFileEntry> = Comparator.comparing({t -> t.file.isDirectory}, if (sortSettings.first().order == SortSettings.Order.DESC) naturalOrder() else reverseOrder())

        for (cnd in sortSettings) {
            comparator = comparator.thenComparing(cnd.cmp1)
            cnd.cmp2?.let { comparator = comparator.thenComparing(it) }
            // Track numbers are fetched only when the first entry's playOrder is negative; entries
            // missing from the media query get 0.
            if (cnd.type == SortSettings.Type.TrackNum && tracksWithOrder.size != 0 && tracksWithOrder.first().playOrder < 0) {
                // we have to know PlayOrder to compare
                val dir = tracksWithOrder.first().dir
                val mediaLibrary = MediaLibrary.getInstance(App.appContext)
                val cursor = mediaLibrary.queryTracksInFolder(File(dir))
                val idx = mutableMapOf<String, Int>()
                if (cursor.moveToFirst()) {
                    val trackIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TRACK)
                    val fileNameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA)
                    do {
                        val fileName = cursor.getString(fileNameIndex)
                        val trackNum = cursor.getInt(trackIndex)
                        // Media rows are matched to entries by file name only, taken from the full
                        // path.
                        val fileName2 = File(fileName).name
                        idx.put(fileName2, trackNum)
                    } while (cursor.moveToNext())

                    for (te in tracksWithOrder) {
                        te.playOrder = idx.getOrDefault(te.fileName, 0)
                    }
                }
                cursor.close()
            }
        }
        if (tracksWithOrder.size > 1)
            tracksWithOrder.sortWith(comparator)

        // Orders are renumbered from 1 to match the new positions.
        tracksWithOrder.forEachIndexed { index, entry -> entry.order = index + 1 }
    }

    /**
     * Holds a folder path, file name, size and order, set through the constructor.
     */
    class TrackOrder {
        var dir = ""
        var fileName = ""
        var size: Long = 0
        var order = 0

        constructor(dir: String, fileName: String, size: Long, order: Int) {
            this.dir = dir
            this.fileName = fileName
            this.size = size
            this.order = order
        }
    }

    /**
     * Comparator to keep order saved in database. Files only in filesystem,
     * ones with no saved order come to last.
     */
    internal class OrderComparator : Comparator<AudioFileEntry> {
        override fun compare(te1: AudioFileEntry, te2: AudioFileEntry): Int {
            return te1.order.compareTo(te2.order)
        }
    }

    /**
     * Compares by ascending order; applied to this folder's own entries before the adopted ones
     * are appended.
     */
    internal class OrderMapComparator1 : Comparator<AudioFileEntry> {
        override fun compare(o1: AudioFileEntry, o2: AudioFileEntry): Int {
            return o1.order.compareTo(o2.order)
        }
    }

    /**
     * Compares by ascending order; applied to the entries adopted from the source folder.
     */
    internal class OrderListComparator1 : Comparator<AudioFileEntry> {
        override fun compare(o1: AudioFileEntry, o2: AudioFileEntry): Int {
            return o1.order.compareTo(o2.order)
        }
    }

    /**
     * Compares by ascending order; keeps surviving tracks in their saved sequence before
     * renumbering.
     */
    internal class OrderRemovalComparator : Comparator<AudioFileEntry> {
        override fun compare(o1: AudioFileEntry, o2: AudioFileEntry): Int {
            return o1.order.compareTo(o2.order)
        }
    }
}
