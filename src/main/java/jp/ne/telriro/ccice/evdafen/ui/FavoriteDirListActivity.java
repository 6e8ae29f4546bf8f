/*
 * Shows the favorite directory list by placing a DirectoryListFragment, given the intent's extras
 * as arguments, in the layout's container, and uses the layout's toolbar as the action bar.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.ui.widgets.BaseAppCompatActivity;
import unnamed.DirectoryListFragment;

import jp.ne.telriro.ccice.evdafen.R;

public class FavoriteDirListActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.favorite_dir_list_activity);

        FragmentManager manager = getSupportFragmentManager();

        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        // Added only on first creation. After recreation the fragment manager restores the earlier
        // fragment, so adding it again would give two copies.
        if (savedInstanceState == null) {
            DirectoryListFragment records = new DirectoryListFragment();
            records.setArguments(args);

            manager.beginTransaction().add(R.id.favoriteDirList, records, "favoriteDirFragment").commit();
        }

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_className);
        setSupportActionBar(toolbar);
    }
}
