/*
 * Builds the export-format dialog from the EncodeFormatOptions passed under
 * "defaultDisplayFormat". It pre-selects the radio buttons for encoder type, channel count, sample
 * rate and bitrate, snapping the rate and bitrate to listed values. The listeners and the OK
 * handler share that single options object. On OK the options go to ExportMainActivity and are
 * saved under "lastEncodeFormat".
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.widgets.ChannelCountListener;
import app.ui.widgets.EncoderTypeListener;
import app.ui.widgets.SampleRateListener;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

public class EncodeFormatDialogFragment extends DialogFragment
{

    /**
     * Holds the inflated view once onCreateDialog has built it; it stays null before that.
     */
    public View dialogView;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The arguments must hold a serialized EncodeFormatOptions under this key, or the
        // dereferences below fail.
        EncodeFormatOptions defaultOption = (EncodeFormatOptions) getArguments().getSerializable("defaultDisplayFormat");
        
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_encode_format, null);

        final TextView tvBitrate = (TextView) dialogView.findViewById(R.id.textView1);
        final RadioGroup rgBitrate = (RadioGroup) dialogView.findViewById(R.id.rg_encoder);
        RadioButton rbWav = (RadioButton) dialogView.findViewById(R.id.rb_wave);
        RadioButton rbM4a = (RadioButton) dialogView.findViewById(R.id.rb_m4a);
        RadioGroup rgType = (RadioGroup) dialogView.findViewById(R.id.rg_encode_type);
        // The listener is attached before the initial setChecked, so RadioGroup also reports the
        // starting selection to it.
        rgType.setOnCheckedChangeListener(new EncoderTypeListener(defaultOption, rgBitrate, tvBitrate));
        if (defaultOption.encoderType == EncodeFormatOptions.EncoderType.WAV)
            rbWav.setChecked(true);
        else
            rbM4a.setChecked(true);
        

        RadioGroup rgChannel = (RadioGroup) dialogView.findViewById(R.id.rg_channel);
        RadioButton rbStereo = (RadioButton) dialogView.findViewById(R.id.rb_stereo);
        RadioButton rbMono = (RadioButton) dialogView.findViewById(R.id.rb_mono);
        // Any channel count other than 2 selects the mono button.
        rgChannel.setOnCheckedChangeListener(new ChannelCountListener(defaultOption));
        if (defaultOption.channelNum == 2)
            rbStereo.setChecked(true);
        else
            rbMono.setChecked(true);

        RadioGroup rgFrequency = (RadioGroup) dialogView.findViewById(R.id.rg_frequency);
        rgFrequency.setOnCheckedChangeListener(new SampleRateListener(dialogView, defaultOption));
        // The rate buttons must be in ascending order for this snapping to pick the closest listed
        // rate at or below the setting.
        int hz = 0;
        RadioButton tmpEnButton = null;
        // pick the highest listed rate not above the current setting (or the first one)
        for (int i = 0; i < rgFrequency.getChildCount(); i++)
        {
            View child = rgFrequency.getChildAt(i);
            if (!(child instanceof RadioButton))
                continue;
            RadioButton rb = (RadioButton)child;
            // The label's digits become the value, so a label of "44100 Hz" reads as 44100.
            int hz2 = Integer.parseInt((rb.getText() + "").replaceAll("[^0-9]*", ""));
            // With labels 22050, 44100, 48000 and a setting of 44100, the loop stops at 48000 and
            // keeps 44100. A setting of 8000 keeps 22050, because the first button is always
            // taken. A setting of 96000 keeps 48000.
            if (hz2 > defaultOption.sampleRate && tmpEnButton != null)
                break;

            hz = hz2;
            tmpEnButton = rb;
        }
        tmpEnButton.setChecked(true);
        // The snapped rate is written back, so the options always hold a value shown in the
        // dialog.
        defaultOption.sampleRate = hz;
        
        rgBitrate.setOnCheckedChangeListener(new RateSelectionListener(dialogView, defaultOption, 1));
        // Only non-WAV encoders show the bitrate controls and get their bitrate snapped in the
        // same way as the sample rate. For WAV, the bitrate is left untouched and its group is
        // hidden.
        if (defaultOption.encoderType != EncodeFormatOptions.EncoderType.WAV)
        {
            rgBitrate.setVisibility(View.VISIBLE);
            tvBitrate.setVisibility(View.VISIBLE);
            tmpEnButton = null;
            int bitrate = 0;
            for (int i = 0; i < rgBitrate.getChildCount(); i++) {
                View child = rgBitrate.getChildAt(i);
                if (!(child instanceof RadioButton))
                    continue;
                RadioButton rb = (RadioButton) child;
                int bitrate2 = Integer.parseInt((rb.getText() + "").replaceAll("[^0-9]*", ""));
                if (bitrate2 > defaultOption.bitrate && tmpEnButton != null)
                    break;
                tmpEnButton = rb;
                bitrate = bitrate2;
            }
            defaultOption.bitrate = bitrate;
            tmpEnButton.setChecked(true);
        }
        else
        {
            rgBitrate.setVisibility(View.GONE);
            tvBitrate.setVisibility(View.GONE);
        }
        
        // The dialog view is stored on the field only after every control is set up.
        this.dialogView = dialogView;

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(this.dialogView);
        // The lambda captures the same options object the listeners receive, so OK applies and
        // saves whatever the user last selected.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            ((ExportMainActivity) getActivity()).setFormatOptions(defaultOption);
            FileUtils.saveObject(getActivity(), "lastEncodeFormat", defaultOption);
        });
        return builder.create();
    }
}
