/*
 * Collects stateless helpers in one object: little-endian integer stream I/O, copying a collection
 * into an array, host and IP literal canonicalization, UTF-8 multi-byte decoding, argument checks,
 * zlib compression, coroutine builders, Task awaiting, and some Android view, media, JSON and
 * ad-request helpers. For host names, canonicalizeHost calls decodeIpv6, which hands an embedded
 * dotted quad to decodeIpv4Suffix; inet6AddressToAscii then formats a 16-byte result. readLongLE
 * depends on readExactly to fill its buffer first. runInContext reads a finished block's result
 * through completingUnwrapState. Every field is a val holding a prebuilt instance.
 */
package unnamed

import android.content.Context
import android.provider.BaseColumns
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import com.google.android.gms.tasks.Task
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.common.base.Preconditions
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.protobuf.InvalidProtocolBufferException
import jp.ne.telriro.ccice.utils.MyVideoUtil.VideoInfo
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.Optional
import java.util.concurrent.CancellationException
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater

object ByteUtils {
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)
    /**
     * Named marker instances; each is a separate object built with the same second argument, so
     * they differ only in name and identity.
     */
    @JvmField
    val completingAlready : AcknowledgeParams = AcknowledgeParams("COMPLETING_ALREADY", 7)
    @JvmField
    val completingWaitingChildren : AcknowledgeParams = AcknowledgeParams("COMPLETING_WAITING_CHILDREN", 7)
    @JvmField
    val completingRetry : AcknowledgeParams = AcknowledgeParams("COMPLETING_RETRY", 7)
    @JvmField
    val tooLateToCancel : AcknowledgeParams = AcknowledgeParams("TOO_LATE_TO_CANCEL", 7)
    @JvmField
    val sealed : AcknowledgeParams = AcknowledgeParams("SEALED", 7)
    /**
     * One prebuilt EmptyState for each boolean value.
     */
    @JvmField
    val falseBox : EmptyState = EmptyState(false)
    @JvmField
    val trueBox : EmptyState = EmptyState(true)
    @JvmField
    val none : AcknowledgeParams = AcknowledgeParams("NONE", 7)
    @JvmField
    val pending : AcknowledgeParams = AcknowledgeParams("PENDING", 7)
    @JvmField
    val builderFactory: BufferConfig = BufferConfig(15)
    /**
     * Assembles size bytes least significant first, so byte i lands at bit 8*i; for example bytes
     * 0x34, 0x12 with size 2 give 0x1234 (4660). It is the inverse of writeLongLE.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readLongLE(`is`: InputStream, size: Int): Long {
        val bytes = readExactly(`is`, size)
        var result: Long = 0;
        (0 until size).forEach {
            // Masking with 0xff stops a negative byte from sign-extending and setting every higher
            // bit.
            result += (bytes!![it].toInt() and 0xff).toLong() shl (8 * it)
        }
        return result
    }


    @JvmField
    val unitFactory: SwitchingSupplier = SwitchingSupplier(1)
    /**
     * Sizes the array from c.size but trusts the iterator for the real count. If it yields fewer
     * elements the result is trimmed; if it yields more, the array grows by about half. Example:
     * size 4, iterator gives 5: after the 4th element j=4, k=(12+1)>>>1=6, the array grows to 6,
     * the 5th goes at index 4, then copyOf(5) trims it.
     */
    @JvmStatic
    fun toObjectArray(c: Collection<*>): Array<Any?> {
        val size = c.size
        if (size == 0) {
            return EMPTY_OBJECTS
        } else {
            val iterator: Iterator<*> = c.iterator()
            // c.size said non-empty but the iterator had nothing, so the shared empty array is
            // returned.
            if (!iterator.hasNext()) {
                return EMPTY_OBJECTS
            } else {
                var result: Array<Any?> = arrayOfNulls(size)

                var i: Int = 0
                while (true) {
                    var t: Any? = iterator.next()
                    var j: Int = i + 1
                    result[i] = t
                    if (j >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }

                        // The collection grew while iterating: enlarge by about half.
                        var k: Int = (j * 3 + 1) ushr 1
                        // k <= j only when j*3+1 overflowed Int; growth is then capped at
                        // 2147483645, and a full array at that cap throws OutOfMemoryError.
                        if (k <= j) {
                            if (j >= 2147483645) {
                                throw OutOfMemoryError()
                            }

                            k = 2147483645
                        }

                        result = result.copyOf(k)
                    } else if (!iterator.hasNext()) {
                        result = result.copyOf(j)
                        return result
                    }
                    i = j
                }
            }
        }
    }
    @JvmStatic
    fun toTypedArray(c: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = c.size
        var r: Array<Any?>
        if (size == 0) {
            // Empty collection: slot 0 is nulled so a caller scanning for the end stops at once.
            return if (array.size > 0) {
                array[0] = null
                array
            } else {
                array
            }
        } else {
            val iterator: Iterator<*> = c.iterator()

            r = array;
            if (!iterator.hasNext()) {
                if (array.size > 0) {
                    array[0] = null
                }

                return array
            } else {
                var i: Int

                if (size <= array.size) {
                    r = array
                } else {
                    // Reflection keeps the runtime component type, so a caller passing an
                    // Array<String> gets an array that casts back to String[].
                    val theObjectJClass = array::class.java
                    r = java.lang.reflect.Array.newInstance(
                        theObjectJClass.componentType,
                        size
                    ) as Array<Any?>;

                }

                i = 0
                while (true) {
                    val t: Array<Any?> = r
                    var j: Int = i + 1
                    t[i] = iterator.next()
                    // When the count exactly matches r.size and the iterator is done, r is
                    // returned with no null marker, since there is no slot for one.
                    if (j >= r.size) {
                        if (!iterator.hasNext()) {
                            return r
                        }

                        var k: Int = (j * 3 + 1) ushr 1
                        if (k <= j) {
                            if (j >= 2147483645) {
                                throw OutOfMemoryError()
                            }

                            k = 2147483645
                        }

                        r = r.copyOf(k)
                    } else if (!iterator.hasNext()) {
                        // A grown or newly allocated array is trimmed to the exact element count
                        // instead of being null-terminated.
                        if (r !== array) {
                            return r.copyOf(j)
                        }

                        array[j] = null
                        return array
                    }
                    i = j
                }
            }
        }
    }
    @JvmStatic
    fun canonicalizeHost(host: String): String? {
        if (host.contains(":")) {
            val inetAddressByName: InetAddress?
            inetAddressByName = if (host.startsWith("[") && host.endsWith("]")) {
                decodeIpv6(1, host.length - 1, host)
            } else {
                decodeIpv6(0, host.length, host)
            }
            if (inetAddressByName == null) return null
            val address = inetAddressByName.address
            if (address.size == 16) {
                return inet6AddressToAscii(address)
            }
            if (address.size == 4) {
                return inetAddressByName.hostAddress
            }
            throw AssertionError("Invalid IPv6 address: '$host'")
        }
        try {
            // Locale.US keeps lowercasing independent of the device locale, where rules such as
            // the Turkish dotless i would change the letters; IDN.toASCII throws
            // IllegalArgumentException on invalid labels, caught below.
            val result = IDN.toASCII(host).lowercase(Locale.US)
            if (result.isEmpty()) {
                return null
            }
            // Reject control characters, non-ASCII and characters that are not allowed in a host.
            for (c in result) {
                if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                    return null
                }
            }
            return result
        } catch (_: IllegalArgumentException) {
            return null
        }
    }
    @JvmStatic
    fun completingUnwrapState(state: Any?): Any? =
        when (state) {
            is CompletedValue -> state.value
            else -> state
        }

    @JvmStatic
    @Throws(IOException::class)
    fun writeLongLE(os: OutputStream, value: Long, size: Int) {
        val bytes = ByteArray(size)
        (0 until size).forEach {
            bytes[it] = ((value shr (8 * it)) and 0xff).toByte()
        }
        os.write(bytes)
    }
    @JvmStatic
    @Throws(IOException::class)
    fun writeUnsignedShort(baos: ByteArrayOutputStream
                           , value: Int) {
        // Only the low 16 bits survive, so 65536 is written as 00 00.
        writeLongLE(baos, value.toLong(), 2)
    }

    /**
     * Works in two passes: the first finds the longest run of zero 16-bit groups, the second
     * prints the groups joined by ':' with that run replaced by "::". Example:
     * 2001:db8:0:0:0:0:0:1 has a run at byte offset 4 of length 12 and prints as 2001:db8::1.
     */
    private fun inet6AddressToAscii(address: ByteArray): String? {
        // Find the longest run of zero groups; it is written as "::".
        var longestRunOffset = -1
        var longestRunLength = 0
        var i = 0
        while (i < address.size) {
            val currentRunOffset = i
            // The i < 16 test comes first so address[i + 1] is never read past the end.
            while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                i += 2
            }
            val currentRunLength = i - currentRunOffset
            // Only runs of at least two groups (4 bytes) qualify, so a lone zero group prints as a
            // normal group, as RFC 5952 requires. Because the comparison is strict, the earliest
            // of equally long runs wins.
            if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                longestRunOffset = currentRunOffset
                longestRunLength = currentRunLength
            }
            i += 2
        }

        val result = Buffer2()
        i = 0
        while (i < address.size) {
            if (i == longestRunOffset) {
                result.appendChar(':'.code)
                i += longestRunLength
                // A run that reaches the end needs a second colon; the all-zero address has a run
                // at offset 0 of length 16 and becomes "::".
                if (i == 16) {
                    result.appendChar(':'.code)
                }
            } else {
                if (i > 0) {
                    result.appendChar(':'.code)
                }
                val group = (0xff and address[i].toInt() shl 8) or (0xff and address[i + 1].toInt())
                result.appendHexShort(group)
                i += 2
            }
        }
        return result.readString(result.size, CharsetConstants.DEFAULT)
    }

    @JvmStatic
    fun decodeIpv6(pos: Int, limit: Int, input: String): InetAddress? {
        var pos = pos
        val address = ByteArray(16)
        var b = 0
        var compress = -1
        var groupOffset = -1

        while (pos < limit) {
            // Eight groups already fill the 16 bytes, so more input is an error.
            if (b == address.size) return null  // Too many groups.

            // Read a delimiter.
            if (pos + 2 <= limit && input.startsWith("::", pos)) {
                // Compression "::" delimiter, which is anywhere in the input and finishes the group list.
                if (compress != -1) return null  // Multiple "::" delimiters.
                // "::" reserves at least one zero group by advancing b before recording compress;
                // the bytes after it are moved right at the end.
                b += 2
                compress = b
                pos += 2
                // A trailing "::" ends the address, because no group follows it.
                if (pos == limit) break
            } else if (b != 0) {
                // Group separator ":" delimiter.
                if (input.startsWith(":", pos)) {
                    pos++
                } else if (input.startsWith(".", pos)) {
                    // Embedded IPv4 address.
                    if (!decodeIpv4Suffix(input, groupOffset, limit, address, b - 2)) return null
                    b += 2
                    break
                } else {
                    // Wrong delimiter.
                    return null
                }
            }

            // Read a group, one to four hex digits.
            var value = 0
            groupOffset = pos
            while (pos < limit) {
                val hexDigit = HexCodec.hexDigitValue(input[pos])
                if (hexDigit == -1) break
                value = (value shl 4) + hexDigit
                pos++
            }
            val groupLength = pos - groupOffset
            // Input with five or more hex digits in a row, or a delimiter with no digits after it,
            // is rejected here.
            if (groupLength == 0 || groupLength > 4) return null // Group is the wrong size.

            // We've successfully read a group. Assign its value to our byte array.
            address[b++] = (value ushr 8 and 0xff).toByte()
            address[b++] = (value and 0xff).toByte()
        }

        // All done. If compression happened, we need to move bytes to the right place in the
        // address.
        if (b != address.size) {
            // Without "::" every one of the 16 bytes must have been written. With it, the groups
            // after compress move to the end and the gap is zeroed. Example 1::2: b=6 and
            // compress=4, so bytes 4..5 move to 14..15 and bytes 4..13 are zeroed.
            if (compress == -1) return null // Address didn't have compression or enough groups.
            val rightGroupCount = b - compress
            System.arraycopy(address, compress, address, address.size - rightGroupCount, rightGroupCount)
            Arrays.fill(address, compress, address.size - rightGroupCount, 0.toByte())
        }

        // getByAddress with a raw byte array performs no DNS lookup.
        return InetAddress.getByAddress(address)
    }
    @JvmStatic
    fun Byte.isNotContinuation(): Boolean = this > -0x41
    @JvmStatic
    fun ByteArray.rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        for (i in 0..<byteCount) {
            if (this[i + offset] != other[i + otherOffset]) return false
        }
        return true
    }
    @JvmStatic
    fun decodeUtf8ThreeByte(b0: Byte, b1: Byte, b2: Byte, resultChars: CharArray, arrayPos: Int) {
        if (b1.isNotContinuation() || b0.toInt() == -32 && b1 < -0x60 || b0.toInt() == -19 && b1 >= -0x60 || b2
                .isNotContinuation()) {
            throw InvalidProtocolBufferException.invalidUtf8()
        }
        val codePoint = (b0.toInt() and 0x0F shl 12 or (b1.toInt() and 0x3F shl 6)
                or (b2.toInt() and 0x3F).toInt())
        resultChars[arrayPos] = codePoint.toChar()
    }
    @JvmStatic
    fun checkBounds(size: Long, elementOffset: Long, byteCount: Long) {
        if ((elementOffset or byteCount) < 0 || elementOffset > size || size - elementOffset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$elementOffset byteCount=$byteCount")
        }
    }

    @JvmStatic
    fun checkNonNegativeDistance(distance: Long) {
        if (distance < 0) {
            ProtoRegistryFunctions.throwIllegalArgument(MessageBuilder.format(distance, "distance cannot be negative but was: "))
        }
    }

    @JvmStatic
    fun decodeUtf8TwoByte(b0: Byte, b1: Byte, resultChars: CharArray, arrayPos: Int) {
        if (b0 < -62 || b1.isNotContinuation()) {
            throw InvalidProtocolBufferException.invalidUtf8()
        }
        val codePoint = ((b0.toInt() and 0x1F shl 6) or (b1.toInt() and 0x3F).toInt())
        resultChars[arrayPos] = codePoint.toChar()
    }
    @JvmStatic
    fun decodeUtf8FourByte(
        b0: Byte,
        b1: Byte,
        b2: Byte,
        b3: Byte,
        resultChars: CharArray,
        arrayPos: Int
    ) {
        // The shifted sum of the lead byte's low bits and the second byte is zero only when the
        // code point lies in U+10000..U+10FFFF; this rejects overlong F0 forms and anything above
        // U+10FFFF in one test.
        if (b1.isNotContinuation() || (b0.toInt() shl 28) + (b1 + 0x70) shr 30 != 0 || b2
                .isNotContinuation() || b3.isNotContinuation()
        ) {
            throw InvalidProtocolBufferException.invalidUtf8()
        }
        val codePoint = (b0.toInt() and 0x07 shl 18 or (b1.toInt() and 0x3F shl 12) or (b2.toInt() and 0x3F shl 6) or (b3.toInt() and 0x3F)
                .toInt())
        // Split the supplementary code point into a surrogate pair.
        resultChars[arrayPos] = (0xD7C0 + (codePoint ushr 10)).toChar()
        // 0xD7C0 is 0xD800 minus (0x10000 >>> 10), so subtracting 0x10000 is folded into the
        // constant. Example U+1F600 gives 0xD7C0+0x7D = 0xD83D and 0xDC00+0x200 = 0xDE00.
        resultChars[arrayPos + 1] = (0xDC00 + (codePoint and 0x03FF)).toChar()
    }

    @JvmStatic
    fun checkEntry(key: Any?, value: Any?) {
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        } else if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    @JvmStatic
    fun checkNonNegative(value: Int, name: String) {
        // require throws IllegalArgumentException, and its message lambda runs only when the check
        // fails.
        require(value >= 0) {
            name + " cannot be negative but was: " + value
        }
    }
    @JvmStatic
    fun checkPositive(value: Int, name: String) {
        require(value > 0) {
            name + " must be positive but was: " + value
        }
    }

    @JvmStatic
    fun checkCanRemove(canRemove: Boolean) {
        // Preconditions.checkState throws IllegalStateException when canRemove is false.
        Preconditions.checkState(canRemove, "no calls to next() since the last call to remove()")
    }

    @JvmStatic
    @Throws(IOException::class)
    fun deflate(input: ByteArray): ByteArray {
        val deflater = Deflater(Deflater.BEST_SPEED)
        val baos = ByteArrayOutputStream()
        try {
            val dos = DeflaterOutputStream(baos, deflater)
            dos.use {
                dos.write(input)
            }
        } finally {
            // A Deflater passed in by the caller is not ended when the stream closes, so end()
            // here frees its native memory even when writing fails.
            deflater.end()
        }
        return baos.toByteArray()
    }
    @JvmStatic
    @Throws(IOException::class)
    fun inflateFully(fis: FileInputStream, compressedSize: Int, decompressedSize: Int): ByteArray {
        val inflater = Inflater()

        try {
            val result = ByteArray(decompressedSize)
            val buffer = ByteArray(2048)
            var totalBytesRead = 0
            var bytesWritten = 0

            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                val bytesRead = fis.read(buffer)

                if (bytesRead < 0) {
                    error("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $compressedSize bytes")
                }

                inflater.setInput(buffer, 0, bytesRead)

                try {
                    bytesWritten += inflater.inflate(result, bytesWritten, decompressedSize - bytesWritten)
                    totalBytesRead += bytesRead
                } catch (e: DataFormatException) {
                    // DataFormatException is rethrown as IllegalStateException carrying only its
                    // message, so callers see one exception type for bad data.
                    throw IllegalStateException(e.message)
                }
            }

            if (totalBytesRead != compressedSize) {
                error("Didn't read enough bytes during decompression." +
                        " expected=$compressedSize actual=$totalBytesRead")
            }

            check(inflater.finished()) { "Inflater did not finish" }

            return result
        } finally {
            inflater.end()
        }
    }
    @JvmStatic
    fun datastoreFile(context: Context, fileName: String): File =
        File(context.applicationContext.filesDir, "datastore/$fileName")
    /**
     * Reads exactly four dot-separated decimal bytes starting at pos and writes them at
     * addressOffset. It returns false instead of throwing, so decodeIpv6 can turn any failure into
     * null.
     */
    private fun decodeIpv4Suffix(
        input: String,
        pos: Int,
        limit: Int,
        address: ByteArray,
        addressOffset: Int
    ): Boolean {
        var b = addressOffset
        var i = pos

        while (i < limit) {
            if (b == address.size) return false // Too many groups.

            if (b != addressOffset) {
                if (input[i] != '.') return false // Wrong delimiter.
                i++
            }

            // Read one or more decimal digits that represent a byte.
            var value = 0
            val groupOffset = i

            while (i < limit) {
                val c = input[i]
                if (c !in '0'..'9') break
                if (value == 0 && groupOffset != i) return false  // Reject unnecessary leading '0's.
                value = value * 10 + c.code - '0'.code
                if (value > 255) return false  // Value is larger than a byte.
                i++
            }
            val groupLength = i - groupOffset
            if (groupLength == 0) return false  // No digits.

            // We've successfully read a byte.
            address[b++] = value.toByte()
        }

        // Fewer than four bytes fails, for example "1.2.3".
        if (b != addressOffset + 4) return false  // Too few groups. We wanted exactly four.
        return true // Success.
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readExactly(is_: InputStream, size: Int): ByteArray? {
        val bytes = ByteArray(size)
        var totalRead = 0
        while (totalRead < size) {
            val read = is_.read(bytes, totalRead, size - totalRead)
            if (read < 0) {
                ProtoRegistryFunctions.throwIllegalStateMessage(
                    ErrorHolder.format(size, "Not enough bytes to read: ")
                )
                return null
            }
            totalRead += read
        }
        return bytes
    }
    @JvmStatic
    fun readConfigInt(): Int {
        // Parses a stored string preference, with a default taken from app resources. String.toInt
        // throws NumberFormatException when the text is not an integer.
        return Prefs.getString(2131886990, AppContext.instance.getString(2131886989)).toInt()
    }

    @JvmStatic
    fun Context.applyResourcesLoader(map: Map<*, *>): Boolean {
        // When the factory returns null the resources are left alone and false is returned.
        val loader = ResourcesLoaderFactory.create(this, map)
        if (loader != null) {
            ResourcesLoaderHelper.addLoaders(resources, arrayOf(loader))
            return true
        }
        return false
    }


    @JvmStatic
    fun getNotVisibleReason(view: View): String? {
        if (!view.isAttachedToWindow) {
            return "notAttached"
        }
        if (view.visibility == View.GONE) {
            return "viewGone"
        }
        if (view.visibility == View.INVISIBLE) {
            return "viewInvisible"
        }
        // Catches any visibility value other than the three View constants.
        if (view.visibility != View.VISIBLE) {
            return "viewNotVisible"
        }
        if (view.alpha == 0f) {
            return "viewAlphaZero"
        }
        return null
    }
    /**
     * Calls the setters in a fixed order and passes adId twice: as the target and wrapped in an
     * Optional inside the request data. It then calls build() and applies two more setters to that
     * result, which is what is returned.
     */
    @JvmStatic
    fun AdRequestBuilder.buildAdRequest(
        adId: AdRequest,
        adFormat: ads_mobile_sdk.qw2?,
        keywords: String,
        config: ads_mobile_sdk.c71,
        listener: ads_mobile_sdk.jr0
    ): AdRequestBuilder =
        setTargetId(adId)
            .setFormat(adFormat)
            .setAdRequestInfo(ads_mobile_sdk.ur2())
            .setRequestFlag(ads_mobile_sdk.fh1())
            .setRequestData(
                ads_mobile_sdk.b71(
                    config.a,
                    adFormat,
                    Optional.of(adId),
                    keywords,
                    false,
                    config.b,
                    config.c,
                    config.d,
                    Optional.empty()
                )
            )
            .setListenerProvider(false)
            .setRequestOption(ads_mobile_sdk.ts2())
            .build()
            .setRequestLibraryUid(true)
            .setAdAdapterListener(ads_mobile_sdk.i8(listener))

    @JvmStatic
    fun populateProto(mv: ads_mobile_sdk.mv0, mi: ads_mobile_sdk.mi3) {
        val a = mi.a
        val builder = mv.a
        // Every setter on the message is preceded by the builder's copy-on-write call.
        builder.b()
        (builder.b as ads_mobile_sdk.kv0).s(a.a)
        builder.b()
        (builder.b as ads_mobile_sdk.kv0).c(a.b)
        builder.b()
        (builder.b as ads_mobile_sdk.kv0).r(a.g)
        builder.b()
        (builder.b as ads_mobile_sdk.kv0).l(mi.b.b)
        builder.b()
        (builder.b as ads_mobile_sdk.kv0).m(mi.c.d)
        builder.b()
        (builder.b as ads_mobile_sdk.kv0).n(mi.c.e)
        builder.b()
        ads_mobile_sdk.kv0.y(builder.b as ads_mobile_sdk.kv0, mi.b.e)
        builder.b()
        (builder.b as ads_mobile_sdk.kv0).h(mi.d.c)
        builder.b()
        (builder.b as ads_mobile_sdk.kv0).b(mi.d.b)
        // Only the number of the mapped enum is stored, not the raw a.c.
        val eventType = AdEventTypes.fromValue(a.c)
        builder.b()
        ads_mobile_sdk.kv0.v(builder.b as ads_mobile_sdk.kv0, eventType.number)
    }
    @JvmStatic
    fun JsonObject.parseTrackingConfig(): ads_mobile_sdk.e42? {
        return try {
            val impressionPrereq = when (ads_mobile_sdk.dl1.a(this, "impression_prerequisite", 0)) {
                1 -> ads_mobile_sdk.d42.CLICK
                2 -> ads_mobile_sdk.d42.NOTIFICATION_CLICK
                else -> ads_mobile_sdk.d42.UNDEFINED

            }
            val clickPrereq = when (ads_mobile_sdk.dl1.a(this, "click_prerequisite", 0)) {
                1 -> ads_mobile_sdk.d42.CLICK
                2 -> ads_mobile_sdk.d42.NOTIFICATION_CLICK
                else -> ads_mobile_sdk.d42.UNDEFINED
            }
            val notificationFlowEnabled = ads_mobile_sdk.dl1.a(this, "notification_flow_enabled", false)
            ads_mobile_sdk.e42(impressionPrereq, clickPrereq, notificationFlowEnabled)
        } catch (ex: Exception) {
            ErrorHolder.of(ex).messages.add(ex.message ?: ex.javaClass.name)
            null
        }
    }
    @JvmStatic
    fun HttpRequestModel.toJson(): JsonObject {
        val jo = JsonObject()
        run {
            val firstline = JsonObject()
            firstline.addProperty("uri", url.urlString)
            firstline.addProperty("verb", method)
            jo.add("firstline", firstline)
        }
        if (headers.size > 0) {
            val headerArray = JsonArray()
            for (pair in headers) {
                // Each header must be a Pair of two Strings; anything else throws
                // ClassCastException.
                pair as Pair<*, *>
                val header = JsonObject()
                header.addProperty("name", pair.first as String)
                header.addProperty("value", pair.second as String)
                headerArray.add(header)
            }
            jo.add("headers", headerArray)
        }
        body?.let { body ->
            val base64 = Base64.encodeToString(body.toString().toByteArray(CharsetConstants.DEFAULT), Base64.DEFAULT)
            jo.addProperty("body", base64)
        }
        return jo
    }
        @JvmStatic
        fun findVideoInfo(c: Context, filePath: String, force: Boolean, fileSize: Long): VideoInfo? {
            val file = File(filePath)
            c.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf<String?>(
                    BaseColumns._ID,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.ALBUM,
                    MediaStore.Video.Media.ARTIST,
                    MediaStore.Video.Media.DURATION
                ),
                MediaStore.Video.Media.DATA + " LIKE ?",
                arrayOf<String?>("%" + file.getName()),
                null
            ).use { cursor ->
                var f = file.length()
                try {
                    file.getCanonicalPath()
                    val oldDate = file.lastModified()
                    if (fileSize > 0) f = fileSize
                    val fSize = f
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                val videoPath =
                                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                                val file1 = File(videoPath)
                                if (force || file1.lastModified() == oldDate) {
                                    // continue in a do-while jumps to the moveToNext() condition,
                                    // so a size mismatch just moves to the next row.
                                    if (file1.length() != fSize) continue
                                    val album =
                                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM))
                                    val artist =
                                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST))
                                    val title =
                                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE))
                                    val duration =
                                        cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID))
                                    val filePath = cursor.getString(
                                        cursor.getColumnIndexOrThrow(
                                            MediaStore.Video.Media.DATA
                                        )
                                    )
                                    val info = VideoInfo()
                                    info.album = album
                                    info.artist = artist
                                    info.title = title
                                    info.duration = duration
                                    info.videoId = id
                                    info.filePath = filePath
                                    // Returning from inside use still closes the cursor.
                                    return info
                                }
                            } while (cursor.moveToNext())
                        }
                    }
                } catch (e: IOException) {
                    // An IOException from getCanonicalPath is printed and the method returns null.
                    e.printStackTrace()
                }
            }
            return null
        }

    @JvmStatic
    suspend fun <T> Task<T>.awaitTask(): T? {
        if (isComplete) {
            val e = exception
            return if (e == null) {
                if (isCanceled) {
                    throw CancellationException("Task $this was cancelled normally.")
                } else {
                    result
                }
            } else {
                throw e
            }
        }

        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val cont = CancellableWaiter(1, ContinuationHelpers.intercepted(uCont))
            cont.initCancellation()
            // DirectExecutor runs the listener on the thread that completes the task, and the
            // listener resumes cont; awaitResult returns either the value or the suspension
            // marker.
            addOnCompleteListener(DirectExecutor.INSTANCE, TaskCompletionListener(cont))
            cont.awaitResult()
        }
    }

    @JvmStatic
    fun async(
        scope: CoroutineScope,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Any?,
        flags: Int
    ): AsyncCoroutine {
        // Bit 0 of flags selects the default (empty) context.
        val newContext = ContextSupport.newContext(scope, if ((flags and 1) != 0) EmptyCoroutineContext else context)
        val coroutine = AsyncCoroutine(newContext, true)
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
        return coroutine
    }

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend CoroutineScope.() -> Unit,
        flags: Int
    ): StandaloneJob {
        // Bits 0 and 1 of flags select the default context and start mode.
        val coroutineContext = if ((flags and 1) != 0) EmptyCoroutineContext else context
        val coroutineStart = if ((flags and 2) != 0) CoroutineStart.DEFAULT else start
        val newContext = ContextSupport.newContext(scope, coroutineContext)
        // A lazy start keeps the block in LazyStandaloneJob so it can run when the job is started
        // later.
        val coroutine = if (coroutineStart == CoroutineStart.LAZY) {
            LazyStandaloneJob(newContext, block)
        } else {
            StandaloneJob(newContext, true)
        }
        coroutine.start(coroutineStart, coroutine, block)
        return coroutine
    }

    @JvmStatic
    suspend fun <T> runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        suspendCoroutineUninterceptedOrReturn { uCont ->
            val oldContext = uCont.context
            // When the fold returns false the contexts are joined with plus; otherwise
            // ContextSupport.foldContexts merges them.
            val newContext = if (!context.fold(false, ContextFolds(2))) {
                oldContext + context
            } else {
                ContextSupport.foldContexts(oldContext, context, false)
            }
            kotlinx.coroutines.a.b(newContext)
            if (newContext === oldContext) {
                // Same context: run the block directly in the caller's frame.
                val coroutine = ScopedCoroutine(uCont, newContext)
                return@suspendCoroutineUninterceptedOrReturn RuntimeHelpers.runUndispatched(coroutine, coroutine, block)
            }
            if (newContext[InterceptorKey.instance] != oldContext[InterceptorKey.instance]) {
                // Different dispatcher: dispatch the block and suspend until it completes.
                val coroutine = DispatchedScopeCoroutine(uCont, newContext)
                try {
                    DispatchSupport.resumeCancellable(
                        ContinuationHelpers.intercepted(block.createCoroutineUnintercepted(coroutine, coroutine)),
                        UnitHolder.value
                    )
                } catch (e: Throwable) {
                    // If dispatching throws, the coroutine is completed with that failure before
                    // the exception is rethrown.
                    coroutine.resumeWith(Result.failure(e))
                    throw e
                }
                val unsafe = UnsafeAccess.UNSAFE
                val offset = DispatchedScopeCoroutine.decisionOffset
                // 0: undecided, 1: suspended by this call, 2: the block has already completed.
                do {
                    // The decision field is read and swapped directly through Unsafe. A failed
                    // compare-and-swap means the value changed underneath, so the loop reads it
                    // again.
                    val decision = unsafe.getIntVolatile(coroutine, offset)
                    if (decision != 0) {
                        if (decision == 2) {
                            val state = completingUnwrapState(coroutine.currentState())
                            if (state is FailedState) {
                                throw state.cause
                            }
                            return@suspendCoroutineUninterceptedOrReturn state
                        }
                        // Decision 1 here means the call is already suspended, which is reported
                        // as an illegal state.
                        ProtoRegistryFunctions.throwIllegalStateMessage("Already suspended")
                        return@suspendCoroutineUninterceptedOrReturn null
                    }
                } while (!unsafe.compareAndSwapInt(coroutine, offset, 0, 1))
                return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
            }
            // Same dispatcher, other context elements: run undispatched with the thread context updated.
            val coroutine = UndispatchedScopeCoroutine(uCont, newContext)
            val scopeContext = coroutine.scopeContext
            // Thread context elements are installed for the block and restored in finally, even if
            // the block throws.
            val oldValue = ThreadContextHelper.update(scopeContext, null)
            try {
                RuntimeHelpers.runUndispatched(coroutine, coroutine, block)
            } finally {
                ThreadContextHelper.restore(scopeContext, oldValue)
            }
        }

    @JvmStatic
    fun valueForIndex(index: Int): Int {
        val values = intArrayOf(1, 2, 3, 4, 5, 6)
        for (value in values) {
            if (value == 0) {
                throw NullPointerException()
            }
            if (value - 1 == index) {
                return value
            }
        }
        return 1
    }
}
