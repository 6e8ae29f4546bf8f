package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.util.Base64;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.TinkProtoKeysetFormat;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * Library cases of the merged ResourceUtils that cannot compile against the libraries' public API
 * or the stand-ins: kotlinx.coroutines' thread-context helpers (internal types), the ads SDK's
 * failure wrapper, registry and keyset decoder (obfuscated ads_mobile_sdk types), a message
 * formatter, the ads SDK's provider field (a SwitchingSupplier, itself an ads SDK copy), the
 * suppressed-exception helper (renamed internal holders), Guava AbstractFuture's
 * atomic helper primitives (package-private Waiter/Node types), material's color resource table
 * writer (package-private chunk types), SavedStateHandle's restore (internal), OkHttp's HTTP/2
 * padding check, ActivityResultRegistry's parcelable lookup and Crashlytics' gzip writer (internal
 * CommonUtils). They stay here, out of the build; the README lists this file. Nothing in the
 * program's closure calls them.
 */
abstract class ResourceUtilsLibraryCases {
    static byte resourcePackageId;
    public static ContextHolder2 defaultContext;
    public static final ResourcePackage androidPackage = new ResourcePackage(1, "android");
    public static final ContextHolder2 emptyState = new ContextHolder2(null, null, null);
    public static final AcknowledgeParams noThreadElements = new AcknowledgeParams("NO_THREAD_ELEMENTS", 7);
    public static final ContextFolder countElements = new ContextFolder(6);
    public static final ContextFolder restoreElements = new ContextFolder(7);
    public static final SwitchingSupplier ioLock = new SwitchingSupplier(2);
    public static final ContextFolder updateElements = new ContextFolder(8);
    public static final BufferConfig cacheSize = new BufferConfig(16);
    /**
     * Starts the fold at 0, so a context with no matching elements yields 0. The result must be
     * non-null.
     */
    public static final Object countContextElements(CoroutineContext context) {
        Object result = context.fold(0, countElements);
        result.getClass();
        return result;
    }

    /**
     * The returned value is the oldState that restoreThreadContext expects: noThreadElements, a
     * SlotBuffer, or whatever a single element returns.
     */
    public static final Object prepareThreadContext(CoroutineContext context, Object state) {
        if (state == null) {
            state = countContextElements(context);
        }

        // Integer.valueOf(0) is the cached boxed zero, so this reference check matches a zero
        // boxed by autoboxing.
        if (state == Integer.valueOf(0)) {
            return noThreadElements;
        } else if (state instanceof Integer) {
            // Two or more elements: a SlotBuffer sized to the count is filled by folding
            // updateElements.
            int count = (Integer) state;
            SlotBuffer buffer = new SlotBuffer(count, context);
            return context.fold(buffer, updateElements);
        } else {
            // Any other state is a single element, handled without a SlotBuffer.
            ads_mobile_sdk.ti3 element = (ads_mobile_sdk.ti3) state;
            context.getClass();
            ads_mobile_sdk.c7 holder = element.a;
            ads_mobile_sdk.ii3 node = ads_mobile_sdk.ji3.b();
            ads_mobile_sdk.gi3 threadLocalElement = new ads_mobile_sdk.gi3(
                    ads_mobile_sdk.ji3.a(node, (ads_mobile_sdk.th3) holder.a), node.c);
            node.c = holder;
            return threadLocalElement;
        }
    }
    /**
     * Only the second exception reaches the result; the first is ignored.
     */
    public static ads_mobile_sdk.cc2 wrapFailure(Exception first, Exception second) {
        return StringUtils.failed(second);
    }

    public static ads_mobile_sdk.mi3 createDefaultRegistry() {
        return new ads_mobile_sdk.mi3(
                new ads_mobile_sdk.ur2(),
                new ads_mobile_sdk.fh1(),
                new ads_mobile_sdk.tu2(),
                new ads_mobile_sdk.s8()
        );
    }

