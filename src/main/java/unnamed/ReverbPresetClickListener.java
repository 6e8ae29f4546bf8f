/*
 * Handles a reverb dialog choice. It writes a preset id string into the button's extras, calls
 * onPress, and then runs the button's callback if one is set. The listener's type decides whether
 * the id comes from the clicked row or is fixed.
 */
package unnamed;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.player.ReverbPresets;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleReverbButton;

public final class ReverbPresetClickListener implements DialogInterface.OnClickListener
{

	public final int type;
	public final ToggleReverbButton button;

	public ReverbPresetClickListener(ToggleReverbButton button, int type)
	{
		this.type = type;
		this.button = button;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		switch(type)
		{
		case 0:
			// The clicked row is used as an index into the preset list, and that preset's index is
			// stored as text, so row 2 stores presets.get(2).index.
			button.extras.put("REVERB_PRESET_ID", (new StringBuilder()).append(ReverbPresets.presets.get(which).index).toString());

			button.onPress();
			if(button.callback != null)
			{
				button.callback.run();
			}
			return;

		default:
			// Any other type stores -1 whichever row was clicked.
			button.extras.put("REVERB_PRESET_ID", "-1");

			button.onPress();
			if(button.callback != null)
			{
				button.callback.run();
			}
			return;
		}
	}
}
