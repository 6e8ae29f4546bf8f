/*
 * Handles clicks on the export path control. When the typed path exists, it opens the song list
 * screen at that path and waits for a result. Otherwise it shows a warning dialog offering to
 * create the path or cancel.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.SongListActivity;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

public final class ExportPathClickListener implements View.OnClickListener {
    public final ExportMainActivity activity;
    public final EditText pathInput;

    public ExportPathClickListener(ExportMainActivity activity2, EditText pathInput2) {
        this.activity = activity2;
        this.pathInput = pathInput2;
    }

    @Override
    public final void onClick(View view) {
        // The path is read when the click happens, so it reflects whatever the field holds at that
        // moment.
        String currentPath = this.pathInput.getText().toString();
        File currentDir = new File(currentPath);
        if (currentDir.exists()) {
            launchSongListPicker(currentDir);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.title_warning);
        builder.setMessage(R.string.export_message_export_path_not_exist);
        // Both buttons use the same listener class with the same directory; the last argument, 0
        // for create and 1 for cancel, selects the action.
        builder.setPositiveButton(this.activity.getString(R.string.action_create), new FileDialogClickListener(this, currentDir, 0));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), new FileDialogClickListener(this, currentDir, 1));
        builder.show();
    }

    /**
     * Starts the picker for a result; its answer returns to the activity's onActivityResult with
     * request code 11.
     */
    public final void launchSongListPicker(File currentDir) {
        Intent intent = new Intent(this.activity, SongListActivity.class);
        intent.putExtra("listtype", 2);
        PreferenceManager.getDefaultSharedPreferences(this.activity);
        intent.putExtra("EXTRA_PATH_TO_OPEN", currentDir.getAbsolutePath());
        intent.putExtra("select_mode", 2);
        this.activity.startActivityForResult(intent, 11);
    }
}
