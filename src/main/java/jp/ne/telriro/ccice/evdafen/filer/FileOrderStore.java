/*
 * Keeps a per-directory file order and sort settings in two SQLite tables and rebuilds a
 * directory's file list from them. ORDER_TABLE holds one row per file, keyed by DIR, FILE_NAME and
 * FILE_SIZE, with its ORDER_ position. SORT_MODE_TABLE holds up to four type/order pairs per DIR.
 * getSortedFiles loads the directory's settings into the shared sortSettings field, then calls
 * loadOrder, which matches stored rows to the current listing: it detects a moved folder, prunes
 * stale rows, repairs Unicode-normalization renames and appends new files. It then sorts with
 * sortFilesInCurrentSettings unless the first setting is Manual. loadAllOrderedDirs exports every
 * stored directory as MinOrderedDir objects.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import jp.ne.telriro.ccice.evdafen.mark.MinOrderedDir;
import jp.ne.telriro.ccice.evdafen.mark.MinOrderedFile;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import unnamed.EvdafenDbHelper;
import unnamed.AppContext;
import unnamed.MediaFileInfo;
import unnamed.AudioLibrary;
import unnamed.ResourceIdComparator;

public final class FileOrderStore {
    public final EvdafenDbHelper dbHelper;

    /**
     * Sort settings of the directory being processed, most significant first. getSortedFiles
     * replaces it on each call and sortFilesInCurrentSettings reads it, so sorting depends on the
     * settings loaded by the last getSortedFiles call; loadOrder may also overwrite it with a
     * single Manual entry when it carries a moved folder's order over.
     */
    public LinkedList sortSettings;

    /**
     * Takes the helper from EvdafenDbHelper.getInstance(), so every store shares the same
     * database; the context argument is not read.
     */
    public FileOrderStore(Context context) {
        this.dbHelper = EvdafenDbHelper.getInstance();
        sortSettings = new LinkedList<>();
    }

    /**
     * Reads both tables in full and groups them by directory, returning one MinOrderedDir per
     * directory that has at least one ORDER_TABLE row, in first-seen row order. A directory that
     * only has sort settings produces no entry.
     */
    public final ArrayList loadAllOrderedDirs() {
        EvdafenDbHelper evdafenDbHelper = this.dbHelper;
        Cursor query = evdafenDbHelper.getWritableDatabase().query("ORDER_TABLE", new String[]{"_id", "DIR", "FILE_NAME", "FILE_SIZE", "ORDER_"}, null, null, null, null, null);
        ArrayList rows = new ArrayList();
        if (query.moveToFirst()) {
            int dirIndex = query.getColumnIndex("DIR");
            int sizeIndex = query.getColumnIndex("FILE_SIZE");
            int nameIndex = query.getColumnIndex("FILE_NAME");
            int orderIndex = query.getColumnIndex("ORDER_");
            do {
                String dir = query.getString(dirIndex);
                String fileName = query.getString(nameIndex);
                long fileSize = query.getLong(sizeIndex);
                int order = query.getInt(orderIndex);
                // getClass() throws NullPointerException if the column held NULL, so a row without
                // DIR or FILE_NAME aborts the whole load.
                dir.getClass();
                fileName.getClass();
                MediaFileInfo orderRow = new MediaFileInfo(order, dir, fileName, fileSize);
                orderRow.dir = dir;
                orderRow.fileName = fileName;
                orderRow.fileSize = fileSize;
                orderRow.order = order;
                rows.add(orderRow);
            } while (query.moveToNext());
        }
        query.close();
        // Builds a map from DIR to its list of non-None sort settings; a later row with the same
        // DIR replaces an earlier one.
        Cursor query2 = evdafenDbHelper.getWritableDatabase().query("SORT_MODE_TABLE", null, null, null, null, null, null);
        LinkedHashMap settingsByDir = new LinkedHashMap();
        if (query2.moveToFirst()) {
            do {
                int dirIndex = query2.getColumnIndex("DIR");
                ArrayList columns = new ArrayList();
                columns.add(new Pair(Integer.valueOf(query2.getColumnIndex("SORT_TYPE_1")), Integer.valueOf(query2.getColumnIndex("SORT_ORDER_1"))));
                columns.add(new Pair(Integer.valueOf(query2.getColumnIndex("SORT_TYPE_2")), Integer.valueOf(query2.getColumnIndex("SORT_ORDER_2"))));
                columns.add(new Pair(Integer.valueOf(query2.getColumnIndex("SORT_TYPE_3")), Integer.valueOf(query2.getColumnIndex("SORT_ORDER_3"))));
                columns.add(new Pair(Integer.valueOf(query2.getColumnIndex("SORT_TYPE_4")), Integer.valueOf(query2.getColumnIndex("SORT_ORDER_4"))));
                ArrayList dirSettings = new ArrayList();
                Iterator it3 = columns.iterator();
                while (it3.hasNext()) {
                    Pair pair = (Pair) it3.next();
                    // Slots whose type ordinal equals None are skipped, so a directory saved with
                    // one setting yields a one-element list rather than four entries.
                    int typeOrdinal = query2.getInt(((Number) pair.getFirst()).intValue());
                    if (!(typeOrdinal == SortSettings.Type.None.ordinal())) {
                        SortSettings.Type type = SortSettings.Type.values()[typeOrdinal];
                        SortSettings.Order order = SortSettings.Order.values()[query2.getInt(((Number) pair.getSecond()).intValue())];
                        SortSettings settings = new SortSettings(type, order);
                        settings.type = type;
                        settings.order = order;
                        dirSettings.add(settings);
                    }
                }
                settingsByDir.put(query2.getString(dirIndex), dirSettings);
            } while (query2.moveToNext());
        }
        query2.close();
        // Groups file entries under their DIR, creating each list on first sight, so map iteration
        // follows the order in which directories first appear in the table.
        LinkedHashMap filesByDir = new LinkedHashMap();
        Iterator it4 = rows.iterator();
        while (it4.hasNext()) {
            MediaFileInfo orderRow = (MediaFileInfo) it4.next();
            String dir = orderRow.dir;
            Object obj = filesByDir.get(dir);
            if (obj == null) {
                obj = new ArrayList();
                filesByDir.put(dir, obj);
            }
            ((List) obj).add(new MinOrderedFile(orderRow.fileName, orderRow.fileSize, orderRow.order));
        }
        ArrayList orderedDirs = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) filesByDir.entrySet()) {
            List list = (List) entry.getValue();
            // Lists with zero or one element are left as they are; longer ones are sorted in place
            // with ResourceIdComparator(9) before they are handed to MinOrderedDir.
            if (list.size() > 1) {
                CollectionsKt.sortWith(list, new ResourceIdComparator(9));
            }
            Iterator it5 = list.iterator();
            while (it5.hasNext()) {
                ((MinOrderedFile) it5.next()).getClass();
            }
            String str = (String) entry.getKey();
            // Directories without a SORT_MODE_TABLE row get an empty settings list.
            List list2 = (List) settingsByDir.getOrDefault(entry.getKey(), EmptyList.INSTANCE);
            orderedDirs.add(new MinOrderedDir(str, list, list2));
        }
        return orderedDirs;
    }

    /**
     * Returns the entries for the files in listFiles, matched to stored rows for directory str by
     * file name. It runs up to three reconciliation passes, in order: moved-folder carry-over,
     * stale-row pruning, then per-file matching with a Unicode-normalization fallback. Unmatched
     * files, and files whose size changed, come back as unstored entries numbered after the
     * matched ones.
     */
    public final ArrayList loadOrder(String str, File[] listFiles) {
        LinkedHashMap storedOrders = queryOrderMap(str);
        SQLiteOpenHelper sQLiteOpenHelper = this.dbHelper;
        Map orderMap;
        // The moved-folder search runs only when stored rows are fewer than the listing length
        // minus one. With 10 files, 8 stored rows enters (8 < 9) but 9 rows skips it. An empty
        // directory never enters, because 0 < -1 is false.
        if (storedOrders.size() < listFiles.length - 1) {
            SQLiteDatabase writableDatabase = sQLiteOpenHelper.getWritableDatabase();
            ArrayList arrayList = new ArrayList(listFiles.length);
            for (File file : listFiles) {
                arrayList.add(new Pair(file.getName(), file));
            }
            // Maps each current name to its File, so rows found by name can be checked against the
            // current length.
            Map filesByName = MapsKt.toMap(arrayList);
            // number of files per stored directory that are no longer found there
            LinkedHashMap missingCounts = new LinkedHashMap();
            // key = group index, 100 files per group
            LinkedHashMap groups = new LinkedHashMap();
            // Splits the listing into chunks of 100 by index / 100, so each IN query binds at most
            // 100 parameters. For 250 files, chunks 0 and 1 get 100 names each and chunk 2 gets
            // 50.
            int i = 0;
            int index = 0;
            while (i < listFiles.length) {
                int next = i + 1;
                if (!(i >= 0)) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                try {
                    Object obj = listFiles[index];
                    Integer groupIndex = index / 100;
                    Object obj2 = groups.get(groupIndex);
                    if (obj2 == null) {
                        obj2 = new ArrayList();
                        groups.put(groupIndex, obj2);
                    }
                    ((List) obj2).add(obj);
                    index = next;
                    i = next;
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new NoSuchElementException(e.getMessage());
                }
            }
            for (Map.Entry entry2 : (Set<Map.Entry>) groups.entrySet()) {
                Iterable<File> iterable = (Iterable) entry2.getValue();
                ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (File file2 : iterable) {
                    names.add(file2.getName());
                }
                String[] nameArgs = (String[]) names.toArray(new String[0]);
                // Looks up every stored row, in any directory, whose FILE_NAME appears in this
                // chunk.
                Cursor query = writableDatabase.query("ORDER_TABLE", new String[]{"_id", "DIR", "FILE_NAME", "FILE_SIZE", "ORDER_"}, "FILE_NAME IN (" + TextUtils.join(",", Collections.nCopies(nameArgs.length, "?")) + ")", nameArgs, null, null, "ORDER_ ASC");
                if (query.moveToFirst()) {
                    int dirIndex = query.getColumnIndex("DIR");
                    int sizeIndex = query.getColumnIndex("FILE_SIZE");
                    int nameIndex = query.getColumnIndex("FILE_NAME");
                    do {
                        String string = query.getString(dirIndex);
                        String fileName = query.getString(nameIndex);
                        long fileSize = query.getLong(sizeIndex);
                        File file3 = (File) filesByName.get(fileName);
                        // A row counts towards its DIR only if a file with that name is listed
                        // here, its stored size equals the current length and the stored path no
                        // longer exists. Rows of directory str whose files are still present
                        // therefore never count.
                        if (file3 != null && file3.length() == fileSize && !new File(string + File.separator + fileName).exists()) {
                            missingCounts.merge(string, 1, (a, b) -> (Integer) a + (Integer) b);
                        }
                    } while (query.moveToNext());
                }
                query.close();
            }
            // Finds the directory with the highest missing count. The strict < keeps the
            // first-inserted directory on ties.
            Iterator it2 = missingCounts.entrySet().iterator();
            Object next;
            if (!it2.hasNext()) {
                next = null;
            } else {
                next = it2.next();
                if (it2.hasNext()) {
                    int intValue = ((Number) ((Map.Entry) next).getValue()).intValue();
                    do {
                        Object next2 = it2.next();
                        int intValue2 = ((Number) ((Map.Entry) next2).getValue()).intValue();
                        if (intValue < intValue2) {
                            next = next2;
                            intValue = intValue2;
                        }
                    } while (it2.hasNext());
                }
            }
            Map.Entry maxOrElse = (Map.Entry) next;
            String movedFromDir;
            // At least two matching files are required. A single coincidental name and size match
            // leaves movedFromDir null and keeps the stored order as it is.
            if ((maxOrElse != null ? ((Number) maxOrElse.getValue()).intValue() : 0) > 1) {
                String str4 = (String) maxOrElse.getKey();
                ((Number) maxOrElse.getValue()).intValue();
                movedFromDir = (String) maxOrElse.getKey();
            } else {
                movedFromDir = null;
            }
            // the folder seems to have been moved: carry the old directory's order over
            if (movedFromDir != null) {
                // The old directory's rows are re-pointed at str in memory before they are merged.
                LinkedHashMap movedOrders = queryOrderMap(movedFromDir);
                Iterator it3 = movedOrders.values().iterator();
                while (it3.hasNext()) {
                    ((MediaFileInfo) it3.next()).dir = str;
                }
                // Only the old directory's first setting is checked. If it was Manual, the field
                // and str's saved settings become a single Manual entry, which later makes
                // sortFilesInCurrentSettings skip sorting.
                SortSettings movedSettings = (SortSettings) CollectionsKt.firstOrNull(querySortSettings(movedFromDir));
                SortSettings.Type type = movedSettings != null ? movedSettings.type : null;
                if (type == SortSettings.Type.Manual) {
                    this.sortSettings.clear();
                    this.sortSettings.add(new SortSettings(0, SortSettings.Type.Manual, SortSettings.Order.ASC));
                    saveSortSettings(str, this.sortSettings);
                }
                // The merged list holds str's own stored rows sorted with comparator 11, followed
                // by the moved rows sorted with comparator 12.
                Collection collection = (Collection) CollectionsKt.sortedWith(storedOrders.values(), new ResourceIdComparator(11));
                ArrayList mergedFiles = new ArrayList(collection);
                mergedFiles.addAll((Collection) CollectionsKt.sortedWith(movedOrders.values(), new ResourceIdComparator(12)));
                // Numbers the merged list 1..n in list order. With 2 existing and 3 moved rows,
                // orders are 1,2 for the existing ones and 3,4,5 for the moved ones.
                int i5 = 1;
                Iterator it4 = mergedFiles.iterator();
                while (it4.hasNext()) {
                    ((MediaFileInfo) it4.next()).order = i5;
                    i5++;
                }
                ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(mergedFiles, 10));
                for (MediaFileInfo mediaFileInfo : (List<MediaFileInfo>) mergedFiles) {
                    String str5 = mediaFileInfo.fileName;
                    pairs.add(new Pair(str5, mediaFileInfo));
                }
                // Keyed by file name. If a name occurs in both parts, toMap keeps the later pair,
                // which is the moved row.
                Map mergedMap = MapsKt.toMap(pairs);
                orderMap = new LinkedHashMap(mergedMap);
                // Rewrites all of str's rows from the merged list.
                saveOrder(new File(str), mergedFiles);
                // The old directory's rows are cleared only if that directory is gone from disk;
                // if it still exists, its rows stay.
                if (!new File(movedFromDir).exists()) {
                    saveOrder(new File(movedFromDir), EmptyList.INSTANCE);
                }
            } else {
                orderMap = storedOrders;
            }
        } else {
            orderMap = storedOrders;
        }
        // Pruning runs only when more entries are stored than files are listed. With 5 stored rows
        // and 3 files present, the 2 rows whose names are not listed are deleted and the 3
        // survivors are renumbered 1..3.
        if (orderMap.size() > listFiles.length) {
            // Collects the stored entries that still match a listed name, in listing order.
            ArrayList existing = new ArrayList();
            for (File file5 : listFiles) {
                MediaFileInfo mediaFileInfo2 = (MediaFileInfo) orderMap.get(file5.getName());
                if (mediaFileInfo2 != null) {
                    existing.add(mediaFileInfo2);
                }
            }
            // After this loop, orderMap holds only the rows with no listed file, which are the
            // ones deleted below.
            ArrayList remaining = new ArrayList(existing);
            for (File file6 : listFiles) {
                orderMap.remove(file6.getName());
            }
            SQLiteDatabase writableDatabase2 = this.dbHelper.getWritableDatabase();
            writableDatabase2.beginTransaction();
            Iterator it5 = orderMap.values().iterator();
            while (it5.hasNext()) {
                MediaFileInfo mediaFileInfo3 = (MediaFileInfo) it5.next();
                writableDatabase2.delete("ORDER_TABLE", "DIR = ? and FILE_NAME = ? and FILE_SIZE = ?", new String[]{mediaFileInfo3.dir, mediaFileInfo3.fileName, String.valueOf(mediaFileInfo3.fileSize)});
            }
            writableDatabase2.setTransactionSuccessful();
            writableDatabase2.endTransaction();
            // sortedWith returns a new list of the same entry objects, so the orders written here
            // are visible through remaining in the update loop.
            int i6 = 1;
            Iterator it6 = ((Iterable) CollectionsKt.sortedWith(remaining, new ResourceIdComparator(13))).iterator();
            while (it6.hasNext()) {
                ((MediaFileInfo) it6.next()).order = i6;
                i6++;
            }
            // Writes only the new ORDER_ value, addressing each row by DIR, FILE_NAME and
            // FILE_SIZE.
            SQLiteDatabase writableDatabase3 = this.dbHelper.getWritableDatabase();
            writableDatabase3.beginTransaction();
            Iterator it7 = remaining.iterator();
            while (it7.hasNext()) {
                MediaFileInfo mediaFileInfo4 = (MediaFileInfo) it7.next();
                ContentValues contentValues = new ContentValues();
                contentValues.put("ORDER_", Integer.valueOf(mediaFileInfo4.order));
                writableDatabase3.update("ORDER_TABLE", contentValues, "DIR = ? and FILE_NAME = ? and FILE_SIZE = ?", new String[]{mediaFileInfo4.dir, mediaFileInfo4.fileName, String.valueOf(mediaFileInfo4.fileSize)});
            }
            writableDatabase3.setTransactionSuccessful();
            writableDatabase3.endTransaction();
            // Re-reads the directory so orderMap reflects the deletions and the new numbering.
            orderMap = queryOrderMap(str);
        }
        ArrayList orderedFiles = new ArrayList();
        ArrayList newFiles = new ArrayList();
        boolean renamed = false;
        // Builds orderedFiles from listed files that have a stored entry with the same size, and
        // newFiles from the rest.
        for (File file7 : listFiles) {
            MediaFileInfo mediaFileInfo5 = (MediaFileInfo) orderMap.get(file7.getName());
            if (mediaFileInfo5 == null) {
                String name = file7.getName();
                Normalizer.Form form = Normalizer.Form.NFC;
                // On a name miss, the lookup is retried in the other normalization form: an NFC
                // name is tried as NFD, otherwise an NFD name is tried as NFC. A name that is
                // both, such as plain ASCII, yields the same string and still misses.
                if (Normalizer.isNormalized(name, form)) {
                    String normalize = Normalizer.normalize(file7.getName(), Normalizer.Form.NFD);
                    mediaFileInfo5 = (MediaFileInfo) orderMap.get(normalize);
                } else if (Normalizer.isNormalized(file7.getName(), Normalizer.Form.NFD)) {
                    String normalize2 = Normalizer.normalize(file7.getName(), form);
                    mediaFileInfo5 = (MediaFileInfo) orderMap.get(normalize2);
                }
                // A normalization match takes on the current name, parent and length, and marks
                // the listing for saving below.
                if (mediaFileInfo5 != null) {
                    String name2 = file7.getName();
                    name2.getClass();
                    mediaFileInfo5.fileName = name2;
                    String parent = file7.getParent();
                    parent.getClass();
                    mediaFileInfo5.dir = parent;
                    mediaFileInfo5.fileSize = file7.length();
                    renamed = true;
                }
            }
            // A size mismatch treats the file as new even when its name matched, so a changed file
            // loses its stored position.
            if (mediaFileInfo5 == null || mediaFileInfo5.fileSize != file7.length()) {
                newFiles.add(new MediaFileInfo(0, (String) Objects.requireNonNull(file7.getParent()), (String) Objects.requireNonNull(file7.getName()), file7.length()));
            } else {
                orderedFiles.add(mediaFileInfo5);
            }
        }
        // New files are numbered after the matched count. With 4 matched and 2 new files, the new
        // ones get 5 and 6 and are flagged as not stored.
        int size = orderedFiles.size() + 1;
        Iterator it8 = newFiles.iterator();
        while (it8.hasNext()) {
            MediaFileInfo mediaFileInfo6 = (MediaFileInfo) it8.next();
            mediaFileInfo6.stored = false;
            mediaFileInfo6.order = size;
            size++;
        }
        orderedFiles.addAll(newFiles);
        // Lists of length 0 or 1 are left as they are; longer ones are sorted with
        // ResourceIdComparator(10).
        if (orderedFiles.size() > 1) {
            CollectionsKt.sortWith(orderedFiles, new ResourceIdComparator(10));
        }
        // Only a normalization rename triggers a full rewrite of str's rows; new files are not
        // saved here.
        if (renamed) {
            saveOrder(new File(str), orderedFiles);
        }
        return new ArrayList(orderedFiles);
    }

    /**
     * Returns the listing of directory file in its effective order. If the first stored setting is
     * Manual, the order comes from loadOrder alone. With no settings it uses loadOrder's result,
     * falling back to an in-memory Name ascending sort when nothing is stored yet. Any other
     * settings re-sort the result. The timer starts before settings and order are loaded, so
     * database work counts towards the 1500 ms limit.
     */
    public final ArrayList getSortedFiles(File file, File[] fileArr) {
        file.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        String absolutePath = file.getAbsolutePath();
        absolutePath.getClass();
        // Replaces the shared field; sortFilesInCurrentSettings below reads it.
        this.sortSettings = querySortSettings(absolutePath);
        ArrayList arrayList;
        if (this.sortSettings.size() > 0 && ((SortSettings) this.sortSettings.getFirst()).type == SortSettings.Type.Manual) {
            String absolutePath5 = file.getAbsolutePath();
            absolutePath5.getClass();
            arrayList = loadOrder(absolutePath5, fileArr);
        } else {
            // In this branch loadOrder may put a Manual entry in the field, in which case no
            // default sort is added.
            if (this.sortSettings.size() == 0) {
                String absolutePath2 = file.getAbsolutePath();
                absolutePath2.getClass();
                arrayList = loadOrder(absolutePath2, fileArr);
                Stream stream = arrayList.stream();
                // When no loaded file has a stored order, ascending by Name is applied
                // as a default in memory only. It is not saved.
                if (!stream.anyMatch(e -> ((MediaFileInfo) e).stored)) {
                    this.sortSettings.add(new SortSettings(-1, SortSettings.Type.Name, SortSettings.Order.ASC));
                    sortFilesInCurrentSettings(arrayList);
                }
            } else {
                Objects.toString(((SortSettings) this.sortSettings.getFirst()).type);
                String absolutePath3 = file.getAbsolutePath();
                absolutePath3.getClass();
                arrayList = loadOrder(absolutePath3, fileArr);
                // Does nothing if loadOrder switched the field to Manual for a moved folder.
                sortFilesInCurrentSettings(arrayList);
            }
            // a slow sort is stored as a manual order so the next load can skip it
            if (System.currentTimeMillis() - currentTimeMillis > 1500L) {
                // This also runs in the no-settings branch, so a slow default Name sort can still
                // end up saved as a Manual order.
                saveOrder(file, arrayList);
                LinkedList manualSettings = new LinkedList();
                manualSettings.add(new SortSettings(0, SortSettings.Type.Manual, SortSettings.Order.ASC));
                String absolutePath4 = file.getAbsolutePath();
                absolutePath4.getClass();
                saveSortSettings(absolutePath4, manualSettings);
            }
        }
        System.currentTimeMillis();
        return arrayList;
    }

    /**
     * Returns directory str's stored rows keyed by file name, in ORDER_ ascending order, each
     * flagged as stored. If two rows share a name, the later row replaces the earlier one, keeping
     * the first one's position in the map. No rows gives an empty map.
     */
    public final LinkedHashMap queryOrderMap(String str) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        Cursor query = writableDatabase.query("ORDER_TABLE", new String[]{"_id", "DIR", "FILE_NAME", "FILE_SIZE", "ORDER_"}, "DIR = ?", new String[]{str}, null, null, "ORDER_ ASC");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (query.moveToFirst()) {
            int dirIndex = query.getColumnIndex("DIR");
            int sizeIndex = query.getColumnIndex("FILE_SIZE");
            int nameIndex = query.getColumnIndex("FILE_NAME");
            int orderIndex = query.getColumnIndex("ORDER_");
            do {
                String dir = query.getString(dirIndex);
                dir.getClass();
                String fileName = query.getString(nameIndex);
                fileName.getClass();
                long fileSize = query.getLong(sizeIndex);
                int order = query.getInt(orderIndex);
                MediaFileInfo mediaFileInfo = new MediaFileInfo(order, dir, fileName, fileSize);
                mediaFileInfo.stored = true;
                linkedHashMap.put(fileName, mediaFileInfo);
            } while (query.moveToNext());
        }
        query.close();
        return linkedHashMap;
    }

    /**
     * Reads only the first SORT_MODE_TABLE row for str and turns its four slots into a list,
     * dropping None slots. A type or order ordinal outside the enum's range throws
     * ArrayIndexOutOfBoundsException. No row gives an empty list.
     */
    public final LinkedList querySortSettings(String str) {
        Cursor query = this.dbHelper.getWritableDatabase().query("SORT_MODE_TABLE", null, "DIR = ?", new String[]{str}, null, null, null);
        LinkedList linkedList = new LinkedList();
        if (query.moveToFirst()) {
            query.getColumnIndex("DIR");
            ArrayList columns = new ArrayList();
            columns.add(new Pair(Integer.valueOf(query.getColumnIndex("SORT_TYPE_1")), Integer.valueOf(query.getColumnIndex("SORT_ORDER_1"))));
            columns.add(new Pair(Integer.valueOf(query.getColumnIndex("SORT_TYPE_2")), Integer.valueOf(query.getColumnIndex("SORT_ORDER_2"))));
            columns.add(new Pair(Integer.valueOf(query.getColumnIndex("SORT_TYPE_3")), Integer.valueOf(query.getColumnIndex("SORT_ORDER_3"))));
            columns.add(new Pair(Integer.valueOf(query.getColumnIndex("SORT_TYPE_4")), Integer.valueOf(query.getColumnIndex("SORT_ORDER_4"))));
            Iterator it2 = columns.iterator();
            while (it2.hasNext()) {
                Pair pair = (Pair) it2.next();
                int typeOrdinal = query.getInt(((Number) pair.getFirst()).intValue());
                if (!(typeOrdinal == SortSettings.Type.None.ordinal())) {
                    linkedList.add(new SortSettings(-1, SortSettings.Type.values()[typeOrdinal], SortSettings.Order.values()[query.getInt(((Number) pair.getSecond()).intValue())]));
                }
            }
        }
        query.close();
        return linkedList;
    }

    /**
     * Replaces every ORDER_TABLE row for file's absolute path with one row per entry, inside a
     * single transaction. An empty collection just clears the directory. Each entry is flagged as
     * stored once it has been inserted.
     */
    public final void saveOrder(File file, Collection collection) {
        file.getClass();
        collection.getClass();

        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        // Rows are deleted by file's absolute path, while inserted rows take DIR from each entry's
        // own content values. loadOrder therefore sets dir on moved entries before calling this.
        writableDatabase.delete("ORDER_TABLE", "DIR = ?", new String[]{file.getAbsolutePath()});
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            MediaFileInfo mediaFileInfo = (MediaFileInfo) it.next();
            ContentValues values = mediaFileInfo.toContentValues();
            writableDatabase.insert("ORDER_TABLE", null, values);
            mediaFileInfo.stored = true;
        }
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
    }

    /**
     * Writes up to four settings into the fixed slot columns with replace, padding missing slots
     * with None/ASC and ignoring entries past the fourth. For example, [Name ASC] stores Name/ASC
     * in slot 1 and None/ASC in slots 2 to 4.
     */
    public final void saveSortSettings(String str, List list) {
        str.getClass();
        list.getClass();
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Padding value; querySortSettings and loadAllOrderedDirs skip None slots, so the padding
        // does not come back as a setting.
        SortSettings none = new SortSettings(0, SortSettings.Type.None, SortSettings.Order.ASC);

        contentValues.put("DIR", str);
        contentValues.put("SORT_TYPE_1", Integer.valueOf(((SortSettings) (0 < list.size() ? list.get(0) : none)).type.ordinal()));
        contentValues.put("SORT_TYPE_2", Integer.valueOf(((SortSettings) (1 < list.size() ? list.get(1) : none)).type.ordinal()));
        contentValues.put("SORT_TYPE_3", Integer.valueOf(((SortSettings) (2 < list.size() ? list.get(2) : none)).type.ordinal()));
        contentValues.put("SORT_TYPE_4", Integer.valueOf(((SortSettings) (3 < list.size() ? list.get(3) : none)).type.ordinal()));
        contentValues.put("SORT_ORDER_1", Integer.valueOf(((SortSettings) (0 < list.size() ? list.get(0) : none)).order.ordinal()));
        contentValues.put("SORT_ORDER_2", Integer.valueOf(((SortSettings) (1 < list.size() ? list.get(1) : none)).order.ordinal()));
        contentValues.put("SORT_ORDER_3", Integer.valueOf(((SortSettings) (2 < list.size() ? list.get(2) : none)).order.ordinal()));
        contentValues.put("SORT_ORDER_4", Integer.valueOf(((SortSettings) (3 < list.size() ? list.get(3) : none)).order.ordinal()));
        writableDatabase.replace("SORT_MODE_TABLE", null, contentValues);
        Objects.toString(((SortSettings) (0 < list.size() ? list.get(0) : none)).type);
    }

    /**
     * Sorts the list in place by the shared sortSettings field and renumbers order 1..n. It does
     * nothing when the field is empty or starts with Manual, so getSortedFiles must set the field
     * first.
     */
    public final void sortFilesInCurrentSettings(ArrayList arrayList) {
        arrayList.getClass();

        if ((this.sortSettings.size() != 0)
                && ((SortSettings) this.sortSettings.getFirst()).type != SortSettings.Type.Manual) {

            // Booleans order false before true, so ASC reverses the order and puts directories
            // first, while DESC puts plain files first. Only the first setting's order decides
            // this leading key.
            Comparator orderKey;
            if (((SortSettings) this.sortSettings.getFirst()).order == SortSettings.Order.DESC) {
                orderKey = Comparator.naturalOrder();
            } else {
                orderKey = Comparator.reverseOrder();
            }

            Comparator keyComparatorFactory = Comparator.comparing((MediaFileInfo e) -> e.getFile().isDirectory(), orderKey);
            Iterator it = this.sortSettings.iterator();
            while (it.hasNext()) {
                SortSettings settings = (SortSettings) it.next();
                String str = settings.label;
                SortSettings.Order order = settings.order;
                order.name();
                // Each setting adds cmp1 and then, if present, cmp2 as further tie-breakers, in
                // list order, so earlier settings take precedence.
                keyComparatorFactory = ((Comparator<MediaFileInfo>) keyComparatorFactory).thenComparing(settings.cmp1);
                Comparator comparator = settings.cmp2;
                if (comparator != null) {
                    keyComparatorFactory = ((Comparator<MediaFileInfo>) keyComparatorFactory).thenComparing(comparator);
                }
                // Track numbers are loaded lazily. A negative trackNumber on the first entry
                // triggers a single audio-library query for that entry's folder, and the numbers
                // are filled in before the sort that reads them runs.
                if (settings.type == SortSettings.Type.TrackNum && arrayList.size() != 0
                        && ((MediaFileInfo) CollectionsKt.first(arrayList)).trackNumber < 0) {
                    String dir = ((MediaFileInfo) CollectionsKt.first(arrayList)).dir;
                    Cursor queryTracksInFolder = AudioLibrary.getInstance(AppContext.context).queryTracksInFolder(new File(dir));
                    LinkedHashMap trackNumbers = new LinkedHashMap();
                    if (queryTracksInFolder.moveToFirst()) {
                        int trackIndex = queryTracksInFolder.getColumnIndex("track");
                        int dataIndex = queryTracksInFolder.getColumnIndex("_data");
                        do {
                            String string = queryTracksInFolder.getString(dataIndex);
                            int track = queryTracksInFolder.getInt(trackIndex);
                            String name = new File(string).getName();
                            name.getClass();
                            // Keyed by file name only, so a later track with the same name
                            // replaces an earlier one.
                            trackNumbers.put(name, track);
                        } while (queryTracksInFolder.moveToNext());
                        Iterator it3 = arrayList.iterator();
                        while (it3.hasNext()) {
                            MediaFileInfo mediaFileInfo2 = (MediaFileInfo) it3.next();
                            // Files the library does not list get 0. If the query returns no rows,
                            // nothing is assigned and the values stay negative.
                            mediaFileInfo2.trackNumber = ((Number) trackNumbers.getOrDefault(mediaFileInfo2.fileName, 0)).intValue();
                        }
                    }
                    queryTracksInFolder.close();
                }
            }
            CollectionsKt.sortWith(arrayList, (Comparator) keyComparatorFactory);
            // Renumbering after the sort makes each entry's order match its new position, so
            // saveOrder can store it as a Manual order.
            int i = 1;
            Iterator it4 = arrayList.iterator();
            while (it4.hasNext()) {
                ((MediaFileInfo) it4.next()).order = i;
                i++;
            }
        }
    }
}
