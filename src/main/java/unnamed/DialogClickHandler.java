/*
 * Routes the clicks of many app dialogs through one listener: onClick switches on kind, casts
 * target and payload to the types that branch expects, and applies the dialog's result. The picker
 * kinds (1, 2, 18, 19 and the default) write the picked value as a string into the target button's
 * extras, call refresh and then run the button's optional callback. Other kinds write to the mark
 * or playlist tables, save preferences, rerun a search, back up playlists, or hand off to another
 * listener, a new thread or a Handler. kind, target and payload are fixed at construction, so each
 * instance serves one dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

import app.playback.ExportJob;

import jp.ne.telriro.ccice.evdafen.EvdafenPreferenceFragment;
import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;
import jp.ne.telriro.ccice.evdafen.filer.SongListCursorFragment$ListItem$Order;
import jp.ne.telriro.ccice.evdafen.filer.SongSearchActivity;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.mark.MinMark;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;
import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;
import jp.ne.telriro.ccice.evdafen.player.Exporter;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParameterItemClickListener;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.CommonBalanceButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.CommonSeekButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.MarkAddMinusButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToPitchButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToSpeedButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleLoopCountLimitButton;

import kankan.wheel.widget.WheelView;

/**
 * One dialog click listener for many dialogs. kind picks the branch, and target and payload are
 * cast to that branch's types; a mismatched pair throws ClassCastException. Kinds 5, 6, 7, 11
 * and 15, written for other versions' dialogs that nothing in the program builds, are in
 * DialogClickHandlerLibraryCases.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; any value without its own case, negatives included, falls to
     * the loop-count branch.
     */
    public final int kind;
    /**
     * The dialog's data, such as a picker, an edit text, a state array or a list; its type depends
     * on kind.
     */
    public final Object payload;
    /**
     * The object the result is applied to: a button, fragment, activity, controller or listener,
     * depending on kind.
     */
    public final Object target;

    /**
     * Builds kind 14, with zArr as the search-target states that onClick copies and saves.
     */
    public DialogClickHandler(SongSearchActivity songSearchActivity, CharSequence[] charSequenceArr, boolean[] zArr) {
        this.kind = 14;
        this.target = songSearchActivity;
        this.payload = zArr;
    }

    /**
     * which is read only by kind 13, as an index into the payload list, and by kind 17, where 0
     * picks the backup-and-share path; every other kind ignores which button or item was clicked.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.kind) {
            case 0: {
                // The preference key comes from a string resource, and the payload must be a
                // String value for that ListPreference.
                EvdafenPreferenceFragment fragment = ((PreferenceChangeHandler) target).fragment;
                ((ListPreference) fragment.findPreference(fragment.getString(2131886874))).setValue((String) payload);
                return;
            }
            case 1: {
                int value = ((ValuePickerDialog) payload).getValue();
                CommonBalanceButton button = (CommonBalanceButton) target;
                // The extras map holds strings, so the int is appended to an empty string; refresh
                // comes before the callback, which is skipped when null.
                button.extras.put("BALANCE_PERCENT", "" + value);
                button.refresh();
                Runnable listener = button.callback;
                if (listener != null) {
                    listener.run();
                }
                return;
            }
            case 2: {
                ValuePickerDialog picker = (ValuePickerDialog) payload;
                // Integer division turns the picker value into thousandths of its scale, e.g.
                // value 15 with scale 10 gives 15 * 1000 / 10 = 1500; a scale of 0 throws
                // ArithmeticException.
                int seekUnit = picker.getValue() * 1000 / picker.scale;
                CommonSeekButton button = (CommonSeekButton) target;
                button.extras.put("SEEK_UNIT", "" + seekUnit);
                button.refresh();
                Runnable listener = button.callback;
                if (listener != null) {
                    listener.run();
                }
                return;
            }
            case 3: {
                // FileUtils.showInputDialog's OK: the text goes to its StringListener 100 ms later,
                // on a Handler bound to the calling thread's looper.
                String text = ((EditText) payload).getText().toString();
                new Handler().postDelayed(() -> ((StringListener) this.target).onEvent(text), 100L);
                return;
            }
            case 4: {
                LinkedList instances = PlaybackController.prepareLog;
                // Restores the equalizer from the saved PlayerState, then shows a short toast and
                // finishes the hosting activity.
                PlaybackController.getInstance(AppContext.context).restoreEqualizerState((PlayerState) payload);
                Fragment fragment = ((EffectorParameterItemClickListener) target).fragment;
                Toast.makeText(fragment.getActivity(), 2131887151, 0).show();
                fragment.getActivity().finish();
                return;
            }
            case 5:
                // Another version's case (nothing in the program builds it): in DialogClickHandlerLibraryCases.
                return;
            case 6:
                // Another version's case (nothing in the program builds it): in DialogClickHandlerLibraryCases.
                return;
            case 7:
                // Another version's case (nothing in the program builds it): in DialogClickHandlerLibraryCases.
                return;
            case 8:
                ((MarkStore) payload).checkAll();
                ((MarkAddMinusButton) target).updateIcon(true);
                return;
            case 9:
                // Hands this handler to a MultiTaskRunnable of kind 9 on a new thread, so its work
                // runs off the thread that delivered the click.
                new Thread(new MultiTaskRunnable(9, this)).start();
                return;
            case 10: {
                PlaybackController player = (PlaybackController) target;
                SQLiteDatabase writableDatabase = EvdafenDbHelper.getInstance().getWritableDatabase();
                // All marks are inserted against the player's current path inside one transaction,
                // and reloadWithCurrentState runs only after endTransaction has committed them.
                writableDatabase.beginTransaction();
                ArrayList<MinMark> marklist = ((MinMarksOfFile) payload).marklist;
                int size = marklist.size();
                for (int i = 0; i < size; i++) {
                    MinMark mark = marklist.get(i);
                    MarkStore.insertMark(writableDatabase, player.currentPath, mark.pos, mark.getType(), mark.tag,
                            mark.getState(), mark.getFollowingRangeState());
                }
                writableDatabase.setTransactionSuccessful();
                writableDatabase.endTransaction();
                player.reloadWithCurrentState();
                return;
            }
            case 11:
                // Another version's case (nothing in the program builds it): in DialogClickHandlerLibraryCases.
                return;
            case 12: {
                SQLiteDatabase writableDatabase = EvdafenDbHelper.getInstance().getWritableDatabase();
                writableDatabase.beginTransaction();
                // A null where clause deletes every row of mark_table, for all files, not only the
                // current one.
                writableDatabase.delete("mark_table", null, null);
                writableDatabase.setTransactionSuccessful();
                writableDatabase.endTransaction();
                PlaybackController.getInstance(AppContext.context).reloadWithCurrentState();
                // payload and target are both cast to SimpleProcessingActivity: the first gives
                // the toast its context, the second is finished.
                Toast.makeText((SimpleProcessingActivity) payload, 2131886311, 0).show();
                ((SimpleProcessingActivity) target).finish();
                return;
            }
            case 13: {
                // The payload list holds the sort keys in the order the dialog lists them, so
                // which indexes it directly.
                ListSortKey selected = (ListSortKey) ((ArrayList) payload).get(which);
                AlbumOrPlaylistSongFragment fragment = (AlbumOrPlaylistSongFragment) target;
                LinkedList history = fragment.sortHistory;
                // Move the chosen key to the front of the most recent sort keys
                for (int i = history.size() - 1; i >= 0; i--) {
                    // Matching is by type alone, so an older key of the same type is dropped even
                    // when its order differs from the new one.
                    if (((ListSortKey) history.get(i)).type == selected.type) {
                        history.remove(i);
                        break;
                    }
                }
                history.addFirst(selected);
                // The history keeps at most three keys; e.g. with three keys A, B, C of different
                // types, choosing a new type D leaves D, A, B.
                if (history.size() > 3) {
                    history.removeLast();
                }
                // Each key becomes its column plus " ASC" or " DESC", joined by commas with the
                // newest key first, so it sorts first and older keys only break ties.
                ArrayList<String> clauses = new ArrayList<>();
                for (ListSortKey sortKey : (LinkedList<ListSortKey>) history) {
                    clauses.add(sortKey.column + " "
                            + (sortKey.order == SongListCursorFragment$ListItem$Order.ASC ? "ASC" : "DESC"));
                }
                String orderBy = TextUtils.join(",", clauses);
                // Re-reads the playlist members in the new order, then writes play orders 1, 2, 3
                // and so on to the database and to each track info.
                Cursor cursor = AudioLibrary.getInstance(AppContext.context).queryPlaylistMembers(fragment.targetId, true, orderBy);
                ArrayList tracks = AudioLibrary.readPlaylistTracks(cursor, false, true, true);
                cursor.close();
                int size = tracks.size();
                int playOrder = 1;
                for (int i = 0; i < size; i++) {
                    PlayListTrackInfo info = (PlayListTrackInfo) tracks.get(i);
                    long order = playOrder;
                    PlayListDatabase.updatePlayOrder(info.playlistId, info.idInPlaylist, order);
                    playOrder++;
                    info.playOrder = order;
                }
                // After the rewrite the fragment requeries its cursor, reports the queue change
                // and redraws the list.
                fragment.resumePlaybackIfSelected();
                fragment.adapter.cursor.requery();
                fragment.onQueueChanged(false);
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            case 14: {
                boolean[] states = (boolean[]) payload;
                SongSearchActivity activity = (SongSearchActivity) target;
                // Exactly five targets are copied, so states needs at least five entries; each is
                // saved under LAST_SEARCH_TARGETSTATE_ plus its index, e.g.
                // LAST_SEARCH_TARGETSTATE_0.
                for (int i = 0; i < 5; i++) {
                    activity.searchTargets[i] = states[i];
                    Prefs.setBoolean("LAST_SEARCH_TARGETSTATE_" + i, states[i], true);
                }
                // The search reruns with the field's current text so the new targets take effect
                // at once.
                activity.search(activity.searchField.getText().toString());
                return;
            }
            case 15:
                // Another version's case (nothing in the program builds it): in DialogClickHandlerLibraryCases.
                return;
            case 16: {
                ArrayList playlists = (ArrayList) payload;
                // Gathers the list id of each selected playlist and marks them removed in one
                // call, then refreshes the holder's adapter cursor; an empty list passes an empty
                // array.
                long[] ids = new long[playlists.size()];
                for (int i = 0; i < playlists.size(); i++) {
                    ids[i] = ((StandardPlayList) playlists.get(i)).getListId();
                }
                PlayListDatabase.markPlaylistsRemoved(ids);
                ((PlaylistFragmentHolder) target).fragment.adapter.refreshCursor();
                return;
            }
            case 17: {
                Fragment fragment = (PlaylistFragment) target;
                ArrayList playlists = (ArrayList) payload;
                if (which == 0) {
                    File dir = new File(PlaylistFragment.PLAYLIST_DIR);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The file name is "playlists" plus a yyyyMMdd_HHmmss timestamp plus ".apbak";
                    // below API level 30 it goes in PLAYLIST_DIR, from 30 on in the app's external
                    // cache directory.
                    DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    if (Build.VERSION.SDK_INT < 30) {
                        String path = dir.getAbsolutePath() + "/playlists" + format.format(new Date()) + ".apbak";
                        // A failed write shows an error toast and returns without sharing
                        // anything.
                        if (!PlaylistBackup.write(playlists, path)) {
                            Toast.makeText(fragment.getActivity(), jp.ne.telriro.ccice.evdafen.R.string.error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new ArrayList<>().add(new File(path));
                        FileUtils.shareFiles(fragment.getActivity(), new ArrayList<>(Arrays.asList(new String[]{path})));
                    } else {
                        String path = AppContext.context.getExternalCacheDir().getAbsolutePath() + "/playlists"
                                + format.format(new Date()) + ".apbak";
                        if (!PlaylistBackup.write(playlists, path)) {
                            Toast.makeText(fragment.getActivity(), jp.ne.telriro.ccice.evdafen.R.string.error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        FileUtils.shareFiles(fragment.getActivity(), new ArrayList<>(Arrays.asList(new String[]{path})));
                    }
                } else {
                    // Any other choice opens a checkbox dialog whose positive button passes the
                    // fragment, builder and playlists to an ExportClickListener of kind 2.
                    CheckBoxDialogBuilder builder = new CheckBoxDialogBuilder(fragment.getActivity());
                    builder.setTitle(2131886526).setMessage(2131886331);
                    View contentView = builder.contentView;
                    // Below API level 30 the checkbox gets a label; from 30 on it is hidden with
                    // visibility 8, View.GONE.
                    if (Build.VERSION.SDK_INT < 30) {
                        ((CheckBox) contentView.findViewById(2131296455)).setText(2131886787);
                    } else {
                        ((CheckBox) contentView.findViewById(2131296455)).setVisibility(8);
                    }
                    // The checkbox starts from the last saved state, or false when none was saved.
                    boolean checked = Prefs.getBoolean2("LAST_OVERWRITE_CHECKBOX_STATE_FOR_M3U_EXPORT", false);
                    ((CheckBox) contentView.findViewById(2131296455)).setChecked(checked);
                    builder.setPositiveButton(2131886774, new ExportClickListener(2, fragment, builder, playlists));
                    builder.show();
                }
                return;
            }
            case 18: {
                int value = ((ValuePickerDialog) payload).getValue();
                ToPitchButton button = (ToPitchButton) target;
                button.extras.put("PITCH", "" + value);
                button.refresh();
                Runnable listener = button.callback;
                if (listener != null) {
                    listener.run();
                }
                return;
            }
            case 19: {
                int value = ((ValuePickerDialog) payload).getValue();
                ToSpeedButton button = (ToSpeedButton) target;
                button.extras.put("SPEED", "" + value);
                button.refresh();
                Runnable listener = button.callback;
                if (listener != null) {
                    listener.run();
                }
                return;
            }
            default: {
                ToggleLoopCountLimitButton button = (ToggleLoopCountLimitButton) target;
                // Availability is read before refresh, so the check below can tell whether this
                // new count switched the limit off.
                boolean wasLimited = button.isAvailable();
                ValuePickerDialog picker = (ValuePickerDialog) payload;
                // Only whole counts are kept: value 30 with scale 10 gives 3, and 35 also gives 3.
                int count = picker.getValue() / picker.scale;
                button.extras.put("COUNT", "" + count);
                button.refresh();
                // When the new count turned the limit off, the limit is set again with it.
                if (wasLimited && !button.isAvailable()) {
                    button.onRelease();
                }
                Runnable listener = button.callback;
                if (listener != null) {
                    listener.run();
                }
                return;
            }
        }
    }

    /**
     * Takes the payload first and the target second, the reverse order of the three-argument
     * constructor.
     */
    public DialogClickHandler(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }

    /**
     * Takes the target first, then the payload.
     */
    public DialogClickHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }
}
