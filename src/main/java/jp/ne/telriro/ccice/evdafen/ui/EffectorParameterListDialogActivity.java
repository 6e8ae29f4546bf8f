/*
 * A dialog-style activity that hosts an EffectorParametersListFragment, passing the intent's
 * extras on as the fragment's arguments. It stays open only while PlaybackController reports the
 * equalizer flag as on. onResume finishes at once if the flag is off. Otherwise it registers a
 * listener under the class's simple name, and that listener finishes the activity when a play
 * callback finds the flag off. onPause removes the listener with the same key, so it is active
 * only while the activity is in the foreground.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import unnamed.AppContext;
import unnamed.ChildTask;

import app.ui.widgets.BaseAppCompatActivity;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public class EffectorParameterListDialogActivity
extends BaseAppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_effector_parameter_list_dialog);

		FragmentManager fm = getSupportFragmentManager();

		Bundle args = getIntent().getExtras();

		EffectorParametersListFragment fragment
				 = new EffectorParametersListFragment();
		fragment.setArguments(args);
		// On recreation the FragmentManager restores the fragment it already had, so it is added
		// only on first creation to avoid a duplicate.
		if (savedInstanceState == null)
			fm.beginTransaction().add(R.id.container, fragment,
			         "effectorParameterListFragment").commit();

		final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}

	@Override
	public void onPause() {
		PlaybackController.getInstance(AppContext.context).removeListener(this.getClass().getSimpleName());
		super.onPause();
	}

	@Override
	public void onResume() {
		if (!PlaybackController.getInstance(AppContext.context).isEqualizerOnFlag()) {
			finish();
		} else {
			// This key must match the one used in onPause so that the same listener is removed.
			PlaybackController.getInstance(AppContext.context).registerListener(this.getClass().getSimpleName(), new ChildTask() {
				@Override
				public void onPlay() {
					if (!PlaybackController.getInstance(AppContext.context).isEqualizerOnFlag()) {
						EffectorParameterListDialogActivity.this.finish();
					}
				}
			});
		}
		super.onResume();
	}
}
