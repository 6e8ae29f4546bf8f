/*
 * Routes several UI, media and storage events to the objects they act on, through the one target
 * field set by the constructors. Effector presets live in the effector_parameter table:
 * saveParameters writes a PlayerState by update-or-insert, queryParameters reads rows back as
 * PlayerState objects in sort_order, findParameterById narrows that to one id, and onEvent chains
 * a save with a full reload of a fragment's list. The seek-bar methods work as a pair:
 * onStartTrackingTouch pauses refreshing and pager swiping, and onStopTrackingTouch restores both.
 * notifyChildrenChanged builds a bundle that sendMessage posts through a Messenger, while
 * sendResult turns parcels into media items for a browser-service result.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.media.MediaBrowserService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;
import com.google.android.ump.UserMessagingPlatform;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.AllMarkListActivity;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParametersListFragment;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.DummyControlButton;
import jp.ne.telriro.ccice.evdafen.ui.preference.OtherPreferencesFragment;

/**
 * Shared callback whose single target field holds a different type per use. Each method casts
 * target to the type it needs, so a method called on an instance built for another purpose throws
 * ClassCastException. Another version's insets listener (onApplyWindowInsets, for a BaseFragment)
 * and control-button editor (bindControlButton) are in CompositeCallbackLibraryCases, out of the
 * build.
 */
public final class CompositeCallback implements StringListener, ActivityResultCallback, MultiSeekBarListener, PreferenceChangeListener {
    /**
     * The no-argument constructor leaves this null, so any method that reads it needs it assigned
     * first.
     */
    public Object target;

    /**
     * Picks the target by code: 3 gives an async main-looper Handler, 7 the database helper, 20 an
     * empty Bundle, and any other code an empty state flow.
     */
    public CompositeCallback(int i) {
        
        switch (i) {
            case 3:
                Looper mainLooper = Looper.getMainLooper();
                Handler createAsync;
                // Handler.createAsync is public from API 28, so the reflective path below runs
                // only on older releases.
                if (Build.VERSION.SDK_INT >= 28) {
                    createAsync = Handler.createAsync(mainLooper);
                } else {
                    // Before API 28 an async handler is only reachable through the hidden constructor
                    try {
                        // The third argument TRUE asks the hidden constructor for an asynchronous
                        // handler with no callback.
                        createAsync = (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        // If reflection cannot reach that constructor, an ordinary synchronous
                        // handler on the main looper is used instead.
                        createAsync = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // Unwraps the constructor's own failure. Runtime exceptions and errors are
                        // rethrown unchanged and checked causes leave wrapped.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw ((RuntimeException) cause);
                        } else if (cause instanceof Error) {
                            throw ((Error) cause);
                        } else {
                            // a checked cause leaves wrapped
                            throw new RuntimeException(cause);
                        }
                    }
                }
                this.target = createAsync;
                return;
            case 7:
                this.target = EvdafenDbHelper.getInstance();
                return;
            case 20:
                this.target = new Bundle();
                return;
            default:
                // Every code other than 3, 7 and 20 ends here, for example 0 or any negative
                // value.
                this.target = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
                return;
        }
    }

