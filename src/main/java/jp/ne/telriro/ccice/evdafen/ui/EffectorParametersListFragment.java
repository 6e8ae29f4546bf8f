/*
 * Shows the saved effector parameter sets read from EffectorDatabase in a drag-sortable list, in
 * one of two modes chosen by the "isSaveMode" argument. In load mode a tap applies an entry to the
 * player through PlaybackController; in save mode a tap, after confirmation, writes the player's
 * state over that entry and closes the activity. A long press opens a selection mode to overwrite
 * or delete entries. The options menu adds a new entry or toggles drag sorting, which renumbers
 * sortOrder and saves the rows that moved. The fragment and its adapter share one ArrayList, which
 * reloadParameters refills in place, so changes show only after notifyDataSetChanged.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.evdafen.ui.EffectorDatabase;
import com.mobeta.android.dslv.DragSortListView;

import unnamed.AbsListActionCallback;
import unnamed.AppContext;
import unnamed.EvdafenDbHelper;
import unnamed.FileUtils;
import unnamed.StringListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;

public class EffectorParametersListFragment extends Fragment {

    /**
     * Chosen once in onCreateView. Save hides the entry with id 0 and turns a tap into an
     * overwrite, while Load turns a tap into applying the entry; onResume also picks the title
     * from it.
     */
    public enum Mode { Save, Load };


    public EffectorParameterAdapter adapter;
    public View v;
    public Mode mode;

    public ListView listView;
    /**
     * The same list object the adapter holds. It is refilled or edited in place rather than
     * replaced so the adapter keeps seeing it, and it must be set before the drag scroll profile
     * or drop listener runs.
     */
    public ArrayList<PlayerState> parameters;

    /**
     * Past a slide ratio of 0.8 the scroll speed jumps to the entry count times 1000, so 20
     * entries give 20000; below that it grows linearly, so a ratio of 0.5 gives 5.
     */
    public DragSortListView.DragScrollProfile dragScrollProfile = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float slideRatio, long elapsed) {
            if (slideRatio > 0.8f) {
                return ((float)parameters.size()) / 0.001f;
            }
            else {
                return slideRatio * 10;
            }
        }
    };
    /**
     * Flipped by menu item 103; it also drives whether the adapter shows drag handles.
     */
    public boolean dragEnabled;

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Closes the hosting activity without writing anything.
     */
    public void onCancelButtonClicked(View v) {
        getActivity().finish();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Ids 102 and 103 must match the cases in onOptionsItemSelected; order 0 versus 1 places
        // drag sort before save in the menu.
        MenuItem save = menu.add(Menu.NONE, 102, 1, AppContext.context.getString(R.string.save));
        save.setIcon(R.drawable.ic_add);
        save.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // Shown only in the overflow menu.
        MenuItem dragSort = menu.add(Menu.NONE, 103, 0, R.string.drag_sort);
        dragSort.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Load unless the arguments carry isSaveMode set to true; missing arguments also mean
        // Load.
        mode = Mode.Load;
        if (getArguments() != null && getArguments().getBoolean("isSaveMode")) {
            mode = Mode.Save;
        }

        // Drag handles start hidden, so the first press of menu item 103 turns them on.
        dragEnabled = false;

        v = LayoutInflater.from(getActivity()).inflate(R.layout.equalizer_parameter_list, null);

        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        PreferenceManager.getDefaultSharedPreferences(AppContext.context);
        EffectorDatabase store = new EffectorDatabase(AppContext.context);

        ArrayList<PlayerState> parameters = store.loadAll();

        // The entry with id 0 can not be overwritten, so it is hidden in save mode
        if (mode == Mode.Save) {
            if (parameters.size() > 0) {
                if (parameters.get(0) != null && parameters.get(0).id == 0) {
                    parameters.remove(0);
                }
            }
        }

        this.parameters = parameters;

        // The adapter keeps this exact list, which is why later updates mutate it instead of
        // assigning a new one.
        adapter = new EffectorParameterAdapter(this.parameters, getActivity());

        listView = (ListView)v.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                if (EffectorParametersListFragment.this.mode == Mode.Load) {
                    final PlayerState p = EffectorParametersListFragment.this.adapter.parameters.get((int)position);
                    // Applies the entry to the player, then redraws the rows so the checked icon
                    // reflects the new state, because getView compares each id with the player's
                    // effectorState.
                    PlaybackController.getInstance(AppContext.context).restoreEqualizerState(p);
                    EffectorParametersListFragment.this.adapter.notifyDataSetChanged();
                }
                else {
                    final PlayerState p1 = EffectorParametersListFragment.this.adapter.parameters.get((int)position);
                    final android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(EffectorParametersListFragment.this.getActivity());
                    dialog.setTitle(R.string.confirm);
                    // The entry name is filled into the confirmation message.
                    dialog.setMessage(AppContext.context.getString(R.string.confirm_overwrite_parameters, p1.name));
                    dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only on OK: the entry to overwrite goes to the controller, the
                            // user is told, and the activity closes. Cancel has a null listener
                            // and only dismisses.
                            PlaybackController.getInstance(AppContext.context).saveEffectorState(p1);
                            Toast.makeText(EffectorParametersListFragment.this.getActivity(), R.string.done_message, Toast.LENGTH_SHORT).show();
                            EffectorParametersListFragment.this.getActivity().finish();
                        }
                    });
                    dialog.setNegativeButton(R.string.cancel, null);
                    dialog.show();
                }
            }
        });

        // A long press starts a modal selection in which several rows can be checked, and the
        // action menu below applies to them.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new AbsListActionCallback(listView, adapter) {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Ids 100 (overwrite) and 101 (delete) are matched in onActionItemClicked, and 100
                // is also looked up in onItemCheckedStateChanged.
                MenuItem save = menu.add(Menu.NONE, 100, Menu.NONE, AppContext.context.getResources().getString(R.string.update));
                save.setIcon(R.drawable.overwrite);
                save.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

                MenuItem delete = menu.add(Menu.NONE, 101, Menu.NONE, AppContext.context.getResources().getString(R.string.delete));
                delete.setIcon(R.drawable.delete);
                delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

                return true;
            }

            @Override
            public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {

                switch(menuItem.getItemId()) {
                case 100: {

                    // With nothing checked, the action does nothing and the action mode stays
                    // open.
                    ArrayList<Object> checkedItems = getCheckedItems();
                    if (checkedItems.size() > 0) {
                        // The checked entry supplies the default name and the row to overwrite.
                        // The values stored come from the player's current equalizer, whose name
                        // is replaced by the input.
                        final PlayerState p = (PlayerState)checkedItems.get(0);
                        FileUtils.showInputDialog(EffectorParametersListFragment.this.getActivity(), EffectorParametersListFragment.this.getString(R.string.confirm_name), EffectorParametersListFragment.this.getString(R.string.error_empty_name), new StringListener() {
                            @Override
                            public void onEvent(String name) {

                                EffectorDatabase store = new EffectorDatabase(AppContext.context);

                                // The player's live state object is changed in place, so after
                                // saving it carries the checked entry's id and getView marks that
                                // row as applied.
                                PlayerState current = PlaybackController.getInstance(AppContext.context).effectorState;

                                current.name = name;
                                current.id = p.id;
                                current.sortOrder = p.sortOrder;
                                store.saveEffector(current);

                                // Refills the shared list from the database, then redraws and
                                // closes the selection mode.
                                reloadParameters(EffectorParametersListFragment.this);
                                EffectorParametersListFragment.this.adapter.notifyDataSetChanged();

                                actionMode.finish();
                            }
                        }, p.name);
                    }
                }
                break;
                case 101: {
                    final android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(EffectorParametersListFragment.this.getActivity());
                    dialog.setTitle(EffectorParametersListFragment.this.getString(R.string.confirm_delete_title));
                    dialog.setMessage(R.string.confirm_delete_parameters);
                    dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                            // Checked items are read when OK is pressed, not when the dialog
                            // opened.
                            ArrayList<Object> items = getCheckedItems();
                            SQLiteOpenHelper helper = EvdafenDbHelper.getInstance();

                            for (Object o: items) {
                                PlayerState p = (PlayerState)o;

                                long _id = p.id;

                                // Each entry is deleted in its own transaction, committed by
                                // setTransactionSuccessful before endTransaction; the id is passed
                                // as a bound string argument.
                                SQLiteDatabase db = helper.getWritableDatabase();
                                db.beginTransaction();
                                db.delete("effector_parameter", "_id=?", new String[]{"" + _id});
                                db.setTransactionSuccessful();
                                db.endTransaction();

                                // Removes the same object from the shared list, so the row
                                // disappears without reloading from the database.
                                EffectorParametersListFragment.this.parameters.remove(p);
                            }

                            EffectorParametersListFragment.this.adapter.notifyDataSetChanged();
                            actionMode.finish();
                        }
                    });
                    dialog.setNegativeButton(R.string.no, null);
                    dialog.show();
                }
                break;
                }

                return true;
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode actionMode, int i, long l, boolean checked) {
                // Overwrite acts on a single entry, so it is hidden once more than one row is
                // checked and shown again when one or none is left.
                MenuItem miRename = actionMode.getMenu().findItem(100);
                if (listView.getCheckedItemCount() > 1) {
                    miRename.setVisible(false);
                }
                else {
                    miRename.setVisible(true);
                }
            }
        });


        // The layout's listView must be a DragSortListView, otherwise this cast throws.
        DragSortListView dslt = (DragSortListView)listView;
        dslt.setDropListener(new DragSortListView.DropListener() {

            @Override
            public void drop(int from, int to) {
                // Dropping an entry back on its own place changes nothing and saves nothing.
                if (from == to) {
                    return;
                }
                // Moving up shifts the entries from the target to just before the old place one
                // step later, and the moved entry takes to + 1, its position counted from one.
                // With orders 1 to 5, from 3 and to 1, they become 1, 3, 4, 2, 5, which sort into
                // the intended order.
                if (to < from) {
                    for (int i = from - 1; i >= to; i--) {
                        parameters.get(i).sortOrder++;
                    }
                    parameters.get(from).sortOrder = to + 1;
                }
                else if (from < to) {
                    for (int i = from + 1; i <= to; i++) {
                        parameters.get(i).sortOrder--;
                    }
                    parameters.get(from).sortOrder = to + 1;
                }

                logParameterNames();

                // Persist every entry whose sort order changed
                EffectorDatabase store = new EffectorDatabase(AppContext.context);
                // Only positions between from and to had their order changed, so only those rows
                // are written.
                for(int i = Math.min(from, to); i <= Math.max(from, to); i++) {
                    store.saveEffector(parameters.get(i));
                }

                // Reorders the in-memory list to match the new sort orders before redrawing; the
                // comparator subtracts the two orders.
                Collections.sort(parameters, new Comparator() {

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        PlayerState l = (PlayerState)lhs;
                        PlayerState r = (PlayerState)rhs;
                        return l.sortOrder - r.sortOrder;
                    }
                });

                logParameterNames();

                adapter.notifyDataSetChanged();
            }
        });
        dslt.setDragScrollProfile(dragScrollProfile);

        dslt.setDragEnabled(true);

        return v;
    }


    public void logParameterNames() {
        for (int i = 0; i < parameters.size(); i++) {
            PlayerState p = parameters.get(i);
            String name = p.name;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
        case 102: {
            // Asks for a name with an empty default. The second string is the error text for an
            // empty name, and the listener runs with the accepted name.
            FileUtils.showInputDialog(EffectorParametersListFragment.this.getActivity(), EffectorParametersListFragment.this.getString(R.string.save), EffectorParametersListFragment.this.getString(R.string.error_empty_name), new StringListener() {
                @Override
                public void onEvent(String name) {

                    PlaybackController player = PlaybackController.getInstance(AppContext.context);
                    FragmentActivity activity = EffectorParametersListFragment.this.getActivity();

                    // Store the current settings as a new entry after the last one
                    EffectorDatabase store = new EffectorDatabase(AppContext.context);
                    // The player's live state is renamed and marked unmodified in place, so the
                    // new entry is the one later marked as applied.
                    PlayerState p = player.effectorState;
                    p.name = name;
                    p.modified = false;
                    ArrayList<PlayerState> saved = store.loadAll();
                    // The new entry goes after the current last one. Its sort order is one more
                    // than the last entry's sort order, or 1 when there is no entry yet.
                    p.sortOrder = saved.isEmpty() ? 1 : saved.get(saved.size() - 1).sortOrder + 1;

                    // Written with a direct insert rather than through EffectorDatabase; eqBands
                    // needs at least ten values, one per eq column.
                    SQLiteDatabase db = EvdafenDbHelper.getInstance().getWritableDatabase();
                    db.beginTransaction();
                    ContentValues values = new ContentValues();
                    values.put("eq1", Double.valueOf(p.eqBands[0]));
                    values.put("eq2", Double.valueOf(p.eqBands[1]));
                    values.put("eq3", Double.valueOf(p.eqBands[2]));
                    values.put("eq4", Double.valueOf(p.eqBands[3]));
                    values.put("eq5", Double.valueOf(p.eqBands[4]));
                    values.put("eq6", Double.valueOf(p.eqBands[5]));
                    values.put("eq7", Double.valueOf(p.eqBands[6]));
                    values.put("eq8", Double.valueOf(p.eqBands[7]));
                    values.put("eq9", Double.valueOf(p.eqBands[8]));
                    values.put("eq10", Double.valueOf(p.eqBands[9]));
                    values.put("preamp", Double.valueOf(p.preampGain));
                    values.put("lr_diff", Float.valueOf(p.lrDiff));
                    values.put("sys_vol", Integer.valueOf(p.sysVol));
                    values.put("lr_balance", Float.valueOf(p.lrBalance));
                    values.put("name", p.name);
                    values.put("sort_order", Integer.valueOf(p.sortOrder));
                    // insert returns the new row id, or -1 when it fails, and that id becomes the
                    // player's state id so getView marks the new row.
                    p.id = db.insert("effector_parameter", null, values);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    Toast.makeText(activity, R.string.done_message, Toast.LENGTH_SHORT).show();

                    // Refills the shared list so the new entry appears, then redraws.
                    reloadParameters(EffectorParametersListFragment.this);
                    adapter.notifyDataSetChanged();
                }

            }, "");
        }
        break;
        case 103: // drag sort
        {
            // Each press flips drag mode, and the row handles and the list's drag support follow
            // the same flag.
            dragEnabled = !dragEnabled;
            adapter.dragHandleVisible = dragEnabled;
            adapter.notifyDataSetChanged();

            DragSortListView dslt = (DragSortListView)listView;
            dslt.setDragEnabled(dragEnabled);
        }
        break;
        default:
            break;
        }

        // Every item, handled or not, is still passed to the base implementation, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mode == Mode.Load) {
            getActivity().setTitle(R.string.load_parameters);
        }
        else {
            getActivity().setTitle(R.string.save_parameters);
        }
    }


    /**
     * Clears and refills the fragment's list in place from the database and applies the same
     * save-mode filter as onCreateView; the caller must still call notifyDataSetChanged.
     */
    public static void reloadParameters(EffectorParametersListFragment fragment) {
        EffectorDatabase store = new EffectorDatabase(AppContext.context);
        fragment.parameters.clear();
        fragment.parameters.addAll(store.loadAll());
        // The entry with id 0 stays hidden in save mode, as in onCreateView
        if (fragment.mode == Mode.Save && fragment.parameters.size() > 0
                && fragment.parameters.get(0) != null && fragment.parameters.get(0).id == 0) {
            fragment.parameters.remove(0);
        }
    }


    /**
     * Adapter over the list shared with the fragment. Each row shows the name, an optional drag
     * handle, and an icon on the entry currently applied to the player.
     */
    public static class EffectorParameterAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public ArrayList<PlayerState> parameters;

        public boolean dragHandleVisible = false;

        public EffectorParameterAdapter(ArrayList<PlayerState> parameters, Context context) {
            this.parameters = parameters;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return parameters.size();
        }

        @Override
        public Object getItem(int index) {
            return parameters.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The entry's database id serves as the row id.
            return parameters.get(index).id;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // New rows get the icon image once; recycled rows keep it, so only its visibility is
            // set below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.equalizer_parameter, null);
                ImageView iconView = (ImageView)convertView.findViewById(R.id.imageViewIcon);
                iconView.setImageResource(R.drawable.ic_checked);
            }

            View dragHandle = convertView.findViewById(R.id.drag_handle);
            // Set on every call, since recycled rows may come from either state.
            if (dragHandleVisible) {
                dragHandle.setVisibility(View.VISIBLE);
            }
            else {
                dragHandle.setVisibility(View.GONE);
            }

            TextView textView = (TextView)convertView.findViewById(R.id.textViewName);
            PlayerState p = parameters.get(index);
            textView.setText(p.name);

            ImageView iconView = (ImageView)convertView.findViewById(R.id.imageViewIcon);

            // Mark the entry that is currently applied to the player
            PlayerState equalizer = PlaybackController.getInstance(AppContext.context).effectorState;
            if (equalizer.id == p.id) {
                iconView.setVisibility(View.VISIBLE);
            }
            else {
                iconView.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

    }

}
