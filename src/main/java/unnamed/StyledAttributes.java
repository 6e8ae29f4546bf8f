package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Wraps around a {@link TypedArray} and resolves colors, drawables and fonts through the
 * context. Use {@link #recycle()} to recycle the backing {@link TypedArray}.
 */
public final class StyledAttributes {
	public final Context context;
	public final TypedArray typedArray;

	/**
	 * Created on the first getFont call with a font resource, then reused by later calls.
	 */
	public TypedValue cachedTypedValue;

	public StyledAttributes(Context context, TypedArray typedArray) {
		this.context = context;
		this.typedArray = typedArray;
	}

	/**
	 * Obtains styled attributes from the given attribute set in the context theme.
	 *
	 * @see Context#obtainStyledAttributes(AttributeSet, int[])
	 */
	public static StyledAttributes obtain(
			Context context, AttributeSet set, int[] attrs) {
		return new StyledAttributes(context, context.obtainStyledAttributes(set, attrs));
	}

	/**
	 * Obtains styled attributes from the given base style, then style attribute set over it.
	 *
	 * @see Context#obtainStyledAttributes(AttributeSet, int[], int, int)
	 */
	public static StyledAttributes obtainWithStyle(
			Context context,
			AttributeSet set,
			int[] attrs,
			int defStyleAttr,
			int defStyleRes) {
		return new StyledAttributes(
				context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
	}

	/** @see TypedArray#getColorStateList(int) */
	public final ColorStateList getColorStateList(int index) {
		// A resource id goes through PermissionCompat first. A missing id or a null result falls
		// back to the TypedArray.
		if (typedArray.hasValue(index)) {
			int resourceId = typedArray.getResourceId(index, 0);
			if (resourceId != 0) {
				ColorStateList value = PermissionCompat.getColorStateList(context, resourceId);
				if (value != null) {
					return value;
				}
			}
		}

		return typedArray.getColorStateList(index);
	}

	/** @see TypedArray#getDrawable(int) */
	public final Drawable getDrawable(int index) {
		if (typedArray.hasValue(index)) {
			int resourceId = typedArray.getResourceId(index, 0);
			if (resourceId != 0) {
				// Unlike getColorStateList, the result here is returned without a TypedArray
				// fallback, even if it is null.
				return ControlButtonFactory.create(context, resourceId);
			}
		}

		return typedArray.getDrawable(index);
	}

	/** Returns the drawable from the shared drawable manager, or null if the index has no resource. */
	public final Drawable getCachedDrawable(int index) {
		if (typedArray.hasValue(index)) {
			int resourceId = typedArray.getResourceId(index, 0);
			if (resourceId != 0) {
				DrawableManager manager = DrawableManager.get();
				Drawable drawable;
				// The lookup runs while holding the shared manager's lock.
				synchronized (manager) {
					drawable = manager.resourceManager.getDrawable(context, resourceId, true);
				}
				return drawable;
			}
		}

		return null;
	}

	/** @see android.content.res.TypedArray#getFont(int) */
	public final Typeface getFont(int index, int style, FontLoadCallback fontCallback) {
		// Returns null when the attribute has no font resource or the context is restricted.
		int fontFamilyId = typedArray.getResourceId(index, 0);
		if (fontFamilyId != 0) {
			if (cachedTypedValue == null) {
				cachedTypedValue = new TypedValue();
			}
			if (!context.isRestricted()) {
				return FontLoader.loadFont(
						context,
						fontFamilyId,
						cachedTypedValue,
						style,
						fontCallback,
						true,
						false);
			}
		}
		return null;
	}

	/** @see TypedArray#recycle() */
	public final void recycle() {
		// After this, the wrapper and its TypedArray must not be used.
		typedArray.recycle();
	}
}
