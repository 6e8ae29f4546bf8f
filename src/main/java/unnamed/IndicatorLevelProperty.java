/*
 * Converts a DeterminateDrawable's indicator fraction to and from a level scaled by 10000. For
 * example, fraction 0.25 reads as level 2500, and setting level 5000 stores fraction 0.5.
 */
package unnamed;

import com.google.android.material.progressindicator.DeterminateDrawable;

public final class IndicatorLevelProperty extends PropertyBase {
    @Override
    public final float getLevel(DeterminateDrawable drawable) {
        return drawable.getIndicatorFraction() * 10000.0f;
    }

    @Override
    public final void setLevel(DeterminateDrawable drawable, float level) {
        drawable.setIndicatorFraction(level / 10000.0f);
    }
}
