package jp.ne.telriro.ccice.evdafen.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.listeners.LoggingAppCompatActivity;
import app.ui.listeners.MarkFileListFragment;

import b.n.a.E;
import b.n.a.a_2;

import jp.ne.telriro.ccice.evdafen.R;

public class MarkInfoViewActivity extends LoggingAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle(R.string.import_marks);

        setContentView(R.layout.album_list_fragment_activity);
        E fragmentTransaction = f().a();

        // getExtras() must not be null here, so the starting intent has to carry the mark file
        // path.
        String filePath = getIntent().getExtras().getString("EXTRA_MARK_FILE_PATH");

        Fragment f = new MarkFileListFragment();
        Bundle b = new Bundle();
        // The fragment reads the path under its own key, not the intent extra's name.
        b.putString("mark_file_path", filePath);
        f.setArguments(b);

        // Add the fragment into the root layout
        ((a_2) fragmentTransaction).a(R.id.rootLayout, f, null, 1);
        fragmentTransaction.a();
    }

}
