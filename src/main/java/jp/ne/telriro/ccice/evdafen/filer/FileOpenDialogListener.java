/*
 * Handles a choice from the open-file dialog. On API 30 and above it stores the chosen index on
 * the fragment and hands off to the fragment's content launcher. Below that it starts
 * SongListActivity for a result, with a start folder, a select_mode and a request code chosen by
 * the index.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.File;

import unnamed.PlaylistFragment;

public final class FileOpenDialogListener implements DialogInterface.OnClickListener {

    public final PlaylistFragment fragment;

    public FileOpenDialogListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= 30) {
            fragment.unusedIndex = which;

            fragment.activityLauncher.launch("*/*");
            return;
        }

        Intent i = new Intent(fragment.getActivity(), SongListActivity.class);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());

        File dir = new File(PlaylistFragment.PLAYLIST_DIR);
        // The playlist folder is created so that the fallback start path exists.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // A folder saved under this key is used first; the playlist folder is only the default.
        String lastFileOpenDir = sharedPref.getString("PREF_KEY_LAST_M3U_FILE_READ_DIR", dir.getAbsolutePath());
        i.putExtra("EXTRA_PATH_TO_OPEN", lastFileOpenDir);
        i.putExtra("listtype", 2);
        // Only index 0 and index 1 start an activity, each with its own select_mode and request
        // code; any other index starts nothing.
        switch (which) {
            case 0:
                i.putExtra("select_mode", 5);
                fragment.startActivityForResult(i, 101);
                break;
            case 1:
                i.putExtra("select_mode", 3);
                fragment.startActivityForResult(i, 100);
                break;
        }
    }

}
