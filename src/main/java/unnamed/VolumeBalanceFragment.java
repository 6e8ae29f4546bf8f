/*
 * Screen with a music-volume slider, a left/right balance slider, a reset button and a
 * remember-balance checkbox. onCreateView builds the views from the current volume, balance and
 * saved preference. onResume refreshes the volume and registers volumeListener under
 * "VolBalanceFragment", and onStop removes it by that same tag.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public class VolumeBalanceFragment extends Fragment {

    public final PlayerEventListener volumeListener = new PlayerEventListener(1);
    public PlaybackController player;
    public View rootView;
    public SeekBar volumeBar;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        setHasOptionsMenu(true);
        player = PlaybackController.getInstance(AppContext.context);

        rootView = inflater.inflate(R.layout.fragment_volume_balance, null, false);
        volumeBar = rootView.findViewById(R.id.volume);
        AudioManager audio = (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The slider runs from 0 to the stream maximum, so its progress is a stream volume step.
        volumeBar.setMax(maxVolume);
        volumeBar.setProgress(volume);
        volumeBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(4, audio, volumeBar));

        SeekBar balance = rootView.findViewById(R.id.volume_balance);
        balance.setMax(100);
        float balanceValue = player.effectorState.lrBalance;
        // Balance is shown on a 0–100 scale: 0.5 becomes 50, and the cast truncates, so 0.257
        // becomes 25.
        balance.setProgress((int) (balanceValue * 100));
        balance.setOnSeekBarChangeListener(new SeekBarChangeHandler(5, this, balance));
        balance.setBackgroundResource(R.drawable.volume_balance_background);

        Button resetBtn = rootView.findViewById(R.id.reset);
        resetBtn.setOnClickListener(new ActionClickListener3(this, balance, 7));

        CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.remember);
        boolean isRemember = Prefs.getBoolean2("PREF_KEY_REMEMBER_BALANCE", false);
        checkBox.setChecked(isRemember);
        checkBox.setOnCheckedChangeListener(new RememberBalanceListener());

        // A key listener receives keys only while its view has focus, so the root is made
        // focusable in touch mode and requests focus.
        rootView.setOnKeyListener(new VolumeKeyListener(volumeBar, audio));
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        return rootView;
    }

    @Override
    public final void onResume() {
        // The volume may have changed while the screen was hidden. volumeBar and player are set in
        // onCreateView, which runs before onResume.
        AudioManager audio = (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(volume);
        player.registerListener("VolBalanceFragment", volumeListener);
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        player.removeListener("VolBalanceFragment");
    }
}