    /**
     * The input must be non-null, and it must be URL-safe Base64 without line wraps or '='
     * padding.
     */
    public static ads_mobile_sdk.xu0 decodeKeyset(String encodedKeyset) throws GeneralSecurityException {
        encodedKeyset.getClass();

        byte[] encrypted = Base64.decode(encodedKeyset, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        SecretKeyAccess access = InsecureSecretKeyAccess.get();

        // The decoded bytes are parsed as a plaintext Tink keyset, which requires the
        // InsecureSecretKeyAccess token.
        KeysetHandle clearTextKeysetHandle = TinkProtoKeysetFormat.parseKeyset(encrypted, access);

        return new ads_mobile_sdk.xu0(clearTextKeysetHandle);
    }

    public static String formatMessage(int value, String prefix) {
        return StringUtils.format(value, prefix);
    }

    /**
     * Both throwables must be non-null. Adding a throwable to itself is skipped because
     * Throwable.addSuppressed rejects self-suppression.
     */
    public static void addSuppressedCompat(Throwable first, Throwable second) {
        try {
            first.getClass();

            second.getClass();

            if (first == second) {
                return;
            } else {
                Integer apiLevel = ApiLevelHolder.apiLevel;

                // A null API level takes the addSuppressed path. Below 19 the call goes through
                // reflection and is silently dropped if no method was found.
                if (apiLevel != null && apiLevel < 19) {
                    Method suppressedMethod = SuppressedMethodHolder.method;


                    if (!(suppressedMethod == null)) {
                        suppressedMethod.invoke(first, second);
                        return;
                    }
                    return;
                } else {
                    first.addSuppressed(second);
                    return;
                }
            }
        } catch (Throwable undeclared) {
            // Reflection and other checked exceptions leave unchanged and undeclared.
            throw rethrow(undeclared);
        }
    }

    public abstract void setOwner(Waiter3 waiter, Thread thread);

    public abstract void setPrevious(Waiter3 waiter, Waiter3 next);

    public abstract boolean casTail(SyncNode node, Waiter3 expect, Waiter3 update);

    public abstract boolean casHead(SyncNode node, NodeHandle expect, NodeHandle update);

    public abstract boolean casState(SyncNode node, Object expect, Object update);

    /**
     * Builds an Android binary resource table holding only color values, grouped by package. An
     * empty map or a non-color resource is rejected.
     */
    public static byte[] harmonizeColorResources(Context context, Map<Integer, Integer> colorResources) throws IOException {
        if (!colorResources.entrySet().isEmpty()) {
            ResourcePackage appPackage = new ResourcePackage(127, context.getPackageName());
            HashMap<ResourcePackage, List<ColorResourceEntry>> resourcesByPackage = new HashMap<>();

            ColorResourceEntry resource = null;
            for (Map.Entry<Integer, Integer> entry : colorResources.entrySet()) {
                String resourceName = context.getResources().getResourceName(entry.getKey());
                resource = new ColorResourceEntry(entry.getKey(), resourceName, entry.getValue());
                if (!context.getResources().getResourceTypeName(entry.getKey()).equals("color")) {
                    throw new IllegalArgumentException(MessageBuilder.join("Non color resource found: name=",
                            resourceName, ", typeId=").append(Integer.toHexString(resource.typeId & 0xff)).toString());
                }

                byte packageId = resource.packageId;
                ResourcePackage targetPackage;
                // Only package id 1 (android) and 127 (0x7f, this app) are accepted.
                if (packageId == 1) {
                    targetPackage = androidPackage;
                } else {
                    if (packageId != 127) {
                        Failures.invalidArgument(StringUtils.format(packageId, "Not supported with unknown package id: "));
                        return null;
                    }

                    targetPackage = appPackage;
                }

                if (!resourcesByPackage.containsKey(targetPackage)) {
                    resourcesByPackage.put(targetPackage, new ArrayList<>());
                }

                resourcesByPackage.get(targetPackage).add(resource);
            }

            // The type id of the last entry goes into the static field and becomes the type id of
            // every type spec and type chunk below. Zero is treated as no colors found.
            if ((resourcePackageId = resource.typeId) != 0) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                ArrayList<ResourcePackageChunk> packageChunks = new ArrayList<>();
                int packageCount = resourcesByPackage.size();
                PoolChunk stringPool = new PoolChunk(false);

                for (Map.Entry<ResourcePackage, List<ColorResourceEntry>> entry : resourcesByPackage.entrySet()) {
                    List<ColorResourceEntry> resources = entry.getValue();
                    // Entries are ordered by colorComparator before the package chunk is built
                    // from them.
                    Collections.sort(resources, colorComparator);
                    packageChunks.add(new ResourcePackageChunk(entry.getKey(), resources));
                }

                int totalPackageSize = 0;
                for (ResourcePackageChunk chunk : packageChunks) {
                    totalPackageSize += chunk.getSize();
                }

                // Table header is 12 bytes (type 2, header size 12, total size, package count),
                // followed by the global string pool and each package chunk.
                int tableSize = stringPool.chunkSize + 12 + totalPackageSize;
                outputStream.write(shortToBytes((short) 2));
                outputStream.write(shortToBytes((short) 12));
                outputStream.write(intToBytes(tableSize));
                outputStream.write(intToBytes(packageCount));
                stringPool.writeTo(outputStream);

                for (ResourcePackageChunk chunk : packageChunks) {
                    PoolChunk typePool = chunk.typePool;
                    chunk.header.writeTo(outputStream);
                    ResourcePackage resourcePackage = chunk.resourcePackage;
                    outputStream.write(intToBytes(resourcePackage.id));

                    // Package name: fixed field of 128 UTF-16LE characters, zero padded
                    char[] nameChars = resourcePackage.name.toCharArray();
                    // Writes low byte first; 'a' becomes 61 00. Names longer than 128 chars are
                    // cut off.
                    for (int index = 0; index < 128; index++) {
                        if (index < nameChars.length) {
                            char nameChar = nameChars[index];
                            outputStream.write(new byte[]{(byte) (nameChar & 0xff), (byte) (nameChar >> 8 & 0xff)});
                        } else {
                            outputStream.write(new byte[]{0, 0});
                        }
                    }

                    // 288 is the package header size: 8 header + 4 id + 256 name + 5 ints of 4.
                    // Type strings start right after it, and key strings follow the type pool.
                    outputStream.write(intToBytes(288));
                    outputStream.write(intToBytes(0));
                    outputStream.write(intToBytes(typePool.chunkSize + 288));
                    outputStream.write(intToBytes(0));
                    outputStream.write(intToBytes(0));
                    typePool.writeTo(outputStream);
                    chunk.keyPool.writeTo(outputStream);

                    SpecRecord typeSpec = chunk.typeSpec;
                    ((ChunkHeader) typeSpec.header).writeTo(outputStream);
                    // Type id byte followed by three reserved zero bytes.
                    outputStream.write(new byte[]{resourcePackageId, 0, 0, 0});
                    outputStream.write(intToBytes(typeSpec.count));
                    for (int flags : (int[]) typeSpec.flags) {
                        outputStream.write(intToBytes(flags));
                    }

                    TypeRecord typeRecord = (TypeRecord) typeSpec.typeRecord;
                    ChunkHeader typeHeader = (ChunkHeader) typeRecord.header;
                    int[] offsets = (int[]) typeRecord.offsets;
                    typeHeader.writeTo(outputStream);
                    outputStream.write(new byte[]{resourcePackageId, 0, 0, 0});
                    outputStream.write(intToBytes(typeRecord.count));
                    // entriesStart = 84-byte type header plus one 4-byte offset per entry; 3
                    // entries give 96.
                    outputStream.write(intToBytes(offsets.length * 4 + 84));
                    outputStream.write((byte[]) typeRecord.config);
                    for (int offset : offsets) {
                        outputStream.write(intToBytes(offset));
                    }

                    for (ResourceEntry resourceEntry : (ResourceEntry[]) typeRecord.entries) {
                        // Each entry is 16 bytes: entry header (size 8, flags 2 = public, key
                        // index) then a value (size 8, reserved 0, type 28).
                        outputStream.write(shortToBytes((short) 8));
                        outputStream.write(shortToBytes((short) 2));
                        outputStream.write(intToBytes(resourceEntry.keyIndex));
                        outputStream.write(shortToBytes((short) 8));
                        // Type 28 (0x1c) marks the data as an ARGB8 color.
                        outputStream.write(new byte[]{0, 28});
                        outputStream.write(intToBytes(resourceEntry.value));
                    }
                }

                return outputStream.toByteArray();
            }
            Failures.invalidArgument("No color resources found for harmonization.");
            return null;
        }
        Failures.invalidArgument("No color resources provided for harmonization.");
        return null;
    }

