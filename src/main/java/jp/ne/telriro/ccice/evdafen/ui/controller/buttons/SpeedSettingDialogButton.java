package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import widgets.PitchControlView;
import app.evdafen.controls.SpeedControlView;

import f.e_2;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.SpeedAndPitchControlDialog;
import jp.ne.telriro.ccice.evdafen.TutorialFragment;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

import controller.ControllerButton;

/**
 * Shows speed and pitch as text and opens the speed and pitch dialog. A long press resets both.
 */
public class SpeedSettingDialogButton extends ControllerButton {

    public final EvdafenPlayer player;

    public SpeedSettingDialogButton(e_2 activity, int layoutId, int buttonId) {
        super(activity, layoutId, buttonId);
        this.icon = null;
        this.name = SpeedSettingDialogButton.class.getSimpleName();
        // Replaces the layout passed to the constructor. The icon is null because refresh() fills
        // a TextView instead.
        this.layoutId = R.layout.player_control_speed_item;
        player = EvdafenPlayer.getInstance();
        // Completion, speed and pitch changes all redraw the summary while the activity observes
        // them.
        player.completedLiveData.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                refresh();
            }
        });
        player.speedLiveData.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                refresh();
            }
        });
        player.pitchLiveData.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                refresh();
            }
        });
    }
    @Override
    public String getTitle()
    {
        return App.getAppContext().getString(R.string.speed_setting_item_title);
    }
    @Override
    public String getSummary()
    {

        String playbackSpeedText = SpeedControlView.formatInverseSpeed(player.speed);

        boolean playbackPitchTextIsWholeNumberValue;
        // Whole-number test on pitch in hundredths: 2.0 gives 200 % 100 = 0, while 2.5 gives 250 %
        // 100 = 50.
        if( player.getPitch() * 100f % 100f == 0) {
            playbackPitchTextIsWholeNumberValue = true;
        }
        else {
            playbackPitchTextIsWholeNumberValue = false;
        }

        // The summary is two lines, speed then pitch. The "#:" prefix and the formatPitch flag
        // apply only to whole-number pitches.
        return playbackSpeedText + "\n" + (playbackPitchTextIsWholeNumberValue ? "#:" : "") + PitchControlView.formatPitch(player.getPitch(), playbackPitchTextIsWholeNumberValue);
    }
    @Override
    public String getDescription()
    {
        return App.getAppContext().getString(R.string.speed_setting_item_description);
    }
    @Override
    public void onClick() {
        if(player != null && player.isReady) {
            // When the speed cannot be changed, only a short toast is shown.
            if (!player.isSpeedChangeable()) {
                Toast.makeText(activity, activity.getString(R.string.can_not_change_speed_for_extracted_music), Toast.LENGTH_SHORT).show();
            } else {
                final SpeedAndPitchControlDialog dialog = new SpeedAndPitchControlDialog(activity, true);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Dismiss is handled only when the host is the main activity. Other hosts
                        // get neither the minimize call nor the SpeedChanged event.
                        if( activity == null || !(activity instanceof EvdafenPlayerMainActivity))
                            return;
                        ((EvdafenPlayerMainActivity) activity).minimizeSpeedDialog();

                        TutorialFragment.TutorialEvent message = TutorialFragment.TutorialEvent.SpeedChanged;
                        TutorialFragment fragment = getTutorialFragment();
                        if (fragment != null) {
                            fragment.onTutorialEvent(message);
                        }
                    }
                });
                dialog.show();
            }
        }
    }
    @Override
    public boolean onLongClick()
    {
        final EvdafenPlayer player = EvdafenPlayer.getInstance();
        // The reset to speed 1.0 and pitch 0 runs without a readiness check, and the event is
        // always consumed.
        player.setPlaybackSpeed(1.0, true);
        player.setPitch(0);
        return true;
    }
    @Override
    public void refresh()
    {
        if(view == null)
        {
            return;
        }
        // Relies on the speed layout set in the constructor, which contains R.id.speed_pitch.
        TextView speed_pitch_status = (TextView)view.findViewById(R.id.speed_pitch);
        speed_pitch_status.setText(getSummary());
    }
}
