/*
 * Saves a drag-and-drop reorder of a folder's song list into ORDER_TABLE, then switches the folder
 * to manual sort and reloads it. List positions become 1-based order values. Inside a transaction,
 * the rows between the old and new place shift by one, and then the dragged row gets its new
 * value. After that the fragment's list, playing-file highlight, queue and adapter are refreshed
 * in that order.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.util.LinkedList;

import unnamed.EvdafenDbHelper;
import unnamed.MediaFileInfo;

// Dragによる並び替え処理
public final class OrderDragListener implements DragSortListView.DropListener {

    public final SongListFileFragment fragment;

    public OrderDragListener(SongListFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void drop(int fromPosition, int toPosition) {
        final FileOrderStore orderCache = fragment.orderCache;
        // ORDER_ values start at 1 while list positions start at 0, so position 0 is order 1.
        final int from = fromPosition + 1;
        final int to = toPosition + 1;
        final MediaFileInfo file = (MediaFileInfo) fragment.orderedSongs.get(fromPosition);
        final SQLiteDatabase db = EvdafenDbHelper.getInstance().getWritableDatabase();
        if (from != to) {
            // 移動範囲内にある他の項目の順番を1つずらしてから、移動した項目の順番を書き込む
            final String sql;
            // Example: dragging order 5 to order 2 adds 1 to orders 2, 3 and 4, which frees 2.
            // Dragging order 2 to order 5 subtracts 1 from orders 3, 4 and 5, which frees 5.
            if (from > to) {
                sql = "UPDATE ORDER_TABLE SET `ORDER_` = `ORDER_` + 1 WHERE `DIR` = ? "
                        + " AND `ORDER_` >= " + to + " AND `ORDER_` < " + from;
            } else {
                sql = "UPDATE ORDER_TABLE SET `ORDER_` = `ORDER_` - 1 WHERE `DIR` = ? "
                        + " AND `ORDER_` <= " + to + " AND `ORDER_` > " + from;
            }
            db.beginTransaction();
            db.execSQL(sql, new Object[]{file.dir});
            ContentValues values = new ContentValues();
            values.put("ORDER_", Integer.valueOf(to));
            // The dragged row is matched by folder, name and size, not by its old ORDER_. After
            // the shift another row may already hold that old value.
            db.update("ORDER_TABLE", values, "DIR = ? and FILE_NAME = ? and FILE_SIZE = ?",
                    new String[]{file.dir, file.fileName, String.valueOf(file.fileSize)});
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        // 表示順以外の順に関わるものはすべて非アクティブにする
        final LinkedList<SortSettings> sortOrder = new LinkedList<>();
        // The folder's sort list is replaced by one manual ascending entry, so the stored order is
        // what gets shown.
        sortOrder.add(new SortSettings(0, SortSettings.Type.Manual, SortSettings.Order.ASC));
        orderCache.saveSortSettings(fragment.currentDir.getAbsolutePath(), sortOrder);

        // 対象ディレクトリ内ファイルの再読み込み
        final File dir = fragment.currentDir;
        // The reload comes after the database write, so orderedSongs is rebuilt from the new
        // ORDER_ values.
        fragment.loadDirectory(dir, null, false);

        try {
            // A NullPointerException from these refreshes is logged to Crashlytics with the drag
            // positions and not rethrown, so the adapter is still notified.
            fragment.selectPlayingFile();
            fragment.onQueueChanged(false);
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().log("attempt to drag from=" + fromPosition + " to=" + toPosition);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        fragment.adapter.notifyDataSetChanged();
    }
}
