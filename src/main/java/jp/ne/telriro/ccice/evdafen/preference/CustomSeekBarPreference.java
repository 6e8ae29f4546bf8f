/*
 * Extends the AndroidX seek bar preference so that binding inserts an inflated header layout above
 * the seek bar inside its LinearLayout parent, widens the seek bar to full width and stacks the
 * parent vertically. Insertion is skipped when the flag is set, when the parent is not a
 * LinearLayout, or when that parent already holds a view with the header id.
 */
package jp.ne.telriro.ccice.evdafen.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;

import jp.ne.telriro.ccice.evdafen.R;

public class CustomSeekBarPreference extends SeekBarPreference {

    /**
     * When true, binding returns right after the base class binding and leaves the row untouched.
     */
    public boolean headerAdded;

    public CustomSeekBarPreference(Context context) {
        super(context, null, R.attr.seekBarPreferenceStyle, 0);
    }

    public CustomSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.seekBarPreferenceStyle, 0);
    }

    public CustomSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public CustomSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        if (headerAdded) {
            headerAdded = true;
            return;
        }

        SeekBar seekBar = (SeekBar) holder.findViewById(R.id.seekbar);
        if (!(seekBar.getParent() instanceof LinearLayout)) {
            return;
        }

        LinearLayout parent = (LinearLayout) seekBar.getParent();
        // Recycled holders keep an inserted header under this id, so finding it means the row was
        // already changed.
        View rlFastSlow = parent.findViewById(R.id.rlFastSlow);
        if (rlFastSlow != null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a root, so the layout params given to addView below apply.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.speed_seekbar_header, null);
        view.setId(R.id.rlFastSlow);

        // Index 0 puts the header before the seek bar, above it once the parent is vertical.
        parent.addView(view, 0, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Full width plus vertical orientation places the seek bar on its own line under the
        // header.
        LinearLayout.LayoutParams seekParam = (LinearLayout.LayoutParams) seekBar.getLayoutParams();
        seekParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
        seekBar.setLayoutParams(seekParam);
        parent.setOrientation(LinearLayout.VERTICAL);
    }
}
