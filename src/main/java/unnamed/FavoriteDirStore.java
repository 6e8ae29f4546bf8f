package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite folders in the favorite_dir table, in their list order (index_in_fav). Writers hold
 * LOCK.
 */
public final class FavoriteDirStore {
    public static final Object LOCK = new Object();
    public static final FavoriteDirStore instance = new FavoriteDirStore();

    public static FavoriteDirStore getInstance() {
        return instance;
    }

    public static ArrayList getFavoriteDirs() {
        ArrayList dirs = new ArrayList();
        synchronized (LOCK) {
            Cursor cursor = EvdafenDbHelper.getInstance().getWritableDatabase().query("favorite_dir",
                    new String[]{"_id", "name", "path", "index_in_fav"}, null, null, null, null, "index_in_fav ASC");
            while (cursor.moveToNext()) {
                DirEntry entry = new DirEntry();
                entry.id = cursor.getLong(0);
                entry.name = cursor.getString(1);
                entry.path = cursor.getString(2);
                entry.sortOrder = cursor.getInt(3);
                dirs.add(entry);
            }
            cursor.close();
        }
        return dirs;
    }

    /**
     * Stores each entry's sortOrder as its index_in_fav.
     */
    public static void updateFavoriteDirs(List entries) {
        synchronized (LOCK) {
            SQLiteDatabase db = EvdafenDbHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            for (Object item : entries) {
                DirEntry entry = (DirEntry) item;
                ContentValues values = new ContentValues();
                values.put("index_in_fav", entry.sortOrder);
                db.update("favorite_dir", values, "_id=?", new String[]{String.valueOf(entry.id)});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
}
