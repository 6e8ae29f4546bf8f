/*
 * Keeps a view's background tint in step with three tint records and applies the right one to the
 * current background drawable. backgroundTint holds what callers set through the support tint
 * setters. supportBackgroundTint holds the tint list the drawable manager's resource manager has
 * for the background resource. tmpBackgroundTint is a scratch record for the view's own tint.
 * loadFromAttributes fills these at inflation and setBackgroundResource refreshes them later, and
 * each setter ends in applySupportBackgroundTint, which picks the record to use. Tint list lookups
 * lock the drawable manager.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BackgroundTintHelper {

    public final View view;
    public final DrawableManager drawableManager;
    /**
     * Reused on each apply pass, so it is reset before use rather than reallocated.
     */
    public TintHolder tmpBackgroundTint;
    /**
     * Created lazily by either support setter; it wins over the internal tint unless the view has
     * its own tint.
     */
    public TintHolder backgroundTint;
    /**
     * Null whenever the background resource has no tint list; setInternalBackgroundTint drops the
     * holder rather than storing null.
     */
    public TintHolder supportBackgroundTint;
    /**
     * -1 means no background resource is recorded; clearBackgroundTint restores it.
     */
    public int backgroundResId = -1;

    public BackgroundTintHelper(@NonNull View view) {
        this.view = view;
        this.drawableManager = DrawableManager.get();
    }

    /**
     * Reads attribute 0 (background resource), 1 (tint list) and 2 (tint mode) of the background
     * styleable.
     */
    public final void loadFromAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        Context context = this.view.getContext();
        StyledAttributes a =
                StyledAttributes.obtainWithStyle(
                        context, attrs, StyleableAttrs.VIEW_BACKGROUND,
                        defStyleAttr, 0);
        TypedArray ta = a.typedArray;

        ViewCompatHelper.saveAttributeDataForStyleable(
                this.view, this.view.getContext(),
                StyleableAttrs.VIEW_BACKGROUND,
                attrs,
                ta,
                defStyleAttr);

        try {
            // The resource id is kept even when the manager has no tint list for it; in that case
            // the internal tint is left untouched here.
            if (ta.hasValue(0)) {
                this.backgroundResId = ta.getResourceId(0, -1);
                ColorStateList tint;
                synchronized (this.drawableManager) {
                    tint = this.drawableManager.resourceManager.getTintList(
                            view.getContext(),
                            this.backgroundResId);
                }
                if (tint != null) {
                    setInternalBackgroundTint(tint);
                }
            }

            if (ta.hasValue(1)) {
                ColorStateList backgroundTintList =
                        a.getColorStateList(1);
                // Goes to the view's own tint, which applySupportBackgroundTint checks before any
                // helper record.
                ViewBackgroundTint.setBackgroundTintList(view, backgroundTintList);
            }

            if (ta.hasValue(2)) {
                PorterDuff.Mode backgroundTintMode =
                        TintModes.get(
                                ta.getInt(2, -1), null);
                ViewBackgroundTint.setBackgroundTintMode(view, backgroundTintMode);
            }
        } finally {
            // In finally so the styled attributes are recycled even if a read throws.
            a.recycle();
        }
    }

    public final void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        ColorStateList tint;
        // Without a manager the tint is null, which clears any internal tint left from the
        // previous resource.
        if (this.drawableManager != null) {
            Context context = this.view.getContext();
            synchronized (this.drawableManager) {
                tint = this.drawableManager.resourceManager.getTintList(context, resId);
            }
        } else {
            tint = null;
        }
        setInternalBackgroundTint(tint);
        applySupportBackgroundTint();
    }

    public final void setSupportBackgroundTintList(@Nullable ColorStateList tint) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintHolder(0);
        }
        this.backgroundTint.tintList = tint;
        // The flag is set even when tint is null, so an explicit null still counts as set.
        this.backgroundTint.hasTintList = true;
        applySupportBackgroundTint();
    }

    @Nullable
    public final ColorStateList getSupportBackgroundTintList() {
        // Null both when nothing was set and when null was set explicitly.
        return this.backgroundTint != null ? (ColorStateList) this.backgroundTint.tintList : null;
    }

    public final void setSupportBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintHolder(0);
        }
        this.backgroundTint.tintMode = tintMode;
        this.backgroundTint.hasTintMode = true;
        applySupportBackgroundTint();
    }

    @Nullable
    public final PorterDuff.Mode getSupportBackgroundTintMode() {
        return this.backgroundTint != null ? (PorterDuff.Mode) this.backgroundTint.tintMode : null;
    }

    /**
     * Order of choice: with an internal tint, the view's own list or mode is tried first.
     * Otherwise backgroundTint is used, then the internal tint. Example: the resource gives an
     * internal tint and the view's list is red, so red goes into the scratch record and the method
     * returns.
     */
    public final void applySupportBackgroundTint() {
        Drawable background = this.view.getBackground();
        if (background != null) {
            // With an internal tint set, a tint set on the view itself takes precedence
            if (this.supportBackgroundTint != null) {
                TintHolder info;
                if (this.tmpBackgroundTint == null) {
                    info = this.tmpBackgroundTint = new TintHolder(0);
                } else {
                    info = this.tmpBackgroundTint;
                }
                // Clears values left from the previous pass so a stale list or mode is not
                // reapplied.
                info.tintList = null;
                info.hasTintList = false;
                info.tintMode = null;
                info.hasTintMode = false;

                // First check the View's tint list
                final ColorStateList tintList = ViewBackgroundTint.getBackgroundTintList(this.view);
                if (tintList != null) {
                    info.hasTintList = true;
                    info.tintList = tintList;
                }

                // Then the View's tint mode
                final PorterDuff.Mode mode = ViewBackgroundTint.getBackgroundTintMode(this.view);
                if (mode != null) {
                    info.hasTintMode = true;
                    info.tintMode = mode;
                }

                if (info.hasTintList || info.hasTintMode) {
                    // If we found any tint information, apply it
                    TintResourceManager.tintDrawable(
                            background, info, view.getDrawableState());
                    return;
                }
            }

            // Reached when there is no internal tint or the view has neither a tint list nor a
            // mode.
            if (this.backgroundTint != null) {
                TintResourceManager.tintDrawable(
                        background, this.backgroundTint, view.getDrawableState());
            } else if (this.supportBackgroundTint != null) {
                TintResourceManager.tintDrawable(
                        background, this.supportBackgroundTint, view.getDrawableState());
            }
        }
    }

    public final void setInternalBackgroundTint(@Nullable ColorStateList tint) {
        if (tint != null) {
            if (this.supportBackgroundTint == null) {
                this.supportBackgroundTint = new TintHolder(0);
            }
            this.supportBackgroundTint.tintList = tint;
            this.supportBackgroundTint.hasTintList = true;
        } else {
            // Dropping the holder makes applySupportBackgroundTint skip the view-tint branch.
            this.supportBackgroundTint = null;
        }
        applySupportBackgroundTint();
    }

    public final void clearBackgroundTint() {
        // Forgets the resource and the internal tint, leaving any support tint in place.
        backgroundResId = -1;
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();
    }

}
