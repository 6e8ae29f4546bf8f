/*
 * Static helpers for reading, writing, moving and deleting files on Android storage, turning to
 * the Storage Access Framework when plain java.io access fails, along with text-layout, view,
 * dialog, number-formatting and ad-response parsing helpers. The storage path starts from the tree
 * URIs kept in Prefs, which getTreeUris reads and refreshTreeUris prunes. It runs through
 * getTreeUriAndRoot, which matches a file to the tree whose volume folder holds it, and ends in
 * getDocumentFile, which walks or creates the document chain below that root. copyFile, move,
 * deleteFile, renameFile, isReadOnly, ensureDirectory, shareFiles and openFileDescriptor each
 * combine direct file access with that document chain, in an order set per method, and most
 * lookups use the shared AppContext.context. toSafPath and closeSafDescriptor form a pair: a
 * "saf:<fd>" string owns a detached descriptor until it is closed.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.icu.text.DecimalFormatSymbols
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.DocumentsContract
import android.text.InputType
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.DisplayMetrics
import android.util.Pair
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.PrecomputedTextCompat
import androidx.core.util.Preconditions
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.Writer
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.Optional
import java.util.concurrent.atomic.AtomicReference
import jp.ne.telriro.ccice.evdafen.R
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.json.JSONArray

abstract class FileUtils {

    // Number of bytes the string takes when encoded as UTF-8
    fun encodedLength(text: String): Int {
        val length = text.length
        // Skips the ASCII prefix; those chars take one byte each, which utf8Length already counts
        // by starting at the char count.
        var i = 0
        while (i < length && text[i] < '\u0080') {
            i++
        }
        var utf8Length = length
        while (i < length) {
            val c = text[i]
            if (c < '\u0800') {
                // (127 - code) ushr 31 is 1 for codes 128 to 2047 and 0 for ASCII, adding the
                // second byte. For example 'é' (233) gives 127 - 233 = -106, whose sign bit
                // shifted down is 1, so "é" totals 2.
                utf8Length += (127 - c.code) ushr 31
                i++
                continue
            }
            try {
                // From the first char at or above U+0800, counting the rest is handed to
                // ads_mobile_sdk.vn3.a with the current index, and the loop stops. If that throws
                // un3, the length is taken from a full UTF-8 encoding instead.
                utf8Length += ads_mobile_sdk.vn3.a(i, text)
            } catch (e: ads_mobile_sdk.un3) {
                return text.toByteArray(StandardCharsets.UTF_8).size
            }
            break
        }
        // A total below the char count can only come from Int overflow, so that case throws; the
        // message adds 2^32 to show the true length.
        if (utf8Length >= length) {
            return utf8Length
        }
        throw IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L))
    }

    abstract fun encodeUtf8(text: String, buffer: ByteArray, offset: Int, length: Int): Int

    abstract fun decodeUtf8(bytes: ByteArray, offset: Int, length: Int): String

    abstract fun isAvailable(): Boolean

    abstract fun storeSet(state: com.google.common.util.concurrent.AbstractFuture<*>, values: Set<*>)

    abstract fun countOf(state: com.google.common.util.concurrent.AbstractFuture<*>): Int

    companion object {

        @JvmField
        var flag: Boolean = false

        @JvmField
        val dataStoreInstance = Any()

        @JvmField
        val audioExtensions: Array<String> = arrayOf(
            ".3gp",
            ".mp4",
            ".m4a",
            ".aac",
            ".3gp",
            ".flac",
            ".mp3",
            ".mid",
            ".xmf",
            ".mxmf",
            ".rttl",
            ".rtx",
            ".ota",
            ".imy",
            ".ogg",
            ".mkv",
            ".wav",
            ".wma",
            ".m4b",
            "aiff",
            "opus"
        )

        @JvmField
        val action3 = IndexedAction(3)

        @JvmField
        val action19 = IndexedAction(19)

        @JvmField
        val task5 = IndexedTask(5)

        @JvmStatic
        fun removeExtension(str: String?): String? {
            if (str == null) return null
            // Cuts at the last dot anywhere in the string, so "a.b.mp3" gives "a.b" and
            // "dir.x/file" gives "dir"; with no dot the string comes back unchanged.
            val pos = str.lastIndexOf(".")
            return if (pos != -1) str.substring(0, pos) else str
        }

        @JvmStatic
        fun formatFileSize(size: Long): String {
            // Uses decimal steps of 1000. Anything from 1 to 999 bytes shows as 1 KB, 1500 rounds
            // to 2 KB, and 2500000 gives 2.5 MB; zero and negatives give 0 KB. The formats use the
            // default locale, so the decimal mark may be a comma.
            return when {
                size <= 0 -> String.format("%d KB", 0)
                size < 1000 -> String.format("%d KB", 1)
                size < 1000000 -> String.format("%d KB", (size / 1000.0).roundToInt())
                size < 1000000000 -> "%.1f MB".format(size / 1000000.0)
                else -> "%.1f GB".format(size / 1000000000.0)
            }
        }

        @JvmStatic
        fun toStoragePath(
            treeUri: Uri?,
            path: String?
        ): String? {
            // Appends the sub-folder named in the tree's document id to the volume path: path
            // "/storage/emulated/0" with id "primary:Music/Rock" gives
            // "/storage/emulated/0/Music/Rock". A null path gives just the separator, and a null
            // tree URI gives null.
            if (treeUri == null) {
                return null
            }
            var newPath: String = path ?: return File.separator
            if (newPath.endsWith(File.separator)) {
                newPath = newPath.substring(0, newPath.length - 1)
            }
            // A document URI carries its own document id, while a bare tree URI only has the tree
            // id, so the two need different getters.
            val storageName = if (DocumentsContract.isDocumentUri(
                    AppContext.context,
                    treeUri
                )
            ) DocumentsContract.getDocumentId(treeUri) else DocumentsContract.getTreeDocumentId(treeUri)
            val split =
                storageName.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            // An id such as "primary:" splits to one part, so the sub-path falls back to the
            // separator. That separator is stripped below, which leaves the volume path unchanged.
            var subPath: String = if (split.size < 2) {
                File.separator
            } else {
                split[1]
            }
            if (subPath.endsWith(File.separator)) {
                subPath = subPath.substring(0, subPath.length - 1)
            }
            if (subPath.isNotEmpty()) {
                // A sub-path that already starts with the separator is appended directly, so no
                // double separator appears.
                newPath = if (subPath.startsWith(File.separator)) {
                    newPath + subPath
                } else StringUtils.concat(newPath, File.separator, subPath)
            }
            return newPath
        }

        @JvmStatic
        val handler: Handler
            get() = Handler(Looper.getMainLooper())

        @JvmStatic
        fun formatDecimal(value: Double): String {
            // Under a right-to-left default locale the minus sign goes after the digits: -3.456
            // gives "3.46-" there and "-3.46" otherwise. Rounding and the decimal mark follow
            // String.format with the default locale.
            val isRtl = isRtlLocale
            val formatted = String.format("%.2f", if (value < 0.0) -value else value) // Always positive
            val sign = if (value < 0) "-" else "" // Add sign only if negative
            return if (isRtl) "$formatted$sign" else "$sign$formatted"
        }

        @JvmStatic
        fun formatInt(progress: Int): String {
            // Uses the same sign placement as formatDecimal: -7 gives "7-" in a right-to-left
            // locale and "-7" elsewhere.
            val isRtl = isRtlLocale
            val formatted = String.format("%d", abs(progress)) // Always positive
            val sign = if (progress < 0) "-" else "" // Add sign only if negative
            return if (isRtl) "$formatted$sign" else "$sign$formatted"
        }

        @JvmStatic
        fun optionalOrDefault(o: Optional<*>, defaultObject: Any?): Any? {
            return if (o.isPresent) o.get() else defaultObject
        }

        @JvmStatic
        fun <T> optionalOrNull(optional: Optional<T>): T? {
            return optional.orElse(null)
        }

        @JvmStatic
        fun getAbsoluteLeft(view: View): Int {
            // Adds each ancestor's left offset until it reaches the view whose parent is the root
            // view, giving an x position relative to the root. Every parent on the way must be a
            // View, or the cast throws.
            return if (view.parent === view.rootView) view.left else view.left + getAbsoluteLeft(view.parent as View)
        }

        @JvmStatic
        fun sanitizeFileName(name: String): String {
            // Define an array of reserved characters as regex patterns
            val reservedCharacters = arrayOf("\\\\", "/", ":", "\\*", "\\?", "\"", "<", ">", "\\|")

            // Replace each reserved character with an underscore
            var sanitizedName = name
            // For example "a/b:c?.mp3" becomes "a_b_c_.mp3"; every other character, control
            // characters included, is kept.
            for (reservedCharacter in reservedCharacters) {
                sanitizedName = sanitizedName.replace(reservedCharacter.toRegex(), "_")
            }

            return sanitizedName
        }

        @JvmStatic
        fun getExternalStorageDirs(context: Context): Array<String?> {
            val secondaryStorage = System.getenv("SECONDARY_STORAGE")
            val externalStorageDirs = ArrayList<String?>()

            // Returns one entry per volume with an app-specific files folder. Entries are null for
            // volumes that are not available, and those are skipped.
            val fileDirs = context.getExternalFilesDirs(null)
            for (externalStorageDir in fileDirs) {
                if (externalStorageDir != null) {
                    // Keeps the part before "/Android": "/storage/1234-ABCD/Android/data/x/files"
                    // gives "/storage/1234-ABCD".
                    val dirName = externalStorageDir.path.split("/Android".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                    // A volume counts when the platform reports it as removable, or when the
                    // SECONDARY_STORAGE environment variable contains its root path.
                    if (Environment.isExternalStorageRemovable(externalStorageDir) || secondaryStorage != null && secondaryStorage.contains(
                            dirName
                        )
                    ) {
                        externalStorageDirs.add(dirName)
                    }
                }
            }

            return externalStorageDirs.toTypedArray<String?>()
        }

        @JvmStatic
        fun toSegment(obj: Any?): SegmentWrapper? {
            // Compares by identity against HdmiAudioState.sentinel, as isSentinel does. Only that
            // exact object throws; null and any other value are cast and returned, so a value of
            // another type raises ClassCastException.
            if (obj !== HdmiAudioState.sentinel) {
                return obj as SegmentWrapper?
            }
            throw IllegalStateException("Does not contain segment")
        }

        /**
         * Writes text to file as UTF-8, creating missing parent folders first.
         */
        @JvmStatic
        fun writeTextFile(file: File, text: String) {
            // The mkdirs result is not checked; if the folder still cannot be made, writeText
            // throws. Any existing content is replaced.
            file.parentFile?.mkdirs()
            file.writeText(text)
        }

        @JvmStatic
        fun readFileToString(filePath: String?): String {
            val builder = StringBuffer()
            try {
                // Every line, the last one included, gets a trailing "\n", so Windows line ends
                // come back as single newlines. Any failure, including a null or missing path,
                // returns an empty string, the same result as an empty file.
                BufferedReader(InputStreamReader(FileInputStream(filePath), "utf-8")).use { reader ->
                    var line: String?
                    while ((reader.readLine().also { line = it }) != null) {
                        builder.append(line).append("\n")
                    }
                    return builder.toString()
                }
            } catch (e: Exception) {
                e.message
            }
            return ""
        }

        @JvmStatic
        fun createStaticLayout(editText: TextView): PrecomputedTextCompat.Params {
            // On API 28 and later the view's own metrics params are used as they are. Below that,
            // the params are rebuilt from a copy of its paint, its break strategy, its hyphenation
            // frequency and a direction heuristic picked below.
            val apiVersion = Build.VERSION.SDK_INT
            if (apiVersion >= 28) {
                return PrecomputedTextCompat.Params(editText.textMetricsParams)
            }
            val textPaint = TextPaint(editText.getPaint())
            var textDir: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val boringMetrics = editText.breakStrategy
            val widthMetrics = editText.hyphenationFrequency
            // Password fields are always laid out left to right.
            if (editText.getTransformationMethod() is PasswordTransformationMethod) {
                textDir = TextDirectionHeuristics.LTR
            } else {
                if (
                    apiVersion >= 28 &&
                    (editText.getInputType() and 0xf) == InputType.TYPE_CLASS_PHONE
                ) {
                    val digitStrings: Array<String> =
                        DecimalFormatSymbols.getInstance(
                                editText.getTextLocale()
                            ).digitStrings

                    // Direction follows the first digit of the text locale
                    val dir: Byte = Character.getDirectionality(
                        digitStrings[0].codePointAt(0)
                    )
                    textDir =
                        if (dir != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                            dir != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                        ) {
                            TextDirectionHeuristics.LTR
                        } else {
                            TextDirectionHeuristics.RTL
                        }
                } else {
                    val isRtl: Boolean = editText.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    // Explicit text directions map one to one. Any other value, such as inherit,
                    // gives first-strong RTL in a right-to-left layout and keeps the first-strong
                    // LTR default otherwise.
                    when (editText.getTextDirection()) {
                        View.TEXT_DIRECTION_ANY_RTL -> textDir = TextDirectionHeuristics.ANYRTL_LTR
                        View.TEXT_DIRECTION_LTR -> textDir = TextDirectionHeuristics.LTR
                        View.TEXT_DIRECTION_RTL -> textDir = TextDirectionHeuristics.RTL
                        View.TEXT_DIRECTION_LOCALE -> textDir = TextDirectionHeuristics.LOCALE
                        View.TEXT_DIRECTION_FIRST_STRONG_LTR -> textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR
                        View.TEXT_DIRECTION_FIRST_STRONG_RTL -> textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL
                        else -> if (isRtl) {
                            textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL
                        }
                    }
                }
            }
            return PrecomputedTextCompat.Params.Builder(textPaint).setTextDirection(textDir).setBreakStrategy(boringMetrics).setHyphenationFrequency(widthMetrics).build()
        }

        @JvmStatic
        fun getTreeUriAndRoot(file: File): Pair<Uri?, String?>? {
            // Finds which stored tree URI covers the file and the file-system path of that tree's
            // folder. It returns null when no trees are stored, the canonical path cannot be
            // resolved, no storage volume holds the file, or no tree matches. Each loop stops at
            // the first match, so the stored order decides between overlapping trees.
            val uris = getTreeUris()
            if (uris.isEmpty()) {
                return null
            }

            var absolutePath: String? = null
            try {
                // The canonical path resolves symlinks and ".." segments, so the prefix checks
                // below compare real paths.
                absolutePath = file.getCanonicalPath()
            } catch (ignored: IOException) {
                return null
            }

            var uri: Uri? = null
            var root: String? = null
            if (Build.VERSION.SDK_INT > 26) {
                val storageManager =
                    AppContext.context
                        .getSystemService(Context.STORAGE_SERVICE) as StorageManager
                // A file on no known volume ends the search.
                val volume: StorageVolume = storageManager.getStorageVolume(file) ?: return null

                if (Build.VERSION.SDK_INT >= 28) {
                    for (u in uris.indices) {
                        if (root != null) {
                            break
                        }
                        // URIs whose volume id maps to no mounted path are skipped. A match is a
                        // plain string-prefix test of the file's path against the tree's folder.
                        val mroot = toStoragePath(
                            uris[u],
                            getVolumePath(
                                getVolumeId(uris[u])
                            ) ?: continue
                        )
                        if (absolutePath!!.startsWith(mroot!!)) {
                            uri = uris[u]
                            root = mroot
                        }
                    }
                } else {
                    for (u in uris.indices) {
                        if (root != null) {
                            break
                        }

                        var volumePath: String? = null

                        try {
                            if (Build.VERSION.SDK_INT >= 31 && volume.directory != null) {
                                volumePath = volume.directory.toString()
                            }
                        } catch (ignored: Exception) {
                        }

                        // Falls back to the volume UUID, which is the form getVolumeId yields for
                        // non-primary volumes, for example "1234-ABCD" from "1234-ABCD:Music".
                        if (volumePath == null) {
                            volumePath = volume.uuid
                        }
                        if (volumePath != null && volumePath == getVolumeId(uris[u])) {
                            uri = uris[u]

                            // Reads the volume's path from its parcel form: one string and one int
                            // are skipped, and the next string is taken as the path. This depends
                            // on the field order that StorageVolume.writeToParcel writes.
                            val parcel = Parcel.obtain()
                            volume.writeToParcel(parcel, 0)
                            parcel.setDataPosition(0)
                            parcel.readString()
                            parcel.readInt()
                            val path = parcel.readString() // path
                            parcel.recycle()

                            // In this branch a matching volume is enough; the file's path is not
                            // compared with the root.
                            root = toStoragePath(uris[u], path)
                        }
                    }
                }
            } else {
                // Uses the same prefix test as the API 28 branch, with the volume path looked up
                // by reflection in getVolumePath.
                for (u in uris.indices) {
                    if (root != null) {
                        break
                    }

                    val mroot = toStoragePath(uris[u], getVolumePath(getVolumeId(uris[u])))
                    if (mroot != null && absolutePath!!.startsWith(mroot)) {
                        uri = uris[u]
                        root = mroot
                    }
                }
            }

            if (root == null) {
                return null
            }

            return Pair<Uri?, String?>(uri, root)
        }

        @JvmStatic
        fun getTreeUris(): Array<Uri> {
            // Reads the stored list through Prefs.getTreeUris, passing an empty list, and parses
            // each entry. Every entry must be a string, or the cast throws.
            val stringSet = Prefs.getTreeUris(ArrayList<String>())
            val uriList: MutableList<Uri> = ArrayList<Uri>()

            for (uri in stringSet) {
                uriList.add(Uri.parse(uri as String))
            }

            return uriList.toTypedArray()
        }

        @JvmStatic
        fun getVolumeId(uri: Uri): String? {
            // Takes the part of the document id before the first colon: "primary:Music" gives
            // "primary" and "1234-ABCD:" gives "1234-ABCD". An empty id leaves no parts and
            // returns null, while a null id throws through !!.
            val storageName = if (DocumentsContract.isDocumentUri(
                    AppContext.context,
                    uri
                )
            ) DocumentsContract.getDocumentId(uri) else DocumentsContract.getTreeDocumentId(uri)
            val split =
                storageName!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            return if (split.size > 0) split[0] else null
        }

        @JvmStatic
        fun getVolumePath(volumeId: String?): String? {
            // Maps a volume id from getVolumeId to a mounted path. "primary" selects the primary
            // volume, and any other id must equal a volume UUID. A matching volume with no
            // directory, as when it is not mounted, gives null, and so does an id with no match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val storageManager =
                    AppContext.context
                        .getSystemService(Context.STORAGE_SERVICE) as StorageManager
                for (volume in storageManager.storageVolumes) {
                    val file: File? = volume.directory

                    if (volume.isPrimary && "primary" == volumeId) {
                        if (file == null) return null
                        return file.absolutePath
                    }
                    if (volume.uuid != null) {
                        if (volume.uuid == volumeId) {
                            if (file == null) return null
                            return file.absolutePath
                        }
                    }
                }
            } else {
                // Before Android 11 the hidden getVolumeList, getUuid, getPath and isPrimary
                // methods are called by reflection. Any failure there, such as a missing method,
                // yields null.
                try {
                    val mStorageManager =
                        AppContext.context
                            .getSystemService(Context.STORAGE_SERVICE) as StorageManager
                    val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")
                    val getVolumeList = mStorageManager.javaClass.getMethod("getVolumeList")
                    val getUuid = storageVolumeClazz.getMethod("getUuid")
                    val getPath = storageVolumeClazz.getMethod("getPath")
                    val isPrimary = storageVolumeClazz.getMethod("isPrimary")
                    val result = getVolumeList.invoke(mStorageManager)

                    val p: Int = if ((result == null)) 0 else java.lang.reflect.Array.getLength(result)
                    for (i in 0..<p) {
                        val storageVolumeElement = java.lang.reflect.Array.get(result, i)
                        val uuid = getUuid.invoke(storageVolumeElement) as String?
                        val primary = isPrimary.invoke(storageVolumeElement) as Boolean?

                        // primary volume?
                        if (primary != null && primary && "primary" == volumeId) {
                            return getPath.invoke(storageVolumeElement) as String?
                        }

                        // other volumes?
                        if (uuid != null) {
                            if (uuid == volumeId) {
                                return getPath.invoke(storageVolumeElement) as String?
                            }
                        }
                    }
                    // not found.
                    return null
                } catch (ex: Exception) {
                    return null
                }
            }

            return null
        }

        @JvmStatic
        fun hasStoragePermission(context: Context): Boolean {
            // From Android 13 storage reads are split by media type, so from then on the audio
            // permission is checked instead of READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED
            } else {
                return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED
            }
        }

        @JvmStatic
        fun isAudioPath(path: String?): Boolean {
            return path != null && !path.isEmpty() && hasAudioExtension(path)
        }

        @JvmStatic
        fun isSentinel(obj: Any?): Boolean {
            return obj === HdmiAudioState.sentinel
        }

        @JvmStatic
        val isMainThread: Boolean
            get() = Looper.getMainLooper().thread === Thread.currentThread()

        @JvmStatic
        val isRtlLocale: Boolean
            get() {
                // Decides by the directionality of the first char of the default locale's display
                // name. A locale whose name starts with an Arabic or Hebrew letter therefore
                // counts as right-to-left.
                val ch = Locale.getDefault().getDisplayName()[0]
                val dir: Byte = Character.getDirectionality(ch)
                return dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                        dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
            }

        @JvmStatic
        fun isUriString(path: String?): Boolean {
            if (path == null) return false
            return !path.startsWith("/") && path.contains("://")
        }

        @JvmStatic
        fun canWriteTo(dir: File): Boolean {
            // Probes by opening a fixed-name file inside the folder, or beside the file when given
            // a file. Append mode creates the probe if it is missing, without truncating an
            // existing one.
            val file = if (dir.isDirectory) {
                File(dir.absolutePath + "/awepoifjq2pm43dfaoijewafpoiajdvelkjde.mp3")
            } else {
                File(dir.parent + "/awepoifjq2pm43dfaoijewafpoiajdvelkjde.mp3")
            }

            // The earlier existence is noted so that only a probe file created here gets deleted.
            val exists = file.exists()
            try {
                val os = FileOutputStream(file, true)
                try {
                    os.close()
                } catch (ignored: IOException) {
                }
            } catch (e: FileNotFoundException) {
                // An open that fails, for example from lack of permission or a missing folder,
                // means the location is not writable.
                return false
            }

            val canWrite = file.canWrite()
            if (!exists) {
                file.delete()
            }
            return canWrite
        }

        @JvmStatic
        fun ensureDirectory(dir: File): Boolean {
            // Returns whether dir can be used as a folder. An existing path must be a directory,
            // and a missing one is made with mkdirs. When mkdirs fails, the folders are created
            // through the stored document tree and confirmed by querying the last one's document
            // id.
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    //maybe it's SAF
                    val wl = getDocumentFile(dir, true, true, true)
                    if (wl != null) {
                        val context = wl.secondary as Context
                        val uri = wl.payload as Uri
                        val resolver = context.getContentResolver()
                        var cursor: Cursor? = null
                        var ex: Boolean = false
                        try {
                            cursor = resolver.query(uri, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID), null, null, null)
                            // Any query failure leaves ex false, so the method returns false.
                            ex = cursor!!.getCount() > 0
                        } catch (ignored: Exception) {
                            ignored.toString()
                        } finally {
                            CipherHolder.closeQuietly(cursor)
                        }
                        if (ex) {
                            return true
                        }
                    }

                    return false
                }
            } else {
                return dir.isDirectory
            }

            return true
        }

        @JvmStatic
        fun move(d1: File, d2: File): Boolean {
            // arTo holds d1's path and arFrom holds d2's path; throughout the method d1 is the
            // source and d2 the target.
            val arTo = d1.absolutePath
            val arFrom = d2.absolutePath

            val source = getTreeUriAndRoot(d1)
            val target = getTreeUriAndRoot(d2)

            // When either path is not directly accessible, the move goes through the document
            // provider where possible, or else by copy and delete. When both are accessible, a
            // plain rename is tried.
            if (!WindowUtils.isDirectlyAccessible(arTo) || !WindowUtils.isDirectlyAccessible(arFrom)) {
                if (!WindowUtils.isDirectlyAccessible(arTo) && WindowUtils.isSameStorage(arTo, arFrom)) {
                    // An existing target document stops the move with false rather than
                    // overwriting it.
                    if (getDocumentFile(
                            d2,
                            false,
                            false,
                            false
                        ) != null
                    ) {
                        return false
                    }

                    val wl = getDocumentFile(d1, false, false, false)

                    if (wl != null) {
                        // primary is cast to a holder and used below as the source's parent
                        // document.
                        val t = wl.primary as CipherHolder

                        // The target's parent folders are created through the tree when they are
                        // missing.
                        val b = getDocumentFile(
                            d2.parentFile!!,
                            true,
                            true,
                            true
                        )

                        // Both the source's parent and the target's parent must be directories
                        if (b == null || DocumentsContract.Document.MIME_TYPE_DIR !=
                            CipherHolder.queryString(b.secondary as Context, b.payload as Uri, DocumentsContract.Document.COLUMN_MIME_TYPE) ||
                            DocumentsContract.Document.MIME_TYPE_DIR != CipherHolder.queryString(t.secondary as Context, t.payload as Uri, DocumentsContract.Document.COLUMN_MIME_TYPE)
                        ) {
                            return false
                        }

                        // DocumentsContract.moveDocument takes the source, its parent and the
                        // target parent, and a move is tried only when both parents have the same
                        // volume id. A null result or a FileNotFoundException falls through to
                        // copy and delete.
                        if (getVolumeId(t.payload as Uri) == getVolumeId(b.payload as Uri)) {
                            try {
                                if (DocumentsContract.moveDocument(
                                        AppContext.context.contentResolver,
                                        wl.payload as Uri,
                                        t.payload as Uri,
                                        b.payload as Uri
                                    ) != null
                                ) {
                                    return true
                                }
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // The source is deleted only after a copy whose length matches, and then the
                // delete result is returned. A copy with a different length still returns true and
                // keeps the source, while a failed copy returns false.
                val copied = copyFile(d1, d2)
                return if (copied && d1.length() == d2.length()) deleteFile(d1) else copied
            } else {
                // rename file only if d2 doesn't exist
                if (!d2.exists()) {
                    // The parent folders are made first, because renameTo fails when they are
                    // missing.
                    d2.parentFile!!.mkdirs()
                    return d1.renameTo(d2)
                }

                // An existing target can only be replaced when both paths are folders and the
                // target is empty; any other existing target returns false.
                if (d1.isDirectory
                    && d2.isDirectory
                    && d2.listFiles()!!.size == 0 // rename dir if empty
                ) {
                    return d1.renameTo(d2)
                }
            }

            return false
        }

        @JvmStatic
        fun writeUtf8(text: String, output: ByteArray, offset: Int, limit: Int): Int {
            // Encodes the whole string at once, copies it to output at offset and returns the
            // index just past the last byte. For example "hé" is 3 bytes, so offset 10 returns 13.
            // It throws when the encoded size exceeds limit.
            val bytes = text.toByteArray(StandardCharsets.UTF_8)
            if (bytes.size > limit) {
                throw ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string")
            }
            System.arraycopy(bytes, 0, output, offset, bytes.size)
            return offset + bytes.size
        }

        @JvmStatic
        fun isReadOnly(file: File): Boolean {
            // A successful file-system write probe means the file is not read-only. Otherwise the
            // file must be found through a stored document tree, without creating anything, or it
            // counts as read-only.
            if (canWriteTo(file)) {
                return false
            }
            val wl = getDocumentFile(File(file.absolutePath), false, true, false) ?: return true
            val context = wl.secondary as Context
            val uri = wl.payload as Uri
            var writable = false
            // With write permission on the document URI, the file is writable when it has a MIME
            // type and its provider flags allow deleting, creating children in a folder, or
            // writing. Missing permission, a failed query or zero flags leave it read-only.
            if (context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
                val type = CipherHolder.queryString(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE)
                val resolver = context.getContentResolver()
                var flags = 0L
                var cursor: Cursor? = null
                try {
                    cursor = resolver.query(uri, arrayOf(DocumentsContract.Document.COLUMN_FLAGS), null, null, null)
                    if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                        flags = cursor.getLong(0)
                    }
                } catch (e: Exception) {
                    e.toString()
                } finally {
                    CipherHolder.closeQuietly(cursor)
                }
                val intFlags = flags.toInt()
                if (!TextUtils.isEmpty(type) &&
                    ((intFlags and DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0 ||
                            DocumentsContract.Document.MIME_TYPE_DIR == type && (intFlags and DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0 ||
                            !TextUtils.isEmpty(type) && (intFlags and DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0)
                ) {
                    writable = true
                }
            }
            return !writable
        }

        @JvmStatic
        fun parseAdResponse(json: JsonObject?): ads_mobile_sdk.hv {
            // Each field starts at its default and is overwritten by its matching key; unknown
            // keys are ignored. A null object gives all defaults, including a one-second refresh
            // load delay and one parallel renderer. Outside public_error and the fallback parse in
            // parseObject, a value of the wrong JSON type makes the Gson accessor throw out of
            // this method.
            val noFillUrls = ArrayList<Uri>()
            val unit = DurationUnit.SECONDS
            var refreshLoadDelay: Duration = Duration.ZERO + 1.toDuration(unit)
            var biddingData = JsonObject()
            var responseInfoExtras = JsonObject()
            var transactionExtras = JsonObject()
            var responseHeaders = JsonObject()
            var queryId = ""
            var refreshInterval: Duration = Duration.ZERO
            var latency = 0L
            var eventId = ""
            var requestUrl = ""
            var postBody = ""
            var replacementKey = ""
            var responseBody = ""
            var responseCode = 0
            var publicError: ads_mobile_sdk.mp? = null
            var isIdless = false
            var persistentAdEnabled = false
            var throttleConfiguration: JsonObject? = null
            var crossProcessAdEnabled = false
            var maxParallelRenderers = 1

            // Accepts either a JSON object or a string holding one; keeps the fallback otherwise
            fun parseObject(value: JsonElement, fallback: JsonObject): JsonObject {
                // When the first attempt yields null, the value's text is parsed with Gson, and a
                // parse error is logged through StringUtils.errorLog. The fallback passed in is
                // the field's current value, so a bad entry leaves the earlier one in place.
                var parsed: JsonObject? = ads_mobile_sdk.dl1.a(value)
                if (parsed == null) {
                    parsed = try {
                        Gson().fromJson(value.asString, JsonObject::class.java)
                    } catch (e: Exception) {
                        StringUtils.errorLog(e).messages.add(e.message ?: e.javaClass.name)
                        null
                    }
                    if (parsed == null) {
                        parsed = fallback
                    }
                }
                return parsed
            }

            if (json != null) {
                // A JsonObject holds each key once, so each field is set at most once.
                for ((key, value) in json.entrySet()) {
                    // Durations come from whole-second ints, so "refresh_interval": 30 gives 30
                    // seconds. "response_info_extras" must already be an object, unlike the keys
                    // that go through parseObject.
                    when (key) {
                        "is_persistent_ad_enabled" -> persistentAdEnabled = value.asBoolean
                        "adRequestUrl" -> requestUrl = value.asString
                        "inspector_ad_transaction_extras" -> transactionExtras = parseObject(value, transactionExtras)
                        "nofill_urls" -> {
                            // Every array element must be a string; each is parsed with Uri.parse
                            // and kept in order.
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    noFillUrls.add(uri)
                                }
                            }
                        }
                        "adapter_response_replacement_key" -> replacementKey = value.asString
                        "adResponseHeaders" -> responseHeaders = parseObject(value, responseHeaders)
                        "gws_query_id" -> queryId = value.asString
                        "is_idless" -> isIdless = value.asBoolean
                        "max_parallel_renderers" -> maxParallelRenderers = value.asInt
                        "throttle_configuration" -> throttleConfiguration = ads_mobile_sdk.dl1.a(value)
                        "latency" -> latency = value.asLong
                        "adResponseBody" -> responseBody = value.asString
                        "public_error" -> {
                            // Cleared first, so a JSON null, or an object lacking an int code or a
                            // string description, leaves no error; such a failure is only logged.
                            publicError = null
                            if (!value.isJsonNull) {
                                try {
                                    val code = value.asJsonObject.get("code").asInt
                                    val description = value.asJsonObject.get("description").asString
                                    publicError = ads_mobile_sdk.mp(Objects.requireNonNull(description), code)
                                } catch (e: Exception) {
                                    StringUtils.errorLog(e).messages.add(e.message ?: e.javaClass.name)
                                }
                            }
                        }
                        "response_info_extras" -> responseInfoExtras = value.asJsonObject
                        "adRequestPostBody" -> postBody = value.asString
                        "analytics_query_ad_event_id" -> eventId = value.asString
                        "refresh_load_delay_time_interval" -> refreshLoadDelay = value.asInt.toDuration(unit)
                        "is_cross_process_ad_enabled" -> crossProcessAdEnabled = value.asBoolean
                        "response_code" -> responseCode = value.asInt
                        "bidding_data" -> biddingData = parseObject(value, biddingData)
                        "refresh_interval" -> refreshInterval = value.asInt.toDuration(unit)
                        else -> {}
                    }
                }
            }
            // The arguments are positional, so reordering them here changes which field receives
            // which value.
            return ads_mobile_sdk.hv(
                replacementKey, postBody, requestUrl, responseBody, responseHeaders, biddingData, publicError,
                queryId, transactionExtras, isIdless, latency, maxParallelRenderers, noFillUrls, refreshInterval,
                refreshLoadDelay, responseCode, responseInfoExtras, eventId, persistentAdEnabled,
                throttleConfiguration, crossProcessAdEnabled
            )
        }

        // Reads the Cache-Control and Pragma headers into cache directives: okhttp's own parser
        @JvmStatic
        fun parseCacheControl(headers: okhttp3.Headers): okhttp3.CacheControl {
            return okhttp3.CacheControl.parse(headers)
        }

        @JvmStatic
        fun handleOmidNativeUrl(url: String?): Boolean {
            if (url != null && url.startsWith("omid-native")) {
                try {
                    val uri = Uri.parse(url)
                    if ("omid-native" == uri.scheme) {
                        OmidNativeHandler.handle(uri)
                        return true
                    }
                } catch (e: Exception) {
                }
            }
            return false
        }

        @JvmStatic
        fun pxToDp(context: Context, px: Float): Float {
            DisplayMetrics()
            // Divides by the display density: 48 px at density 3.0 gives 16 dp.
            return px / context.resources.displayMetrics.density
        }

        @JvmStatic
        fun validateValue(value: Int) {
            if (value != 0 && value != 1 && value != 2 && value != 3 && value != 4) {
                val lowByte = value and 0xff
                if (lowByte != 5 && lowByte != 6) {
                    value.toString()
                }
            }
        }

        // Keeps only the stored tree URIs that are still readable
        @JvmStatic
        fun refreshTreeUris() {
            // Each tree is tested on its root document: the app must hold read permission on it,
            // and a MIME type query must return non-empty text.
            val list = ArrayList<String>()
            for (uri in getTreeUris()) {
                val context = AppContext.context
                val documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
                if (context.checkCallingOrSelfUriPermission(documentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED &&
                    !TextUtils.isEmpty(CipherHolder.queryString(context, documentUri, DocumentsContract.Document.COLUMN_MIME_TYPE))
                ) {
                    list.add(uri.toString())
                }
            }
            // The list under PREF_KEY_TREE_URIS is replaced with a JSON array of the trees that
            // passed, so trees that fail the test are dropped for good.
            Prefs.setString("PREF_KEY_TREE_URIS", JSONArray(list).toString(), true)
        }

        @JvmStatic
        fun configurePadding(group: ViewGroup) {
            group.clipToPadding = false
            val listener = ViewListener(3)
            ViewCompat.setOnApplyWindowInsetsListener(group, listener)
        }

        @JvmStatic
        fun renameFile(oldFile: File, newFile: File) {
            // Tries a plain rename first. If that fails and the target does not exist yet in the
            // same folder, the file is renamed through the document provider under the new name.
            // Failures are swallowed and nothing is returned, so callers must check the files
            // themselves.
            if (oldFile.renameTo(newFile)) return
            if (!newFile.exists()) {
                if (oldFile.getParent() == newFile.getParent()) {
                    val wl = getDocumentFile(
                        oldFile,
                        false,
                        false,
                        false
                    )

                    if (wl != null) {
                        val name: String = newFile.getName()
                        try {
                            val uri: Uri? = DocumentsContract.renameDocument(
                                (wl.secondary as Context).getContentResolver(),
                                wl.payload as Uri,
                                name
                            )
                            if (uri != null) {
                                // Only the local holder sees the new URI; it is not returned.
                                wl.payload = (uri)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun existsAtPath(filepath: String): Boolean {
            // URI strings give false. Otherwise the result is true only when a stored tree covers
            // the path and every segment is found as a document, so a plain file outside any tree
            // gives false.
            if (isUriString(filepath)) return false
            return getDocumentFile(
                File(filepath),
                false,
                false,
                false
            ) != null
        }

        @JvmStatic
        fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // Nulls the entries from fromIndex inclusive to toIndex exclusive. An empty range
            // changes nothing, and out-of-bounds indices throw.
            for (i in fromIndex until toIndex) {
                array[i] = null
            }
        }

        @JvmStatic
        fun isReadable(file: File): Boolean {
            try {
                // Opens the file and reads one char. An empty file still counts as readable,
                // because read returns -1 without error.
                val reader = FileReader(file.absolutePath)
                reader.read()
                reader.close()
            } catch (e: Exception) {
                return false
            }

            return true
        }

        @JvmStatic
        fun setFirstBaselineToTopHeight(view: TextView, height: Int) {
            // Below API 28 the top padding is set so that the distance from the view's top to the
            // first baseline equals height: a top metric of -30 and height 40 give padding 10. A
            // height not beyond the font's own top leaves the padding as it is.
            Preconditions.checkArgumentNonnegative(height)
            if (Build.VERSION.SDK_INT >= 28) {
                view.firstBaselineToTopHeight = height
                return
            }
            val fontMetricsInt = view.paint.fontMetricsInt
            // includeFontPadding decides whether the font's top or its ascent bounds the first
            // line.
            val top = if (view.includeFontPadding) fontMetricsInt.top else fontMetricsInt.ascent
            if (height > abs(top)) {
                view.setPadding(view.paddingLeft, height + top, view.paddingRight, view.paddingBottom)
            }
        }

        @JvmStatic
        fun closeSafDescriptor(filepath: String) {
            // Only "saf:<fd>" strings from toSafPath are handled. The number is adopted into a
            // ParcelFileDescriptor, which takes ownership of it, and then closed; a non-numeric
            // suffix throws NumberFormatException.
            if (filepath.startsWith("saf:")) {
                val fd = ParcelFileDescriptor.adoptFd(filepath.substring(4).toInt())
                try {
                    fd.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun setLastBaselineToBottomHeight(view: TextView, height: Int) {
            Preconditions.checkArgumentNonnegative(height)
            // Sets the bottom padding so the last baseline sits height pixels above the view's
            // bottom: descent 8 and height 20 give padding 12. Unlike the top variant, there is no
            // API 28 branch.
            val fontMetricsInt = view.paint.fontMetricsInt
            val bottom = if (view.includeFontPadding) fontMetricsInt.bottom else fontMetricsInt.descent
            if (height > abs(bottom)) {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, height - bottom)
            }
        }

        @JvmStatic
        fun setLineHeight(view: TextView, height: Int) {
            Preconditions.checkArgumentNonnegative(height)
            // getFontMetricsInt(null) returns the font's recommended line spacing, and the
            // difference is added as extra spacing. A font spacing of 19 and a height of 24
            // therefore add 5 px per line.
            val fontHeight = view.paint.getFontMetricsInt(null)
            if (height != fontHeight) {
                view.setLineSpacing((height - fontHeight).toFloat(), 1.0f)
            }
        }

        @JvmStatic
        fun toSafPath(filepath: String): String {
            var filepath: String = filepath
            // When the path cannot be read directly, its descriptor is detached and the bare
            // number is returned as "saf:<fd>". The caller then owns that descriptor and must
            // release it with closeSafDescriptor. A readable path, or one with no descriptor,
            // comes back unchanged.
            if (!isReadable(File(filepath))) {
                val fd: ParcelFileDescriptor? = openFileDescriptor(filepath)
                if (fd != null) {
                    val detachedFd = fd.detachFd()
                    android.os.Process.myPid()
                    filepath = "saf:$detachedFd"
                }
            }

            return filepath
        }

        @JvmStatic
        fun setLocale(context: Context, localeName: String) {
            // Does nothing on Android 13 and later. Below that, it changes both the JVM default
            // locale and the configuration of this context's resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return

            val locale = Locale(localeName)
            Locale.setDefault(locale)

            val res = context.resources
            val config = res.getConfiguration()
            config.setLocale(locale)

            res.updateConfiguration(config, res.getDisplayMetrics())
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(`is`: InputStream, os: FileOutputStream) {
            // Copies in 4 KB chunks until the end of the stream; neither stream is closed, which
            // is left to the caller.
            val buffer = ByteArray(4096)

            var read: Int
            while ((`is`.read(buffer).also { read = it }) != -1) {
                os.write(buffer, 0, read)
            }
        }

        @JvmStatic
        fun shareFiles(activity: Activity, filepathList: ArrayList<String>) {
            // Several paths send ACTION_SEND_MULTIPLE, one path sends ACTION_SEND, and an empty
            // list does nothing. Each path becomes a URI in this order: a URI string as it is, a
            // document URI from a stored tree, or else a FileProvider URI under the authority
            // packageName + ".provider", which throws when the file is outside the provider's
            // configured paths.
            if (filepathList.size > 1) {
                val finalIntent = Intent()
                finalIntent.action = Intent.ACTION_SEND_MULTIPLE
                finalIntent.type = "application/octet-stream"

                val filelist = ArrayList<Uri>()

                for (filepath in filepathList) {
                    var uri: Uri? = null

                    if (isUriString(filepath)) {
                        uri = Uri.parse(filepath)
                    } else {
                        val wl = getDocumentFile(
                            File(filepath),
                            false,
                            false,
                            false
                        )
                        uri = if (wl != null) {
                            wl.payload as Uri
                        } else {
                            val file = File(filepath)
                            FileProvider.getUriForFile(
                                activity,
                                activity.packageName + ".provider", file
                            )
                        }
                    }

                    filelist.add(uri!!)
                }

                finalIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filelist)
                // Read permission on the URIs is granted to the receiving app, and the generic
                // type lets any stream receiver be offered.
                finalIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(finalIntent)
            } else if ((filepathList.size == 1)) {
                var uri: Uri? = null

                val filepath = filepathList[0]

                if (isUriString(filepath)) {
                    uri = Uri.parse(filepath)
                } else {
                    val wl = getDocumentFile(
                        File(filepath),
                        false,
                        false,
                        false
                    )
                    uri = if (wl != null) {
                        wl.payload as Uri
                    } else {
                        val file = File(filepathList[0])
                        FileProvider.getUriForFile(
                            activity,
                            activity.packageName + ".provider", file
                        )
                    }
                }

                val finalIntent = Intent()
                finalIntent.action = Intent.ACTION_SEND
                finalIntent.type = "application/octet-stream"
                finalIntent.putExtra(Intent.EXTRA_STREAM, uri)
                finalIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(finalIntent)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStreamBuffered(`is`: InputStream, os: FileOutputStream) {
            var `is`: InputStream = `is`
            var os: OutputStream = os
            // Both streams are wrapped in buffers and closed in the finally block, so the caller's
            // streams are closed too, even after a failure; close errors are ignored.
            `is` = BufferedInputStream(`is`)
            os = BufferedOutputStream(os)

            try {
                val data = ByteArray(1024)

                var count: Int
                // A read with a positive length returns -1 at the end of the stream and otherwise
                // at least one byte, so > 0 ends the loop only at the end.
                while ((`is`.read(data, 0, 1024).also { count = it }) > 0) {
                    os.write(data, 0, count)
                }

                os.flush()
            } finally {
                try {
                    os.close()
                } catch (ignored: IOException) {
                }

                try {
                    `is`.close()
                } catch (ignored: IOException) {
                }
            }
        }

        @JvmStatic
        fun showErrorDialog(activity: FragmentActivity, pickFile: Boolean) {
            // The message is the invalid_location string with the internal_storage name filled in.
            // The title is set only when pickFile is true, and OK just dismisses the dialog.
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(
                AppContext.context
                    .getString(
                        R.string.invalid_location,
                        AppContext.context.getString(R.string.internal_storage)
                    )
            )
            if (pickFile) {
                builder.setTitle(R.string.error_song_file)
            }
            builder.setPositiveButton(R.string.ok, null)
            builder.show()
        }

        @JvmStatic
        fun copyFile(source: File, dest: File): Boolean {
            val r: Boolean
            try {
                // Folders are refused on either side. Any exception, including one from opening
                // the source, returns false; the streams and channels are closed in the finally
                // block, each ignoring its own close error.
                if (source.isDirectory || dest.isDirectory) {
                    return false
                }

                var istream: FileInputStream? = null
                var actualOutput: OutputStream? = null
                var vfile: FileChannel? = null
                var vdest: FileChannel? = null

                try {
                    istream = FileInputStream(source)
                    dest.parentFile!!.mkdirs()

                    // canWriteTo probes dest's folder, because dest is not a directory at this
                    // point. When it is writable, the whole file is copied by channel transfer.
                    if (canWriteTo(dest)) {
                        actualOutput = FileOutputStream(dest)
                        vfile = istream.channel
                        vdest = actualOutput.channel
                        vfile.transferTo(0L, vfile.size(), vdest)
                    } else {
                        // Otherwise dest is made through the stored document tree, with MIME type
                        // "audio" and any missing parent folders, and filled in 4 KB chunks. No
                        // covering tree means false.
                        val file = getDocumentFile(dest, true, false, true)
                        if (file != null) {
                            val docOut = AppContext.context.contentResolver
                                .openOutputStream(file.payload as Uri)

                            actualOutput = docOut

                            if (docOut != null) {
                                val buf = ByteArray(4096)
                                var len: Int
                                while ((istream.read(buf).also { len = it }) != -1) {
                                    docOut.write(buf, 0, len)
                                }
                            }
                        } else {
                            return false
                        }
                    }

                    r = true
                } finally {
                    if (istream != null) {
                        try {
                            istream.close()
                        } catch (ignored: Exception) {
                        }
                    }

                    if (actualOutput != null) {
                        try {
                            actualOutput.close()
                        } catch (ignored: Exception) {
                        }
                    }

                    if (vfile != null) {
                        try {
                            vfile.close()
                        } catch (ignored: Exception) {
                        }
                    }

                    if (vdest != null) {
                        try {
                            vdest.close()
                        } catch (ignored: Exception) {
                        }
                    }
                }
            } catch (ex: Exception) {
                return false
            }

            return r
        }

        @JvmStatic
        fun showInputDialog(
            activity: Activity, title: String?,
            msg: String?, onSave: StringListener?, defaultInput: String?
        ) {
            // The input starts with defaultInput and has 20 dp margins. OK goes to
            // DialogClickHandler with the field and onSave, Cancel just closes, and
            // DialogShowListener is attached before the dialog shows.
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title)
            builder.setMessage(msg)

            val widget = LinearLayout(activity)
            widget.orientation = LinearLayout.VERTICAL

            val editText = EditText(activity)
            editText.setSingleLine(true)
            editText.setText(defaultInput)

            val prams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val margin = dpToPx(activity, 20f).toInt()
            prams.setMargins(margin, 0, margin, margin)
            editText.setLayoutParams(prams)
            widget.addView(editText)

            builder.setView(widget)

            builder.setPositiveButton(android.R.string.ok, DialogClickHandler(3, editText, onSave, false))
            builder.setNegativeButton(android.R.string.cancel, null)
            val dialog: Dialog = builder.create()

            dialog.setOnShowListener(DialogShowListener(activity, editText))

            dialog.show()
        }

        @JvmStatic
        fun countFilesLimited(file: File, cnt: IntArray): Boolean {
            // cnt is a shared one-element counter, normally starting at 0, and only regular files
            // increase it. Counting stops once it passes 30, so 30 files give true and 31 give
            // false. Folders that cannot be listed add nothing.
            val maxFiles = 30

            if (cnt[0] > maxFiles) return false

            if (file.isFile) {
                cnt[0]++
            } else if (file.isDirectory) {
                val children = file.listFiles()

                if (children != null) {
                    for (child in children) {
                        if (!countFilesLimited(child, cnt)) return false
                    }
                }
            }

            return cnt[0] <= maxFiles
        }

        @JvmStatic
        fun sortFiles(fs: Array<File>?): Array<File> {
            // A null listing, as from an unreadable folder, becomes an empty array. Otherwise the
            // array is sorted in place by FileComparator(8) and the same array is returned.
            if (fs == null) {
                return arrayOf<File>()
            }

            Arrays.sort<File>(fs, FileComparator(8))

            return fs
        }

        @JvmStatic
        fun padLeft(str: String, padString: String): String {
            var str: String = str
            // Prepends padString once for each char the original string lacks below length 2:
            // ("7", "0") gives "07", while "12" and longer strings are unchanged.
            val n = 2 - str.length

            for (i in 0..<n) {
                str = padString + str
            }

            return str
        }

        @JvmStatic
        fun deleteFile(file: File): Boolean {
            // When no stored tree covers the file, it is deleted with java.io, a folder only after
            // it has been emptied. Otherwise only the document provider is used, and any failure
            // there returns false.
            val treeUri = getTreeUriAndRoot(file)

            if (treeUri == null) { //no access to SD card, fallback to traditional delete
                if (file.isDirectory) {
                    // deleteDirectoryContents and deleteFile call each other for the files inside.
                    // The folder itself is deleted afterwards, because File.delete fails on a
                    // non-empty folder.
                    deleteDirectoryContents(file)
                    return file.delete()
                } else {
                    return file.delete()
                }
            } else {
                val wl = getDocumentFile(file, false, true, false)
                var deleted = false

                if (wl != null) {
                    val context = wl.secondary as Context
                    val uri = wl.payload as Uri
                    try {
                        deleted = DocumentsContract.deleteDocument(context.contentResolver, uri)
                    } catch (ignored: Exception) {
                    }
                }

                return deleted
            }
        }

        @JvmStatic
        fun rangeToString(array: Array<Any?>, offset: Int, length: Int, collection: Collection<*>?): String {
            // Formats length elements from offset as "[a, b]", and writes "(this Collection)" for
            // an element that is the given collection itself, which avoids endless recursion.
            // Length 0 gives "[]", and the three-chars-per-element guess only sizes the builder.
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(", ")
                }
                val element = array[offset + i]
                if (element === collection) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        @JvmStatic
        fun deleteDirectoryContents(dir: File) {
            // Removes everything inside dir but not dir itself. Files go through deleteFile, which
            // may use the document provider, while emptied subfolders are removed with File.delete
            // only. Results are not checked, and a folder that cannot be listed is left alone.
            val children = dir.list()
            if (children != null) {
                for (s in children) {
                    val child = File(dir, s)
                    if (!child.isDirectory()) {
                        deleteFile(child)
                    } else {
                        deleteDirectoryContents(child)
                        child.delete()
                    }
                }
            }
        }

        @JvmStatic
        fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            // The counterpart of wrapCallback: from API 26, TextViewCompat removes its wrapper if
            // one is present; on earlier levels the callback is returned as it is.
            return if (Build.VERSION.SDK_INT >= 26) TextViewCompat.unwrapCustomSelectionActionModeCallback(callback) else callback
        }

        /**
         * The object saved under name in the app's files folder, or null if there is none or it
         * cannot be read.
         */
        @JvmStatic
        fun loadObject(context: Context, name: String): Any? {
            return try {
                java.io.ObjectInputStream(java.io.FileInputStream(File(context.filesDir, name))).use { it.readObject() }
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun saveObject(context: Context, name: String, obj: java.io.Serializable) {
            // Writes obj with Java serialization to the app's files folder, replacing any file of
            // that name, and loadObject reads it back. Unlike loadObject, errors here are thrown
            // to the caller.
            java.io.ObjectOutputStream(FileOutputStream(File(context.filesDir, name))).use { it.writeObject(obj) }
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Float {
            DisplayMetrics()
            // Multiplies by the display density without rounding: 20 dp at density 2.75 gives 55.0
            // px.
            return dp * context.resources.displayMetrics.density
        }

        @JvmStatic
        fun wrapCallback(callback: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
            val sdk = Build.VERSION.SDK_INT
            // Only API 26 and 27 get the TextViewCompat wrapper; other levels and a null callback
            // pass through unchanged.
            if (sdk >= 26 && sdk <= 27 && callback != null) {
                return TextViewCompat.wrapCustomSelectionActionModeCallback(view, callback)
            }
            return callback
        }

        @JvmStatic
        fun hasAudioExtension(path: String?): Boolean {
            if (path != null && path.length != 0) {
                // The path is lowercased with the default locale before the suffix test, so
                // "SONG.MP3" matches ".mp3".
                for (extension in audioExtensions) {
                    if (path.lowercase(Locale.getDefault()).endsWith(extension)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun writeOptionalParcelable(parcel: Parcel, parcelable: Parcelable?) {
            // A leading int marks presence: 1 followed by the parcelable's own fields, or 0 alone.
            // The reader must therefore read the marker before the content.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
                return
            }
            parcel.writeInt(0)
        }

        @JvmStatic
        fun writeStringToFile(file: File, content: String) {
            try {
                // FileWriter uses the platform default charset. An IOException is printed and
                // swallowed, while a file with no parent folder makes !! throw.
                if (!file.parentFile!!.exists()) {
                    file.parentFile!!.mkdirs()
                }
                val writer: Writer = FileWriter(file)
                writer.use { it.write(content) }
            } catch (e: IOException) {
                System.out.println(e)
            }
        }

        @JvmStatic
        fun dpToPxInt(activity: Activity, dp: Int): Int {
            // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is
            // 4.5, and adding 0.5 gives 5.
            return (dp * activity.resources.displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun findChildViewById(id: Int, view: View?): View? {
            // Searches the subtree of each child in order and returns the first hit. The view
            // itself is never matched, and a view that is not a group gives null.
            if (view is ViewGroup) {
                val childCount = view.childCount
                for (i in 0 until childCount) {
                    val child = view.getChildAt(i).findViewById<View>(id)
                    if (child != null) {
                        return child
                    }
                }
            }
            return null
        }

        /**
         * Adds the audio files in dir to list, in the order sortFiles gives, and those of its
         * sub-folders too when recursive.
         */
        @JvmStatic
        fun collectAudioFiles(list: MutableList<File>, dir: File, recursive: Boolean) {
            // A folder that cannot be listed yields nothing, because sortFiles turns a null
            // listing into an empty array.
            for (file in sortFiles(dir.listFiles())) {
                if (file.isDirectory) {
                    if (recursive) collectAudioFiles(list, file, true)
                } else if (hasAudioExtension(file.name)) {
                    list.add(file)
                }
            }
        }

        @JvmStatic
        fun findViewByIdDeep(id: Int, view: View?): View? = findChildViewById(id, view)

        /**
         * Like handler, returns a new main-looper Handler on each call.
         */
        @JvmStatic
        fun mainHandler(): Handler = handler

        /**
         * Shares the files, as shareFiles does; a SecurityException for a file the app can no
         * longer read reaches the caller, which then imports the file first.
         */
        @JvmStatic
        fun runWithCallback(activity: Activity, filepathList: ArrayList<String>) = shareFiles(activity, filepathList)

        @JvmStatic
        fun getScreenHeightPx(activity: Activity): Int {
            // Converts the configuration's screen height from dp to pixels, using the rounding of
            // dpToPxInt.
            return dpToPxInt(activity, activity.resources.configuration.screenHeightDp)
        }

        // Levenshtein distance between the two strings
        @JvmStatic
        fun editDistance(sequence: CharSequence, text: String): Int {
            // table[i][j] is the distance between the first i chars of sequence and the first j
            // chars of text, and the first row and column count pure insertions or deletions. For
            // example "kitten" and "sitting" give 3. Memory grows with the product of the two
            // lengths.
            val length = text.length
            val length1 = sequence.length
            val table = Array(length1 + 1) { IntArray(length + 1) }
            for (i in 1..length) {
                table[0][i] = i
            }
            for (i in 1..length1) {
                table[i][0] = i
            }
            for (i in 1..length1) {
                for (j in 1..length) {
                    if (text[j - 1] == sequence[i - 1]) {
                        table[i][j] = table[i - 1][j - 1]
                    } else {
                        val row = table[i]
                        val previousRow = table[i - 1]
                        // A substitution, deletion or insertion each costs 1, and the cheapest is
                        // taken.
                        row[j] = Math.min(previousRow[j - 1] + 1, Math.min(previousRow[j] + 1, row[j - 1] + 1))
                    }
                }
            }
            return table[length1][length]
        }

        // Walks from the tree URI down to the file's document, creating missing parts when asked
        @JvmStatic
        fun getDocumentFile(
            file: File,
            createIfMissing: Boolean,
            asDirectory: Boolean,
            createParents: Boolean
        ): CipherHolder? {
            // Returns null when no stored tree covers the file or its root is unknown.
            val pair = getTreeUriAndRoot(file) ?: return null
            val first = pair.first as Uri
            val second = pair.second ?: return null
            // The path below the tree's root is walked segment by segment: root
            // "/storage/1234-ABCD" and file "/storage/1234-ABCD/Music/a.mp3" give ["Music",
            // "a.mp3"]. The root itself gives "/", which splits to no parts, so the tree's root
            // document is returned.
            val relativePath = if (second == file.absolutePath) "/" else file.absolutePath.substring(second.length + 1)
            Objects.toString(first)
            file.absolutePath
            val context = AppContext.context
            var document = CipherHolder(
                null, context,
                DocumentsContract.buildDocumentUriUsingTree(first, DocumentsContract.getTreeDocumentId(first)),
                11, false
            )
            val parts = relativePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in parts.indices) {
                val name = parts[i]
                val children = document.listFiles()
                val documentContext = document.secondary as Context
                var found: CipherHolder? = null
                // A child matches when its display name equals the segment exactly, case included.
                // Each level costs one listing plus one query per child until the match is found.
                for (child in children) {
                    if (name == CipherHolder.queryString(
                            child.secondary as Context,
                            child.payload as Uri,
                            DocumentsContract.Document.COLUMN_DISPLAY_NAME
                        )
                    ) {
                        found = child
                        break
                    }
                }
                if (found == null) {
                    val mimeType: String
                    // A missing folder on the way is created only when createParents is set. A
                    // missing last part is created only when createIfMissing is set, as a folder
                    // or with MIME type "audio". Any refusal or failed create returns null.
                    if (i < parts.size - 1) {
                        if (!createParents) {
                            return null
                        }
                        mimeType = DocumentsContract.Document.MIME_TYPE_DIR
                    } else {
                        if (!createIfMissing) {
                            return null
                        }
                        mimeType = if (asDirectory) DocumentsContract.Document.MIME_TYPE_DIR else "audio"
                    }
                    var uri: Uri? = null
                    try {
                        uri = DocumentsContract.createDocument(
                            documentContext.contentResolver,
                            document.payload as Uri,
                            mimeType,
                            parts[i]
                        )
                    } catch (e: Exception) {
                    }
                    if (uri == null) {
                        return null
                    }
                    document = CipherHolder(document, documentContext, uri, 11, false)
                } else {
                    document = found
                }
            }
            return document
        }

        @JvmStatic
        fun openFileDescriptor(filepath: String): ParcelFileDescriptor? {
            // Opens read-only. A URI string goes straight to the resolver, a path covered by a
            // stored tree uses its document URI, and only a path with no document falls back to
            // opening the file. Permission or missing-file errors give null, and the caller must
            // close any returned descriptor.
            if (isUriString(filepath)) {
                val uri = Uri.parse(filepath)
                val resolver = AppContext.context.contentResolver
                try {
                    return resolver.openFileDescriptor(uri, "r")
                } catch (ignored: SecurityException) {
                    return null
                } catch (ignored: FileNotFoundException) {
                    return null
                }
            } else {
                val file = File(filepath)
                val safFile = getDocumentFile(
                    file,
                    false,
                    false,
                    false
                )
                if (safFile != null) {
                    val uri = safFile.payload as Uri
                    val resolver = AppContext.context.contentResolver
                    try {
                        return resolver.openFileDescriptor(uri, "r")
                    } catch (ignored: SecurityException) {
                        return null
                    } catch (ignored: FileNotFoundException) {
                        return null
                    }
                }

                try {
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }

            return null
        }

        @JvmStatic
        fun getFileExtension(f: File): String {
            var ext = ""
            // Keeps the last dot and everything after it in the name: "song.mp3" gives ".mp3",
            // "a.tar.gz" gives ".gz", ".nomedia" gives itself, and a name without a dot gives "".
            val i = f.getName().lastIndexOf('.')

            if (i < 0) {
                ext = ""
            } else {
                ext = f.getName().substring(i)
            }

            return ext
        }

        @JvmStatic
        fun applyDipDimension(context: Context, value: Float): Float {
            val displayMetrics = context.resources.displayMetrics
            // Gives the same result as dpToPx, computed by TypedValue: 10 dp at density 2.0 gives
            // 20.0.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics)
        }

        @JvmStatic
        fun wrapValue(value: Any?): AtomicReference<Any?> {
            val holder = AtomicReference<Any?>()
            holder.set(value)
            return holder
        }
    }
}
