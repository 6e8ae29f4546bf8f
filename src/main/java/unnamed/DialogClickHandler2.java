/*
 * Handles dialog button clicks and picks its action by the kind given at construction, casting
 * target to that kind's type. Most kinds either reset a controller button or update database rows
 * through EvdafenDbHelper and then refresh the target's adapter and close its action mode. Kind 6
 * encrypts the entered text and the device id and hands both to VerifyExpiryTask on a new thread.
 * Kind 7 does nothing, and any kind not handled by an earlier case falls to the loop-speedup
 * button reset.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;
import android.util.Base64;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.ExportProgressActivity;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParametersListFragment;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.CommonBalanceButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.CommonSeekButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleLoopCountLimitButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleLoopSpeedupButton;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The kind and obj must agree: each branch casts target to its own type, so, for example, kind
     * 4 with anything but an ExportProgressActivity throws ClassCastException on the first click.
     */
    public DialogClickHandler2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        switch (i2) {
            case 0:
                ((DelayedAction) this.target).run();
                return;
            case 1:
                CommonBalanceButton commonBalanceButton = (CommonBalanceButton) this.target;
                // Kinds 1, 2 and 8 and the default branch all clear extras before refreshing the
                // button and run the callback last, so a set callback sees the button's state
                // after the reset.
                commonBalanceButton.extras.clear();
                commonBalanceButton.onPress();
                Runnable runnable = commonBalanceButton.callback;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 2:
                CommonSeekButton commonSeekButton = (CommonSeekButton) this.target;
                commonSeekButton.extras.clear();
                commonSeekButton.refresh();
                Runnable runnable2 = commonSeekButton.callback;
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
            case 3:
                ListActionModeCallback listActionModeCallback = (ListActionModeCallback) this.target;
                EffectorParametersListFragment effectorParametersListFragment = listActionModeCallback.fragment;
                // Each checked PlayerState loses its effector_parameter row, matched by id, and is
                // removed from the fragment's list; the adapter is notified and the action mode
                // closed only once, after the loop.
                ArrayList list = listActionModeCallback.getCheckedItems();
                ExecutorService executor = AppContext.executor;
                SQLiteOpenHelper helper = EvdafenDbHelper.getInstance();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    PlayerState playerState = (PlayerState) it.next();
                    // Each row gets its own transaction, so if a later delete throws, the rows
                    // already deleted stay committed.
                    SQLiteDatabase database = helper.getWritableDatabase();
                    database.beginTransaction();
                    // whereArgs takes strings, so the id is bound as text; for example, id 42
                    // binds as "42" to _id=?.
                    database.delete("effector_parameter", "_id=?", new String[]{"" + playerState.id});
                    database.setTransactionSuccessful();
                    database.endTransaction();
                    effectorParametersListFragment.parameters.remove(playerState);
                }
                effectorParametersListFragment.adapter.notifyDataSetChanged();
                listActionModeCallback.actionMode.finish();
                return;
            case 4:
                ExportProgressActivity exportProgressActivity = (ExportProgressActivity) this.target;
                exportProgressActivity.exporter.abortExport();
                exportProgressActivity.adapter.notifyDataSetChanged();
                return;
            case 5:
                MultiChoiceCallback dirListCallback = (MultiChoiceCallback) this.target;
                Iterator it2 = dirListCallback.getCheckedItems().iterator();
                List<DirEntry> arrayList = new ArrayList<>();
                while (it2.hasNext()) {
                    arrayList.add((DirEntry) it2.next());
                }
                FavoriteDirStore.getInstance();
                SQLiteOpenHelper sQLiteOpenHelper = EvdafenDbHelper.getInstance();
                // All favorite_dir deletions share one transaction taken under
                // FavoriteDirStore.LOCK, so they commit together and do not interleave with other
                // code that holds the same lock.
                synchronized (FavoriteDirStore.LOCK) {
                    SQLiteDatabase writableDatabase = sQLiteOpenHelper.getWritableDatabase();
                    writableDatabase.beginTransaction();
                    for (DirEntry dirEntry : arrayList) {
                        new ContentValues();
                        writableDatabase.delete("favorite_dir", "_id=?", new String[]{"" + dirEntry.id});
                    }
                    writableDatabase.setTransactionSuccessful();
                    writableDatabase.endTransaction();
                }
                FavoriteDirStore.getInstance();
                ArrayList m = FavoriteDirStore.getFavoriteDirs();
                ArrayList arrayList2 = new ArrayList();
                int i4 = 0;
                // Renumber the remaining entries and store those whose order changed
                while (true) {
                    if (i4 < m.size()) {
                        DirEntry dirEntry2 = (DirEntry) m.get(i4);
                        // The entry's position in the reread list becomes its sortOrder; for
                        // example, if the list holds orders 0, 2 and 3, the entries at positions 1
                        // and 2 become 1 and 2, and only those two are passed to
                        // updateFavoriteDirs.
                        if (dirEntry2.sortOrder != i4) {
                            dirEntry2.sortOrder = i4;
                            arrayList2.add(dirEntry2);
                        }
                        i4++;
                    } else {
                        FavoriteDirStore.updateFavoriteDirs(arrayList2);
                        // The callback's list is refilled from the store after the renumbering, so
                        // the adapter shows the stored order.
                        dirListCallback.favoriteDirs.clear();
                        FavoriteDirStore.getInstance();
                        dirListCallback.favoriteDirs.addAll(FavoriteDirStore.getFavoriteDirs());
                        dirListCallback.adapter.notifyDataSetChanged();
                        dirListCallback.actionMode.finish();
                        return;
                    }
                }
            case 6:
                String str = "" + ((EditText) this.target).getText();
                if (AppContext.keyMaterial.length == 0) {
                    // no key material in this build: the server path refuses the key unsent
                    new Thread(new VerifyExpiryTask(new ContentValues(), 1)).start();
                    return;
                }
                // The AES key is the first 16 characters of keyMaterial's Base64 text, which are
                // ASCII, so it is 16 bytes; keyMaterial needs at least 10 bytes, since 9 bytes
                // encode to only 12 characters and substring would throw.
                String substring = Base64.encodeToString(AppContext.keyMaterial, 0).substring(0, 16);
                byte[] bytes = substring.getBytes();
                ContentValues contentValues = new ContentValues();
                // The typed text goes into data1 and the device's ANDROID_ID into data2, both
                // encrypted with the same key, and the work is started on a new thread rather than
                // the one delivering the click.
                String string = Settings.Secure.getString(AppContext.instance.getContentResolver(), "android_id");
                contentValues.put("data1", MediaUtil.encryptAesEcb(str, bytes));
                contentValues.put("data2", MediaUtil.encryptAesEcb(string, bytes));
                new Thread(new VerifyExpiryTask(contentValues, 1)).start();
                return;
            case 7:
                // androidx's list preference dialog click moved to DialogClickHandler2LibraryCases
                return;
            case 8:
                ToggleLoopCountLimitButton toggleLoopCountLimitButton = (ToggleLoopCountLimitButton) this.target;
                toggleLoopCountLimitButton.extras.clear();
                toggleLoopCountLimitButton.onPress();
                Runnable runnable3 = toggleLoopCountLimitButton.callback;
                if (runnable3 != null) {
                    runnable3.run();
                    return;
                }
                return;
            // Kind 9 and any other value not matched above, including negative ones, land here.
            default:
                ToggleLoopSpeedupButton toggleLoopSpeedupButton = (ToggleLoopSpeedupButton) this.target;
                toggleLoopSpeedupButton.extras.clear();
                toggleLoopSpeedupButton.onPress();
                Runnable runnable4 = toggleLoopSpeedupButton.callback;
                if (runnable4 != null) {
                    runnable4.run();
                    return;
                }
                return;
        }
    }
}