    /**
     * Queries effector_parameter with the caller's selection and arguments and orders the rows by
     * sort_order ascending, so a null selection returns every row. Each row becomes a new
     * PlayerState, and the list is empty when nothing matches. The method reads the helper's
     * database directly and never uses target.
     */
    public ArrayList queryParameters(String selection, String[] selectionArgs) {
        String selection2 = selection;
        String[] selectionArgs2 = selectionArgs;
        SQLiteDatabase writableDatabase = EvdafenDbHelper.getInstance().getWritableDatabase();
        Cursor query = writableDatabase.query("effector_parameter", new String[]{"_id", "eq1", "eq2", "eq3", "eq4", "eq5", "eq6", "eq7", "eq8", "eq9", "eq10", "preamp", "lr_diff", "sys_vol", "lr_balance", "name", "sort_order"}, selection2, selectionArgs2, (String) null, (String) null, "sort_order ASC");
        ArrayList<PlayerState> arrayList = new ArrayList<>();
        if (query.moveToFirst()) {
            Cursor cursor = query;
            // The column indexes are looked up once and reused for every row.
            int columnIndex = cursor.getColumnIndex("_id");
            int columnIndex2 = cursor.getColumnIndex("eq1");
            int columnIndex3 = cursor.getColumnIndex("eq2");
            int columnIndex4 = cursor.getColumnIndex("eq3");
            int columnIndex5 = cursor.getColumnIndex("eq4");
            int columnIndex6 = cursor.getColumnIndex("eq5");
            int columnIndex7 = cursor.getColumnIndex("eq6");
            int columnIndex8 = cursor.getColumnIndex("eq7");
            int columnIndex9 = cursor.getColumnIndex("eq8");
            int columnIndex10 = cursor.getColumnIndex("eq9");
            int columnIndex11 = cursor.getColumnIndex("eq10");
            int columnIndex12 = cursor.getColumnIndex("preamp");
            int columnIndex13 = cursor.getColumnIndex("lr_diff");
            int columnIndex14 = cursor.getColumnIndex("sys_vol");
            int columnIndex15 = cursor.getColumnIndex("lr_balance");
            int columnIndex16 = cursor.getColumnIndex("name");
            int columnIndex17 = cursor.getColumnIndex("sort_order");
            // moveToFirst has already placed the cursor on the first row, so that row is read here
            // and the loop below repeats the same mapping for the rest; columns eq1 to eq10 fill
            // eqBands[0] to eqBands[9].
            PlayerState playerState = new PlayerState();
            playerState.id = cursor.getInt(columnIndex);
            playerState.eqBands[0] = cursor.getDouble(columnIndex2);
            playerState.eqBands[1] = cursor.getDouble(columnIndex3);
            playerState.eqBands[2] = cursor.getDouble(columnIndex4);
            playerState.eqBands[3] = cursor.getDouble(columnIndex5);
            playerState.eqBands[4] = cursor.getDouble(columnIndex6);
            playerState.eqBands[5] = cursor.getDouble(columnIndex7);
            playerState.eqBands[6] = cursor.getDouble(columnIndex8);
            playerState.eqBands[7] = cursor.getDouble(columnIndex9);
            playerState.eqBands[8] = cursor.getDouble(columnIndex10);
            playerState.eqBands[9] = cursor.getDouble(columnIndex11);
            playerState.preampGain = cursor.getDouble(columnIndex12);
            playerState.lrDiff = cursor.getFloat(columnIndex13);
            playerState.sysVol = cursor.getInt(columnIndex14);
            playerState.lrBalance = cursor.getFloat(columnIndex15);
            playerState.name = cursor.getString(columnIndex16);
            playerState.sortOrder = cursor.getInt(columnIndex17);
            arrayList.add(playerState);
            while (cursor.moveToNext()) {
                PlayerState playerState2 = new PlayerState();
                playerState2.id = cursor.getInt(columnIndex);
                playerState2.eqBands[0] = cursor.getDouble(columnIndex2);
                playerState2.eqBands[1] = cursor.getDouble(columnIndex3);
                playerState2.eqBands[2] = cursor.getDouble(columnIndex4);
                playerState2.eqBands[3] = cursor.getDouble(columnIndex5);
                playerState2.eqBands[4] = cursor.getDouble(columnIndex6);
                playerState2.eqBands[5] = cursor.getDouble(columnIndex7);
                playerState2.eqBands[6] = cursor.getDouble(columnIndex8);
                playerState2.eqBands[7] = cursor.getDouble(columnIndex9);
                playerState2.eqBands[8] = cursor.getDouble(columnIndex10);
                playerState2.eqBands[9] = cursor.getDouble(columnIndex11);
                playerState2.preampGain = cursor.getDouble(columnIndex12);
                playerState2.lrDiff = cursor.getFloat(columnIndex13);
                playerState2.sysVol = cursor.getInt(columnIndex14);
                playerState2.lrBalance = cursor.getFloat(columnIndex15);
                playerState2.name = cursor.getString(columnIndex16);
                playerState2.sortOrder = cursor.getInt(columnIndex17);
                arrayList.add(playerState2);
            }
        }
        // The cursor is closed only after every row has been copied into PlayerState objects, so
        // the returned list does not depend on it.
        query.close();
        return arrayList;
    }

    /**
     * For id 5 this runs the selection "_id=?" with the argument "5" and returns the first match.
     * When no row matches it returns a fresh PlayerState, so the result is never null.
     */
    public PlayerState findParameterById(long j) {
        ArrayList queryParameters = queryParameters("_id=?", new String[]{"" + j});
        return queryParameters.size() > 0 ? (PlayerState) queryParameters.get(0) : new PlayerState();
    }

