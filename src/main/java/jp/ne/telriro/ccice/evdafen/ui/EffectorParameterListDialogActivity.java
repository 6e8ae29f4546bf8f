package jp.ne.telriro.ccice.evdafen.ui;

import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.playback.PlayerCallbacks;

import app.ui.widgets.BaseAppCompatActivity;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

public class EffectorParameterListDialogActivity
extends BaseAppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_effector_parameter_list_dialog);

		FragmentManager fm = getSupportFragmentManager();
		BackStackRecord ft = new BackStackRecord(fm);

		Bundle args = getIntent().getExtras();

		EffectorParametersListFragment fragment
				 = new EffectorParametersListFragment();
		// The fragment receives the intent extras as its arguments.
		fragment.setArguments(args);
		ft.doAddOp(R.id.container, fragment,
		         "effectorParameterListFragment",
		         1);
		ft.d();

		final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}

	@Override
	public void onPause() {
		// The listener key is the class's simple name, and onResume must register under the same
		// key.
		EvdafenPlayer.getInstance().listeners.remove(this.getClass().getSimpleName());
		super.onPause();
	}

	@Override
	public void onResume() {
		// The screen closes when playback is not using effects, both on resume and whenever
		// playback starts.
		if (!EvdafenPlayer.getInstance().isPlayingWithEffects()) {
			finish();
		} else {
			EvdafenPlayer.getInstance().listeners.put(this.getClass().getSimpleName(), new PlayerCallbacks() {
				@Override
				public void onStart() {
					if (!EvdafenPlayer.getInstance().isPlayingWithEffects()) {
						EffectorParameterListDialogActivity.this.finish();
					}
				}
			});
		}
		super.onResume();
	}
}
