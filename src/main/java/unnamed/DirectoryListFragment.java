/*
 * Shows the bookmarked directories as a reorderable, multi-selectable list and adds a bookmark
 * action for the folder passed in the fragment arguments. One list object is shared by the
 * adapter, the multi-choice callback, the drop listener and the base class, so a drag or a
 * deletion in any of them is seen by all the others. Choosing the bookmark action asks for a name,
 * offering a default label, and hands the path to a dispatcher.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.ne.telriro.ccice.evdafen.R;

public class DirectoryListFragment extends ListFragmentBase {
    public ArrayList items;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Id 102 is the value onOptionsItemSelected checks for.
        MenuItem menuOptionsAddBookmark = menu.add(0, 102, 1, AppContext.context.getString(R.string.options_title_bookmark));
        menuOptionsAddBookmark.setIcon(R.drawable.ic_bookmark);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the bookmark icon always sits in the action bar.
        menuOptionsAddBookmark.setShowAsAction(2);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        getActivity().setTitle(getString(R.string.title_activity_directory_list));
        View root = super.onCreateView(inflater, container, savedState);
        this.items = FavoriteDirStore.getFavoriteDirs();
        ItemListAdapter adapter = new ItemListAdapter(this, this.items);
        MultiChoiceCallback ml = new MultiChoiceCallback(getActivity(), this.listView, adapter, this.items);
        DropListener dl = new DropListener(this.items, adapter);
        this.adapter = adapter;
        // The base class must work on this same list instance, or its view of the data would drift
        // from what the adapter shows.
        this.listData = this.items;
        this.listView.setMultiChoiceModeListener(ml);
        this.listView.setAdapter(adapter);
        // The cast assumes the base class created its list view as a DragSortListView; a plain
        // ListView would throw here.
        DragSortListView dslv = (DragSortListView) this.listView;
        dslv.setDropListener(dl);
        dslv.setDragScrollProfile(this.dragScrollProfile);
        dslv.setDragEnabled(true);
        this.listView.setOnItemClickListener(new ItemClickRouter(3, this));
        return root;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 102) {
            Bundle args = getArguments();
            String path = args.getString("INTENT_EXTRA_PATH");
            File folder = new File(path);
            String folderName = folder.getName();
            Context ac = AppContext.context;
            String[] extStorage = FileUtils.getExternalStorageDirs(ac);
            // A null or empty result becomes an empty list, so the contains check below still runs
            // when no external storage dirs are reported.
            List primaryPortableStorageDirs = (extStorage == null || extStorage.length == 0) ? new ArrayList() : new ArrayList(Arrays.asList(extStorage));
            // The primary storage root gets the sdcard label and the other portable roots get the
            // portable-storage label. Any other folder keeps its own name, so
            // /storage/emulated/0/Music offers "Music".
            if (folder.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                folderName = getString(R.string.dir_name_sdcard);
            } else if (primaryPortableStorageDirs.contains(folder.getAbsolutePath())) {
                folderName = getString(R.string.dir_name_portable_storage);
            }
            String title = getString(R.string.options_title_bookmark);
            String message = getString(R.string.dialog_input_folder_name_message);
            // folderName is the default text in the dialog, and the path goes along to the
            // dispatcher.
            FileUtils.showInputDialog(getActivity(), title, message, new TaskDispatcher(23, this, path, false), folderName);
        }
        // The superclass still receives every item, including 102.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Assumes the superclass menu already contains item 103; if it is absent, findItem returns
        // null and setVisible throws.
        MenuItem bookmarksItem = menu.findItem(103);
        bookmarksItem.setVisible(true);
    }
}