    /**
     * With no restored state, the default bundle is copied into an unordered HashMap, or an empty
     * state is returned.
     */
    public static SavedState restoreStateMap(Bundle restoredState, Bundle defaultState) {
        if(restoredState == null) {
            if(defaultState == null) {
                return new SavedState();
            }

            Map map = new HashMap();
            for(String s : defaultState.keySet())
                map.put(s, defaultState.get(s));
            return new SavedState(map);
        }

        ArrayList keys = restoredState.getParcelableArrayList("keys");
        ArrayList values = restoredState.getParcelableArrayList("values");
        // A restored bundle must hold parallel "keys" and "values" lists of equal length.
        if(keys == null || values == null || (keys.size() != values.size())) {
            Failures.invalidState("Invalid bundle passed as restored state");
            return null;
        }
        // LinkedHashMap keeps the saved key order.
        Map map = new LinkedHashMap();

        int size = keys.size();
        for(int i = 0; i < size; i++)
            map.put((String) keys.get(i), values.get(i));

        return new SavedState(map);
    }

    /**
     * Reverses prepareThreadContext. oldState must be the value it returned for the same context.
     */
    public static final void restoreThreadContext(CoroutineContext context, Object oldState) {
        if (oldState == noThreadElements) {
            return;
        }
        // A single-element state is handed back to the element found by folding restoreElements.
        if (!(oldState instanceof SlotBuffer)) {
            Object element = context.fold(null, restoreElements);
            element.getClass();
            ((ads_mobile_sdk.ti3) element).restoreThreadContext(context, oldState);
            return;
        }
        // Restored last to first, so elements unwind opposite to the order they were updated.
        SlotBuffer buffer = (SlotBuffer) oldState;
        ads_mobile_sdk.ti3[] elements = buffer.elements;
        // Restore in reverse order
        for (int index = elements.length - 1; index >= 0; index--) {
            ads_mobile_sdk.ti3 element = elements[index];
            element.getClass();
            element.restoreThreadContext(context, buffer.values[index]);
        }
    }

