/*
 * Gives subclasses abstract hooks for drawing bars into a window and for building typefaces, and
 * gathers many static helpers in its companion object. These cover APK Signature Scheme v2
 * checking, constraint-chain grouping, MIME parsing, WorkManager and coroutine conversions, JSON
 * signal lookups and playlist and mark serialization. The longest path runs from verifyApkFile to
 * verifyApkSigningBlock. That method finds the ZIP end record and the signing block and passes
 * each signer to verifySigner, then recomputes chunked digests with computeContentDigests and
 * compares them. verifySigner and that final comparison share the contentDigestsToVerify map,
 * which holds one expected digest per algorithm. All buffer parsing goes through
 * readLengthPrefixedBuffer, readLengthPrefixedBytes and sliceBuffer, each of which advances the
 * source position, so reads must follow the block layout in order.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Pair
import android.view.View
import android.view.Window
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import com.google.android.gms.internal.measurement.zzlg
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import jp.ne.telriro.ccice.evdafen.filer.StandardRunner
import jp.ne.telriro.ccice.evdafen.mark.EvdafenMarkInfo
import jp.ne.telriro.ccice.evdafen.mark.MinMark
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList
import kotlin.math.abs
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.Channel.Factory.RENDEZVOUS
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.Buffer
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets
import java.security.DigestException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.InvalidKeySpecException
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher

abstract class DatabaseLock {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(ignored: Int)

    /**
     * The default does nothing and accepts null, so a subclass that needs window setup must
     * override it.
     */
    open fun configureWindow(window: Window?) {}

    abstract fun createDraw(txt0: BarStyle, txt1: BarStyle, window: Window, context: View?, requireMeasure: Boolean, forceStatusBar: Boolean)

    abstract fun createFromResource(context: Context?, typefaces: FontFamilyEntry, resources: Resources?, resId: Int): Typeface?

    abstract fun createFromFontFiles(context: Context?, typefaces: Array<FontFetchResult>, style: Int): Typeface?

    open fun createTypefaceFromResource(context: Context?, resources: Resources?, resId: Int, filepath: String?, style: Int): Typeface? {
        // The resource is copied into a temporary file because the typeface is built from a file
        // path. When getTempFile gives null, the call returns null before anything is copied.
        val tmpFile: File? = FontFileUtil.getTempFile(context)
        if (tmpFile == null) {
            return null
        }
        try {
            // If copyToFile returns false, the result is null. A RuntimeException from the copy or
            // from Typeface.createFromFile is turned into null instead of reaching the caller.
            if (FontFileUtil.copyToFile(tmpFile, resources, resId)) {
                return Typeface.createFromFile(tmpFile.path)
            }
            return null
        } catch (e: RuntimeException) {
            return null
        } finally {
            // The finally block runs on every exit after the temp file exists, including the
            // successful return, so no temporary file outlives the call.
            tmpFile.delete()
        }
    }

    companion object {
        /**
         * These content digest IDs are what digestAlgorithmOf returns and the keys of
         * contentDigestsToVerify. computeContentDigests gives 32 bytes of output for ID 1 and 64
         * bytes for ID 2.
         */
        private const val CONTENT_DIGEST_CHUNKED_SHA256 = 1
        private const val CONTENT_DIGEST_CHUNKED_SHA512 = 2

        /**
         * These are signature algorithm IDs as they appear in signature and digest records.
         * verifySigner accepts only these seven IDs and skips any other.
         */
        private const val SIGNATURE_RSA_PSS_WITH_SHA256 = 257
        private const val SIGNATURE_RSA_PSS_WITH_SHA512 = 258
        private const val SIGNATURE_RSA_PKCS1_V1_5_WITH_SHA256 = 259
        private const val SIGNATURE_RSA_PKCS1_V1_5_WITH_SHA512 = 260
        private const val SIGNATURE_ECDSA_WITH_SHA256 = 513
        private const val SIGNATURE_ECDSA_WITH_SHA512 = 514
        private const val SIGNATURE_DSA_WITH_SHA256 = 769

        /**
         * verifyApkSigningBlock looks for the entry with this ID inside the signing block and
         * steps over all other entries.
         */
        private const val APK_SIGNATURE_SCHEME_V2_BLOCK_ID = 1896449818
        /**
         * The chunk size is 1,048,576 bytes. A chunk count at or above MAX_CHUNK_COUNT is rejected
         * before any hashing starts.
         */
        private const val CHUNK_SIZE_BYTES = 1048576
        private const val MAX_CHUNK_COUNT = 2097151L

        @JvmField
        var flag: Boolean = false

        @JvmField
        val cacheSettings: IndexedLambda = IndexedLambda(1 shl 4 or 0xD)
        @JvmField
        val cacheSettings2: ColorRangeHelper = ColorRangeHelper(0x1D)
        @JvmField
        val stateReg: Marker = Marker("STATE_REG", 7)
        @JvmField
        val stateCompleted: Marker = Marker("STATE_COMPLETED", 7)
        @JvmField
        val stateCancelled: Marker = Marker("STATE_CANCELLED", 7)
        @JvmField
        val noResult: Marker = Marker("NO_RESULT", 7)
        @JvmField
        val paramClause0: Marker = Marker("PARAM_CLAUSE_0", 7)
        @JvmField
        val dataGate: AdRequestBuilderFactory = AdRequestBuilderFactory(0xB)
        @JvmField
        val taskPool: AdRequestBuilderFactory = AdRequestBuilderFactory(0x1B)
        @JvmField
        val sizeCounter: AdRequestBuilderFactory = AdRequestBuilderFactory(1)

        @JvmStatic
        fun findClosestTypeface(requestedStyle: Int, typefaces: Array<FontFetchResult>): FontFetchResult? {
            // Bit 0 of requestedStyle picks weight 700 over 400, and bit 1 asks for italic. So
            // style 0 means 400 upright and style 3 means 700 italic.
            val targetWeight = if ((requestedStyle and 1) == 0) 400 else 700
            val targetItalic = (requestedStyle and 2) != 0
            var best: FontFetchResult? = null
            var bestScore = Int.MAX_VALUE
            for (font in typefaces) {
                // The weight gap is doubled and an italic mismatch adds only 1, so weight
                // dominates. For style 3, a 700 upright font scores 1 and a 600 italic font scores
                // 200, so the upright one wins. On a tie the earlier font is kept, because only a
                // strictly lower score replaces best. An empty array returns null.
                val score = abs(font.weight - targetWeight) * 2 + if (font.italic == targetItalic) 0 else 1
                if (best == null || bestScore > score) {
                    best = font
                    bestScore = score
                }
            }
            return best
        }

        /**
         * Fills in the given constraint chain object from a specific orientation
         */
        @JvmStatic
        fun resolveWidgetChain(
            w: ViewNode,
            orientation: Int,
            chainList: ArrayList<Chain>,
            ms: Chain?
        ): Chain? {
            var userMs: Chain? = ms
            // Orientation 0 reads the horizontal group and any other value reads the vertical
            // group. A group of -1 means the widget is not yet in any chain.
            val relatedWidget: Int = if (orientation == 0) {
                w.horizontalGroup
            } else {
                w.verticalGroup
            }
            // If the widget belongs to a chain other than ms, the chain with that id in chainList
            // becomes the result. When ms was given, it is first merged into that chain with
            // moveTo and removed from chainList. If the group equals ms's id, the else branch
            // returns ms at once. If no chain in the list has the id, userMs stays as it was and
            // the code carries on below.
            if (relatedWidget != -1 && (userMs == null || relatedWidget != userMs.id)) {
                for (i in 0 until chainList.size) {
                    val ms2: Chain = chainList[i]
                    if (ms2.id == relatedWidget) {
                        if (userMs != null) {
                            userMs.moveTo(orientation, ms2)
                            chainList.remove(userMs)
                        }
                        userMs = ms2
                        break
                    }
                }
            } else {
                if (relatedWidget != -1) return userMs
            }
            // With no chain chosen yet, a ChainParent takes the group of its first child that has
            // one in this orientation, if a chain with that id is in chainList. Otherwise a fresh
            // Chain is built.
            if (userMs == null) {
                if (w is ChainParent) {
                    var p: Int = -1
                    var iWidget: Int = 0
                    while (iWidget < w.widgetCount) {
                        val widget = w.widgets[iWidget]
                        if (orientation == 0 && widget.horizontalGroup != -1) {
                            p = widget.horizontalGroup
                            break
                        }
                        if (orientation == 1 && widget.verticalGroup != -1) {
                            p = widget.verticalGroup
                            break
                        }
                        iWidget++
                    }
                    if (p != -1) {
                        for (i in 0 until chainList.size) {
                            val ms2: Chain = chainList[i]
                            if (ms2.id == p) {
                                userMs = ms2
                                break
                            }
                        }
                    }
                }
                if (userMs == null) {
                    userMs = Chain()
                    userMs.widgets = ArrayList()
                    userMs.results = null
                    userMs.moveToId = -1
                    // Chain.count is shared by every call, so each new chain gets the next unused
                    // id. The stored orientation records which direction the chain runs.
                    userMs.id = Chain.count++
                    userMs.orientation = orientation
                }
                // Only the chain picked inside this null branch is appended here. A chain that
                // came from the merge branch above is already in the list.
                chainList.add(userMs)
            }
            val widgets = userMs.widgets
            // Returning when the widget is already in the chain keeps it from being added twice
            // and keeps its anchors from being walked again.
            if (widgets.contains(w)) {
                return userMs
            }
            widgets.add(w)
            // A ChainHolder also pulls dependents of its anchor into this chain, using the
            // opposite orientation: helper orientation 0 walks with 1, and anything else walks
            // with 0.
            if (w is ChainHolder) {
                val helper = w as ChainHolder
                helper.anchor.findDependents(if (helper.orientation == 0) 1 else 0, userMs, chainList)
            }
            // The widget gets the chain id before its anchors are walked, so it already carries
            // this group while its dependents are resolved. Horizontal chains walk left and right,
            // vertical chains walk top, baseline and bottom, and both walk center.
            val chainId: Int = userMs.id
            if (orientation == 0) {
                w.horizontalGroup = chainId
                w.left.findDependents(orientation, userMs, chainList)
                w.right.findDependents(orientation, userMs, chainList)
            } else {
                w.verticalGroup = chainId
                w.top.findDependents(orientation, userMs, chainList)
                w.baseline.findDependents(orientation, userMs, chainList)
                w.bottom.findDependents(orientation, userMs, chainList)
            }
            w.center.findDependents(orientation, userMs, chainList)
            return userMs
        }

        /**
         * Parses a MIME type string together with its parameters.
         */
        @JvmStatic
        fun parseMimeType(mimeType: String): MimeType? {
            // lookingAt needs the type/subtype pattern at the start of the string but allows text
            // after it, which is then parsed as parameters from matcher.end(). If there is no
            // match, failForValue is called and the method returns null.
            val matcher: Matcher = MimeType.TYPE_SUBTYPE.matcher(mimeType)
            if (!matcher.lookingAt()) {
                ErrorLogger.failForValue(mimeType, "No subtype found for: \"")
                return null
            }
            // Type and subtype are lowercased with Locale.US so the device locale cannot change
            // the letters. Parameter keys and values keep their original case.
            val type: String = matcher.group(1)!!.lowercase(Locale.US)
            val subtype: String = matcher.group(2)!!.lowercase(Locale.US)
            // Keys and values are stored one after another in a single list, so index 2k holds a
            // key and 2k+1 holds its value. The list is then handed to MimeType as one array.
            val parameters: MutableList<String?> = ArrayList()
            val parameterMatcher: Matcher = MimeType.PARAMETER.matcher(mimeType)
            var regionStart: Int = matcher.end()
            while (regionStart < mimeType.length) {
                // Each parameter must match right where the previous match ended. Any text the
                // pattern cannot consume throws IllegalArgumentException, and the message quotes
                // the rest of the string.
                parameterMatcher.region(regionStart, mimeType.length)
                if (!parameterMatcher.lookingAt()) {
                    throw IllegalArgumentException("Parameter is not formatted correctly: \"" + mimeType.substring(regionStart) + "\" for: \"" + mimeType + "\"")
                }
                val key: String? = parameterMatcher.group(1)
                // A match without a key group only moves the region past the matched text and adds
                // nothing, so the key/value pairing in the list stays aligned.
                if (key == null) {
                    regionStart = parameterMatcher.end()
                    continue
                }
                var value: String? = parameterMatcher.group(2)
                // The value comes from group 2, or from group 3 when group 2 is null, and only a
                // group-2 value has its quotes stripped. For example, 'abc' becomes abc, while ''
                // and a single ' stay unchanged because the length must exceed 2.
                if (value == null) {
                    value = parameterMatcher.group(3)
                } else if (value.startsWith("'") && value.endsWith("'") && value.length > 2) {
                    // Strip single quotes if necessary
                    value = value.substring(1, value.length - 1)
                }
                parameters.add(key)
                parameters.add(value)

                regionStart = parameterMatcher.end()
            }
            // MimeType receives the original, un-lowercased input string along with the parsed
            // key/value array.
            return MimeType(mimeType, parameters.toTypedArray())
        }

        @JvmStatic
        fun buildMarkInfo(filesOfAllMarks: ArrayList<*>): EvdafenMarkInfo {
            // Every element must be a MinMarksOfFile, or the cast throws ClassCastException. The
            // same file objects are put into a new typed list, and the result also records the
            // external storage path as it is at call time.
            val filesOfAllMarks2: ArrayList<MinMarksOfFile> = ArrayList()
            for (t in filesOfAllMarks) {
                val f: MinMarksOfFile = t as MinMarksOfFile
                for (m: MinMark in f.marklist) {
                    m.tag
                }
                filesOfAllMarks2.add(f)
            }

            val outObj = EvdafenMarkInfo()
            outObj.externalStorageDirectory = Environment.getExternalStorageDirectory().absolutePath
            outObj.files = filesOfAllMarks2
            return outObj
        }

        @JvmStatic
        fun identityHex(value: Any?): String {
            // This uses the identity hash rather than hashCode, so classes that override hashCode
            // still get a per-instance value. A null argument gives "0".
            return Integer.toHexString(System.identityHashCode(value))
        }

        @JvmStatic
        fun buildPlaylistInfo(playlistItems: ArrayList<*>): PlaylistStorage {
            val libraryData = PlaylistStorage()
            // Only the first storage path becomes the storage root. When there are no paths, the
            // root is set to an empty string.
            val storagePaths: Array<String?> = FileUtils.storagePaths(AppContext.context)
            val primaryStoragePath: String? =
                if (storagePaths.isEmpty()) null else storagePaths[0]
            libraryData.setStorageRoot(primaryStoragePath ?: "")
            libraryData.setExternalStorageDirectory(Environment.getExternalStorageDirectory().absolutePath)

            // Each playlist is reset in place: the loaded flag is cleared, its state is reset and
            // its cache is cleared. This changes the caller's objects, and setPlaylists then
            // receives the caller's own list object. Any element that is not a StandardPlayList
            // throws ClassCastException.
            for (t in playlistItems) {
                val l: StandardPlayList = t as StandardPlayList
                l.setLoaded(false)
                l.resetState()
                l.clearCache()
            }

            libraryData.setPlaylists(playlistItems)

            return libraryData
        }

        @JvmStatic
        fun toBackoffPolicy(value: Int): BackoffPolicy? {
            // Code 0 maps to EXPONENTIAL and code 1 to LINEAR. Any other code calls fail and
            // returns null.
            when (value) {
                0 -> return BackoffPolicy.EXPONENTIAL
                1 -> return BackoffPolicy.LINEAR
                else -> {
                    Logger2.fail(StringUtils.concat(value, "Could not convert ", " to BackoffPolicy"))
                    return null
                }
            }
        }

        @JvmStatic
        fun toNetworkType(value: Int): NetworkType? {
            when (value) {
                0 -> return NetworkType.NOT_REQUIRED
                1 -> return NetworkType.CONNECTED
                2 -> return NetworkType.UNMETERED
                3 -> return NetworkType.NOT_ROAMING
                4 -> return NetworkType.METERED
                // Code 5 maps to TEMPORARILY_UNMETERED only on Android R or later. On older
                // versions the branch falls out of the when to the fail-and-null lines after it,
                // the same as an unknown code.
                5 -> // For Android R and later
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        return NetworkType.TEMPORARILY_UNMETERED
                    }

                else -> {
                    Logger2.fail(StringUtils.concat(value, "Could not convert ", " to NetworkType"))
                    return null
                }
            }
            Logger2.fail(StringUtils.concat(value, "Could not convert ", " to NetworkType"))
            return null
        }

        @JvmStatic
        fun toOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy? {
            // Code 0 keeps the request as non-expedited work and code 1 drops it. Any other code
            // calls fail and returns null.
            when (value) {
                0 -> return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                1 -> return OutOfQuotaPolicy.DROP_WORK_REQUEST
                else -> {
                    Logger2.fail(StringUtils.concat(value, "Could not convert ", " to OutOfQuotaPolicy"))
                    return null
                }
            }
        }

        @JvmStatic
        fun toWorkInfoState(dbValue: Int): WorkInfo.State? {
            // Codes 0 to 5 follow the order ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED,
            // CANCELLED, and must stay the exact inverse of workStateToInt; for example, 3 and
            // FAILED map to each other.
            when (dbValue) {
                0 -> return WorkInfo.State.ENQUEUED
                1 -> return WorkInfo.State.RUNNING
                2 -> return WorkInfo.State.SUCCEEDED
                3 -> return WorkInfo.State.FAILED
                4 -> return WorkInfo.State.BLOCKED
                5 -> return WorkInfo.State.CANCELLED
                else -> {
                    Logger2.fail(StringUtils.concat(dbValue, "Could not convert ", " to State"))
                    return null
                }
            }
        }

        @JvmStatic
        fun isJobActive(scope: TaskScope): Boolean {
            // A scope whose context holds no job counts as active. Only a job that is present can
            // make the result false.
            val job: ParentJob? = scope.context().get(JobKeys.JOB) as ParentJob?
            return job?.isActive() ?: true
        }

        @JvmStatic
        fun workStateToInt(state: WorkInfo.State): Int {
            when (state) {
                WorkInfo.State.ENQUEUED -> return 0
                WorkInfo.State.RUNNING -> return 1
                WorkInfo.State.SUCCEEDED -> return 2
                WorkInfo.State.FAILED -> return 3
                WorkInfo.State.BLOCKED -> return 4
                WorkInfo.State.CANCELLED -> return 5
            }
            // Each of the six listed states returns inside the when. These lines run only for a
            // state not listed, and they return 0 after the fail call.
            ExceptionHandler.fail("Could not convert ", state, " to int")
            return 0
        }

        @JvmStatic
        fun stateName(state: Int): String? {
            // Codes 0 to 8 each map to one name. Any other code calls fail with the number and
            // returns null.
            when (state) {
                0 -> return "NOT_STARTED"
                1 -> return "STARTED"
                2 -> return "REDIRECT_RECEIVED"
                3 -> return "AWAITING_FOLLOW_REDIRECT"
                4 -> return "AWAITING_READ"
                5 -> return "READING"
                6 -> return "ERROR"
                7 -> return "COMPLETE"
                8 -> return "CANCELLED"
                else -> {
                    Logger2.fail(StringUtils.prefixed(state, "Unknown state "))
                    return null
                }
            }
        }

        @JvmStatic
        fun safeToString(value: Continuation2): String {
            // A ContinuationHelper uses its own toString. Anything else is shown as "text@hex"
            // using the identity hash. If the object's toString throws, the class name takes the
            // place of the text, giving for example "Foo@1b6d3586".
            if (value is ContinuationHelper) {
                return value.toString()
            }
            val result = runCatching { "$value@${identityHex(value)}" }
            if (result.exceptionOrNull() != null) {
                return StringBuilder(value::class.java.name).
                append('@')
                        .append(identityHex(value))
                        .toString()
            }
            return result.getOrThrow()
        }

        @JvmStatic
        fun needsWrapContent(vertical: DimensionBehaviour, horizontal: DimensionBehaviour, dimensionX: DimensionBehaviour, dimensionY: DimensionBehaviour): Boolean {
            // Each operand is true when its dimension is FIXED or WRAP_CONTENT, or is MATCH_PARENT
            // while the paired parameter is not WRAP_CONTENT. dimensionX pairs with vertical and
            // dimensionY with horizontal. Example: X is MATCH_PARENT with vertical WRAP_CONTENT,
            // and Y is MATCH_CONSTRAINT; both operands are false, so the result is false.
            return (dimensionX != DimensionBehaviour.FIXED && dimensionX != DimensionBehaviour.WRAP_CONTENT && (dimensionX != DimensionBehaviour.MATCH_PARENT || vertical == DimensionBehaviour.WRAP_CONTENT)).not()
                    ||
                    (dimensionY != DimensionBehaviour.FIXED && dimensionY != DimensionBehaviour.WRAP_CONTENT && (dimensionY != DimensionBehaviour.MATCH_PARENT || horizontal == DimensionBehaviour.WRAP_CONTENT)).not()
        }

        /**
         * Escapes the bytes as printable text, using octal escapes for non-printable bytes.
         */
        @JvmStatic
        fun escapeBytes(bytes: zzlg): String {
            // bytes.zzc() presizes the builder and bounds the loop. Escapes make the text longer,
            // so that size is only a starting capacity.
            val builder = StringBuilder(bytes.zzc())
            for (i in 0 until bytes.zzc()) {
                val b: Byte = bytes.zza(i)
                // The double quote, single quote and backslash, and the control codes 7 to 13, get
                // two-character backslash escapes. Every other byte falls to the printable test.
                when (b.toInt()) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> if (b >= 32 && b <= 126) {
                        builder.append(b.toInt().toChar())
                    } else {
                        builder.append('\\')
                        builder.append(((b.toInt() ushr 6 and 3) + 48).toChar())
                        builder.append(((b.toInt() ushr 3 and 7) + 48).toChar())
                        builder.append(((b.toInt() and 7) + 48).toChar())
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun createChannel(
            requestedCapacity: Int,
            channelKind: Int,
            overflowParam: BufferOverflow?): kotlinx.coroutines.channels.a<Any?>? {
            // Bit 0 of channelKind replaces requestedCapacity with RENDEZVOUS, and bit 1 replaces
            // overflowParam with SUSPEND. So kind 3 always takes the rendezvous-with-suspend path.
            val capacity: Int = if ((channelKind and 1) == 0) requestedCapacity else RENDEZVOUS
            val overflow: BufferOverflow? = if ((channelKind and 2) == 0) overflowParam else BufferOverflow.SUSPEND
            // The kotlinx capacity sentinels (RENDEZVOUS 0, UNLIMITED Int.MAX_VALUE, CONFLATED -1,
            // BUFFERED -2) choose the branch. With SUSPEND, a kotlinx.coroutines.channels.a is
            // built from a concrete size; any other overflow uses ChannelAsFlow, where rendezvous
            // and buffered both become capacity 1. Example: capacity 8 with DROP_LATEST gives
            // ChannelAsFlow(8, DROP_LATEST).
            return when (capacity) {
                RENDEZVOUS -> if (overflow === BufferOverflow.SUSPEND) kotlinx.coroutines.channels.a(0)
                else ChannelAsFlow(1, overflow)

                // UNLIMITED ignores the overflow setting completely.
                UNLIMITED -> kotlinx.coroutines.channels.a(Int.MAX_VALUE)
                CONFLATED -> {
                    // CONFLATED is accepted only with SUSPEND, and then becomes a single slot with
                    // DROP_OLDEST. Any other overflow calls fail and returns null.
                    if (overflow !== BufferOverflow.SUSPEND) {
                        Logger2.fail("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                        return null
                    }
                    ChannelAsFlow(1, BufferOverflow.DROP_OLDEST)
                }

                BUFFERED -> if (overflow === BufferOverflow.SUSPEND) kotlinx.coroutines.channels.a(ChannelDefaults.defaultCapacity)
                else ChannelAsFlow(1, overflow)

                else -> if (overflow === BufferOverflow.SUSPEND) kotlinx.coroutines.channels.a(capacity)
                else ChannelAsFlow(capacity, overflow)
            }
        }

        @JvmStatic
        fun withJobContext(context: TaskContext): SimpleScope {
            // A CallerFrame element is added only when the context has no job entry. A context
            // that already has a job passes through unchanged.
            val localcontext = if (context.get(JobKeys.JOB) != null) context else context.plus(CallerFrame())
            return SimpleScope(localcontext)
        }

        @JvmStatic
        fun digestAlgorithmOf(signatureAlgorithmId: Int): Int {
            // The SHA-256 signature IDs (257, 259, 513, 769) map to 1 and the SHA-512 IDs (258,
            // 260, 514) map to 2. An unknown ID is reported in hex and gives 0, which
            // compareSignatureAlgorithms sends to its fail branch.
            when (signatureAlgorithmId) {
                SIGNATURE_RSA_PSS_WITH_SHA256, SIGNATURE_RSA_PKCS1_V1_5_WITH_SHA256,
                SIGNATURE_ECDSA_WITH_SHA256, SIGNATURE_DSA_WITH_SHA256 -> return CONTENT_DIGEST_CHUNKED_SHA256
                SIGNATURE_RSA_PSS_WITH_SHA512, SIGNATURE_RSA_PKCS1_V1_5_WITH_SHA512, SIGNATURE_ECDSA_WITH_SHA512 -> return CONTENT_DIGEST_CHUNKED_SHA512
                else -> {
                    AdsDebug.unknownValue(java.lang.Long.toHexString(signatureAlgorithmId.toLong()), "Unknown signature algorithm: 0x")
                    return 0
                }
            }
        }

        /** Compares two signature algorithms by their content digest algorithms; SHA-512 ranks above SHA-256. */
        @JvmStatic
        fun compareSignatureAlgorithms(sig1: Int, sig2: Int): Int {
            val digestAlgorithm1: Int = digestAlgorithmOf(sig1)
            val digestAlgorithm2: Int = digestAlgorithmOf(sig2)

            // Only digest strength counts. So 257 against 259 gives 0 (both SHA-256), and 258
            // against 259 gives 1. An unknown digest value calls fail and falls through to the
            // final 0.
            when (digestAlgorithm1) {
                CONTENT_DIGEST_CHUNKED_SHA256 -> when (digestAlgorithm2) {
                    CONTENT_DIGEST_CHUNKED_SHA256 -> return 0
                    CONTENT_DIGEST_CHUNKED_SHA512 -> return -1
                    else -> Logger2.fail(NumberFormatter.prefixed(digestAlgorithm2, "Unknown digestAlgorithm2: "))
                }

                CONTENT_DIGEST_CHUNKED_SHA512 -> when (digestAlgorithm2) {
                    CONTENT_DIGEST_CHUNKED_SHA256 -> return 1
                    CONTENT_DIGEST_CHUNKED_SHA512 -> return 0
                    else -> Logger2.fail(NumberFormatter.prefixed(digestAlgorithm2, "Unknown digestAlgorithm2: "))
                }

                else -> Logger2.fail(NumberFormatter.prefixed(digestAlgorithm1, "Unknown digestAlgorithm1: "))
            }
            return 0
        }

        @JvmStatic
        fun getSignalTimeout(flags: ads_mobile_sdk.jr0, signal: ads_mobile_sdk.cw0): Long {
            // The value for "gads:signal_source_timeouts_ms" comes from flags.a and is cast to
            // JsonObject, so any other value type throws ClassCastException. ads_mobile_sdk.jr0.C
            // serves both as the argument to that call and as the second lookup table, and
            // ads_mobile_sdk.u93.MEDIUM.a is the last fallback.
            val defaults: JsonObject = ads_mobile_sdk.jr0.C
            return readLongSignal(
                flags.a("gads:signal_source_timeouts_ms", defaults, ads_mobile_sdk.go.i) as JsonObject,
                defaults, signal, ads_mobile_sdk.u93.MEDIUM.a
            )
        }

        @JvmStatic
        fun readLongSignal(flags: JsonObject, defaults: JsonObject, signal: ads_mobile_sdk.cw0, defaultValue: Long): Long {
            // The key is the signal's number in decimal, so signal 12 looks up "12". An absent key
            // gives null and asLong then throws, as does a value that is not a number, so either
            // case moves on to defaults. Outside ads_mobile_sdk.hq.PRODUCTION, a miss in both
            // tables throws; in production, defaultValue is returned.
            val unit = DurationUnit.MILLISECONDS
            try {
                return DurationHelper.fromLong(flags[signal.number.toString()].asLong, unit)
            } catch (e: Exception) {
                try {
                    return DurationHelper.fromLong(defaults[signal.number.toString()].asLong, unit)
                } catch (e2: Exception) {
                    if (ads_mobile_sdk.gq.a != ads_mobile_sdk.hq.PRODUCTION) {
                        throw Exception("No default value for signal: $signal")
                    }
                    return defaultValue
                }
            }
        }

        @JvmStatic
        fun parseRewardItem(rewardItemJson: JsonElement): ads_mobile_sdk.sx2? {
            // Only the first array element is read. A non-array, an empty array or a first element
            // that is not an object all give null. rb_type and rb_amount are read through
            // ads_mobile_sdk.dl1.a, with "" and 1 as the last arguments.
            if (!rewardItemJson.isJsonArray) return null
            val rewardArray: JsonArray = rewardItemJson.asJsonArray
            if (rewardArray.isEmpty) return null
            val rewardItem = rewardArray[0]
            if (!rewardItem.isJsonObject) return null
            val rewardObject = rewardItem.asJsonObject
            val rewardItemJson0: String = ads_mobile_sdk.dl1.a(rewardObject, "rb_type", "")
            val rewardItemJson1: Int = ads_mobile_sdk.dl1.a(rewardObject, "rb_amount", 1)
            return ads_mobile_sdk.sx2(rewardItemJson0, rewardItemJson1)
        }

        @JvmStatic
        @Throws(ads_mobile_sdk.gg::class, IOException::class)
        fun verifyApkFile(fileName: String): Array<Array<X509Certificate>?>? {
            // The file is opened read-only, and the finally block closes it on every path while
            // ignoring close errors. So a verification exception reaches the caller unchanged. On
            // success there is one certificate array per signer.
            val file = RandomAccessFile(fileName, "r")
            var dereferencedCertChains: Array<Array<X509Certificate>?>? = null
            try {
                dereferencedCertChains = verifyApkSigningBlock(file)
                file.close()
            } finally {
                try {
                    file.close()
                } catch (e: IOException) {
                }
            }
            return dereferencedCertChains
        }

        /**
         * Verifies the APK's signature and returns all the signer's certificate chains.
         */
        @JvmStatic
        @Throws(ads_mobile_sdk.gg::class, IOException::class)
        fun verifyApkSigningBlock(apk: RandomAccessFile): Array<Array<X509Certificate>?>? {
            // The checks rely on ZIP order: entries, then the signing block, then the Central
            // Directory, then the end record. Each step checks offsets read in the step before it.
            val apkSize: Long = apk.length()

            // Locate the ZIP End of Central Directory record
            val eocdAndOffsetInFile: Pair<*, *>? = if (apkSize < 22) null else {
                FileMoveUtil.findEndOfCentralDirectory(apk, 0) ?: FileMoveUtil
                    .findEndOfCentralDirectory(apk, 0xffff) // 0xFFFF is max comment len
            }

            if (eocdAndOffsetInFile == null) {
                throw ads_mobile_sdk.gg(
                    "Not an APK file:" +
                         " ZIP End of Central Directory record not found in file with " + apk.length() + " bytes",
                )
            }
            val eocdBuf: ByteBuffer = eocdAndOffsetInFile.first as ByteBuffer
            val eocdOffset: Long = eocdAndOffsetInFile.second as Long

            // The ZIP64 locator is 20 bytes and sits right before the end record, so its signature
            // is read 20 bytes earlier. If it matches, the file is rejected.
            val preEocd20 = eocdOffset - 20
            if (preEocd20 >= 0) {
                apk.seek(preEocd20)
                // signature of a ZIP64 End of Central Directory locator
                if (apk.readInt() == 0x504b0607) {
                    throw ads_mobile_sdk.gg("ZIP64 APK not supported")
                }
            }
            if (eocdBuf.order() != ByteOrder.LITTLE_ENDIAN) {
                Logger2.fail("ByteBuffer byte order must be little endian")
                return null
            }
            // Offset 16 of the end record holds the Central Directory start and offset 12 holds
            // its size. Both are unsigned 32-bit values, masked so a stored -1 reads as 4294967295
            // and not as a negative number.
            val cdStartOffset: Long =
                eocdBuf.getInt(eocdBuf.position() + 16).toLong() and 0xFFFFFFFFL
            if (cdStartOffset >= eocdOffset) {
                throw ads_mobile_sdk.gg(
                    "ZIP Central Directory offset out of range: " + cdStartOffset +
                            ". ZIP End of Central Directory offset: " + eocdOffset,
                )
            }
            if (eocdBuf.order() != ByteOrder.LITTLE_ENDIAN) {
                Logger2.fail("ByteBuffer byte order must be little endian")
                return null
            }
            val cdSizeBytes: Long = eocdBuf.getInt(eocdBuf.position() + 12).toLong() and 0xFFFFFFFFL
            // The Central Directory must end exactly where the end record starts. For example, a
            // directory at 5000 with size 300 needs the end record at 5300.
            if (cdStartOffset + cdSizeBytes != eocdOffset) {
                throw ads_mobile_sdk.gg("ZIP Central Directory is not immediately followed by End of Central Directory")
            }
            // A signing block needs at least 32 bytes: an 8-byte leading size plus the 24-byte
            // footer. A smaller Central Directory offset leaves no room for one.
            if (cdStartOffset < 32) {
                throw ads_mobile_sdk.gg(
                    MessageBuilder.withLong(cdStartOffset, "APK too small for APK Signing Block. ZIP Central Directory offset: "),
                )
            }
            // Read the APK Signing Block.
            val apkSigningBlockFooter: ByteBuffer = ByteBuffer.allocate(24)
            // The footer sits directly before the Central Directory. Bytes 0 to 7 hold the block
            // size, and bytes 8 to 23 must equal the two fixed longs checked below.
            apkSigningBlockFooter.order(ByteOrder.LITTLE_ENDIAN)
            apk.seek(cdStartOffset - apkSigningBlockFooter.capacity())
            apk.readFully(
                apkSigningBlockFooter.array(),
                apkSigningBlockFooter.arrayOffset(),
                apkSigningBlockFooter.capacity(),
            )
            if (apkSigningBlockFooter.getLong(8) != 2334950737559900225L || apkSigningBlockFooter
                    .getLong(16) != 3617552046287187010L
            ) {
                throw ads_mobile_sdk.gg("No APK Signing Block before ZIP Central Directory")
            }
            val apkSigningBlockSize: Long = apkSigningBlockFooter.getLong(0)
            // The stored size does not count the leading 8-byte size field but does count the
            // footer, so it must be at least 24. The upper bound keeps size + 8 within Int for the
            // allocation. Example: size 4096 means 4104 bytes read from 4104 bytes before the
            // Central Directory.
            if (apkSigningBlockSize < apkSigningBlockFooter.capacity()
                || apkSigningBlockSize > Int.MAX_VALUE - 8
            ) {
                throw ads_mobile_sdk.gg(MessageBuilder.withLong(apkSigningBlockSize, "APK Signing Block size out of range: "))
            }
            val totalSize = (8 + apkSigningBlockSize).toInt()
            val apkSigningBlockOffset = cdStartOffset - totalSize
            if (apkSigningBlockOffset < 0) {
                throw ads_mobile_sdk.gg(MessageBuilder.withLong(apkSigningBlockOffset, "APK Signing Block offset out of range: "))
            }
            val apkSigningBlock: ByteBuffer = ByteBuffer.allocate(totalSize)
            apkSigningBlock.order(ByteOrder.LITTLE_ENDIAN)
            apk.seek(apkSigningBlockOffset)
            apk.readFully(apkSigningBlock.array(), apkSigningBlock.arrayOffset(), apkSigningBlock.capacity())
            // The size at the start of the block must equal the footer's size. A mismatch means
            // the bytes at the computed offset are not one consistent block.
            val apkSigningBlockSize2: Long = apkSigningBlock.getLong(0)
            if (apkSigningBlockSize2 != apkSigningBlockSize) {
                throw ads_mobile_sdk.gg(
                    "APK Signing Block sizes in header and footer do not match: " +
                            apkSigningBlockSize2 + " vs " + apkSigningBlockSize,
                )
            }
            val eocdAndOffsetInFile2 = apkSigningBlock to apkSigningBlockOffset
            val apkSigningBlock2: ByteBuffer = eocdAndOffsetInFile2.first
            val apkSigningBlockOffset2: Long = eocdAndOffsetInFile2.second
            if (apkSigningBlock2.order() != ByteOrder.LITTLE_ENDIAN) {
                Logger2.fail("ByteBuffer byte order must be little endian")
                return null
            }
            // Find the APK Signature Scheme v2 Block inside the APK Signing Block.
            val pairs: Int = apkSigningBlock2.capacity() - 24
            if (pairs < 8) { // needs space for len + ID
                Logger2.fail(StringUtils.concat(pairs, "end < start: ", " < 8"))
                return null
            }
            val capacity: Int = apkSigningBlock2.capacity()
            if (pairs > apkSigningBlock2.capacity()) {
                Logger2.fail(MessageBuilder.withTwoNumbers(pairs, capacity, "end > capacity: ", " > "))
                return null
            }
            val originalLimit: Int = apkSigningBlock2.limit()
            val originalPosition = apkSigningBlock2.position()
            // The slice is taken by moving position and limit for a moment. The finally block sets
            // the original limit before the original position, so the position is never beyond the
            // limit. The slice shares bytes with apkSigningBlock2 and keeps its byte order.
            val pairs2: ByteBuffer = try {
                (apkSigningBlock2 as Buffer).position(0)
                (apkSigningBlock2 as Buffer).limit(pairs)
                (apkSigningBlock2 as Buffer).position(8)
                val slice: ByteBuffer = apkSigningBlock2.slice()
                slice.order(apkSigningBlock2.order())
                slice
            } finally {
                (apkSigningBlock2 as Buffer).position(0)
                (apkSigningBlock2 as Buffer).limit(originalLimit)
                (apkSigningBlock2 as Buffer).position(originalPosition)
            }

            var v2SchemeBlock: ByteBuffer? = null
            var entryCount = 0
            // Each entry is an 8-byte length followed by a 4-byte ID and a value. The length
            // covers the ID and value together, so it must be at least 4. nextEntryPos is taken
            // right after the length, so skipping jumps past ID and value at once. The first entry
            // with the v2 ID wins, and its len - 4 value bytes are sliced.
            while (pairs2.hasRemaining()) {
                entryCount++
                if (pairs2.remaining() < 8) {
                    throw ads_mobile_sdk.gg(
                        NumberFormatter.prefixed(entryCount, "Insufficient data to read size of APK Signing Block entry #")
                    )
                }
                val lenLong: Long = pairs2.long
                if (lenLong < 4 || lenLong > Int.MAX_VALUE) {
                    throw ads_mobile_sdk.gg(
                        "APK Signing Block entry #$entryCount size out of range: $lenLong",
                    )
                }
                val len: Int = lenLong.toInt()
                val nextEntryPos: Int = pairs2.position() + len
                if (len > pairs2.remaining()) {
                    throw ads_mobile_sdk.gg(
                        MessageBuilder.startWithTwoNumbers("APK Signing Block entry #", entryCount,
                            " size out of range: ", len, ", available: ").append(pairs2.remaining()).toString(),
                    )
                }
                val id: Int = pairs2.int
                if (id == APK_SIGNATURE_SCHEME_V2_BLOCK_ID) {
                    v2SchemeBlock = sliceBuffer(len - 4, pairs2)
                    break
                }
                (pairs2 as Buffer).position(nextEntryPos)
            }

            // No matching entry, including an empty entry area, throws.
            if (v2SchemeBlock == null) {
                throw ads_mobile_sdk.gg("No APK Signature Scheme v2 block in APK Signing Block")
            }
            val apk0: FileChannel = apk.channel
            // contentDigestsToVerify collects one expected digest per content digest algorithm
            // across all signers. verifySigner rejects a signer whose digest differs from an
            // earlier signer's digest for the same algorithm.
            val contentDigestsToVerify = HashMap<Int, ByteArray?>()
            val dereferencedCertChains = ArrayList<Array<X509Certificate>?>()
            val certFactory: CertificateFactory
            try {
                certFactory = CertificateFactory.getInstance("X.509")
            } catch (e: CertificateException) {
                AdsDebug.failWithCause("Failed to obtain X.509 CertificateFactory", e)
                return null
            }

            val signers: ByteBuffer?
            var signerCount: Int
            try {
                // The v2 block starts with a length-prefixed list of signers, and each signer is
                // length-prefixed again. Failing to read the list becomes a SecurityException.
                signers = readLengthPrefixedBuffer(v2SchemeBlock)
                signerCount = 0
            } catch (e: IOException) {
                throw SecurityException("Failed to read list of signers", e)
            }

            // An IO, underflow or security error in one signer is rethrown with that signer's
            // 1-based number, so the first bad signer stops the whole check.
            while (signers!!.hasRemaining()) {
                signerCount++
                try {
                    val signer = readLengthPrefixedBuffer(signers)
                    dereferencedCertChains.add(
                        verifySigner(
                            signer!!, contentDigestsToVerify, certFactory
                        )
                    )
                } catch (e: IOException) {
                    throw SecurityException(StringUtils.concat(signerCount, "Failed to parse/verify signer #", " block"), e)
                } catch (e: BufferUnderflowException) {
                    throw SecurityException(StringUtils.concat(signerCount, "Failed to parse/verify signer #", " block"), e)
                } catch (e: SecurityException) {
                    throw SecurityException(StringUtils.concat(signerCount, "Failed to parse/verify signer #", " block"), e)
                }
            }
            // At least one signer was required
            if (signerCount < 1) {
                throw SecurityException("No signers found")
            }

            if (contentDigestsToVerify.isEmpty()) {
                throw SecurityException("No content digests found")
            }

            if (contentDigestsToVerify.isEmpty()) throw SecurityException("No digests provided")
            // The digest covers three sections as the file would be without the signing block:
            // bytes from 0 up to the block, the Central Directory, and a copy of the end record.
            // Each section is given as a start offset and a byte count.
            val beforeApkSigningBlock = ads_mobile_sdk.fg(
                apk0, 0L, apkSigningBlockOffset2
            )
            val centralDir = ads_mobile_sdk.fg(
                apk0, cdStartOffset, eocdOffset - cdStartOffset
            )
            // the EOCD copy gets its central directory offset pointed at the start of the APK Signing Block
            val key4 = apkSigningBlockOffset2
            // duplicate() gives a view with its own position, limit and byte order over the same
            // bytes. So setting little-endian here does not change eocdBuf's order.
            val eocd: ByteBuffer = eocdBuf.duplicate()
            eocd.order(ByteOrder.LITTLE_ENDIAN)
            if (eocd.order() != ByteOrder.LITTLE_ENDIAN) {
                Logger2.fail("ByteBuffer byte order must be little endian")
                return null
            }
            val offsetFieldPosition: Int = eocd.position() + 16
            // The value must fit in the unsigned 32-bit field, 0 to 4294967295. Otherwise the
            // method reports and returns null.
            if (key4 < 0L || key4 > 4294967295L) {
                Logger2.fail(MessageBuilder.withLong(key4, "uint32 value of out range: "))
                return null
            }
            eocd.putInt(eocd.position() + offsetFieldPosition, key4.toInt())
            val eocdAdapter = ads_mobile_sdk.c7(eocd)

            // Digests are computed only for the algorithms signers declared, in the map's key
            // order. actualContentDigests[i] lines up with digestAlgorithms[i].
            val digestAlgorithms: IntArray = contentDigestsToVerify.keys.toIntArray()
            val actualContentDigests: Array<ByteArray?>?
            try {
                actualContentDigests = computeContentDigests(
                    digestAlgorithms,
                    arrayOf<DataSource>(beforeApkSigningBlock, centralDir, eocdAdapter)
                )
            } catch (e: DigestException) {
                throw SecurityException("Failed to compute digest(s) of contents", e)
            }
            for (i in digestAlgorithms.indices) {
                val digestAlgorithm: Int = digestAlgorithms[i]
                val expectedDigest: ByteArray? = contentDigestsToVerify[digestAlgorithm]
                val actualDigest: ByteArray? = actualContentDigests!![i]
                // A mismatch for any algorithm throws a SecurityException naming that algorithm.
                // The signer certificates are returned only when every digest matches.
                if (!MessageDigest.isEqual(expectedDigest, actualDigest)) {
                    throw SecurityException(
                        contentDigestAlgorithmName(digestAlgorithm)!!.plus(" digest of contents did not verify"),
                    )
                }
            }
            return dereferencedCertChains.toTypedArray()
        }

        /**
         * Verifies one APK Signature Scheme v2 signer block and returns its certificates.
         *
         * The block holds the length-prefixed signed data, the signatures and the public key.
         * The best supported signature is checked against the signed data, the signer's content
         * digest for that algorithm is recorded in [contentDigestsToVerify], and the first
         * certificate's public key has to match the public key of the block.
         *
         * @throws IOException if the signer block cannot be read
         * @throws SecurityException if the signer block cannot be verified
         */
        @JvmStatic
        @Throws(IOException::class)
        fun verifySigner(
            signerBlock: ByteBuffer, contentDigestsToVerify: HashMap<Int, ByteArray?>, certFactory: CertificateFactory
        ): Array<X509Certificate>? {
            // A signer block has a fixed order: signed data, then signatures, then the public key.
            // Each read advances signerBlock, so these three reads must stay in this order.
            val signedData: ByteBuffer = readLengthPrefixedBuffer(signerBlock)!!
            val signatures: ByteBuffer = readLengthPrefixedBuffer(signerBlock)!!
            val publicKeyBytes: ByteArray? = readLengthPrefixedBytes(signerBlock)

            // Parse the signatures block and identify supported signatures
            val signatureShames = ArrayList<Int>()
            var bestSigAlgorithm: Int = -1
            var bestSigAlgorithmSignatureBytes: ByteArray? = null
            var signatureCount = 0
            while (signatures.hasRemaining()) {
                signatureCount++
                try {
                    val sigAndLen = readLengthPrefixedBuffer(signatures)!!
                    // Each record is a 4-byte algorithm ID followed by length-prefixed signature
                    // bytes. Fewer than 8 bytes cannot hold both the ID and the length.
                    if (sigAndLen.remaining() < 8) throw SecurityException(
                        "Signature record too short"
                    )
                    val sigAlgorithm = sigAndLen.int
                    signatureShames.add(sigAlgorithm)

                    // An unsupported ID is still recorded in signatureShames but is never picked.
                    val subject = sigAlgorithm
                    if (
                        subject != SIGNATURE_RSA_PKCS1_V1_5_WITH_SHA256 && subject != SIGNATURE_RSA_PKCS1_V1_5_WITH_SHA512
                        && subject != SIGNATURE_RSA_PSS_WITH_SHA256
                        && subject != SIGNATURE_RSA_PSS_WITH_SHA512
                        && subject != SIGNATURE_ECDSA_WITH_SHA256
                        && subject != SIGNATURE_ECDSA_WITH_SHA512
                        && subject != SIGNATURE_DSA_WITH_SHA256
                    ) {
                        continue
                    }
                    // A later record replaces the pick only if its digest is stronger. Records 259
                    // then 258 end with 258 (SHA-512), while 257 then 259 keep 257.
                    if (bestSigAlgorithm != -1) {
                        val result: Int = compareSignatureAlgorithms(sigAlgorithm, bestSigAlgorithm)
                        if (result <= 0) {
                            continue
                        }
                    }
                    bestSigAlgorithmSignatureBytes = readLengthPrefixedBytes(sigAndLen)
                    bestSigAlgorithm = sigAlgorithm
                } catch (e: IOException) {
                    throw SecurityException(NumberFormatter.prefixed(signatureCount, "Failed to parse signature record #"), e)
                } catch (e: BufferUnderflowException) {
                    throw SecurityException(NumberFormatter.prefixed(signatureCount, "Failed to parse signature record #"), e)
                }
            }

            // An empty signatures block and a block of only unsupported IDs throw different
            // messages.
            if (bestSigAlgorithm == -1) {
                if (signatureCount == 0) {
                    throw SecurityException("No signatures found")
                } else {
                    throw SecurityException("No supported signatures found")
                }
            }

            val keyAlgorithmFamily: String
            // bestSigAlgorithm is always one of the seven accepted IDs here, so the loop never
            // leads to the else branches of this when and the next one.
            keyAlgorithmFamily = when (bestSigAlgorithm) {
                SIGNATURE_RSA_PSS_WITH_SHA256, SIGNATURE_RSA_PSS_WITH_SHA512, SIGNATURE_RSA_PKCS1_V1_5_WITH_SHA256,
                SIGNATURE_RSA_PKCS1_V1_5_WITH_SHA512 -> "RSA"

                SIGNATURE_ECDSA_WITH_SHA256, SIGNATURE_ECDSA_WITH_SHA512 -> "EC"
                SIGNATURE_DSA_WITH_SHA256 -> "DSA"
                else -> {
                    AdsDebug.unknownValue(
                        java.lang.Long.toHexString(bestSigAlgorithm.toLong()),
                        "Unknown signature algorithm: 0x"
                    )
                    return null
                }
            }

            val signaturePair: Pair<String?, AlgorithmParameterSpec?>
            // For PSS, the salt length equals the digest size (32 for SHA-256, 64 for SHA-512),
            // and MGF1 uses the same digest. PKCS#1, ECDSA and DSA are set up without parameters.
            signaturePair = when (bestSigAlgorithm) {
                SIGNATURE_RSA_PSS_WITH_SHA256 -> Pair.create<String?, AlgorithmParameterSpec?>(
                    "SHA256withRSA/PSS", PSSParameterSpec(
                        "SHA-256",
                        "MGF1",
                        MGF1ParameterSpec.SHA256,
                        32 /* salt length in bytes */,
                        1 /* trailer field -- 0xbc */
                    )
                )

                SIGNATURE_RSA_PSS_WITH_SHA512 -> Pair.create<String?, AlgorithmParameterSpec?>(
                    "SHA512withRSA/PSS", PSSParameterSpec(
                        "SHA-512",
                        "MGF1",
                        MGF1ParameterSpec.SHA512,
                        64 /* salt length in bytes */,
                        1 /* trailer field -- 0xbc */
                    )
                )

                SIGNATURE_RSA_PKCS1_V1_5_WITH_SHA256 ->
                    Pair.create<String?, AlgorithmParameterSpec?>(
                        "SHA256withRSA",
                        null
                    )

                SIGNATURE_RSA_PKCS1_V1_5_WITH_SHA512 ->
                    Pair.create<String?, AlgorithmParameterSpec?>(
                        "SHA512withRSA",
                        null
                    )

                SIGNATURE_ECDSA_WITH_SHA256 ->
                    Pair.create<String?, AlgorithmParameterSpec?>(
                        "SHA256withECDSA",
                        null
                    )

                SIGNATURE_ECDSA_WITH_SHA512 ->
                    Pair.create<String?, AlgorithmParameterSpec?>(
                        "SHA512withECDSA",
                        null
                    )

                SIGNATURE_DSA_WITH_SHA256 ->
                    Pair.create<String?, AlgorithmParameterSpec?>(
                        "SHA256withDSA",
                        null
                    )

                else -> {
                    AdsDebug.unknownValue(
                        java.lang.Long.toHexString(bestSigAlgorithm.toLong()),
                        "Unknown signature algorithm: 0x"
                    )
                    return null
                }
            }

            val signatureAlgorithm: String? = signaturePair.first
            val signatureParams: AlgorithmParameterSpec? = signaturePair.second
            // The public key bytes are decoded as an X.509 encoded key of the chosen family.
            // Parameters are set after initVerify and before update. Any of these JCA exceptions
            // becomes a SecurityException naming the algorithm, and a false result from verify
            // throws separately below.
            val signatureValid: Boolean = try {
                val publicKey: PublicKey =
                    KeyFactory.getInstance(
                        keyAlgorithmFamily
                    ).generatePublic(X509EncodedKeySpec(publicKeyBytes))
                val sig = Signature.getInstance(signatureAlgorithm)
                sig.initVerify(publicKey)
                if (signatureParams != null) {
                    sig.setParameter(signatureParams)
                }
                sig.update(signedData)
                val sigBytes: ByteArray? = bestSigAlgorithmSignatureBytes
                sig.verify(sigBytes)
            } catch (e: NoSuchAlgorithmException) {
                throw SecurityException(StringUtils.surround("Failed to verify ", signatureAlgorithm, " signature"), e)
            } catch (e: InvalidKeySpecException) {
                throw SecurityException(StringUtils.surround("Failed to verify ", signatureAlgorithm, " signature"), e)
            } catch (e: InvalidKeyException) {
                throw SecurityException(StringUtils.surround("Failed to verify ", signatureAlgorithm, " signature"), e)
            } catch (e: InvalidAlgorithmParameterException) {
                throw SecurityException(StringUtils.surround("Failed to verify ", signatureAlgorithm, " signature"), e)
            } catch (e: SignatureException) {
                throw SecurityException(StringUtils.surround("Failed to verify ", signatureAlgorithm, " signature"), e)
            }
            if (!signatureValid) {
                throw SecurityException("$signatureAlgorithm signature did not verify")
            }

            // Signature over signedData has verified.
            (signedData as Buffer).clear()

            // Signed data starts with the digests list and then the certificates. Each digest
            // record is an algorithm ID plus a length-prefixed digest. Only a record whose ID
            // equals the chosen signature algorithm sets contentDigest, and if several match, the
            // last one wins.
            val digests: ByteBuffer = readLengthPrefixedBuffer(signedData)!!
            val digestSigAlgorithms = ArrayList<Int>()
            var contentDigest: ByteArray? = null
            var digestCount = 0
            while (digests.hasRemaining()) {
                digestCount++
                try {
                    val digest = readLengthPrefixedBuffer(digests)
                    if (digest!!.remaining() < 8) {
                        throw IOException("Record too short")
                    }
                    val sigAlgorithm = digest.int
                    digestSigAlgorithms.add(sigAlgorithm)
                    if (sigAlgorithm == bestSigAlgorithm) {
                        contentDigest = readLengthPrefixedBytes(digest)
                    }
                } catch (e: IOException) {
                    throw IOException(NumberFormatter.prefixed(digestCount, "Failed to parse digest record #"), e)
                } catch (e: BufferUnderflowException) {
                    throw IOException(NumberFormatter.prefixed(digestCount, "Failed to parse digest record #"), e)
                }
            }

            // The IDs from the digest records must equal the IDs from the signature records in
            // both content and order. For example, [259, 258] against [258, 259] throws.
            if (signatureShames != digestSigAlgorithms) {
                throw SecurityException(
                    "Signature algorithms don't match between digests and signatures records"
                )
            }
            val digestAlgorithm = digestAlgorithmOf(bestSigAlgorithm)
            // The digest is stored under its content digest ID, 1 or 2. put returns the value an
            // earlier signer stored there, and a different value throws, so all signers must agree
            // for each algorithm.
            val previousSignerDigest =
                contentDigestsToVerify.put(digestAlgorithm, contentDigest)
            if ((previousSignerDigest != null) && (!MessageDigest.isEqual(
                    previousSignerDigest,
                    contentDigest
                ))
            ) {
                throw SecurityException(
                    contentDigestAlgorithmName(digestAlgorithm)!!.plus(" contents digest does not match the digest specified by a preceding signer")
                )
            }

            // Parse the certificates block
            val certificatesBlock2: ByteBuffer = readLengthPrefixedBuffer(signedData)!!
            val signers = ArrayList<X509Certificate>()
            var certificateCount = 0
            // Each certificate is length-prefixed and decoded with the shared factory. It is
            // stored as an ads_mobile_sdk.hg built from the decoded certificate and its original
            // bytes.
            while (certificatesBlock2.hasRemaining()) {
                certificateCount++
                val encodedCert: ByteArray? = readLengthPrefixedBytes(certificatesBlock2)
                val certificate: X509Certificate
                certificate = try {
                    certFactory.generateCertificate(ByteArrayInputStream(encodedCert)) as X509Certificate
                } catch (e: CertificateException) {
                    throw SecurityException(NumberFormatter.prefixed(certificateCount, "Failed to decode certificate #"), e)
                }
                signers.add(ads_mobile_sdk.hg(certificate, encodedCert))
            }

            if (signers.isEmpty()) {
                throw SecurityException("No certificates listed")
            }

            // The first certificate must carry exactly the key bytes that verified the signature.
            // This ties the certificate list to the checked signature.
            if (!Arrays.equals(publicKeyBytes, signers[0].publicKey.encoded)) {
                throw SecurityException("Public key mismatch between certificate and signature record")
            }

            return signers.toTypedArray()
        }

        @JvmStatic
        fun contentDigestAlgorithmName(contentDigestAlgorithm: Int): String? {
            // These are the JCA names passed to MessageDigest.getInstance. An unknown ID calls
            // fail and returns null.
            when (contentDigestAlgorithm) {
                CONTENT_DIGEST_CHUNKED_SHA256 -> return "SHA-256"
                CONTENT_DIGEST_CHUNKED_SHA512 -> return "SHA-512"
                else -> {
                    Logger2.fail(NumberFormatter.prefixed(contentDigestAlgorithm, "Unknown content digest algorthm: "))
                    return null
                }
            }
        }

        /**
         * Computes digests of the provided contents in 1 MiB chunks, one result per digest
         * algorithm ID, in the order of the given IDs.
         *
         * @throws DigestException if a failure occurs while computing the digests.
         */
        @JvmStatic
        @Throws(DigestException::class)
        fun computeContentDigests(
            digestAlgorithms: IntArray, contents: Array<DataSource>
        ): Array<ByteArray?>? {
            var totalChunkCount = 0L

            // Each section rounds up to whole chunks. A 3,000,000-byte section gives (3,000,000 +
            // 1,048,575) / 1,048,576 = 3 chunks, and an empty section gives 0.
            for (input in contents) {
                totalChunkCount += (input.size() +
                        (CHUNK_SIZE_BYTES - 1)) / CHUNK_SIZE_BYTES

            }
            // The total is checked before toInt and before sizing the per-algorithm arrays below.
            if (totalChunkCount >= MAX_CHUNK_COUNT) {
                throw DigestException(MessageBuilder.withLong(totalChunkCount, "Too many chunks: "))
            }
            val intTotalChunkCount = totalChunkCount.toInt()

            // per algorithm: a 0x5a marker, the chunk count and then the digest of every chunk
            val digestsOfChunks: Array<ByteArray?> = arrayOfNulls(digestAlgorithms.size)
            for (subject in digestAlgorithms.indices) {
                val digestOutputSizeBytes: Int
                when (digestAlgorithms[subject]) {
                    CONTENT_DIGEST_CHUNKED_SHA256 -> digestOutputSizeBytes = 32
                    CONTENT_DIGEST_CHUNKED_SHA512 -> digestOutputSizeBytes = 64
                    else -> {
                        Logger2.fail(NumberFormatter.prefixed(digestAlgorithms[subject], "Unknown content digest algorthm: "))
                        return null
                    }
                }
                // Each array holds the marker at byte 0, the chunk count at bytes 1 to 4, and each
                // chunk's digest at 5 + chunkIndex × size. With 3 chunks and SHA-256 that is 5 +
                // 96 = 101 bytes.
                val concatenationOfChunkCountAndChunkDigests =
                    ByteArray(digestOutputSizeBytes * intTotalChunkCount + 5)
                concatenationOfChunkCountAndChunkDigests[0] = 0x5a
                writeLittleEndianInt(intTotalChunkCount, concatenationOfChunkCountAndChunkDigests)
                digestsOfChunks[subject] = concatenationOfChunkCountAndChunkDigests
            }

            // each chunk is prefixed with a 0xa5 marker and its size
            val chunkContentPrefix = ByteArray(5)
            chunkContentPrefix[0] = 0xa5.toByte()

            // One MessageDigest per algorithm is used for every chunk. digest(buf, offset, len)
            // writes the output and resets the instance, ready for the next chunk.
            val digestList: Array<MessageDigest?> = arrayOfNulls(digestAlgorithms.size)
            for (i in digestAlgorithms.indices) {
                val jcaAlgorithm: String? = contentDigestAlgorithmName(digestAlgorithms[i])
                try {
                    digestList[i] = MessageDigest.getInstance(jcaAlgorithm)
                } catch (e: NoSuchAlgorithmException) {
                    AdsDebug.failWithCause("$jcaAlgorithm digest not supported", e)
                    return null
                }
            }

            // chunkIndex counts across all sections and is not reset per section. So the second
            // section's first chunk lands right after the first section's last chunk in the output
            // arrays.
            var chunkIndex = 0

            for (j in contents.indices) {
                val input = contents[j]
                var offset = 0L
                var remaining = input.size()
                while (remaining > 0) {
                    val chunkSize = min(
                        remaining,
                        CHUNK_SIZE_BYTES.toLong()
                    ).toInt()
                    // The prefix's size field is rewritten for each chunk. A full chunk writes
                    // 1,048,576, and the last chunk of a 1,500,000-byte section writes 451,424.
                    writeLittleEndianInt(chunkSize, chunkContentPrefix)
                    for (digest in digestList) {
                        digest!!.update(chunkContentPrefix)
                    }
                    try {
                        // offset is measured within the current section, not the whole file. An IO
                        // error is rethrown naming the global chunk index and the section index.
                        input.feedIntoDigests(digestList, offset, chunkSize)
                    } catch (e: IOException) {
                        throw DigestException(
                            MessageBuilder.withTwoNumbers(chunkIndex, j, "Failed to digest chunk #", " of section #"),
                            e
                        )
                    }

                    for (i in digestAlgorithms.indices) {
                        val digestAlgorithm = digestAlgorithms[i]
                        val concatenationOfChunkCountAndChunkDigests = digestsOfChunks[i]
                        val expectedDigestSizeBytes: Int
                        when (digestAlgorithm) {
                            CONTENT_DIGEST_CHUNKED_SHA256 -> expectedDigestSizeBytes = 32
                            CONTENT_DIGEST_CHUNKED_SHA512 -> expectedDigestSizeBytes = 64
                            else -> {
                                Logger2.fail(NumberFormatter.prefixed(digestAlgorithm, "Unknown content digest algorthm: "))
                                return null
                            }
                        }
                        val digest = digestList[i]
                        // The digest is written straight into its slot in the output array. The
                        // returned length must match 32 or 64, or a RuntimeException is thrown.
                        val actualDigestSizeBytes: Int = digest!!.digest(
                            concatenationOfChunkCountAndChunkDigests,
                            5 + chunkIndex * expectedDigestSizeBytes,
                            expectedDigestSizeBytes
                        )
                        if (actualDigestSizeBytes != expectedDigestSizeBytes) {
                            throw RuntimeException(
                                "Unexpected output size of " + digest.algorithm + " digest: " + actualDigestSizeBytes,
                            )
                        }
                    }
                    offset += chunkSize.toLong()
                    remaining -= chunkSize.toLong()
                    chunkIndex++
                }
            }

            val digestResults = arrayOfNulls<ByteArray>(digestAlgorithms.size)

            // The final value per algorithm is one more digest, taken by a fresh MessageDigest
            // over the whole marker, count and chunk-digest array.
            for (i in digestAlgorithms.indices) {
                val digestAlgorithm = digestAlgorithms[i]
                val concatenationOfChunkCountAndChunkDigests = digestsOfChunks[i]

                val jcaAlgorithm: String? = contentDigestAlgorithmName(digestAlgorithm)
                val md: MessageDigest
                try {
                    md = MessageDigest.getInstance(jcaAlgorithm)
                } catch (e: NoSuchAlgorithmException) {
                    AdsDebug.failWithCause("$jcaAlgorithm digest not supported", e)
                    return null
                }
                digestResults[i] = md.digest(concatenationOfChunkCountAndChunkDigests)
            }
            return digestResults
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readLengthPrefixedBytes(buf: ByteBuffer): ByteArray? {
            // The length is read in the buffer's byte order. With fewer than 4 bytes left, getInt
            // itself throws BufferUnderflowException, which the signer parsing catches. A negative
            // length is reported and gives null. The result is a copy, and the position moves past
            // the value.
            val len: Int = buf.int
            if (len < 0) {
                ErrorReporter.fail("Negative length")
                return null
            } else if (len > buf.remaining()) {
                throw IOException(
                    MessageBuilder.startWithNumber(len, "Underflow while reading length-prefixed value. Length: ", ", available: ")
                        .append(buf.remaining()).toString()
                )
            }
            val result = ByteArray(len)
            buf.get(result)
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readLengthPrefixedBuffer(buf: ByteBuffer): ByteBuffer? {
            // Unlike readLengthPrefixedBytes, this checks for 4 bytes first and throws
            // IOException. The returned buffer is a view from sliceBuffer, so no bytes are copied.
            if (buf.remaining() < 4) {
                throw IOException(
                    "Remaining buffer too short to contain length of length-prefixed field." +
                            " Remaining: " + buf.remaining(),
                )
            }
            val len: Int = buf.int
            if (len < 0) {
                Logger2.fail("Negative length")
                return null
            } else if (len > buf.remaining()) {
                throw IOException(
                    MessageBuilder.startWithNumber(len, "Length-prefixed field longer than remaining buffer." +
                             " Field length: ", ", remaining: ")
                        .append(buf.remaining()).toString()
                )
            }
            return sliceBuffer(len, buf)
        }

        @JvmStatic
        fun logDebug(s: String) {
            // The message gets the prefix "4: " and is passed to ads_mobile_sdk.mu0.b with null as
            // the second argument.
            ads_mobile_sdk.mu0.b("4: ".plus(s), null)
        }

        @JvmStatic
        fun sliceBuffer(size: Int, source: ByteBuffer): ByteBuffer? {
            // A negative size calls fail and returns null without touching the source buffer.
            if (size < 0) {
                Logger2.fail(NumberFormatter.prefixed(size, "size: "))
                return null
            }
            val originalLimit: Int = source.limit()
            val originalPosition: Int = source.position()
            val limit0 = originalPosition + size
            // The first test catches Int overflow from a very large size. Example: position 10,
            // size 5, limit 100 gives a slice over bytes 10 to 14 and leaves the source at
            // position 15 with limit 100. A size past the limit throws BufferUnderflowException.
            if (limit0 >= originalPosition && limit0 <= originalLimit) {
                (source as Buffer).limit(limit0)
                try {
                    val result: ByteBuffer = source.slice()
                    result.order(source.order())
                    (source as Buffer).position(limit0)
                    return result
                } finally {
                    (source as Buffer).limit(originalLimit)
                }
            }
            throw BufferUnderflowException()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendValue(builder: StringBuilder, value: Any?, mapper: ValueMapper?) {
            // A mapper takes precedence even for null or text. Without a mapper, null is appended
            // as "null", a Char is added as a character and not a number, and anything else uses
            // toString.
            if (mapper != null) {
                builder.append(mapper.invoke(value) as CharSequence?)
            } else if (value == null || value is CharSequence) {
                builder.append(value as CharSequence?)
            } else if (value is Char) {
                builder.append(value)
            } else {
                builder.append(value.toString())
            }
        }

        @JvmStatic
        fun writeLittleEndianInt(value: Int, result: ByteArray) {
            // Bytes 1 to 4 are written, leaving index 0 for the marker byte both callers set, so
            // the array needs at least 5 bytes. Writing 1,048,576 (0x00100000) gives 00 00 10 00.
            result[1] = (value and 0xFF).toByte()
            result[2] = (value ushr 8 and 0xFF).toByte()
            result[3] = (value ushr 16 and 0xFF).toByte()
            result[4] = (value ushr 24 and 0xFF).toByte()
        }

        /**
         * Binary search over newline separated, sorted entries for the entry that equals the
         * labels from [labelIndex] on joined with dots.
         */
        @JvmStatic
        fun binarySearch(bytes: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // Entries must be sorted by unsigned byte value. Every entry, the last included, must
            // end with '\n', because the end scan below reads until it finds one.
            var low = 0
            var high = bytes.size
            while (low < high) {
                // move back to the start of the entry that contains the middle
                var mid = (low + high) / 2
                while (mid > -1 && bytes[mid] != 10.toByte()) {
                    mid--
                }
                // A mid that lands on a newline is taken as the end of the previous entry.
                // Reaching -1 means the first entry, starting at 0.
                val start = mid + 1
                // endOffset starts at 1, so the byte at start is never tested as a newline and
                // each entry is taken to be at least one byte.
                var endOffset = 1
                var end: Int
                while (true) {
                    end = start + endOffset
                    if (bytes[end] == 10.toByte()) {
                        break
                    }
                    endOffset++
                }
                val entryLength = end - start

                // The labels from labelIndex on are compared as one dotted string, using unsigned
                // byte values. After each label except the last, a '.' is compared. labelByteIndex
                // is set to -1 so the increment after the dot lands on 0.
                var currentLabel = labelIndex
                var expectDot = false
                var labelByteIndex = 0
                var entryByteIndex = 0
                var compareResult: Int
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        labelByte = labels[currentLabel][labelByteIndex].toInt() and 0xff
                    }
                    compareResult = labelByte - (bytes[start + entryByteIndex].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    entryByteIndex++
                    labelByteIndex++
                    if (entryByteIndex == entryLength) {
                        break
                    }
                    if (labels[currentLabel].size != labelByteIndex) {
                        continue
                    }
                    if (currentLabel == labels.size - 1) {
                        break
                    }
                    currentLabel++
                    labelByteIndex = -1
                    expectDot = true
                }

                // A positive result means the target sorts after this entry, so the search
                // continues past its newline. A negative result means it sorts before.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        low = end + 1
                        continue
                    }
                    // When all compared bytes were equal, the remaining lengths decide: more label
                    // bytes means search right, fewer means search left, and equal means a match.
                    // Example: bytes "a.b\nc\n" with labels ["a","b"]. Mid 3 is a newline, so
                    // entry "c" is compared and high becomes 3. Next, mid backs up to -1 and entry
                    // "a.b" matches fully, returning "a.b".
                    val entryBytesLeft = entryLength - entryByteIndex
                    var labelBytesLeft = labels[currentLabel].size - labelByteIndex
                    for (k in currentLabel + 1 until labels.size) {
                        labelBytesLeft += labels[k].size
                    }
                    if (labelBytesLeft >= entryBytesLeft) {
                        if (labelBytesLeft <= entryBytesLeft) {
                            return String(bytes, start, entryLength, StandardCharsets.UTF_8)
                        }
                        low = end + 1
                        continue
                    }
                }
                // high becomes the newline before the entry, or -1 for the first one, so that
                // entry leaves the range.
                high = mid
            }
            // null means the range emptied without an exact match.
            return null
        }

        @JvmStatic
        fun runInScope(block: BlockFunction, continuation: Continuation2): Any? {
            // The continuation is wrapped in a ResumableFrame using the continuation's own
            // context. That frame is passed twice, with the block, to BufferedHasher.runBlock, and
            // whatever runBlock returns is returned.
            val coroutine =
                ResumableFrame(continuation, continuation.context)
            return BufferedHasher.runBlock(coroutine, coroutine, block)
        }

        @JvmStatic
        fun cancelOnConfigError(scope: TaskScope, error: FirebaseRemoteConfigException) {
            // The Remote Config error is kept as the cause of the cancellation. A scope without a
            // job only triggers a report, and nothing is cancelled.
            val cancellationException = CancellationException(
                "Error listening for config updates."
            )
            cancellationException.initCause(error)

            val job: ParentJob? = scope.context().get(JobKeys.JOB) as ParentJob?
            if (job == null) {
                ErrorLogger.failForObject(scope, "Scope cannot be cancelled because it does not have a job: ")
            } else {
                job.cancel(cancellationException)
            }
        }

        @JvmStatic
        fun saveLibraryJson(playlistItems: ArrayList<*>, outputFilePath: String) {
            // This goes through buildPlaylistInfo, so every playlist is reset in place before
            // serialization. The JSON is produced for the declared PlaylistStorage type and
            // written to the path in one call.
            val libraryData = buildPlaylistInfo(playlistItems)
            val gson = Gson()
            val json: String = gson.toJson(libraryData, PlaylistStorage::class.java)

            // write to file
            val f = File(outputFilePath)
            FileUtils.writeText(f, json)
        }

        @JvmStatic
        fun deserializeSearchEntries(gson: ByteArray?): IntPair {
            val config = IntPair()
            // A null input returns an empty IntPair without reading anything.
            if (gson == null) return config

            val bis = ByteArrayInputStream(gson)
            var ois: ObjectInputStream? = null
            try {
                ois = ObjectInputStream(bis)
                // The stream holds a count, then that many pairs of a modified-UTF string (parsed
                // as a Uri) and a boolean. A count of zero or less gives no entries. An
                // IOException such as truncated data stops reading but keeps the entries already
                // added.
                var size: Int = ois.readInt()
                while (size-- > 0) {
                    val treeUri = Uri.parse(ois.readUTF())
                    val visible: Boolean = ois.readBoolean()
                    val p = ConfigSource(treeUri, visible)
                    config.entries.add(p)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Both streams are closed separately, so a failure closing one still lets the
                // other close. Close errors are only printed.
                try {
                    if (ois != null) ois.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    bis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return config
        }

        /**
         * Reads a boolean signal from the flags, then from the defaults; if both fail, returns
         * false in production and throws otherwise.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun readBooleanSignal(ups: JsonObject, defaults: JsonObject, signal: ads_mobile_sdk.cw0): Boolean {
            try {
                // The key is the signal number in decimal. An absent key gives null and the
                // property access throws, which sends the lookup to defaults.
                return ups[signal.number.toString()].asBoolean
            } catch (e: Exception) {
                try {
                    return defaults[signal.number.toString()].asBoolean
                } catch (e2: Exception) {
                    if (ads_mobile_sdk.gq.a != ads_mobile_sdk.hq.PRODUCTION) {
                        throw Exception("No default value for signal: $signal")
                    }
                    return false
                }
            }
        }
    }
}
