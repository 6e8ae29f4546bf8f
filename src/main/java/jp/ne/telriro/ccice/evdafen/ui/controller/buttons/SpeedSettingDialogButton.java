/*
 * Controller item that shows the current playback speed and pitch as two lines of text and opens
 * the sound-quality dialog on tap. It uses its own layout and no icon, and refresh() writes
 * getValueText() into the speed_pitch view. A long press resets speed to 1.0 and pitch to 0. The
 * dialog is refused with a toast unless the underlying player is a FullFunctionPlayer.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;

import unnamed.FileUtils;
import unnamed.SoundQualityDialog;
import unnamed.SpeedControlView;

import unnamed.EvdafenActivity;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.TutorialFragment;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

public class SpeedSettingDialogButton extends ControllerButton {

    public final PlaybackController player;

    public SpeedSettingDialogButton(EvdafenActivity host, int layoutResId, int buttonId) {
        super(host, buttonId);
        this.icon = null;
        this.description = SpeedSettingDialogButton.class.getSimpleName();
        // refresh() looks up speed_pitch in this layout, so the layout and refresh() must stay in
        // step.
        this.layoutResId = R.layout.player_control_speed_item;
        player = PlaybackController.getInstance(AppContext.context);
        // Playing, speed and pitch changes all redraw the summary while the host observes
        // them.
        player.playingLive.observe(host, new Observer() {
            @Override
            public void onChanged(Object aBoolean) {
                refresh();
            }
        });
        player.speedChangeLive.observe(host, new Observer() {
            @Override
            public void onChanged(Object aBoolean) {
                refresh();
            }
        });
        player.pitchLive.observe(host, new Observer() {
            @Override
            public void onChanged(Object aBoolean) {
                refresh();
            }
        });
    }
    @Override
    public String getLabel()
    {
        return AppContext.context.getString(R.string.speed_setting_item_title);
    }
    @Override
    public String getValueText()
    {

        String playbackSpeedText = SpeedControlView.formatInverseSpeed(player.speedRatio);

        boolean playbackPitchTextIsWholeNumberValue;
        // A pitch counts as whole when pitch times 100 is a multiple of 100. Pitch 2 gives 200 %
        // 100 = 0 and is whole, while pitch 0.5 gives 50 and is not.
        if( player.pitch * 100f % 100f == 0) {
            playbackPitchTextIsWholeNumberValue = true;
        }
        else {
            playbackPitchTextIsWholeNumberValue = false;
        }

        // Whole pitches get a #: prefix and are formatted in whole-number mode, and the RTL flag
        // from FileUtils is also passed to the formatter.
        return playbackSpeedText + "\n" + (playbackPitchTextIsWholeNumberValue ? "#:" : "") + PitchPickerView.formatPitch(player.pitch, playbackPitchTextIsWholeNumberValue, FileUtils.isRtlLocale());
    }
    @Override
    public String getDescription()
    {
        return AppContext.context.getString(R.string.speed_setting_item_description);
    }
    @Override
    public void onRelease() {
        // When the controller is not ready, the tap does nothing, not even a toast.
        if(player != null && player.isReady) {
            if (!(player.player instanceof FullFunctionPlayer)) {
                Toast.makeText(host, host.getString(R.string.can_not_change_speed_for_extracted_music), Toast.LENGTH_SHORT).show();
            } else {
                final SoundQualityDialog dialog = new SoundQualityDialog(host, true);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Dismiss is handled only when the host is the main host. Other hosts
                        // get neither the minimize call nor the SpeedChanged event.
                        if( host == null || !(host instanceof EvdafenPlayerMainActivity))
                            return;
                        ((EvdafenPlayerMainActivity) host).minimizeSpeedDialog();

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
    public boolean onLongPress()
    {
        // Unlike the tap, this reset runs without checking whether the player is ready, and the
        // true argument is passed through to setPlaybackSpeed.
        player.setPlaybackSpeed(1.0, true);
        player.setPitch(0);
        // The long press is always reported as handled.
        return true;
    }
    @Override
    public void refresh()
    {
        if(view == null)
        {
            return;
        }
        TextView speed_pitch_status = (TextView)view.findViewById(R.id.speed_pitch);
        // getValueText() builds the text afresh from the player, so every observed change redraws
        // the current values.
        speed_pitch_status.setText(getValueText());
    }
}