    public static int readPaddingLength(int length, int flags, int padding) {
        // With flag 0x08 set, one byte of the length is the pad-length field itself.
        int remaining = (flags & 0x08) != 0 ? length - 1 : length;
        // Example: length 10, flag set, padding 3 leaves 9 - 3 = 6.
        if (padding <= remaining) {
            return remaining - padding;
        }
        FatalErrorHandler.handle(
                MessageBuilder.format(padding, remaining, "PROTOCOL_ERROR padding ", " > remaining length "));
        return 0;
    }

    public static Object getParcelableCompat(Bundle bundle, String key) {
        // 34 is for Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleCompat.getParcelable(bundle, key, SavedParcelable.class);
        } else {
            // Below API 34 the untyped lookup is filtered, so a missing key or a value of another
            // type gives null.
            @SuppressWarnings("deprecation") Parcelable parcelable = bundle.getParcelable(key);
            return SavedParcelable.class.isInstance(parcelable) ? parcelable : null;
        }
    }

    /**
     * Compresses the stream into the file in 8 KB reads. The input stream is left open for the
     * caller.
     */
    public static void gzipStreamToFile(File file, InputStream inputStream) throws IOException {
        byte[] buf = new byte[8192];
        GZIPOutputStream gzos = null;
        try {
            int len;
            gzos = new GZIPOutputStream(new FileOutputStream(file));
            while ((len = inputStream.read(buf)) > 0) {
                gzos.write(buf, 0, len);
            }
            // finish() writes the gzip trailer before the stream is closed.
            gzos.finish();
        } finally {
            CommonUtils.closeQuietly(gzos);
        }
    }

}
