/*
 * Collects static helpers used across the program: a protobuf wire-format reader, a parser that
 * turns one ad JSON object into a z1, directional focus geometry on Rects, NaN-checked rounding,
 * hex digit decoding, coroutine-context element helpers, cached manifest metadata lookup, and
 * EditorInfo and tooltip setters. The protobuf readers share one hk state object: 32-bit varints
 * land in state.a, 64-bit ones in state.b, the last parsed object in state.c, and nesting depth is
 * kept in state.d, raised around each nested message or group and capped at 100. Each reader takes
 * a buffer position and returns the position after what it consumed, so callers pass that position
 * on to the next call. The only instance members are the alpha accessors, which share the
 * companion flag hasViewAlphaApi.
 */
package unnamed

import ads_mobile_sdk.bm3
import ads_mobile_sdk.bn0
import ads_mobile_sdk.cd3
import ads_mobile_sdk.dl1
import ads_mobile_sdk.e42
import ads_mobile_sdk.g2
import ads_mobile_sdk.ha2
import ads_mobile_sdk.hk
import ads_mobile_sdk.il2
import ads_mobile_sdk.jb1
import ads_mobile_sdk.jr0
import ads_mobile_sdk.k61
import ads_mobile_sdk.mu0
import ads_mobile_sdk.o9
import ads_mobile_sdk.op1
import ads_mobile_sdk.p82
import ads_mobile_sdk.q82
import ads_mobile_sdk.s1
import ads_mobile_sdk.sq
import ads_mobile_sdk.sx2
import ads_mobile_sdk.u22
import ads_mobile_sdk.u8
import ads_mobile_sdk.ug2
import ads_mobile_sdk.v03
import ads_mobile_sdk.v1
import ads_mobile_sdk.v22
import ads_mobile_sdk.vn3
import ads_mobile_sdk.y1
import ads_mobile_sdk.z1
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import com.google.android.gms.measurement.internal.zzae
import com.google.common.base.Preconditions
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.lang.reflect.Field
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.DurationUnit

/**
 * Subclasses supply lookupValues. The concrete members are the two alpha accessors, which fall
 * back to View.alpha once ViewAlphaBridge has thrown NoSuchMethodError.
 */
abstract class AlphaHelper {

    abstract fun lookupValues(s: String, list: List<*>): List<*>

    /**
     * Tries ViewAlphaBridge first while the shared flag allows it. A NoSuchMethodError clears
     * hasViewAlphaApi for every instance, so from then on every call reads view.alpha directly and
     * the bridge is never tried again.
     */
    fun getViewAlpha(view: View): Float {
        if (hasViewAlphaApi) {
            try {
                return ViewAlphaBridge.getAlpha(view)
            } catch (e: NoSuchMethodError) {
                // Clearing the flag and falling through means this call still returns a value,
                // read from view.alpha below.
                hasViewAlphaApi = false
            }
        }
        return view.alpha
    }

    /**
     * Mirrors getViewAlpha. The early return after a successful bridge call keeps the property
     * from being written a second time; after a NoSuchMethodError, the assignment at the end does
     * the work instead.
     */
    fun setViewAlpha(view: View, f: Float) {
        if (hasViewAlphaApi) {
            try {
                ViewAlphaBridge.setAlpha(view, f)
                return
            } catch (e: NoSuchMethodError) {
                hasViewAlphaApi = false
            }
        }
        view.alpha = f
    }

    companion object {
        /**
         * Application context whose metadata is held in cachedMetaData. getMetaDataBundle compares
         * it by identity and fetches again when a different context arrives; both fields are read
         * and written only inside that method's lock.
         */
        @JvmField
        var cachedContext: Context? = null

        /**
         * After a fetch this holds the holder service's meta-data, or a new empty Bundle when none
         * was found.
         */
        @JvmField
        var cachedMetaData: Bundle? = null

        @JvmField
        var reflectedField: Field? = null

        @JvmField
        var reflectionChecked = false

        /**
         * Starts true and is only ever set to false, by either alpha accessor after a
         * NoSuchMethodError. It lives in the companion, so all instances share it.
         */
        @JvmField
        var hasViewAlphaApi = true

        @JvmField
        var measurementService: zzae? = null

        /**
         * Monitor for getMetaDataBundle. It keeps the context comparison and the two cache writes
         * in one step, so a caller never sees a context paired with another context's metadata.
         */
        @JvmField
        val lock = Any()

        /**
         * Index i holds the lowercase digit for value i, from 0 to 15. hexDigitValue maps these
         * characters back and also accepts uppercase.
         */
        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmField
        val EMPTY_STRINGS = arrayOf<String>()

        @JvmField
        val TAG_BYTES_015 = byteArrayOf(48, 49, 53, 0)

        @JvmField
        val TAG_BYTES_010 = byteArrayOf(48, 49, 48, 0)

        @JvmField
        val TAG_BYTES_009 = byteArrayOf(48, 48, 57, 0)

        @JvmField
        val TAG_BYTES_005 = byteArrayOf(48, 48, 53, 0)

        @JvmField
        val TAG_BYTES_001 = byteArrayOf(48, 48, 49, 0)

        /**
         * Same contents as TAG_BYTES_001 but a separate array, so writing into one leaves the
         * other unchanged.
         */
        @JvmField
        val TAG_BYTES_001_SECOND = byteArrayOf(48, 48, 49, 0)

        @JvmField
        val TAG_BYTES_002 = byteArrayOf(48, 48, 50, 0)

        @JvmField
        val INDEXED_FUNCTION_7 = IndexedFunction(7)

        @JvmField
        val INDEXED_FUNCTION_23 = IndexedFunction(23)

        @JvmField
        val SHARED_REGISTRY = SharedRegistry()

        /**
         * Passes when i equals i2, so an end index equal to the size is allowed; only i > i2, e.g.
         * (5, 4), reaches the error call.
         */
        @JvmStatic
        fun checkToIndex(i: Int, i2: Int) {
            if (i > i2) {
                BoundsChecker.throwOutOfBounds("toIndex (", i, ") is greater than size (", i2, ").")
            }
        }

        /**
         * Zero passes. Any negative value reaches throwIllegalArgument with str as its message.
         */
        @JvmStatic
        fun checkNonNegative(i: Long, str: String) {
            if (i < 0) {
                ProtoRegistryFunctions.throwIllegalArgument(str)
            }
        }

        /**
         * A null th fails Guava's checkNotNull. For an InterruptedException the thread's interrupt
         * flag is set again, so code running after the exception was caught can still see the
         * interruption.
         */
        @JvmStatic
        fun restoreInterruptIfNeeded(th: Throwable) {
            Preconditions.checkNotNull(th)
            if (th is InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }

        /**
         * Removal of a key from a single element: a matching key, as ColorMath.areEqual reports
         * it, leaves EmptyCoroutineContext; any other key returns the element unchanged.
         */
        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            if (ColorMath.areEqual(element.key, key)) {
                return EmptyCoroutineContext
            }
            return element
        }

        /**
         * Adding an empty context returns the element itself with no fold. Otherwise context is
         * folded with the element as the starting accumulator, and ContextFolder(1) decides how
         * each of context's elements is combined.
         */
        @JvmStatic
        fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            return if (context === EmptyCoroutineContext) {
                element
            } else {
                context.fold<CoroutineContext>(element, ContextFolder(1))
            }
        }

