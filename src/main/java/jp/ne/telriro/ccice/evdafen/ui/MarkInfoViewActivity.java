/*
 * Shows a mark file in a MarkFileFragment. On first creation it reads the path from the intent's
 * EXTRA_MARK_FILE_PATH extra and passes it to the fragment as mark_file_path.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import app.ui.listeners.LoggingAppCompatActivity;

import jp.ne.telriro.ccice.evdafen.R;

import unnamed.MarkFileFragment;

public class MarkInfoViewActivity extends LoggingAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle(R.string.import_marks);

        setContentView(R.layout.mark_info_view_activity);
        // After recreation, the fragment manager restores the existing fragment, so adding another
        // here would duplicate it.
        if (savedInstanceState != null) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        String filePath = getIntent().getExtras().getString("EXTRA_MARK_FILE_PATH");

        Fragment f = new MarkFileFragment();
        Bundle b = new Bundle();
        b.putString("mark_file_path", filePath);
        f.setArguments(b);

        // Add the fragment into the root layout
        fragmentTransaction.add(R.id.rootLayout, f, null);
        fragmentTransaction.commit();
    }

}
