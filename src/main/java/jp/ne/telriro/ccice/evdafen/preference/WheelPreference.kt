/*
 * Dialog preference for a number whose default, maximum and step come from XML attributes, with
 * the current value kept as a float. When the preference initializes, the stored value is read
 * back as an int and converted to float.
 */
package jp.ne.telriro.ccice.evdafen.preference

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.DialogPreference
import jp.ne.telriro.ccice.evdafen.R

class WheelPreference: DialogPreference {
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        loadAttributes(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        loadAttributes(attrs)
    }

    var defaultValue = 0
    var maxValue = 0
    var stepSize = 0
    var currentValue = 0f

    fun loadAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.WheelPreference)
        defaultValue = a.getInt(3, 0)
        maxValue = a.getInteger(2, 100)
        stepSize = a.getInteger(0, 1)
        currentValue = defaultValue.toFloat()
        a.recycle()
    }

    /**
     * Reads the android:defaultValue attribute as an int, or 0 if it is absent; this result is
     * what onSetInitialValue later receives.
     */
    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        return a.getInt(index, 0)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        this.currentValue = getPersistedInt((defaultValue ?: 0) as Int).toFloat()
    }
}