        /**
         * A single element holds no other elements, so the only possible match is the element
         * itself; otherwise null.
         */
        @JvmStatic
        fun getElementByKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            if (ColorMath.areEqual(element.key, key)) {
                return element
            }
            return null
        }

        /**
         * Exact, case-sensitive match: "Landscape" or any other string gives -1, which is also
         * parseAdConfig's default orientation.
         */
        @JvmStatic
        fun orientationToInt(value: String): Int = when (value) {
            "landscape" -> 6
            "portrait" -> 7
            else -> -1
        }

        /**
         * Example: (i=2, i2=10, i3=5, i4=1) gives 10 + 2 - 5 + 1 = 8.
         */
        @JvmStatic
        fun computeOffset(i: Int, i2: Int, i3: Int, i4: Int): Int {
            return (i2 + i) - i3 + i4
        }

        /**
         * Puts appInfo.c in place of the marker in the URL text, then appends gmp_app_id and
         * fbs_aiid from appInfo.a and appInfo.b. fbs_aeid is appended only when the rebuilt URL
         * lacks it, so a URL that already carries that parameter keeps its value. Without a
         * markerProvider the marker is the percent-encoded text shown. A result that the URL
         * constructor rejects surfaces as MalformedURLException.
         */
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun buildUrlWithAppId(url: URL, appInfo: bn0, markerProvider: jr0?): URL {
            val fbsAeid = appInfo.c
            val urlString = url.toString()
            val marker = if (markerProvider != null) markerProvider.R() else "%5Bgw_fbsaeid%5D"
            val replaced = StringReplacements.replaceMarker(urlString, marker, fbsAeid)
            val builder = Uri.parse(replaced).buildUpon()
            builder.appendQueryParameter("gmp_app_id", appInfo.a)
            builder.appendQueryParameter("fbs_aiid", appInfo.b)
            // build() is called here only to inspect the query; the later append still goes to the
            // same builder.
            if (builder.build().getQueryParameter("fbs_aeid") == null) {
                builder.appendQueryParameter("fbs_aeid", fbsAeid)
            }
            return URL(builder.build().toString())
        }

        /**
         * Advances past one field without keeping it and returns the position after it. The low
         * three bits of the tag give the wire type and the rest give the field number; e.g. tag 42
         * is field 5, wire type 2. Varints are walked byte by byte, fixed 64- and 32-bit values
         * are stepped over by 8 and 4, length-delimited fields by their prefix, and groups by
         * skipping inner fields until the matching end-group tag.
         */
        @JvmStatic
        fun skipField(fieldTag: Int, buffer: ByteArray, pos: Int, limit: Int, state: hk): Int {
            val wireType = 7 and fieldTag
            val fieldNumber = fieldTag ushr 3
            // Field number 0 is never valid on the wire. The 0 returned after the report is
            // reached only if the report call returns.
            if (fieldNumber == 0) {
                ErrorReporter.report("Protocol message contained an invalid tag (zero).")
                return 0
            }
            when (wireType) {
                0 -> return readVarint64(buffer, pos, state)
                1 -> return pos + 8
                2 -> {
                    val lengthPos = readLengthPrefix(pos, buffer.size, state, buffer)
                    // readLengthPrefix returns the position after the prefix and leaves the length
                    // in state.a, so their sum is the position after the payload.
                    return lengthPos + state.a
                }
                3 -> {
                    // End-group tag for this field: e.g. field 5 gives 5 shl 3 or 4 = 44.
                    val endGroupTag = fieldNumber shl 3 or 4
                    var currentPos = pos
                    // The depth counter travels with state into nested calls, so deeply nested
                    // groups stop at 100 levels instead of recursing without bound.
                    state.d++
                    if (state.d >= 100) {
                        ErrorReporter.report("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                        return 0
                    }
                    var innerTag = 0
                    while (true) {
                        // Running out of input before the end tag leaves innerTag different from
                        // endGroupTag, which the check after the loop turns into a parse failure.
                        if (currentPos >= limit) {
                            break
                        }
                        currentPos = readVarint32(buffer, currentPos, state)
                        innerTag = state.a
                        if (innerTag == endGroupTag) {
                            break
                        }
                        // Inner fields, nested groups included, are skipped recursively with the
                        // same limit and state.
                        currentPos = skipField(innerTag, buffer, currentPos, limit, state)
                    }
                    // Depth is restored before the final check, so the caller's count is right
                    // whether or not the group ended cleanly.
                    state.d--
                    if (currentPos <= limit && innerTag == endGroupTag) {
                        return currentPos
                    }
                    ErrorReporter.report("Failed to parse the message.")
                    return 0
                }
                // Wire type 5 is a fixed 32-bit value. Types 4, 6 and 7 fall to the else branch
                // and are reported with the same message as a zero field number.
                5 -> return pos + 4
                else -> {
                    ErrorReporter.report("Protocol message contained an invalid tag (zero).")
                    return 0
                }
            }
        }

        /**
         * Uses the same tag dispatch as skipField, but records each value in builder under the
         * full fieldTag through builder.a. Varints come from state.b, fixed 64- and 32-bit values
         * are decoded little-endian, length-delimited bytes go through sq.a, and groups become a
         * child from bm3.b() filled recursively. Returns the position after the field.
         */
        @JvmStatic
        fun parseUnknownField(fieldTag: Int, buffer: ByteArray, pos: Int, limit: Int, builder: bm3, state: hk): Int {
            val wireType = 7 and fieldTag
            val fieldNumber = fieldTag ushr 3
            if (fieldNumber == 0) {
                ErrorReporter.report("Protocol message contained an invalid tag (zero).")
                return 0
            }
            when (wireType) {
                0 -> {
                    val newPos = readVarint64(buffer, pos, state)
                    builder.a(fieldTag, state.b)
                    return newPos
                }
                1 -> {
                    builder.a(fieldTag, readLittleEndianLong(pos, buffer))
                    return pos + 8
                }
                2 -> {
                    val lengthPos = readLengthPrefix(pos, buffer.size, state, buffer)
                    val length = state.a
                    // A zero length stores sq.b rather than calling sq.a with an empty slice.
                    if (length == 0) {
                        builder.a(fieldTag, sq.b)
                    } else {
                        builder.a(fieldTag, sq.a(buffer, lengthPos, length))
                    }
                    return lengthPos + length
                }
                3 -> {
                    // The group's fields go into subBuilder, which is attached to builder only
                    // after the end-group tag has been found.
                    val subBuilder = bm3.b()
                    val endGroupTag = fieldNumber shl 3 or 4
                    var currentPos = pos
                    state.d++
                    if (state.d >= 100) {
                        ErrorReporter.report("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                        return 0
                    }
                    var innerTag = 0
                    while (true) {
                        if (currentPos >= limit) {
                            break
                        }
                        currentPos = readVarint32(buffer, currentPos, state)
                        innerTag = state.a
                        if (innerTag == endGroupTag) {
                            break
                        }
                        currentPos = parseUnknownField(innerTag, buffer, currentPos, limit, subBuilder, state)
                    }
                    state.d--
                    if (currentPos > limit || innerTag != endGroupTag) {
                        ErrorReporter.report("Failed to parse the message.")
                        return 0
                    }
                    builder.a(fieldTag, subBuilder)
                    return currentPos
                }
                5 -> {
                    builder.a(fieldTag, readLittleEndianInt(pos, buffer))
                    return pos + 4
                }
                else -> {
                    ErrorReporter.report("Protocol message contained an invalid tag (zero).")
                    return 0
                }
            }
        }

        /**
         * Hands the actual parse to parser in its op1 form, passing tag along, with the depth
         * counter in state raised around the call. Afterwards state.c holds obj, so callers can
         * pick up the message that was just filled.
         */
        @JvmStatic
        fun parseMessageWithDepth(obj: Any, parser: MessageParser, buffer: ByteArray, pos: Int, limit: Int, tag: Int, state: hk): Int {
            val schema = parser as op1
            state.d++
            if (state.d >= 100) {
                ErrorReporter.report("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                return 0
            }
            val newPos = schema.a(obj, buffer, pos, limit, tag, state)
            state.d--
            state.c = obj
            return newPos
        }

        /**
         * Reads a length prefix and parses exactly that many bytes into obj, returning the
         * position just past them. Example: a prefix byte 3 at pos 10 gives lengthPos 11 and
         * endPos 14, so parseFrom sees [11, 14). readLengthPrefix checks the length against limit
         * before any parsing starts.
         */
        @JvmStatic
        fun parseLengthPrefixedMessage(obj: Any, parser: MessageParser, buffer: ByteArray, pos: Int, limit: Int, state: hk): Int {
            val lengthPos = readLengthPrefix(pos, limit, state, buffer)
            val length = state.a
            state.d++
            if (state.d >= 100) {
                ErrorReporter.report("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                return 0
            }
            val endPos = lengthPos + length
            // parseFrom gets endPos as its limit, so the nested message cannot read past its own
            // length.
            parser.parseFrom(obj, buffer, lengthPos, endPos, state)
            state.d--
            state.c = obj
            return endPos
        }

        /**
         * Reads the unpacked repeated form of a varint field: one varint at pos, whose tag the
         * caller has already consumed, and then more varints for as long as each following tag
         * equals fieldTag. It stops at the first different tag and returns that tag's position,
         * leaving the tag for the caller. Example: fieldTag 8 and bytes 01 08 02 10 from pos add 1
         * and 2, then return the index of byte 10.
         */
        @JvmStatic
        fun parsePackedField(fieldTag: Int, buffer: ByteArray, pos: Int, limit: Int, builder: MessageLite2, state: hk): Int {
            val listBuilder = builder as jb1
            var currentPos = readVarint32(buffer, pos, state)
            listBuilder.b(state.a)
            while (currentPos < limit) {
                // Single-byte tags and values, with the high bit clear, are taken directly; longer
                // ones go through readVarint with their first byte already read.
                var positionAfterTag = currentPos + 1
                val tagByte = buffer[currentPos]
                if (tagByte >= 0) {
                    state.a = tagByte.toInt()
                } else {
                    positionAfterTag = readVarint(tagByte.toInt(), positionAfterTag, state, buffer)
                }
                // currentPos still points at this tag, so the tag stays unconsumed for the caller.
                if (fieldTag != state.a) {
                    break
                }
                currentPos = positionAfterTag + 1
                val valueByte = buffer[positionAfterTag]
                if (valueByte >= 0) {
                    state.a = valueByte.toInt()
                } else {
                    currentPos = readVarint(valueByte.toInt(), currentPos, state, buffer)
                }
                listBuilder.b(state.a)
            }
            return currentPos
        }

        /**
         * Turns one ad JSON object into a z1 by walking every entry once and assigning the
         * matching local. Keys may come in any order, and absent keys keep the defaults declared
         * below. Unrecognised keys are handed to mu0.a and do not stop parsing. Any exception,
         * such as a value of the wrong JSON type, ends the parse in the catch at the end.
         */
        @JvmStatic
        fun parseAdConfig(json: JsonObject, adGroupIndex: Int, parseContext: AdParseContext): z1? {
            val unknownMediaType = p82.UNKNOWN
            val noOmidSession = ha2.NONE
            try {
                val renderers = ArrayList<String>()
                var adType = u8.UNKNOWN
                val clickUrls = ArrayList<Uri>()
                val impUrls = ArrayList<Uri>()
                val adLoadUrls = ArrayList<Uri>()
                var impressionType = v1.FORMAT_DEFAULT
                val videoStartUrls = ArrayList<Uri>()
                val videoRewardUrls = ArrayList<Uri>()
                val videoCompleteUrls = ArrayList<Uri>()
                val fillUrls = ArrayList<Uri>()
                val nofillUrls = ArrayList<Uri>()
                val presentationUrls = ArrayList<Uri>()
                val presentationErrorUrls = ArrayList<Uri>()
                val manualTrackingUrls = ArrayList<Uri>()
                val containerSizes = ArrayList<g2>()
                val adapters = ArrayList<String>()
                val adSizes = ArrayList<g2>()
                var data = JsonObject()
                var debugSignals = JsonObject()
                var extras = JsonObject()
                // OMID settings used when omid_settings is absent: the unknown media type, no
                // session, the flag false, and an empty partner name and HTML.
                var omidSettings = q82(unknownMediaType, noOmidSession, false, "", "")
                var showableImpressionType = y1.FORMAT_DEFAULT
                var nativeRequiredAssets = JsonObject()
                val cacheHitUrls = ArrayList<Uri>()
                var analyticsBundle: Bundle? = Bundle.EMPTY
                var safeBrowsing = v03()
                var preloadSortType = il2.FIFO
                var recursiveRequestParameters = JsonObject()
                var responseInfoExtrasOverride = JsonObject()
                var debugDialogString = ""
                var adId = ""
                var requestId = ""
                var qdata = ""
                var backendQueryId = ""
                var transactionId = ""
                var validFromTimestamp = ""
                var ruleLineExternalId = ""
                var watermark = ""
                var presentationErrorTimeoutMs = 0L
                var renderTimeoutMs = 0L
                var postClickLifecycleMs = 0L
                var preloadSortValue = 0.0
                var adEventValue: o9? = null
                var contentUrl: String? = null
                var adPayload: k61? = null
                var parallelKey: String? = null
                var recursiveSignalCollection: JsonArray? = null
                var rewards: sx2? = null
                var offlineAdConfig: e42? = null
                var swipeableConfig: cd3? = null
                var playPrewarmOptions: ug2? = null
                var networkPingConfig: u22? = null
                var bufferClickUrlAsReadyToPing = false
                var allowPubOwnedAdView = false
                var allowPubRenderedAttribution = false
                var nativeRequiredAssetViewability = false
                var enableLockScreenAd = false
                var forceDisableHardwareAcceleration = false
                var orientation = -1
                var isClosableAreaDisabled = false
                var isCollapsible = false
                var isCustomCloseBlocked = false
                var enableOmid = false
                var isScrollAware = false
                var renderSerially = false
                var renderTestLabel = false
                var isAnalyticsLoggingEnabled = false
                var testModeEnabled = false
                var useThirdPartyContainerHeight = false
                var hasSlots = false
                var flowControl = false
                var adapterOnlyThirdPartyImpression = false
                var activeView = ""
                var adapterResponseInfoKey = ""
                var adNetworkClassName = ""
                var adSourceName = ""
                var adSourceInstanceName = ""
                var adSourceInstanceId = ""
                var allocationId = ""
                var adSourceId = ""
                var bidResponse = ""

                // A JsonObject holds one value per key, so each local is assigned at most once per
                // call.
                for (entry in json.entrySet()) {
                    val key = entry.key
                    val value = entry.value
                    // Millisecond unit for the three duration keys that pass through
                    // DurationConversions.durationOf.
                    val unit = DurationUnit.MILLISECONDS
                    when (key) {
                        "ad_source_instance_name" -> adSourceInstanceName = value.asString
                        "debug_signals" -> debugSignals = value.asJsonObject
                        "omid_settings" -> {
                            val omidJson = value.asJsonObject
                            // media_type 0 selects display and 1 selects video; any other number
                            // that dl1.a returns keeps the unknown media type.
                            val mediaType = when (dl1.a(omidJson, "media_type", -1)) {
                                0 -> p82.DISPLAY
                                1 -> p82.VIDEO
                                else -> unknownMediaType
                            }
                            // Display ads get no OMID session; video and the unknown type both get
                            // a JavaScript session.
                            val sessionType = when (mediaType) {
                                p82.DISPLAY -> noOmidSession
                                else -> ha2.JAVASCRIPT
                            }
                            val jsServiceOmidEnabled = dl1.a(omidJson, "javascript_session_service_enabled", true)
                            val omidPartner = dl1.a(omidJson, "omid_partner_name", "")
                            val omidHtml = dl1.a(omidJson, "omid_html", "")
                            omidSettings = q82(mediaType, sessionType, jsServiceOmidEnabled, omidPartner, omidHtml)
                        }
                        "offline_ad_config" -> offlineAdConfig = ByteUtils.parseTrackingConfig(value.asJsonObject)
                        "swipeable_interstitial_ad_config" -> swipeableConfig = SwipeableInterstitialParser.parse(value.asJsonObject)
                        "presentation_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    presentationUrls.add(uri)
                                }
                            }
                        }
                        "network_ping_config" -> {
                            // Cleared first, so a value that is not an object with an
                            // object-valued ping_strategy leaves the config null rather than
                            // partly built.
                            networkPingConfig = null
                            if (value.isJsonObject && value.asJsonObject.has("ping_strategy")) {
                                val strategyElement = value.asJsonObject.get("ping_strategy")
                                if (strategyElement.isJsonObject) {
                                    val strategyJson = strategyElement.asJsonObject
                                    val maxAttempts = dl1.a(strategyJson, "max_attempts", 1)
                                    val initialBackoffMs = dl1.a(strategyJson, "initial_backoff_ms", 0)
                                    val bufferAfterMaxAttempts = dl1.a(strategyJson, "buffer_after_max_attempts", false)
                                    var backoffMultiplier = 1.0
                                    try {
                                        backoffMultiplier = strategyJson.get("backoff_multiplier").asDouble
                                    } catch (e: Exception) {
                                        // a missing or malformed multiplier keeps the default
                                    }
                                    networkPingConfig = u22(v22(maxAttempts, initialBackoffMs, bufferAfterMaxAttempts, backoffMultiplier))
                                }
                            }
                        }
                        "play_prewarm_options" -> playPrewarmOptions = MediaItemFactory.parsePlayPrewarmOptions(value.asJsonObject)
                        "parallel_key" -> parallelKey = value.asString
                        "ad_source_name" -> adSourceName = value.asString
                        "preload_sort_type" -> preloadSortType = EnumValueParser.preloadSortTypeOf(value.asInt)
                        "backend_query_id" -> backendQueryId = value.asString
                        "nofill_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    nofillUrls.add(uri)
                                }
                            }
                        }
                        "enable_lock_screen_ad" -> enableLockScreenAd = value.asBoolean
                        "is_custom_close_blocked" -> isCustomCloseBlocked = value.asBoolean
                        "orientation" -> orientation = orientationToInt(value.asString)
                        "enable_omid" -> enableOmid = value.asBoolean
                        "buffer_click_url_as_ready_to_ping" -> bufferClickUrlAsReadyToPing = value.asBoolean
                        "showable_impression_type" -> showableImpressionType = ShowableImpressionTypeParser.fromValue(value.asInt)
                        "ad_sizes" -> {
                            for (element in value.asJsonArray) {
                                val size = MediaItemFactory.parseAdSize(element.asJsonObject)
                                if (size != null) {
                                    adSizes.add(size)
                                }
                            }
                        }
                        "adapters" -> {
                            for (element in value.asJsonArray) {
                                val name = element.asString
                                if (name != null) {
                                    adapters.add(name)
                                }
                            }
                        }
                        "test_mode_enabled" -> testModeEnabled = value.asBoolean
                        "extras" -> extras = value.asJsonObject
                        "ad_event_value" -> adEventValue = AdEventValueParser.parse(value.asJsonObject)
                        "allow_pub_rendered_attribution" -> allowPubRenderedAttribution = value.asBoolean
                        "presentation_error_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    presentationErrorUrls.add(uri)
                                }
                            }
                        }
                        "ad_type" -> {
                            // Upper-cased with Locale.ROOT, so "native" and "Native" both reach
                            // adTypeOf as "NATIVE" whatever the device locale is.
                            val upper = value.asString.uppercase(Locale.ROOT)
                            adType = EnumValueParser.adTypeOf(upper)
                        }
                        "is_scroll_aware" -> isScrollAware = value.asBoolean
                        "fill_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    fillUrls.add(uri)
                                }
                            }
                        }
                        "allocation_id" -> allocationId = value.asString
                        "video_complete_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    videoCompleteUrls.add(uri)
                                }
                            }
                        }
                        "active_view" -> activeView = value.toString()
                        "valid_from_timestamp" -> validFromTimestamp = value.asString
                        "ad_source_instance_id" -> adSourceInstanceId = value.asString
                        "click_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    clickUrls.add(uri)
                                }
                            }
                        }
                        "safe_browsing" -> safeBrowsing = SafeBrowsingParser.parse(value.asJsonObject)
                        "imp_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    impUrls.add(uri)
                                }
                            }
                        }
                        "rtb_native_required_assets" -> nativeRequiredAssets = value.asJsonObject
                        "render_timeout_ms" -> renderTimeoutMs = DurationConversions.durationOf(value.asInt, unit)
                        "content_url" -> contentUrl = value.asString
                        "force_disable_hardware_acceleration" -> forceDisableHardwareAcceleration = value.asBoolean
                        "watermark" -> watermark = value.asString
                        "native_required_asset_viewability" -> nativeRequiredAssetViewability = value.asBoolean
                        "ad" -> {
                            // hasSlots becomes true only when dl1.e finds a non-empty "slots"
                            // array in the payload's d object; a null d or no slots leaves it
                            // false.
                            val payload = MediaItemFactory.parseAdPayload(value.asJsonObject, parseContext)
                            adPayload = payload
                            val payloadData = payload.d
                            val slots = if (payloadData != null) dl1.e(payloadData, "slots") else null
                            hasSlots = slots != null && slots.size() > 0
                        }
                        "id" -> adId = value.asString
                        "data" -> data = value.asJsonObject
                        "request_id" -> requestId = value.asString
                        "render_test_label" -> renderTestLabel = value.asBoolean
                        "qdata" -> qdata = value.asString
                        "ad_load_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    adLoadUrls.add(uri)
                                }
                            }
                        }
                        "is_closable_area_disabled" -> isClosableAreaDisabled = value.asBoolean
                        "presentation_error_timeout_ms" -> presentationErrorTimeoutMs = DurationConversions.durationOf(value.asInt, unit)
                        "debug_dialog_string" -> debugDialogString = value.asString
                        "response_info_extras_override" -> responseInfoExtrasOverride = dl1.a(value) ?: JsonObject()
                        "container_sizes" -> {
                            for (element in value.asJsonArray) {
                                val size = MediaItemFactory.parseAdSize(element.asJsonObject)
                                if (size != null) {
                                    containerSizes.add(size)
                                }
                            }
                        }
                        "impression_type" -> impressionType = ImpressionTypeParser.fromValue(value.asInt)
                        "analytics_event_name_to_parameters_map" -> analyticsBundle = dl1.b(value.asJsonObject)
                        "transaction_id" -> transactionId = value.asString
                        "rewards" -> rewards = FileLibraryUtil.parseRewards(value)
                        "adapter_response_info_key" -> adapterResponseInfoKey = value.asString
                        "cache_hit_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    cacheHitUrls.add(uri)
                                }
                            }
                        }
                        "preload_sort_value" -> preloadSortValue = value.asDouble
                        "allow_pub_owned_ad_view" -> allowPubOwnedAdView = value.asBoolean
                        "recursive_request_parameters" -> recursiveRequestParameters = value.asJsonObject
                        "is_collapsible" -> isCollapsible = value.asBoolean
                        "ad_source_id" -> adSourceId = value.asString
                        "post_click_lifecycle_monitoring_duration_ms" -> postClickLifecycleMs = DurationConversions.durationOf(value.asInt, unit)
                        "adapter_only_third_party_impression" -> adapterOnlyThirdPartyImpression = value.asBoolean
                        "bid_response" -> bidResponse = value.asString
                        "video_start_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    videoStartUrls.add(uri)
                                }
                            }
                        }
                        "ad_network_class_name" -> adNetworkClassName = value.asString
                        "video_reward_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    videoRewardUrls.add(uri)
                                }
                            }
                        }
                        "use_third_party_container_height" -> useThirdPartyContainerHeight = value.asBoolean
                        "renderers" -> {
                            for (element in value.asJsonArray) {
                                val name = element.asString
                                if (name != null) {
                                    renderers.add(name)
                                }
                            }
                        }
                        "is_analytics_logging_enabled" -> isAnalyticsLoggingEnabled = value.asBoolean
                        "recursive_signal_collection" -> recursiveSignalCollection = value.asJsonArray
                        "rule_line_external_id" -> ruleLineExternalId = value.asString
                        "manual_tracking_urls" -> {
                            for (element in value.asJsonArray) {
                                val uri = Uri.parse(element.asString)
                                if (uri != null) {
                                    manualTrackingUrls.add(uri)
                                }
                            }
                        }
                        "render_serially" -> renderSerially = value.asBoolean
                        "flow_control" -> flowControl = value.asBoolean
                        // unrecognised keys are reported
                        else -> mu0.a(s1(key))
                    }
                }

                // The showable impression type from the JSON is replaced with
                // THIRD_PARTY_SDK_CALLBACK when the impression type is THIRD_PARTY_SDK_CALLBACK,
                // or when the ad is NATIVE and adapter_only_third_party_impression is true.
                // Example: a NATIVE ad with that flag set and the default impression type still
                // ends up as THIRD_PARTY_SDK_CALLBACK.
                val resolvedShowableType = if (impressionType != v1.THIRD_PARTY_SDK_CALLBACK &&
                    (adType != u8.NATIVE || !adapterOnlyThirdPartyImpression)) {
                    showableImpressionType
                } else {
                    y1.THIRD_PARTY_SDK_CALLBACK
                }
                // Runs after the loop, so the final data object is used wherever "data" appeared
                // relative to "adapters" in the JSON.
                adapters.replaceAll { resolveClassName(data, it) }
                // Objects.requireNonNull throws if dl1.b produced null for the analytics map, and
                // the catch below turns that into a null result.
                return z1(activeView, adapters, data, adapterResponseInfoKey, adLoadUrls, adNetworkClassName,
                    adSizes, adSourceName, adSourceId, adSourceInstanceName, adSourceInstanceId, adType, adEventValue,
                    allocationId, allowPubOwnedAdView, allowPubRenderedAttribution, Objects.requireNonNull(analyticsBundle),
                    bidResponse, bufferClickUrlAsReadyToPing, cacheHitUrls, nativeRequiredAssetViewability, clickUrls,
                    adGroupIndex, contentUrl, containerSizes, debugDialogString, debugSignals, enableLockScreenAd, extras,
                    fillUrls, forceDisableHardwareAcceleration, adId, impressionType, impUrls, adPayload, requestId,
                    orientation, isClosableAreaDisabled, isCollapsible, isCustomCloseBlocked, enableOmid, isScrollAware,
                    manualTrackingUrls, nofillUrls, omidSettings, parallelKey, presentationUrls,
                    presentationErrorTimeoutMs, presentationErrorUrls, qdata, recursiveRequestParameters,
                    recursiveSignalCollection, renderers, renderSerially, renderTestLabel, renderTimeoutMs,
                    backendQueryId, videoRewardUrls, transactionId, validFromTimestamp, videoCompleteUrls,
                    videoStartUrls, rewards, nativeRequiredAssets, ruleLineExternalId, safeBrowsing,
                    isAnalyticsLoggingEnabled, resolvedShowableType, testModeEnabled, useThirdPartyContainerHeight,
                    watermark, offlineAdConfig, swipeableConfig, playPrewarmOptions, networkPingConfig,
                    preloadSortValue, preloadSortType, hasSlots, flowControl, postClickLifecycleMs,
                    responseInfoExtrasOverride)
            } catch (e: Exception) {
                // The catch covers every step above, the z1 constructor included. The exception's
                // message is added to the failure messages, or its class name when the message is
                // null, and null is returned instead of a partly built config.
                val failureMessages = ResourceUtils.wrapFailure(e, e).messages
                val errorMessage = e.message
                failureMessages.add(errorMessage ?: e.javaClass.name)
                return null
            }
        }

        /**
         * Reads the meta-data of a service component named android.net.http.MetaDataHolder in the
         * app's own package and caches it per application context. The whole check, fetch and
         * store runs under lock, so concurrent callers with the same context fetch once. A missing
         * component or a NullPointerException during lookup caches an empty Bundle; any other
         * Throwable is rethrown after the trace section is closed, leaving the earlier cache in
         * place.
         */
        @JvmStatic
        fun getMetaDataBundle(context: Context): Bundle? {
            val applicationContext = context.applicationContext
            synchronized(lock) {
                if (applicationContext !== cachedContext) {
                    TraceLogger.beginSection("CronetManifest#getMetaData fetching info")
                    try {
                        var serviceInfo: ServiceInfo? = null
                        try {
                            // MATCH_DISABLED_COMPONENTS and both direct-boot flags let the lookup
                            // find the declaration even when the component is disabled, in either
                            // direct-boot state.
                            serviceInfo = applicationContext.packageManager.getServiceInfo(
                                ComponentName(applicationContext, "android.net.http.MetaDataHolder"),
                                PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS or PackageManager.MATCH_DIRECT_BOOT_AWARE or PackageManager.MATCH_DIRECT_BOOT_UNAWARE
                            )
                        } catch (e: PackageManager.NameNotFoundException) {
                            // no holder service declared
                        } catch (e: NullPointerException) {
                            // no application context or package manager
                        }
                        cachedMetaData = serviceInfo?.metaData ?: Bundle()
                        // Stored after the metadata, so an exception thrown above leaves
                        // cachedContext unchanged and the next call tries again.
                        cachedContext = applicationContext
                    } catch (e: Throwable) {
                        // The section opened by TraceLogger.beginSection is closed on the failure
                        // path too. An error from closing it is attached to the original exception
                        // as suppressed instead of replacing it.
                        try {
                            Trace.endSection()
                        } catch (e1: Throwable) {
                            e.addSuppressed(e1)
                        }
                        throw e
                    }
                    Trace.endSection()
                }
                return cachedMetaData
            }
        }

        /**
         * Stores the surrounding text and selection bounds in EditorInfo extras under the
         * EditorInfoCompat keys, creating extras first if absent. The text is copied into a
         * SpannableStringBuilder, so later edits to the caller's text do not change what was
         * stored; null is stored as null. selStart and selEnd are stored as given, with no range
         * check against the text.
         */
        @JvmStatic
        fun setSurroundingText(
            editorInfo: EditorInfo,
            surroundingText: CharSequence?,
            selStart: Int,
            selEnd: Int
        ) {
            if (editorInfo.extras == null) {
                editorInfo.extras = Bundle()
            }
            val surroundingTextInternal = if (surroundingText != null) SpannableStringBuilder(surroundingText) else null

            editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", surroundingTextInternal)
            editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart)
            editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd)
        }

        /**
         * On API 26 and above, TooltipHelper takes over. Below that, any hover tooltip anchored to
         * this view is cleared first. Empty or null text then dismisses a long-click tooltip on
         * this view and removes its long-click and hover listeners; other text builds a new
         * TooltipController for the view, and no reference to it is kept here.
         */
        @JvmStatic
        fun setTooltipText(view: View, tooltipText: CharSequence?) {
            if (Build.VERSION.SDK_INT >= 26) {
                TooltipHelper.setTooltip(view, tooltipText)
            } else {
                val existing: TooltipController? = TooltipController.hoverInstance
                if (existing != null && existing.anchor === view) {
                    TooltipController.setHoverInstance(null)
                }
                if (TextUtils.isEmpty(tooltipText)) {
                    val existing2: TooltipController? = TooltipController.longClickInstance
                    if (existing2 != null && existing2.anchor === view) {
                        existing2.dismiss()
                    }
                    view.setOnLongClickListener(null)
                    view.isLongClickable = false
                    view.setOnHoverListener(null)
                } else {
                    TooltipController(view, tooltipText)
                }
            }
        }

        // Directions: 17 = FOCUS_LEFT, 33 = FOCUS_UP, 66 = FOCUS_RIGHT, 130 = FOCUS_DOWN.
        @JvmStatic
        fun getGapBetweenRects(direction: Int, source: Rect, dest: Rect): Int {
            // Distance from the source's leading edge to the destination's far edge along the
            // direction of travel, clamped to 0 when they overlap. Example for FOCUS_LEFT:
            // source.left 100 and dest.right 60 give 40; dest.right 120 gives max(0, -20) = 0.
            val start: Int
            val end: Int
            if (direction == 17) {
                start = source.left
                end = dest.right
            } else if (direction == 33) {
                start = source.top
                end = dest.bottom
            } else if (direction == 66) {
                start = dest.left
                end = source.right
            } else if (direction == 130) {
                start = dest.top
                end = source.bottom
            } else {
                // The 0 returned after this call is reached only if throwIllegalArgument returns;
                // the other direction checks below follow the same pattern.
                ProtoRegistryFunctions.throwIllegalArgument(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return 0
            }
            return Math.max(0, start - end)
        }

        /**
         * Measures across the direction of travel: for left and right it compares vertical
         * centres, and for up and down horizontal ones, each using integer halves. Example for
         * FOCUS_RIGHT: source top 0 and height 100 (centre 50) against dest top 80 and height 40
         * (centre 100) give 50.
         */
        @JvmStatic
        fun getCenterDistanceInDirection(
            direction: Int,
            source: Rect,
            dest: Rect
        ): Int {
            if (direction == 17) {
                return java.lang.Math.abs(
                    (dest.top + dest.height() / 2) - (source.top + source.height() / 2))
            }
            if (direction == 33) {
                return java.lang.Math.abs(
                    (dest.left + dest.width() / 2) - (source.left + source.width() / 2))
            }
            if (direction == 66) {
                return java.lang.Math.abs(
                    (dest.top + dest.height() / 2) - (source.top + source.height() / 2))
            }
            if (direction != 130) {
                ProtoRegistryFunctions.throwIllegalArgument(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return 0
            }
            return java.lang.Math.abs(
                (dest.left + dest.width() / 2) - (source.left + source.width() / 2))
        }

        /**
         * True when dest lies further along the direction than source. For FOCUS_LEFT, source must
         * either extend past dest's right edge or start at or right of it, and source.left must be
         * strictly greater than dest.left. Example: a horizontal source span [100, 200] against
         * dest [20, 80] passes; dest [120, 180] fails because 100 is not greater than 120.
         */
        @JvmStatic
        fun isBeyondInDirection(direction: Int, source: Rect, dest: Rect): Boolean {
            if (direction == 17) {
                val sourceRight = source.right
                val destRight = dest.right
                if (sourceRight > destRight || source.left >= destRight) {
                    if (source.left > dest.left) {
                        return true
                    }
                }
            } else if (direction == 33) {
                val sourceBottom = source.bottom
                val destBottom = dest.bottom
                if (sourceBottom > destBottom || source.top >= destBottom) {
                    if (source.top > dest.top) {
                        return true
                    }
                }
            } else if (direction == 66) {
                val sourceLeft = source.left
                val destLeft = dest.left
                if (sourceLeft < destLeft || source.right <= destLeft) {
                    if (source.right < dest.right) {
                        return true
                    }
                }
            } else if (direction == 130) {
                val sourceTop = source.top
                val destTop = dest.top
                if (sourceTop < destTop || source.bottom <= destTop) {
                    if (source.bottom < dest.bottom) {
                        return true
                    }
                }
            } else {
                ProtoRegistryFunctions.throwIllegalArgument(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return false
        }

        /**
         * Half-open range: i is included and i2 is not, so (5, 10, 10.0) is false while (5, 10,
         * 5.0) is true. NaN fails both comparisons and is never in range.
         */
        @JvmStatic
        fun isInRange(i: Int, i2: Int, d: Double): Boolean {
            return d >= i.toDouble() && d < i2.toDouble()
        }

        /**
         * Names listed in z1.D0 are replaced by the json's class_name string. If that key is
         * absent or not a string, the exception is caught and the name stays as given. Names not
         * in D0 pass through unchanged.
         */
        @JvmStatic
        fun resolveClassName(json: JsonObject, value: String): String {
            return if (z1.D0.contains(value)) {
                try {
                    json.get("class_name").asString
                } catch (e: Exception) {
                    value
                }
            } else {
                value
            }
        }

        /**
         * Java's Math.round rounds halves up (2.5 to 3, -2.5 to -2) and saturates infinities to
         * the Long bounds, so only NaN needs rejecting.
         */
        @JvmStatic
        fun roundDoubleToLong(d: Double): Long {
            if (!d.isNaN()) return java.lang.Math.round(d)
            ProtoRegistryFunctions.throwIllegalArgument("Cannot round NaN value.")
            return 0
        }

        /**
         * Clamps before rounding: values above 2147483647.0 give Integer.MAX_VALUE and values
         * below -2147483648.0 give Integer.MIN_VALUE, so 3e9 yields MAX_VALUE rather than a
         * wrapped narrowing of the Long from Math.round. Within range, 2.5 becomes 3.
         */
        @JvmStatic
        fun roundDoubleToInt(r1: Double): Int {
            if (!r1.isNaN()) {
                return if (r1 > 2.147483647E9) {
                    Integer.MAX_VALUE
                } else if (r1 < -2.147483648E9) {
                    Integer.MIN_VALUE
                } else {
                    java.lang.Math.round(r1).toInt()
                }
            }
            ProtoRegistryFunctions.throwIllegalArgument("Cannot round NaN value.")
            return 0
        }

        /**
         * Math.round on a Float already returns an Int and saturates out-of-range values, so NaN
         * is the only case checked here.
         */
        @JvmStatic
        fun roundFloatToInt(f: Float): Int {
            if (!java.lang.Float.isNaN(f)) return java.lang.Math.round(f)
            ProtoRegistryFunctions.throwIllegalArgument("Cannot round NaN value.")
            return 0
        }

        /**
         * ':' and 'g' are the characters just after '9' and 'f', which gives the ranges 0–9, a–f
         * and A–F. Example: 'c' is 99 - 87 = 12 and 'C' is 67 - 55 = 12. Any other character,
         * whitespace included, throws.
         */
        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            if ('0' <= c && c < ':') {
                return c.code - 48
            }
            if ('a' <= c && c < 'g') {
                return c.code - 87
            }
            if ('A' > c || c >= 'G') {
                throw IllegalArgumentException("Unexpected hex digit: $c")
            }
            return c.code - 55
        }

        /**
         * Fast path for one-byte varints: a non-negative signed byte has its high bit clear, so it
         * is the whole value. Example: byte 05 stores 5 in state.a and returns pos + 1, while
         * bytes 96 01 go on to readVarint and store 150.
         */
        @JvmStatic
        fun readVarint32(buffer: ByteArray, pos: Int, state: hk): Int {
            val firstByte = pos + 1
            val value = buffer[pos].toInt()
            if (value >= 0) {
                state.a = value
                return firstByte
            }
            return readVarint(value, firstByte, state, buffer)
        }

        /**
         * Masking with 255 stops negative bytes from sign-extending. Example: bytes 01 00 00 80
         * give 0x80000001. Reads pos through pos + 3.
         */
        @JvmStatic
        fun readLittleEndianInt(pos: Int, buffer: ByteArray): Int {
            val b0 = buffer[pos].toInt() and 255
            val b1 = (buffer[pos + 1].toInt() and 255) shl 8
            val b2 = (buffer[pos + 2].toInt() and 255) shl 16
            return ((buffer[pos + 3].toInt() and 255) shl 24) or (b0 or b1 or b2)
        }

        /**
         * Same as readLittleEndianInt over eight bytes. Each byte is widened to Long before
         * shifting, so shifts of 32 and more keep their bits.
         */
        @JvmStatic
        fun readLittleEndianLong(pos: Int, buffer: ByteArray): Long {
            val byte0 = buffer[pos].toLong() and 255L
            val byte1 = (buffer[pos + 1].toLong() and 255L) shl 8
            val byte2 = (buffer[pos + 2].toLong() and 255L) shl 16
            val byte3 = (buffer[pos + 3].toLong() and 255L) shl 24
            val byte4 = (buffer[pos + 4].toLong() and 255L) shl 32
            val byte5 = (buffer[pos + 5].toLong() and 255L) shl 40
            val byte6 = (buffer[pos + 6].toLong() and 255L) shl 48
            return ((buffer[pos + 7].toLong() and 255L) shl 56) or (byte0 or byte1 or byte2 or byte3 or byte4 or byte5 or byte6)
        }

        /**
         * Decodes a varint into state.b, seven bits per byte with the low group first; a negative
         * signed byte means another byte follows. Example: AC 02 gives 44 or (2 shl 7) = 300 and
         * returns pos + 2.
         */
        @JvmStatic
        fun readVarint64(buffer: ByteArray, pos: Int, state: hk): Int {
            val pos2 = pos + 1
            val first = buffer[pos].toLong()
            if (first >= 0) {
                state.b = first
                return pos2
            }
            var nextPos = pos + 2
            var next = buffer[pos2]
            // The second byte is folded in before the loop, so the loop only runs for varints of
            // three or more bytes.
            var result = (first and 127L) or ((next.toInt() and 127).toLong() shl 7)
            var shift = 7
            while (next < 0) {
                next = buffer[nextPos]
                shift += 7
                result = result or ((next.toInt() and 127).toLong() shl shift)
                nextPos++
            }
            state.b = result
            return nextPos
        }

        /**
         * Continues a 32-bit varint whose first byte, value, has already been read and had its
         * high bit set; pos is the index of the second byte. Up to four more bytes supply the
         * higher seven-bit groups, and state.a keeps only the low 32 bits of the result. Example:
         * value 0x96 (read as -106) and a next byte of 01 give 22 or (1 shl 7) = 150, returning
         * pos + 1.
         */
        @JvmStatic
        fun readVarint(value: Int, pos: Int, state: hk, buffer: ByteArray): Int {
            var v = value and 127
            val pos1 = pos + 1
            val b0 = buffer[pos].toInt()
            if (b0 >= 0) {
                state.a = v or (b0 shl 7)
                return pos1
            }
            v = v or ((b0 and 127) shl 7)
            val pos2 = pos + 2
            val b1 = buffer[pos1].toInt()
            if (b1 >= 0) {
                state.a = v or (b1 shl 14)
                return pos2
            }
            v = v or ((b1 and 127) shl 14)
            val pos3 = pos + 3
            val b2 = buffer[pos2].toInt()
            if (b2 >= 0) {
                state.a = v or (b2 shl 21)
                return pos3
            }
            v = v or ((b2 and 127) shl 21)
            var currentPos = pos + 4
            val b3 = buffer[pos3].toInt()
            if (b3 >= 0) {
                state.a = v or (b3 shl 28)
                return currentPos
            }
            v = v or ((b3 and 127) shl 28)
            // skip the remaining continuation bytes of an over-long varint
            var nextPos: Int
            while (true) {
                nextPos = currentPos + 1
                if (buffer[currentPos] >= 0) {
                    break
                }
                currentPos = nextPos
            }
            // Bytes beyond the fifth, such as those in the ten-byte form of a negative value, are
            // consumed but add nothing, so state.a holds what the first five bytes built.
            state.a = v
            return nextPos
        }

        /**
         * Reads one length-delimited message, then keeps reading while each following tag equals
         * tag, with a new instance per element that is finished and then added to builder. It
         * stops at a different tag and returns that tag's position unconsumed, as parsePackedField
         * does for varints.
         */
        @JvmStatic
        fun parseRepeatedMessage(parser: MessageParser, tag: Int, buffer: ByteArray, pos: Int, limit: Int, builder: MessageLite2, state: hk): Int {
            val message = parser.newInstance()
            var nextPos = parseLengthPrefixedMessage(message, parser, buffer, pos, limit, state)
            // finish runs before the add, so builder receives only finished messages, and state.c
            // is then pointed at the finished message.
            parser.finish(message)
            state.c = message
            builder.add(message)
            while (nextPos < limit) {
                var tagPos = nextPos + 1
                val tagByte = buffer[nextPos]
                if (tagByte >= 0) {
                    state.a = tagByte.toInt()
                } else {
                    tagPos = readVarint(tagByte.toInt(), tagPos, state, buffer)
                }
                if (tag != state.a) {
                    break
                }
                val anotherMessage = parser.newInstance()
                nextPos = parseLengthPrefixedMessage(anotherMessage, parser, buffer, tagPos, limit, state)
                parser.finish(anotherMessage)
                state.c = anotherMessage
                builder.add(anotherMessage)
            }
            return nextPos
        }

        /**
         * Returns the position after the prefix, with the length left in state.a, only when that
         * many bytes remain before limit. Example: with limit 10 and a prefix ending at 4, lengths
         * up to 6 are accepted and 7 is reported as truncated input. A prefix with bit 31 set
         * reads as a negative length and is reported separately.
         */
        @JvmStatic
        fun readLengthPrefix(pos: Int, limit: Int, state: hk, buffer: ByteArray): Int {
            val nextPos = readVarint32(buffer, pos, state)
            val size = state.a
            if (size < 0) {
                ErrorReporter.report("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
                return 0
            } else if (size <= limit - nextPos) {
                return nextPos
            } else {
                ErrorReporter.report("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
                return 0
            }
        }

        /**
         * Puts the field's bytes in state.c and returns the position after them; a zero length
         * stores sq.b without slicing. The length is checked against the whole buffer size.
         */
        @JvmStatic
        fun readBytesField(buffer: ByteArray, pos: Int, state: hk): Int {
            val size = readLengthPrefix(pos, buffer.size, state, buffer)
            val length = state.a
            if (length == 0) {
                state.c = sq.b
                return size
            }
            state.c = sq.a(buffer, size, length)
            return size + length
        }

        /**
         * Decodes the length-delimited bytes with vn3.a into state.c; an empty field stores the
         * empty string without calling the decoder.
         */
        @JvmStatic
        fun readStringField(buffer: ByteArray, pos: Int, state: hk): Int {
            val size = readLengthPrefix(pos, buffer.size, state, buffer)
            val length = state.a
            if (length == 0) {
                state.c = ""
            } else {
                if (length == 0) {
                    val decoder = vn3.a
                }
                state.c = vn3.a.decode(buffer, size, length)
            }
            return size + length
        }

        /**
         * Packed form: one length prefix followed by back-to-back varints, each added to builder.
         * The loop must end exactly on the prefix's end; a last varint that runs past it leaves
         * currentPos beyond end, which is reported as truncated input. Example: prefix 03 then 01
         * 96 01 yields 1 and 150 and stops exactly on end.
         */
        @JvmStatic
        fun parsePackedVarints(buffer: ByteArray, pos: Int, builder: MessageLite2, state: hk): Int {
            val varintBuilder = builder as jb1
            val size = readLengthPrefix(pos, buffer.size, state, buffer)
            // end is an absolute index: the length in state.a plus the position after the prefix.
            val end = state.a + size
            var currentPos = size
            while (currentPos < end) {
                val varintPos = currentPos + 1
                val b = buffer[currentPos]
                if (b >= 0) {
                    state.a = b.toInt()
                    currentPos = varintPos
                } else {
                    currentPos = readVarint(b.toInt(), varintPos, state, buffer)
                }
                varintBuilder.b(state.a)
            }
            if (currentPos == end) {
                return currentPos
            }
            ErrorReporter.report("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            return 0
        }

        /**
         * Compares spans on the axis across the direction of travel: for left and right the
         * vertical spans must touch or overlap, for up and down the horizontal ones. Edges that
         * only meet count, e.g. dest.bottom 50 with source.top 50.
         */
        @JvmStatic
        fun isOverlappingInDirection(direction: Int, source: Rect, dest: Rect): Boolean {
            return if (direction == 17) {
                dest.bottom >= source.top && dest.top <= source.bottom
            } else if (direction == 33) {
                dest.right >= source.left && dest.left <= source.right
            } else if (direction == 66) {
                dest.bottom >= source.top && dest.top <= source.bottom
            } else if (direction != 130) {
                ProtoRegistryFunctions.throwIllegalArgument(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                false
            } else {
                dest.right >= source.left && dest.left <= source.right
            }
        }

        /**
         * Decides whether dest should replace currentBest as the focus target from source. Overlap
         * across the direction of travel comes first: a currentBest that overlaps cannot be
         * displaced, and a dest that does not overlap never replaces one. After that, dest wins at
         * once when currentBest is not wholly beyond source's leading edge, e.g. FOCUS_LEFT with
         * source.left 100 and currentBest.right 120.
         */
        @JvmStatic
        fun isBestCandidate(
            direction: Int,
            source: Rect,
            dest: Rect,
            currentBest: Rect
        ): Boolean {
            val destInDirection = isOverlappingInDirection(direction, source, dest)
            if (isOverlappingInDirection(direction, source, currentBest) || !destInDirection) {
                return false
            }
            if (direction == 17) {
                if (source.left < currentBest.right) {
                    return true
                }
            } else if (direction == 33) {
                if (source.top < currentBest.bottom) {
                    return true
                }
            } else if (direction == 66) {
                if (source.right > currentBest.left) {
                    return true
                }
            } else if (direction == 130) {
                if (source.bottom > currentBest.top) {
                    return true
                }
            } else {
                ProtoRegistryFunctions.throwIllegalArgument(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return false
            }
            // Only up and down reach this comparison; for left and right dest wins once the checks
            // above pass. dest loses when its gap is at least the distance from source's leading
            // edge to currentBest's far edge, taken as at least 1. Example for FOCUS_UP:
            // source.top 100, currentBest.top 20 and dest.bottom 90 give a gap of 10 against 80,
            // so dest wins.
            if (direction != 17 && direction != 66) {
                val candidateGap = getGapBetweenRects(direction, source, dest)
                val farEdge: Int
                val nearEdge: Int
                if (direction == 17) {
                    farEdge = source.left
                    nearEdge = currentBest.left
                } else if (direction == 33) {
                    farEdge = source.top
                    nearEdge = currentBest.top
                } else if (direction == 66) {
                    farEdge = currentBest.right
                    nearEdge = source.right
                } else if (direction == 130) {
                    farEdge = currentBest.bottom
                    nearEdge = source.bottom
                } else {
                    ProtoRegistryFunctions.throwIllegalArgument(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return false
                }
                if (candidateGap >= java.lang.Math.max(1, farEdge - nearEdge)) {
                    return false
                }
            }
            return true
        }
    }
}
