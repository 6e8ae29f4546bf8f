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

/**
 * Static helpers for coroutine thread context, keysets, storage URIs, the binary resource table,
 * media saving and byte escaping. The abstract methods are the atomic primitives a subclass must
 * supply.
 */
public abstract class ResourceUtils {
    public static ContextHolder2 defaultContext;
    public static boolean initialized;
    public static byte resourcePackageId;
    public static final ResourcePackage androidPackage = new ResourcePackage(1, "android");
    public static final ResourceIdComparator colorComparator = new ResourceIdComparator(1);
    public static final ContextHolder2 emptyState = new ContextHolder2(null, null, null);
    public static final AcknowledgeParams noThreadElements = new AcknowledgeParams("NO_THREAD_ELEMENTS", 7);
    public static final ContextFolder countElements = new ContextFolder(6);
    public static final ContextFolder restoreElements = new ContextFolder(7);
    public static final ContextFolder updateElements = new ContextFolder(8);
    public static final BufferConfig cacheSize = new BufferConfig(16);
    public static final SwitchingSupplier ioLock = new SwitchingSupplier(2);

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
     * Throws IllegalStateException naming the class by its canonical name, e.g. "java.lang.String
     * must be set".
     */
    public static void checkFieldSet(Object value, Class type) {
        if (value != null) {
            return;
        } else {
            throw new IllegalStateException(
                    type.getCanonicalName() + " must be set"
            );

        }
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

    public static void checkNotNullReturn(Object value) {

        if (value != null) {
            return;
        }

        ErrorReporter.report("Cannot return null from a non- @Provides method");
    }

    public abstract void setOwner(Waiter3 waiter, Thread thread);

    public abstract void setPrevious(Waiter3 waiter, Waiter3 next);

    public abstract boolean casTail(SyncNode node, Waiter3 expect, Waiter3 update);

    public abstract boolean casHead(SyncNode node, NodeHandle expect, NodeHandle update);

    public abstract boolean casState(SyncNode node, Object expect, Object update);

    public static String toDocumentUri(String path) {
        path.getClass();

        File externalDir = Environment.getExternalStorageDirectory();
        Context context = AppContext.context;
        FileUtils.getExternalStorageDirs(context);

        Context ctx = AppContext.context;

        Object service = ctx.getSystemService("storage");

        service.getClass();

        StorageManager storageManager = (StorageManager) service;


        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();

        storageVolumes.getClass();


        String volumeId = null;
        String rest = null;


        String absolutePath = externalDir.getAbsolutePath();
        absolutePath.getClass();

        boolean startsWithExt = StringPrefixKt.startsWith(path, absolutePath, false);

        if (startsWithExt) {
            String absolutePath1 = externalDir.getAbsolutePath();
            absolutePath1.getClass();

            String relativePath = StringExtensions.removePrefix(path, absolutePath1);

            volumeId = "primary";
            rest = relativePath;
        } else {
            Iterable<StorageVolume> iterable = (Iterable<StorageVolume>) storageVolumes;
            ArrayList<StorageVolume> filtered = new ArrayList<>();

            for (Object element : iterable) {
                StorageVolume storageVolume = (StorageVolume) element;

                String uuid = storageVolume.getUuid();



                // Volumes without a UUID can never match here.
                boolean contains = uuid != null && StringExtensions.contains(path, uuid, false);

                if (contains) {
                    filtered.add(storageVolume);
                }
            }

            if (filtered.size() == 0) {
                volumeId = null;
                rest = null;
            } else {
                // When several volume UUIDs occur in the path, the first volume in the list wins.
                StorageVolume first = (StorageVolume) CollectionJoinKt.first(filtered);
                volumeId = first.getUuid();


                String separator = volumeId + "/";
                int slashIndex = StringExtensions.indexOf(path, separator, 0, false, 6);

                String truncated;
                if (slashIndex != -1) {
                    truncated = StringExtensions.substringRange(path, 0, slashIndex, "").toString();
                } else {
                    truncated = path;
                }

                rest = StringPrefixKt.replaceFirst(truncated, String.valueOf(volumeId), "");
            }
        }

        // No storage volume matched the path
        if (volumeId == null) {
            // An empty string, not null, signals no match; callers must test for it.
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(volumeId);
        stringBuilder.append(":");
        stringBuilder.append(rest);

        String fullPath = stringBuilder.toString();
        // Uri.encode escapes ':' and '/', so the whole document id becomes one path segment.
        String encodedPath = Uri.encode(fullPath);

        final String baseUri = "content://com.android.externalstorage.documents/document/";
        return StringUtils.concat(baseUri, encodedPath);

    }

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
     * Writes songs in batches of 100, one transaction per batch; 250 songs give batches of 100,
     * 100 and 50.
     */
    public static void saveSongsInBatches(ArrayList<SongInfo> songs) {
        int size = songs.size();
        List<List<SongInfo>> batches = new ArrayList<>(size / 100 + (size % 100 == 0 ? 0 : 1));
        // start >= 0 stops the loop if start += 100 overflows.
        for(int start = 0; start >= 0 && start < size; start += 100) {
            int batchSize = Math.min(100, size - start);
            List<SongInfo> batch = new ArrayList<>(batchSize);
            for(int index = 0; index < batchSize; index++) {
                batch.add(songs.get(start + index));
            }
            batches.add(batch);
        }

        SQLiteDatabase db =
                SongDbHelper.getInstance().getWritableDatabase();

        for(List<SongInfo> batch : batches) {
            db.beginTransaction();

            for(SongInfo songInfo : batch) {
                ContentValues values = new ContentValues();

                values.put("artist", songInfo.artist);
                values.put("album", songInfo.album);
                values.put("title", songInfo.title);
                values.put("duration", songInfo.duration);
                values.put("filesize", songInfo.fileSize);
                // Playback positions are reset to 0 on both insert and update.
                values.put("last_position", 0);
                values.put("last_a_position", 0);
                values.put("last_b_position", 0);
                values.put("hash", songInfo.hash);

                // A negative id means a new row. Only inserts set filepath and the -1 default
                // pitch and speed, so updates keep the stored ones.
                if(songInfo.id < 0) {
                    values.put("filepath", songInfo.filepath);
                    values.put("default_pitch", -1);
                    values.put("default_speed", -1);

                    db.insert("song_info", null, values);
                } else {
                    db.update("song_info", values, "_id=?", new String[] { songInfo.id + "" });
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Saves an audio or video file in a sub folder of the Music or Movies directory.
     *
     * @param context    context
     * @param file       source file
     * @param folderName name of the sub folder
     * @param type       mime type, audio or video
     * @return stored file path, <code>null</code> if store operation failed
     */
    public static String saveMediaToStorage(Context context, File file, String folderName, String type) {
        try {
            context.getClass();

            ContentResolver contentResolver = context.getContentResolver();
            // The type decides the target: a "video" prefix uses Movies and the video collection,
            // anything else uses Music and audio. Below API 29 the file is written directly to the
            // public directory and then registered.
            if (Build.VERSION.SDK_INT < 29) {
                InputStream inputStream = new FileInputStream(file);
                String path = Environment.getExternalStoragePublicDirectory(
                        StringPrefixKt.startsWith(type, "video", false) ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_MUSIC)
                        + File.separator + folderName + File.separator + file.getName();

                if (!new File(path).getParentFile().exists()) {
                    new File(path).getParentFile().mkdirs();
                }

                OutputStream output = new FileOutputStream(path);
                MediaUtil.copyStream(inputStream, output);
                output.close();
                inputStream.close();

                if (contentResolver != null) {
                    ContentValues metaData = new ContentValues();
                    metaData.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                    metaData.put(MediaStore.MediaColumns.MIME_TYPE, type);
                    metaData.put(MediaStore.MediaColumns.DATA, path);
                    try {
                        Uri uri = contentResolver.insert(
                                StringPrefixKt.startsWith(type, "video", false) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, metaData);
                        uri.getClass();
                    } catch (NullPointerException npe) {
                        // the media store returned no uri; the file itself is already stored
                    }
                }
                return path;
            } else {
                // The primary volume is named "external_primary" from API 30, and "external" on
                // 29.
                String volumeName = Build.VERSION.SDK_INT < 30 ? "external" : "external_primary";
                Uri uri = StringPrefixKt.startsWith(type, "video", false) ? MediaStore.Video.Media.getContentUri(volumeName)
                        : MediaStore.Audio.Media.getContentUri(volumeName);
                String directory = StringPrefixKt.startsWith(type, "video", false) ?
                        Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_MUSIC;
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                // IS_PENDING=1 keeps the item hidden from other apps until the copy finishes; it
                // is cleared by the update below.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, directory +
                        java.io.File.separator + folderName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, type);
                Uri outputUri = contentResolver.insert(uri, contentValues);
                if (outputUri == null) {
                    contentValues.clear();
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    return null;
                }
                ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(outputUri, "w", null);
                try {
                    descriptor.getClass();
                    OutputStream output = new FileOutputStream(descriptor.getFileDescriptor());
                    InputStream inputStream = new FileInputStream(file);
                    MediaUtil.copyStream(inputStream, output);
                    output.close();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseSuppressor.closeSuppressed(descriptor, th);
                    }
                }
                descriptor.close();
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                contentResolver.update(outputUri, contentValues, null, null);
                Cursor cursor = null;
                Integer columnIndex = null;
                try {
                    cursor = context.getContentResolver().query(outputUri,
                            new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                    columnIndex = cursor != null ? cursor.getColumnIndexOrThrow(
                            MediaStore.MediaColumns.DATA) : null;
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                    // The path read back from the DATA column is returned, or null when the query
                    // gives no cursor.
                    return cursor != null ? cursor.getString(columnIndex) : null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Checked IO exceptions propagate without being declared.
            throw rethrow(undeclared);
        }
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

    /**
     * Little-endian: 288 (0x120) becomes 20 01 00 00.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{
                (byte) (value & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 24) & 0xFF)
        };
    }

    /**
     * Little-endian: 12 becomes 0C 00.
     */
    public static byte[] shortToBytes(short value) {
        return new byte[]{
                (byte) (value & 0xFF),
                (byte) ((value >> 8) & 0xFF)
        };
    }

    /**
     * (byte) 0xBF is -65, so this is true for 0x00–0x7F and 0xC0–0xFF and false for continuation
     * bytes 0x80–0xBF.
     */
    public static boolean isUtf8LeadByte(byte leadByte) {
        return leadByte > ((byte)(0x80 | (byte) 0xBF));
    }
    /**
     * Escapes bytes C-style: named escapes, printable ASCII as is, everything else as three octal
     * digits.
     */
    public static String escapeBytes(ByteString input) {
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                // Java does not recognize \a or \v, apparently.
                case (byte) 0x07:
                    builder.append("\\a");
                    break;
                case (byte) '\b':
                    builder.append("\\b");
                    break;
                case (byte) '\t':
                    builder.append("\\t");
                    break;
                case (byte) '\n':
                    builder.append("\\n");
                    break;
                case (byte) 0x0b:
                    builder.append("\\v");
                    break;
                case (byte) '\f':
                    builder.append("\\f");
                    break;
                case (byte) '\r':
                    builder.append("\\r");
                    break;
                case (byte) '\"':
                    builder.append("\\\"");
                    break;
                case (byte) '\'':
                    builder.append("\\\'");
                    break;
                case (byte) '\\':
                    builder.append("\\\\");
                    break;
                default:
                    // Bytes are signed, so 0x80–0xFF are negative and always take the octal
                    // branch.
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        // Example: 0xFF gives "\377" and 0x00 gives "\000".
                        builder.append('\\');
                        builder.append((char) ('0' + ((b >>> 6) & 0x3)));
                        builder.append((char) ('0' + ((b >>> 3) & 0x7)));
                        builder.append((char) ('0' + (b & 0x7)));
                    }
                    break;
            }
        }
        return builder.toString();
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

    /**
     * Returns an immutable one-element list.
     */
    public static List singletonListOf(Object element) {
        List singletonList = Collections.singletonList(element);
        singletonList.getClass();
        return singletonList;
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

    /**
     * Unchecked cast trick: T is inferred as RuntimeException at call sites, so any throwable
     * passes through undeclared. It never returns, which lets callers write "throw rethrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
