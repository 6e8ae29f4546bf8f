/*
 * Hosts EditablePlayerControlFragment in edit mode. The toolbar becomes the action bar with a
 * title and an up arrow. A new fragment whose arguments set is_edit_mode to true is then placed in
 * the mainSpace container.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.ne.telriro.ccice.evdafen.R;

import app.ui.widgets.BaseAppCompatActivity;

public class PlayerControlEditActivity extends BaseAppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_playback_control_edit);

    Toolbar toolbar = findViewById(R.id.settings_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.edit_playback_control);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    final FragmentManager fragmentManager = getSupportFragmentManager();
    final FragmentTransaction t = fragmentManager.beginTransaction();

    Bundle b = getIntent().getExtras();

    Bundle arguments = new Bundle();
    arguments.putBoolean("is_edit_mode", true);
    Fragment f = new EditablePlayerControlFragment();
    f.setArguments(arguments);
    // Replace runs on every onCreate, including after recreation, so it swaps out any fragment
    // restored into mainSpace. The tag lets the fragment be found later.
    t.replace(R.id.mainSpace, f, "editablePlayerControlFragmentEditMode");

    t.commit();

  }
}
