/*
 * Equalizer screen with a master seek bar, ten band seek bars, a music-stream volume bar, an
 * enable checkbox and a one-entry preset spinner, all driven through the shared
 * PlaybackController. onCreateView must run first: it builds the views and fields that every later
 * callback reads. onResume then copies the player's current gains, volume and enabled flag into
 * the views. onStart and onStop register and remove the player listener and store the enabled flag
 * and selected preset id in default preferences. onPause saves a modified named state, and the
 * restore menu item reloads the selected preset.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParameterListDialogActivity;
import jp.ne.telriro.ccice.evdafen.ui.EmptySpinner;

public class EqualizerFragment extends Fragment {

	/**
	 * Full range of every equalizer seek bar; 50 is its centre, where a band gain of zero sits.
	 */
	public static final int MAX_PROGRESS = 50 * 2;

	public static boolean sEffectorEnabled = false;
	/**
	 * When set, onResume opens the parameter list screen once, and only if the equalizer is on and
	 * the current state is unnamed.
	 */
	public boolean pendingEditorLaunch;
	public boolean active = true;
	public View rootView;
	public ArrayList<SeekBar> bandSeekBars;
	public SeekBar masterSeekBar;
	public SeekBar volumeSeekBar;
	/**
	 * True from onResume until onPause.
	 */
	public boolean resumed;

	public PlaybackController player;

	/**
	 * Registered in onStart and removed in onStop under the key "EqualizerFragment".
	 */
	public final DispatchTask playerListener = new DispatchTask(6, this);

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		// Adds only the restore item, id 103, and keeps it in the overflow menu.
		menu.add(0, 103, 1, AppContext.context.getString(R.string.restore)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item){
		// Id 101 opens the parameter list screen in save mode; id 103 restores the selected
		// preset, or defaults when the id is 0.
		switch(item.getItemId()) {
			case 101: {
				Intent intent = new Intent(AppContext.context, EffectorParameterListDialogActivity.class);
				intent.putExtra("isSaveMode", true);
				startActivity(intent);
				break;
			}
			case 103: {
				if(player.effectorState.id != 0){
					ExecutorService executor = AppContext.executor;
					// This object is needed here only for its findParameterById lookup further
					// down.
					CompositeCallback action = new CompositeCallback(7);
					long selectedId = player.effectorState.id;
					// Look up the saved state with the selected id, or start from a fresh one
					ArrayList states = PlayerState.presets;
					int size = states.size();
					PlayerState selected = null;
					// Linear search over the built-in presets; the first entry with a matching id
					// wins.
					for(int i = 0; i < size; i++){
						PlayerState state = (PlayerState) states.get(i);
						if(state.id == selectedId){
							selected = state;
							break;
						}
					}
					// A preset that is no built-in one is read back from the preset store (a fresh
					// PlayerState when the store has none with that id).
					if(selected == null){
						selected = action.findParameterById(selectedId);
					}
					player.restoreEqualizerState(selected);
				} else {
					player.restoreEqualizerState(new PlayerState());
				}
				break;
			}
		}
		// Returns the superclass result even when an item was handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Every other callback reads this controller, so this assignment must happen before
		// onStart and onResume.
		player = PlaybackController.getInstance(AppContext.context);

		setHasOptionsMenu(true);

		// Inflated without a parent; the fragment framework attaches the returned view.
		View view = inflater.inflate(R.layout.fragment_equalizer_main, null, false);
		rootView = view;
		final EmptySpinner presetSpinner = (EmptySpinner)view.findViewById(R.id.equalizer_spinner_preset);
        presetSpinner.setCustomOnClickListener(new PlayerClickListener(this, 0));
		{
			masterSeekBar = view.findViewById(R.id.equalizer_seek_master);
			final int max = MAX_PROGRESS;
			masterSeekBar.setMax(max);
			masterSeekBar.setOnSeekBarChangeListener(new EqualizerSeekListener(this, 0));
			masterSeekBar.setBackgroundResource(R.drawable.equalizer_seekbar_red_center_on);
		}
		{
			Button button_reset = (Button)view.findViewById(R.id.equalizer_button_reset);
			button_reset.setOnClickListener(new PlayerClickListener(this, 1));
			button_reset.setOnLongClickListener(new LongClickDispatcher(4, this));
		}

		// The list order is the band index: onResume maps gain i to bar i, and the buttons below
		// use the same positions.
		bandSeekBars = new ArrayList<SeekBar>();
		bandSeekBars.add((SeekBar)view.findViewById(R.id.equalizer_seek_32));
		bandSeekBars.add((SeekBar)view.findViewById(R.id.equalizer_seek_64));
		bandSeekBars.add((SeekBar)view.findViewById(R.id.equalizer_seek_125));
		bandSeekBars.add((SeekBar)view.findViewById(R.id.equalizer_seek_250));
		bandSeekBars.add((SeekBar)view.findViewById(R.id.equalizer_seek_500));
		bandSeekBars.add((SeekBar)view.findViewById(R.id.equalizer_seek_1K));
		bandSeekBars.add((SeekBar)view.findViewById(R.id.equalizer_seek_2K));
		bandSeekBars.add((SeekBar)view.findViewById(R.id.equalizer_seek_4K));
		bandSeekBars.add((SeekBar)view.findViewById(R.id.equalizer_seek_8K));
		bandSeekBars.add((SeekBar)view.findViewById(R.id.equalizer_seek_16K));
		for (int index = 0; index < bandSeekBars.size(); index++) {
			final SeekBar seekbar = bandSeekBars.get(index);
			final int max = MAX_PROGRESS;
			seekbar.setMax(max);
			// Starts at the centre (100 >> 1 = 50), the zero-gain position, until onResume loads
			// real values.
			seekbar.setProgress(max >> 1);
			// The tag carries the band index, so the one listener kind shared by all bars can tell
			// them apart.
			seekbar.setTag(index);
			seekbar.setOnSeekBarChangeListener(new EqualizerSeekListener(this, 1));
			seekbar.setBackgroundResource(R.drawable.equalizer_seekbar_red_center_off);
		}

		ArrayList<Button> buttonList = new ArrayList<Button>();
		buttonList.add((Button)view.findViewById(R.id.button32));
		buttonList.add((Button)view.findViewById(R.id.button64));
		buttonList.add((Button)view.findViewById(R.id.button125));
		buttonList.add((Button)view.findViewById(R.id.button250));
		buttonList.add((Button)view.findViewById(R.id.button500));
		buttonList.add((Button)view.findViewById(R.id.button1k));
		buttonList.add((Button)view.findViewById(R.id.button2k));
		buttonList.add((Button)view.findViewById(R.id.button4k));
		buttonList.add((Button)view.findViewById(R.id.button8k));
		buttonList.add((Button)view.findViewById(R.id.button16k));

		for (int i = 0; i < buttonList.size(); i++) {
			// Button i gets index i, which pairs it with bandSeekBars at the same position.
			buttonList.get(i).setOnClickListener(new PositionSeekListener(this, i));
		}

		//ボリュームシークバーの設定
		{
			final SeekBar seekBar = view.findViewById(R.id.equalizer_seek_volume);
			volumeSeekBar = seekBar;
			final Context appContext = AppContext.context;

			AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
			int systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The range comes from the music stream's own maximum, so progress values map one to
			// one to stream volume steps.
			seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			seekBar.setProgress( systemVolume);
			seekBar.setOnSeekBarChangeListener(new SeekBarListener(1, audioManager));
		}
		return view;
	}

    /**
     * Recurses into nested groups and enables or disables only the leaf views; the groups
     * themselves keep their state.
     */
    public static void setChildrenEnabled(ViewGroup viewGroup, boolean enabled){
        for(int i = 0; i < viewGroup.getChildCount(); i++){
            View child = viewGroup.getChildAt(i);
            if(child instanceof ViewGroup){
				setChildrenEnabled((ViewGroup)child, enabled);
            } else {
            	child.setEnabled(enabled);
            }
        }
    }

	@Override
	public void onPause() {
		PlayerState effectorState = player.effectorState;
		// Only a modified state that is not unnamed is written back; changes to an unnamed state
		// are not saved here.
		if(effectorState.modified){
			boolean b = effectorState.isUnnamed();
			if(!b){
				PlaybackController.getInstance(AppContext.context).saveEffectorState(player.effectorState);
			}
		}
		resumed = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		resumed = true;
		refreshPresetSpinner();
		BasePlayer currentPlayer = player.player;
		// A player that is not a FullFunctionPlayer yields all-zero gains, so every band bar sits
		// at the centre; the gain array needs at least as many entries as there are bars.
		double[] eqout = !(currentPlayer instanceof FullFunctionPlayer) ? new double[bandSeekBars.size()] : ((FullFunctionPlayer) currentPlayer).getEqualizerGain();
		for(int i = 0; i < bandSeekBars.size(); i++){
			SeekBar seekBar = bandSeekBars.get(i);
			double l = eqout[i];
			// Maps a gain in -10..10 onto 0..100: 5 gives 50 + 50*0.5 = 75, and -10 gives 0;
			// values outside that span are clamped by the seek bar.
			double dprogress = (MAX_PROGRESS-50) * (l / 10);
			seekBar.setProgress((int) (50 + dprogress));
		}
		{
			BasePlayer masterPlayer = player.player;
			double gain = masterPlayer instanceof FullFunctionPlayer ? ((FullFunctionPlayer) masterPlayer).getPreAmpGain() : 1.0;
			ArrayList savedStates = PlayerState.presets;
			SeekBar seekBar = masterSeekBar;
			// A gain of 1.0 (also the default) gives sqrt(1)*100/2 = 50; 4.0 gives 100 and 0.25
			// gives 25.
			double dProgress = Math.sqrt(gain / 1) * MAX_PROGRESS;
			seekBar.setProgress((int) (dProgress / 2));
		}
		{
			final Context context = AppContext.context;
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Resynced here because the system volume can change while the fragment is paused.
			volumeSeekBar.setProgress(systemVolume);
		}
		{
			CheckBox enabledCheckbox = rootView.findViewById(R.id.equalizer_checkbox_enable);
			// The listener is removed so that setting the box from code does not fire the change
			// handler, then it is put back.
			enabledCheckbox.setOnCheckedChangeListener(null);
			enabledCheckbox.setChecked(player.isEqualizerOn());
			enabledCheckbox.setOnCheckedChangeListener(enabledChangeListener);
			applyEnabledState(player.isEqualizerOn());
		}

		// Focus in touch mode lets the key listener receive key events for this view.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new KeyListener(0, this));

		// If any condition fails, the flag stays set and is checked again on the next resume.
		if(pendingEditorLaunch && player.isEqualizerOn() && player.effectorState.isUnnamed()){
			Intent intent = new Intent(AppContext.context, EffectorParameterListDialogActivity.class);
			startActivity(intent);
			pendingEditorLaunch = false;
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		player.registerListener("EqualizerFragment", playerListener);
		 super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		player.removeListener("EqualizerFragment");
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContext.context);
		SharedPreferences.Editor edit = defaultSharedPreferences.edit();
		// commit writes synchronously, so both values are stored before onStop returns.
		edit.putBoolean("LAST_EFFECTOR_STATUS_IS_ENABLED", player.isEqualizerOn());
		edit.putLong("LAST_SELECTED_EFFECTOR_PARAMETER", player.effectorState.id);
		edit.commit();
	}

	/**
	 * The spinner always holds exactly one entry: the current state's name, or the default setting
	 * name when that name is empty.
	 */
	public void refreshPresetSpinner(){
		Spinner spinnerPreset = (Spinner) rootView.findViewById(R.id.equalizer_spinner_preset);
		PlayerState eqS = player.effectorState;
		String selectedName = eqS.name;
		if(selectedName.length() == 0){
			selectedName = getString(R.string.default_equalizer_setting_name);
		}
		String[] presetList = {selectedName};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, presetList);
		spinnerPreset.setAdapter(adapter);
	}

	/**
	 * Initialised with the fragment, so it already exists when onResume reattaches it.
	 */
	public final CheckedChangeHandler enabledChangeListener = new CheckedChangeHandler(2, this);

	public void applyEnabledState(boolean isEnabled){
		setChildrenEnabled((LinearLayout) rootView.findViewById(R.id.equalizer_layout_seek), isEnabled);
		((Spinner) rootView.findViewById(R.id.equalizer_spinner_preset)).setEnabled(isEnabled);
		// The menu button and the system equalizer controls stay enabled whatever the equalizer
		// state is.
		rootView.findViewById(R.id.equalizer_button_menu).setEnabled(true);
		ViewGroup sysEq = rootView.findViewById(R.id.equalizer_layout_systemequalizer);
		setChildrenEnabled(sysEq, true);

		if(isEnabled) {
			masterSeekBar.setBackgroundResource(R.drawable.equalizer_seekbar_red_center_on);
			for(int i = 0; i < bandSeekBars.size(); i++) {
				SeekBar seekBar = bandSeekBars.get(i);
				seekBar.setBackgroundResource(R.drawable.equalizer_seekbar_red_center_on);
			}
		} else {
			masterSeekBar.setBackgroundResource(R.drawable.equalizer_seekbar_red_center_off);
			for(int i = 0; i < bandSeekBars.size(); i++) {
				SeekBar seekBar = bandSeekBars.get(i);
				seekBar.setBackgroundResource(R.drawable.equalizer_seekbar_red_center_off);
			}
		}
		// Hides this fragment's options menu items while the equalizer is off.
		setMenuVisibility(isEnabled);
	}
}
