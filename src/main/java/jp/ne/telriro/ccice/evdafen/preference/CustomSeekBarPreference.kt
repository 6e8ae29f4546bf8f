/*
 * Seek bar preference that reads two end labels from XML attributes. When the view is bound, it
 * inserts a row holding those labels at the top of the seek bar's LinearLayout parent. Each label
 * falls back to the slow or fast string resource when its attribute is absent. The bind step also
 * makes the parent vertical and stretches the seek bar to full width. It does nothing when the
 * label row is already present, so rebinding a recycled view adds no second row.
 */
package jp.ne.telriro.ccice.evdafen.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import jp.ne.telriro.ccice.evdafen.R

class CustomSeekBarPreference: androidx.preference.SeekBarPreference {
    constructor(context: Context): super(context, null) {
        loadAttributes(null)
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs, R.attr.seekBarPreferenceStyle) {
        loadAttributes(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        loadAttributes(attrs)
    }

    var slowLabel = "";
    var fastLabel = "";

    fun loadAttributes(attrs: AttributeSet?) {
        // Uses the same styleable as WheelPreference; the TypedArray must be recycled after
        // reading, as done below.
        val a = context.obtainStyledAttributes(attrs, R.styleable.WheelPreference)
        slowLabel = a.getString(1) ?: context.getString(R.string.slow)
        fastLabel = a.getString(4) ?: context.getString(R.string.fast)
        a.recycle()
    }

    var isFirstBind = false

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        if (isFirstBind) {
            isFirstBind = true;
            return
        }
        val seekbar = holder.findViewById(R.id.seekbar) as SeekBar
        // Only a LinearLayout parent is rearranged; under any other layout the seek bar keeps its
        // default look.
        if (!(seekbar.parent is LinearLayout)) {
            return
        }
        val oldparent = (seekbar.parent as LinearLayout)
        // The inserted row is given this id, so a recycled view that already contains it is left
        // unchanged.
        if (oldparent.findViewById<View?>(R.id.wheelPreferenceBelowSeekbar) != null) {
            return
        }
        val newparent = android.view.LayoutInflater.from(context).inflate(R.layout.seekbar_preference_labels, null) as RelativeLayout
        newparent.id = R.id.wheelPreferenceBelowSeekbar
        oldparent.addView(newparent, 0, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        newparent.findViewById<TextView>(R.id.fast)!!.text = this.fastLabel
        newparent.findViewById<TextView>(R.id.slow)!!.text = this.slowLabel
        val lp = seekbar.layoutParams as LinearLayout.LayoutParams
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT
        seekbar.layoutParams = lp
        oldparent.orientation = LinearLayout.VERTICAL
    }
}
