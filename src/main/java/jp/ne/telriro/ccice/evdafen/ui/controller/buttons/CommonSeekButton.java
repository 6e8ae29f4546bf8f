/*
 * Base class for the seek buttons. refresh takes the seek length in milliseconds from the
 * per-button extras entry "SEEK_UNIT" or, when that is absent, from the shared preference, and
 * sets the label and layout to match. setCallback opens a value picker in tenths of a second: OK
 * stores the picked value in extras, and Reset clears extras. Both then re-run refresh and the
 * callback. Subclasses override refresh, call super first and build their touch listener from
 * seekUnit.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import unnamed.EvdafenActivity;

import unnamed.ValuePickerDialog;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.R;

import unnamed.ControllerButton;

public class CommonSeekButton extends ControllerButton {
	public String label;
	public int seekUnit;


    public CommonSeekButton(EvdafenActivity host, int theLayoutId,
						 int id) {
		super(host, id);
		// No tap or long-press handlers; the subclasses install touchListener instead.
		tapHandler = null;
		longPressHandler = null;
    	// Runs from the constructor, so an overriding subclass refresh executes before the
    	// subclass constructor body.
    	this.refresh();
	}
    
    @Override
    public String getLabel() {
    	return label;
    }

	@Override
	public void refresh() {
		String seekSettings = (String) this.extras.get("SEEK_UNIT");
		if (seekSettings != null) {
			try {
				seekUnit = Integer.parseInt(seekSettings);
			} catch (Exception e) {
				e.printStackTrace();
				// A value that won't parse falls back to 1500 and still uses the compact layout.
				seekUnit = 1500;
			}
			// A per-button value selects controller_button_lt, and the preference path selects
			// controller_button; the subclasses choose their icons from this.
			layoutResId = R.layout.controller_button_lt;
		} else {
			Context context = AppContext.context;
			SharedPreferences pref =
					PreferenceManager.getDefaultSharedPreferences(
							context);

			final String DEFAULT_SEEK_LENGTH
					= context.getString(R.string.DEFAULT_SEEK_LENGTH);
			// Not guarded: a preference value that isn't an integer throws NumberFormatException.
			seekUnit = Integer.parseInt(pref.getString(
					context.getString(R.string.pref_key_seek_length),
					DEFAULT_SEEK_LENGTH));
			layoutResId = R.layout.controller_button;
		}
		// Example: 1500 gives "1.5", and 3000 gives "3".
		if (seekUnit % 1000 != 0) {
			label = (String.format("%.1f", (seekUnit / 1000.0)));
		} else {
			label = (String.format("%.0f", (seekUnit / 1000.0)));
		}
    }

	@Override
	public void setCallback(Runnable callback) {
		this.callback = callback;
		final ValuePickerDialog builder = new ValuePickerDialog(host);
		Double.parseDouble("1");
		builder.scale = 10;
		// With scale 10 the picker counts tenths of a second: minimum 5 (0.5 s), maximum 36000
		// (one hour), and a start value of seekUnit / 100, so 1500 gives 15.
		builder.minValue = (int) (builder.scale * 0.5);
		builder.maxValue = 60 * 60 * builder.scale;
		builder.value = seekUnit / 100;
		builder.format = "%.1f";
		builder.title = host.getString(R.string.seek_length);
		builder.message = host.getString(R.string.sec);
		builder.neutralText = host.getString(R.string.reset);
		builder.neutralListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clearing extras removes SEEK_UNIT, so refresh falls back to the preference and
				// the default layout.
				extras.clear();
				refresh();
				if (callback != null) {
					callback.run();
				}
			}
		};

		builder.positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Converts tenths back to milliseconds: 15 * 1000 / 10 = 1500.
				final int seconds_with_milliseconds = builder.getValue() * 1000 / builder.scale;
				extras.put("SEEK_UNIT", "" + seconds_with_milliseconds);
				refresh();
				if (callback != null) {
					callback.run();
				}
			}
		};

		builder.createDialog().show();
	}

	@Override
	public boolean isToPitch() {
		return true;
	}
}
