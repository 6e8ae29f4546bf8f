/*
 * Builds and updates the layered background of a MaterialButton. buildBackground puts a
 * stroke-only shape and a tinted, stroked fill shape into a LayerDrawable, insets it, and wraps it
 * in a RippleDrawable whose mask is a third shape. The getters later walk back into that fixed
 * layout by index, so changing the layer order there breaks them. Update methods first write the
 * fields, then push the values into whichever drawables already exist.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerSize;
    public int strokeWidth;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public MaterialShapeDrawable shapeDrawable;
    public boolean checkable;
    public RippleDrawable backgroundDrawable;
    public int elevation;
    /**
     * When true, the stroke-only layer outlines in the theme's colorSurface instead of
     * transparent.
     */
    public boolean strokeUsesSurface = false;
    /**
     * When true, updateInsets leaves the current background in place instead of rebuilding it.
     */
    public boolean internalBackgroundSet = false;
    public boolean pendingUpdate = false;
    public boolean enabled = true;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Skips ripple layer 0, which holds the inset content. With more than two layers it uses index
     * 2, otherwise index 1, which is the mask shape set in buildBackground. Returns null before
     * any background has been built.
     */
    public final Shapeable getCurrentShapeable() {
        LayerDrawable layers = backgroundDrawable;
        if (layers != null && layers.getNumberOfLayers() > 1) {
            return backgroundDrawable.getNumberOfLayers() > 2 ? 
                (Shapeable) backgroundDrawable.getDrawable(2) : 
                (Shapeable) backgroundDrawable.getDrawable(1);
        }
        return null;
    }

    /**
     * Unwraps ripple layer 0, the InsetDrawable, to reach the inner LayerDrawable. In that layer,
     * index 0 is the stroke-only shape and index 1 the fill, so strokeLayer true picks index 0.
     * Returns null while no background exists.
     */
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean strokeLayer) {
        LayerDrawable layers = backgroundDrawable;
        if (layers != null && layers.getNumberOfLayers() > 0) {
            LayerDrawable insetLayer = (LayerDrawable) ((InsetDrawable) backgroundDrawable.getDrawable(0)).getDrawable();
            return (MaterialShapeDrawable) insetLayer.getDrawable(!strokeLayer ? 1 : 0);
        }
        return null;
    }

    /**
     * Stores the model first so that a later buildBackground also uses it. It then applies the
     * model to the fill, the stroke and the mask shapes when they are present.
     */
    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        }
        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        }
        if (getCurrentShapeable() != null) {
            getCurrentShapeable().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Shifts the padding by the change in inset so that content keeps its place relative to the
     * drawn background. For example, insetTop going from 4 to 10 adds 6 to the top padding.
     */
    public final void updateInsets(int top, int bottom) {
        WeakHashMap viewMap = ViewSupport.viewMap;
        int paddingStart = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();
        // The old values must be captured before the fields change, because the padding is
        // adjusted by the difference.
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        // A rebuild is needed to pick up the new insets, since InsetDrawable takes them only at
        // construction.
        if (!internalBackgroundSet) {
            buildBackground();
        }
        button.setPaddingRelative(paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);
    }

    /**
     * Replaces the whole background on each call, so any drawable reference taken earlier stops
     * being the one shown.
     */
    public final void buildBackground() {
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(shapeAppearance);
        drawable.initializeElevationOverlay(button.getContext());
        DrawableTint.setTintList(drawable, backgroundTint);
        if (backgroundTintMode != null) {
            DrawableTint.setTintMode(drawable, backgroundTintMode);
        }
        drawable.setStroke(strokeWidth, strokeColor);
        MaterialShapeDrawable drawable1 = new MaterialShapeDrawable(shapeAppearance);
        // Tint 0 makes this shape transparent, so it draws only its stroke.
        drawable1.setTint(0);
        drawable1.setStroke(strokeWidth, strokeUsesSurface ? MaterialColors.getColor(button, R.attr.colorSurface) : 0);
        shapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        // The mask is tinted -1, opaque white as ARGB, so the ripple is clipped to the shape's
        // outline.
        DrawableTint.setTint(shapeDrawable, -1);
        ColorStateList list = RippleUtils.sanitizeRippleDrawableColor(rippleColor);
        // The order sets the indices read by getMaterialShapeDrawable: index 0 is the stroke-only
        // shape and index 1 is the fill.
        Drawable[] drawables = {drawable1, drawable};
        LayerDrawable drawable2 = new LayerDrawable(drawables);
        int left = insetLeft;
        int top = insetTop;
        int right = insetRight;
        int bottom = insetBottom;
        InsetDrawable drawable3 = new InsetDrawable(drawable2, left, top, right, bottom);
        backgroundDrawable = new RippleDrawable(list, drawable3, shapeDrawable);
        button.setInternalBackground(backgroundDrawable);
        // Elevation and drawable state are applied after the background is installed, so the new
        // fill matches the button's current state.
        MaterialShapeDrawable drawable4 = getMaterialShapeDrawable(false);
        if (drawable4 != null) {
            drawable4.setElevation(elevation);
            drawable4.setState(button.getDrawableState());
        }
    }

    /**
     * Reapplies strokeWidth and strokeColor to the fill, and the surface-or-transparent stroke to
     * the stroke layer. The stroke layer is touched only when the fill exists, because both come
     * from the same build.
     */
    public final void updateStroke() {
        MaterialShapeDrawable drawable = getMaterialShapeDrawable(false);
        MaterialShapeDrawable drawable1 = getMaterialShapeDrawable(true);
        if (drawable != null) {
            drawable.setStroke(strokeWidth, strokeColor);
            if (drawable1 != null) {
                drawable1.setStroke(strokeWidth, strokeUsesSurface ? MaterialColors.getColor(button, R.attr.colorSurface) : 0);
            }
        }
    }
}
