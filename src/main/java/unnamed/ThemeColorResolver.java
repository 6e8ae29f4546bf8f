/*
 * Reads single theme attributes as a color or a color state list through StyledAttributes, and
 * derives a disabled color from them. resolveDisabledColor first uses the disabled entry of a
 * stateful list. Failing that, it scales the attribute color's alpha by the theme's disabledAlpha.
 * Both resolve methods overwrite the shared one-element attrIndexBuffer on each call.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeColorResolver {
	/**
	 * Each thread reuses its own TypedValue when reading disabledAlpha.
	 */
	public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
	/**
	 * A negated state id matches views that are not enabled.
	 */
	public static final int[] disabledStateSet = {-android.R.attr.state_enabled};
	public static final int[] focusedStateSet = {android.R.attr.state_focused};
	public static final int[] pressedStateSet = {android.R.attr.state_pressed};
	public static final int[] checkedStateSet = {android.R.attr.state_checked};
	public static final int[] emptyStateSet = new int[0];

	public static final int[] attrIndexBuffer = new int[1];

	public static void checkViewAttributes(View view, Context context) {
		TypedArray array = context.obtainStyledAttributes(DrawerArrowStyleable.ATTRS);

		try {
			if (!array.hasValue(117)) {
				view.getClass().toString();
			}
		} finally {
			array.recycle();
		}
	}

	public static int resolveDisabledColor(Context context, int themeAttrId) {
		ColorStateList stateList = resolveColorStateList(context, themeAttrId);
		if (stateList != null && stateList.isStateful()) {
			// Falls back to the list's default color when it has no entry for the disabled state.
			return stateList.getColorForState(disabledStateSet, stateList.getDefaultColor());
		}

		ThreadLocal<TypedValue> cache = typedValueCache;
		TypedValue value = cache.get();
		if (value == null) {
			value = new TypedValue();
			cache.set(value);
		}

		context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
		float disabledAlpha = value.getFloat();
		int color = resolveColor(context, themeAttrId);
		// For example, alpha 255 with disabledAlpha 0.5 gives round(127.5), which is 128.
		return TextViewHelper.setAlphaComponent(color, Math.round(Color.alpha(color) * disabledAlpha));
	}

	/** Resolves a single color value using themed context. */
	public static int resolveColor(Context context, int attrResId) {
		int[] buffer = attrIndexBuffer;
		buffer[0] = attrResId;
		StyledAttributes attrs = StyledAttributes.obtain(context, null, buffer);

		int color;
		try {
			// An attribute that is missing or not a color returns 0 here.
			color = attrs.typedArray.getColor(0, 0);
		} finally {
			// Recycling in finally returns the TypedArray even when reading it throws.
			attrs.recycle();
		}

		return color;
	}

	/** Resolves a single color state list value using themed context. */
	public static ColorStateList resolveColorStateList(Context context, int attrResId) {
		int[] buffer = attrIndexBuffer;
		buffer[0] = attrResId;
		StyledAttributes tempAttrs = StyledAttributes.obtain(context, null, buffer);

		ColorStateList stateList;
		try {
			stateList = tempAttrs.getColorStateList(0);
		} finally {
			tempAttrs.recycle();
		}

		return stateList;
	}
}
