/*
 * Manages an ImageView's drawable and tint. loadAttributes reads the styled attributes once when
 * the view is built, setImageResource swaps the drawable, and applyTint tints the current drawable
 * from tintList against the view's drawable state. Each non-null drawable these methods handle is
 * passed to DrawableHelper.fixDrawable. setImageResource ends by calling applyTint, so a new
 * drawable is tinted the same way as the old one.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class ImageViewHelper {

    public final ImageView imageView;

    public int imageResId = 0;

    /**
     * Null means no tint, and applyTint then leaves the drawable as it is.
     */
    public TintInfo tintList;

    public ImageViewHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void applyTint() {
        ImageView imageView = this.imageView;
        Drawable imageDrawable = imageView.getDrawable();
        if (imageDrawable != null) {
            DrawableHelper.fixDrawable(imageDrawable);
        }
        if (imageDrawable != null && tintList != null) {
            int[] imageDrawableState = imageView.getDrawableState();
            PorterDuff.Mode mode = DrawableManager.DEFAULT_MODE;
            TintResources.tintDrawable(imageDrawable, tintList, imageDrawableState);
        }
    }

    /**
     * Attribute index 1 supplies a drawable only when the view has none yet, and indexes 2 and 3
     * set the tint list and mode. The StyledAttributes is recycled in the finally block, so it
     * must not be used after this returns.
     */
    public final void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView imageView = this.imageView;
        Context context = imageView.getContext();

        int[] desiredAttributes = Styleables.IMAGE_VIEW;
        StyledAttributes attr = StyledAttributes.obtainWithStyle(context, attrs, desiredAttributes, defStyleAttr, 0);
        TypedArray a = attr.typedArray;

        ViewAttributes.saveAttributeData(this.imageView, imageView.getContext(), Styleables.IMAGE_VIEW, attrs, attr.typedArray, defStyleAttr);

        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                // -1 is the not-found result, so a missing attribute loads nothing.
                int resourceId = a.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = ControlButtonFactory.getDrawable(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableHelper.fixDrawable(drawable);
            }
            if (a.hasValue(2)) {
                ImageTint.setImageTintList(imageView, attr.getColorStateList(2));
            }
            if (a.hasValue(3)) {
                ImageTint.setImageTintMode(imageView, DrawableHelper.parseTintMode(a.getInt(3, -1), null));
            }
        } finally {
            attr.recycle();
        }
    }

    public final void setImageResource(int resId) {
        ImageView imageView = this.imageView;
        // A resId of 0 clears the image. A null result from the factory also clears it, because it
        // is set without a check.
        if (resId != 0) {
            Drawable drawable = ControlButtonFactory.getDrawable(imageView.getContext(), resId);
            if (drawable != null) {
                DrawableHelper.fixDrawable(drawable);
            }
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageDrawable(null);
        }
        applyTint();
    }
}