    @Override
    public void onStartTrackingTouch() {
        // The refreshing flag and the timer are touched only when the fragment has a seekBar.
        MultiSeekBarFragment multiSeekBarFragment = (MultiSeekBarFragment) this.target;
        if (multiSeekBarFragment.seekBar != null) {
            multiSeekBarFragment.refreshing = false;
            multiSeekBarFragment.restartRefreshTimer();
        }
        EvdafenPlayerMainActivity evdafenPlayerMainActivity = EvdafenPlayerMainActivity.instance;
        if (evdafenPlayerMainActivity != null) {
            // Turning off pager swiping while the thumb is held keeps a horizontal drag from
            // changing pages; onStopTrackingTouch turns it back on.
            evdafenPlayerMainActivity.setPagerSwipeable(false);
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // A null Uri, as delivered when nothing is picked, leaves the method with nothing done.
        Uri uri = (Uri) obj;
        MarkListFragment markListFragment = (MarkListFragment) this.target;
        if (uri != null) {
            try {
                // Copy the picked mark file to a temporary file before opening it
                // Each import gets a random UUID file name with the .audipomark suffix, so
                // repeated imports never share a file.
                File file = File.createTempFile(UUID.randomUUID().toString(), ".audipomark");
                // try-with-resources closes both streams even when the copy throws, before the
                // activity is started.
                try (InputStream stream = markListFragment.getActivity().getContentResolver().openInputStream(uri);
                     FileOutputStream out = new FileOutputStream(file.getAbsolutePath())) {
                    FileUtils.copyStream(stream, out);
                }
                Intent intent = new Intent(markListFragment.getActivity(), AllMarkListActivity.class);
                // The new activity gets the temporary copy's path, not the picked Uri.
                intent.putExtra("EXTRA_MARK_FILE_PATH", file.getAbsolutePath());
                // The result comes back to markListFragment under request code 222.
                markListFragment.startActivityForResult(intent, 222);
            } catch (IOException e) {
                // Any IOException, from creating the temporary file through the copy, is only
                // printed, and no activity is started.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStopTrackingTouch() {
        MultiSeekBarFragment multiSeekBarFragment = (MultiSeekBarFragment) this.target;
        // Unlike onStartTrackingTouch, this sets refreshing without checking seekBar.
        multiSeekBarFragment.refreshing = true;
        EvdafenPlayerMainActivity evdafenPlayerMainActivity = EvdafenPlayerMainActivity.instance;
        if (evdafenPlayerMainActivity != null) {
            evdafenPlayerMainActivity.setPagerSwipeable(true);
        }
    }

    @Override
    public void onProgressChanged(MultiSeekBar multiSeekBar, int i, boolean z) {
        MultiSeekBarFragment multiSeekBarFragment = (MultiSeekBarFragment) this.target;
        // z is true only for user-made changes, and positions at or past the player's duration are
        // ignored.
        if (z && multiSeekBarFragment.player != null && i < multiSeekBarFragment.player.getDuration()) {
            long time = new Date().getTime();
            // Throttle seeking to at most once every 100 ms
            if (time - multiSeekBarFragment.lastRefreshTime >= 100) {
                // The mark is taken from the bar's current progress before the player seeks to i.
                multiSeekBarFragment.player.markStore.addDefaultMark(multiSeekBar.getProgress(), 1);
                multiSeekBarFragment.lastRefreshTime = time;
                multiSeekBarFragment.player.seekTo(i);
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // obj must be a Boolean; true resets the consent information, and false changes nothing.
        if (((Boolean) obj).booleanValue()) {
            UserMessagingPlatform.getConsentInformation(((OtherPreferencesFragment) this.target).requireActivity()).reset();
        }
        // Returning true in every case lets the preference store the new value.
        return true;
    }

    @Override
    public void onEvent(String str) {
        ExecutorService executorService = AppContext.executor;
        CompositeCallback compositeCallback = new CompositeCallback(7);
        LinkedList linkedList = PlaybackController.prepareLog;
        PlaybackController instance = PlaybackController.getInstance(AppContext.appContext);
        // effectorState is the live PlayerState, so its name changes in place as well as in the
        // saved row.
        PlayerState playerState = instance.effectorState;
        playerState.name = str;
        // saveParameters updates the row with this state's id, or inserts one when there is none.
        compositeCallback.saveParameters(playerState);
        ListActionModeCallback listActionModeCallback = (ListActionModeCallback) this.target;
        EffectorParametersListFragment effectorParametersListFragment = listActionModeCallback.fragment;
        CompositeCallback compositeCallback2 = new CompositeCallback(7);
        // Clearing and refilling keeps the adapter's list object, and the reload returns every
        // preset in sort_order.
        effectorParametersListFragment.parameters.clear();
        effectorParametersListFragment.parameters.addAll(compositeCallback2.queryParameters(null, null));
        effectorParametersListFragment.adapter.notifyDataSetChanged();
        // Finishing the action mode ends the selection once the list has been refreshed.
        listActionModeCallback.actionMode.finish();
    }

    public CompositeCallback(Object obj) {
        
        this.target =obj;
    }

    public CompositeCallback() {
    }

    public void notifyChildrenChanged(String str, List list, Bundle bundle) throws RemoteException {
        // Packs the item id, the caller's options and the child list into one bundle, and sends it
        // through sendMessage with code 3.
        Bundle bundle2 = new Bundle();
        bundle2.putString("data_media_item_id", str);
        bundle2.putBundle("data_options", bundle);
        bundle2.putBundle("data_notify_children_changed_options", null);
        // A null list leaves the data_media_item_list key out of the bundle.
        if (list != null) {
            // putParcelableArrayList takes only an ArrayList, so any other List is copied into
            // one.
            bundle2.putParcelableArrayList("data_media_item_list", list instanceof ArrayList ? (ArrayList) list : new ArrayList(list));
        }
        sendMessage(3, bundle2);
    }

    public void sendMessage(int i, Bundle bundle) throws RemoteException {
        // what holds the caller's code, arg1 is always 2, and the bundle is attached before the
        // Messenger in target sends it; a RemoteException passes up to the caller.
        Message obtain = Message.obtain();
        obtain.what = i;
        obtain.arg1 = 2;
        obtain.setData(bundle);
        ((Messenger) this.target).send(obtain);
    }

    public void sendResult(Object obj) {
        // A List is treated as Parcels, a single Parcel as one item, and anything else, null
        // included, sends a null result.
        MediaBrowserService.Result result = (MediaBrowserService.Result) this.target;
        if (obj instanceof List) {
            List list = (List) obj;
            ArrayList arrayList = new ArrayList(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Parcel parcel = (Parcel) it.next();
                // Each parcel is rewound to position 0 so that CREATOR reads it from the start.
                parcel.setDataPosition(0);
                arrayList.add((MediaBrowser.MediaItem) MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                // The parcel is recycled once its item is built, so it must not be used again.
                parcel.recycle();
            }
            result.sendResult(arrayList);
        } else if (obj instanceof Parcel) {
            Parcel parcel2 = (Parcel) obj;
            parcel2.setDataPosition(0);
            result.sendResult((MediaBrowser.MediaItem) MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel2));
            parcel2.recycle();
        } else {
            result.sendResult(null);
        }
    }

    public void saveParameters(PlayerState playerState) {
        // Both the update and any insert run inside one transaction.
        SQLiteDatabase writableDatabase = EvdafenDbHelper.getInstance().getWritableDatabase();
        writableDatabase.beginTransaction();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Long.valueOf(playerState.id));
        contentValues.put("eq1", Double.valueOf(playerState.eqBands[0]));
        contentValues.put("eq2", Double.valueOf(playerState.eqBands[1]));
        contentValues.put("eq3", Double.valueOf(playerState.eqBands[2]));
        contentValues.put("eq4", Double.valueOf(playerState.eqBands[3]));
        contentValues.put("eq5", Double.valueOf(playerState.eqBands[4]));
        contentValues.put("eq6", Double.valueOf(playerState.eqBands[5]));
        contentValues.put("eq7", Double.valueOf(playerState.eqBands[6]));
        contentValues.put("eq8", Double.valueOf(playerState.eqBands[7]));
        contentValues.put("eq9", Double.valueOf(playerState.eqBands[8]));
        contentValues.put("eq10", Double.valueOf(playerState.eqBands[9]));
        contentValues.put("preamp", Double.valueOf(playerState.preampGain));
        contentValues.put("lr_diff", Float.valueOf(playerState.lrDiff));
        contentValues.put("sys_vol", Integer.valueOf(playerState.sysVol));
        contentValues.put("lr_balance", Float.valueOf(playerState.lrBalance));
        contentValues.put("name", playerState.name);
        contentValues.put("sort_order", Integer.valueOf(playerState.sortOrder));
        // Update the existing row, or insert it when no row matched
        if (writableDatabase.update("effector_parameter", contentValues, "_id=?", new String[]{StringUtils.concatLong(new StringBuilder(), playerState.id, "")}) == 0) {
            writableDatabase.insert("effector_parameter", (String) null, contentValues);
        }
        // endTransaction commits only because setTransactionSuccessful was called first; without
        // it the writes would be rolled back.
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
    }

}
