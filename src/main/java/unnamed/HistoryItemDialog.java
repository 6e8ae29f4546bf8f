package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;

/**
 * The actions on one song of the history (TaggedDelegate's menu handler runs them): add to a
 * playlist, delete the file, open its album, show its folder, and remove it from the playlist it
 * was played from when that is a playlist.
 */
public final class HistoryItemDialog extends DialogFragment {
    public File file;
    public ListPosition position;

    public static HistoryItemDialog newInstance(File file, ListPosition position) {
        HistoryItemDialog dialog = new HistoryItemDialog();
        dialog.file = file;
        dialog.position = position;
        return dialog;
    }

    public final void close() {
        dismissAllowingStateLoss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Menu menu = new PopupMenu(requireContext(), new View(requireContext())).getMenu();
        menu.add(0, R.id.add_to_playlist, 0, R.string.add_to_playlist);
        menu.add(0, R.id.delete, 1, R.string.delete);
        menu.add(0, R.id.select_album, 2, R.string.album);
        menu.add(0, R.id.go_to_dir, 3, R.string.open_in_folder_menu_item);
        if (position != null && position.playlist != null && position.playlist.getListType() == 3) {
            menu.add(0, R.id.remove_item_from_list, 4, R.string.remove_from_history);
        }
        String[] titles = new String[menu.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.getItem(i).getTitle().toString();
        }
        TaggedDelegate handler = new TaggedDelegate(0, this);
        return new AlertDialog.Builder(requireContext()).setTitle(file == null ? null : file.getName())
                .setItems(titles, (d, which) -> handler.onMenuItemClick(menu.getItem(which))).create();
    }

    /**
     * The playlist chosen for "add to playlist" (request 1) gets the song.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            PlayListDatabase.startCopyTask(requireActivity(), (ArrayList) data.getSerializableExtra("SONG_ARRAY_TO_ADD"),
                    data.getLongExtra("list_id", -1L), data.getStringExtra("playlist_name"), this::close);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
