/*
 * Shows a single PlaylistFragment under a toolbar. The fragment is configured from the launching
 * intent's "requestCode" and "SONG_ARRAY_TO_ADD" extras.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import jp.ne.telriro.ccice.evdafen.R;

import unnamed.EdgeToEdgeActivity;
import unnamed.PlaylistFragment;

public class StandardPlaylistListFragmentActivity extends EdgeToEdgeActivity {
    /**
     * The fragment passed in must be a PlaylistFragment, or the cast throws a ClassCastException.
     */
    public final void refresh(Fragment fragment)
    {
        ((unnamed.PlaylistFragment)fragment).initViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_playlist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.title_activity_audio_explorer);

        // The fragment is added only on first creation. On recreation the fragment manager
        // restores the one tagged "mainfragment", and adding it again would duplicate it.
        if (savedInstanceState == null) {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The launching intent must carry extras, since a null Bundle here would throw on getInt.
        Bundle extra = getIntent().getExtras();
        ft.add(R.id.container,
                unnamed.PlaylistFragment.newInstance(0L, extra.getInt("requestCode"), extra.getSerializable("SONG_ARRAY_TO_ADD")), "mainfragment");
        ft.commit();
        }
    }
}
