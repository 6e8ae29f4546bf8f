/*
 * Drives the contextual action bar for multi-selection in three list fragments, chosen by kind.
 * Each callback casts the stored fragment to the class that kind names, so kind must match the
 * fragment passed in. The action mode is stored on the fragment when it is created and prepared,
 * and menu items are added per kind. onActionItemClicked turns the checked rows into albums or
 * marks, then adds them to a playlist, returns them to a picking activity, deletes them after
 * confirmation or exports them. Checked rows are read by position from getCheckedItemPositions
 * over 0 to adapter count - 1.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.filer.AlbumAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;
import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;
import jp.ne.telriro.ccice.evdafen.filer.StandardPlaylistListFragmentActivity;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

public final class MultiChoiceModeCallback implements AbsListView.MultiChoiceModeListener {
  // 0=AlbumListFragment, 1=ArtistSongListFragment, otherwise MarkListFragment
  public final int kind;
  public final Fragment fragment;

  public MultiChoiceModeCallback(Fragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    switch (kind) {
      case 0: {
        // Album and artist modes add one item: id 1, always shown, when the explorer instance
        // exists and is in pick mode, otherwise id 2 in the overflow. onActionItemClicked branches
        // on these ids.
        AlbumListFragment f = (AlbumListFragment) fragment;
        f.actionMode = mode;
        MenuItem itemAdd;
        AudioExplorerMainFragmentActivity explorer = AudioExplorerMainFragmentActivity.instance;
        if (explorer != null && explorer.pickMode) {
          itemAdd = menu.add(0, 1, 0, f.getString(2131887079));
          itemAdd.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
          itemAdd = menu.add(0, 2, 0, f.getString(2131886301));
          itemAdd.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return true;
      }
      case 1: {
        ArtistSongListFragment f = (ArtistSongListFragment) fragment;
        f.actionMode = mode;
        MenuItem itemAdd;
        AudioExplorerMainFragmentActivity explorer = AudioExplorerMainFragmentActivity.instance;
        if (explorer != null && explorer.pickMode) {
          itemAdd = menu.add(0, 1, 0, f.getString(2131887079));
          itemAdd.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
          itemAdd = menu.add(0, 2, 0, f.getString(2131886301));
          itemAdd.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return true;
      }
      default: {
        MarkListFragment f = (MarkListFragment) fragment;
        f.actionMode = mode;
        // selectionActive starts false for each new action mode, so the first select-all press
        // checks every row.
        f.selectionActive = false;
        // Mark mode adds delete (id 1) and select-all (id 2) as icons, and export (id 3) in the
        // overflow.
        MenuItem delete = menu.add(0, 1, 0, f.getString(2131886430));
        delete.setIcon(2131230934);
        delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem all = menu.add(0, 2, 0, f.getString(2131886219));
        all.setIcon(2131230971);
        all.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 3, 0, f.getString(2131886529)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
      }
    }
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    switch (kind) {
      case 0: {
        AlbumListFragment f = (AlbumListFragment) fragment;
        f.actionMode = mode;
        // Album and artist modes clear the adapter's single-item selection (id -1, name null) and
        // return true to report that the menu may have changed. Mark mode returns false, leaving
        // the menu as created.
        AlbumAdapter adapter = f.adapter;
        adapter.selectedAlbumName = null;
        adapter.selectedAlbumId = -1;
        return true;
      }
      case 1: {
        ArtistSongListFragment f = (ArtistSongListFragment) fragment;
        f.actionMode = mode;
        f.adapter.selectedId = -1;
        return true;
      }
      default: {
        ((MarkListFragment) fragment).actionMode = mode;
        return false;
      }
    }
  }

  @Override
  public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    switch (kind) {
      case 0: return;
      case 1: ((ArtistSongListFragment) fragment).listView.getCheckedItemCount(); return;
      default: return;
    }
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    switch (kind) {
      case 0: {
        AlbumListFragment f = (AlbumListFragment) fragment;
        int itemId = item.getItemId();
        // Item 2 opens the playlist activity with the selected albums under "SONG_ARRAY_TO_ADD"
        // and request code 1, so the result comes back to this fragment. Item 1 hands the
        // selection to the calling activity under "RESULT_SONG_REQUEST" with RESULT_OK and
        // finishes that activity.
        if (itemId == 2) {
          FirebaseCrashlytics.getInstance().log("add to playlist in AlbumListFragment ");
          Intent intent = new Intent();
          intent.putExtra("requestCode", 1);
          ArrayList<AlbumInfo> selected = getSelectedItems();
          intent.putExtra("SONG_ARRAY_TO_ADD", selected);
          intent.setClass(f.getActivity(), StandardPlaylistListFragmentActivity.class);
          f.startActivityForResult(intent, 1);
        } else if (itemId == 1) {
          Intent intent = new Intent();
          ArrayList<AlbumInfo> selected = getSelectedItems();
          intent.putExtra("RESULT_SONG_REQUEST", selected);
          f.getActivity().setResult(Activity.RESULT_OK, intent);
          f.getActivity().finish();
        }
        return true;
      }
      case 1: {
        ArrayList<AlbumInfo> namesOfAlbumsToAdd = new ArrayList<>();
        ArtistSongListFragment f = (ArtistSongListFragment) fragment;
        f.listView.getCheckedItemCount();
        SparseBooleanArray checkedItemPositions = f.listView.getCheckedItemPositions();
        ArrayList<ArtistItem> listOfArtistsChecked = new ArrayList<>();

        // Checked rows are artists, read by position from the adapter. Each is expanded to its
        // albums below, so both actions carry AlbumInfo just as album mode does.
        for (int i = 0; i < f.adapter.getCount(); i++) {
          if (checkedItemPositions.get(i)) {
            listOfArtistsChecked.add((ArtistItem) f.adapter.getItem(i));
          }
        }
        for (ArtistItem artistName : listOfArtistsChecked) {
          AudioLibrary lib = AudioLibrary.getInstance(f.getActivity());
          List<AlbumInfo> listOfAlbums;
          // The artist named exactly "Various Artists" brings in every album in the library, and
          // other names bring their own albums. Lists are appended without de-duplication, so
          // checking it together with another artist lists that artist's albums twice.
          if (artistName.name.equals("Various Artists")) {
            listOfAlbums = lib.getAlbums();
          } else {
            listOfAlbums = lib.getAlbumsByArtist(artistName.name);
          }
          namesOfAlbumsToAdd.addAll(listOfAlbums);
        }
        for (AlbumInfo album : namesOfAlbumsToAdd) {
          String albumName = album.albumName;
        }
        int itemId = item.getItemId();
        if (itemId == 2) {
          FirebaseCrashlytics.getInstance().log("add to playlist in ArtistListFragment ");
          Intent intent = new Intent();
          intent.putExtra("requestCode", 1);
          intent.putExtra("SONG_ARRAY_TO_ADD", namesOfAlbumsToAdd);
          intent.setClass(f.getActivity(), StandardPlaylistListFragmentActivity.class);
          f.startActivityForResult(intent, 1);
        } else if (itemId == 1) {
          Intent intent = new Intent();
          intent.putExtra("RESULT_SONG_REQUEST", namesOfAlbumsToAdd);
          f.getActivity().setResult(Activity.RESULT_OK, intent);
          f.getActivity().finish();
        }
        return true;
      }
      default: {
        MarkListFragment f = (MarkListFragment) fragment;
        int itemId = item.getItemId();
        if (itemId == 2) {
          // Select-all toggles. With selectionActive false, the first press sets it true and
          // checks rows 0 to count-1, and the next press unchecks them all.
          f.selectionActive = !f.selectionActive;
          for (int i = 0; i < f.adapter.getCount(); i++) {
            boolean select = f.selectionActive;
            f.listView.setItemChecked(i, select);
          }
          return true;
        } else if (itemId == 1) {
          // The selection is copied before the action mode is finished below, because ending a
          // modal multi-choice mode clears the list's checked items. The copy goes to the dialog's
          // positive handler, and the mode ends while the dialog is still open.
          ArrayList<Mark> marksToDelete = getSelectedItems();
          AlertDialog.Builder builder = new AlertDialog.Builder(f.getActivity());
          builder.setTitle(f.getString(2131886404));
          int messageId = 2131886435;
          builder.setMessage(messageId);
          builder.setNegativeButton(f.getString(android.R.string.cancel), null);
          DialogClickHandler positiveHandler = new DialogClickHandler(9, this, marksToDelete);
          builder.setPositiveButton(f.getString(2131887200), positiveHandler);
          builder.show();
          ActionMode actionMode = f.actionMode;
          if (actionMode != null) {
            actionMode.finish();
          }
          return true;
        } else if (itemId == 3) {
          ArrayList<Mark> marksToExport = getSelectedItems();
          // Export needs at least one mark: an empty selection only shows a toast and keeps the
          // mode open. Otherwise ExportMainActivity receives the marks with EXPORT_MODE 1.
          if (marksToExport.size() == 0) {
            Toast.makeText(f.getActivity(), 2131886758, Toast.LENGTH_SHORT).show();
          } else {
            Intent intent = new Intent(f.getActivity(), ExportMainActivity.class);
            intent.putExtra("EXPORT_MODE", 1);
            intent.putExtra("MARKS_TO_EXPORT", marksToExport);
            f.startActivity(intent);
          }
          return true;
        }
        // Returning false reports that the item was not handled here.
        return false;
      }
    }
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
    switch (kind) {
      // Album and artist fragments drop their action-mode reference when the mode ends.
      case 0: ((AlbumListFragment) fragment).actionMode = null; return;
      case 1: {
        ArtistSongListFragment f = (ArtistSongListFragment) fragment;
        f.actionMode = null;
        f.listView.getCheckedItemCount();
        SparseBooleanArray checkedItemPositions = f.listView.getCheckedItemPositions();
        for (int i = 0; i < f.adapter.getCount(); i++) {
          checkedItemPositions.get(i);
        }
        return;
      }
      default: return;
    }
  }

  /**
   * Returns the checked rows by scanning positions 0 to count-1: AlbumInfo for album mode and Mark
   * otherwise. Artist mode builds its own list in onActionItemClicked instead of calling this.
   */
  public ArrayList getSelectedItems() {
    switch (kind) {
      case 0: {
        AlbumListFragment f = (AlbumListFragment) fragment;
        f.listView.getCheckedItemCount();
        SparseBooleanArray checkedItemPositions = f.listView.getCheckedItemPositions();
        ArrayList<AlbumInfo> getSelectedItems = new ArrayList<>();
        for (int j = 0; j < f.adapter.getCount(); j++) {
          if (checkedItemPositions.get(j)) {
            getSelectedItems.add((AlbumInfo) f.listView.getItemAtPosition(j));
          }
        }
        return getSelectedItems;
      }
      default: {
        MarkListFragment f = (MarkListFragment) fragment;
        SparseBooleanArray checkedItemPositions = f.listView.getCheckedItemPositions();
        ArrayList<Mark> getSelectedItems = new ArrayList<>();
        for (int j = 0; j < f.adapter.getCount(); j++) {
          if (checkedItemPositions.get(j)) {
            getSelectedItems.add((Mark) f.adapter.getItem(j));
          }
        }
        return getSelectedItems;
      }
    }
  }

  private void onActionModeStart(ActionMode mode) {}

  private void onItemSelectionChanged(ActionMode mode, int position, long id, boolean checked) {}

  private void onItemCheckedChanged(ActionMode mode, int position, long id, boolean checked) {}

}
