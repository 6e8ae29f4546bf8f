/*
 * A checkbox preference whose title can wrap over several lines: after the standard binding, it
 * turns off single-line mode on the title view when the layout has one.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;

import androidx.preference.PreferenceViewHolder;

public class TwoLineCheckBoxPreference extends CheckBoxPreference {
	public TwoLineCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TwoLineCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Passes null attributes, so only the default attribute values apply.
	 */
	public TwoLineCheckBoxPreference(Context context) {
		super(context, null);
	}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		final TextView text = (TextView) holder.findViewById(android.R.id.title);
		if (text != null) {
			text.setSingleLine(false);
		}
	}
}
