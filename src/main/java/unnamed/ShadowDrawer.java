/*
 * Base for a drawing step that paints a shadow onto a Canvas with a ShadowRenderer under a given
 * Matrix. Each instance owns its matrix, while scratchMatrix is one static object shared by all
 * instances.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

public abstract class ShadowDrawer {
    public static final Matrix scratchMatrix = new Matrix();
    public final Matrix matrix = new Matrix();
    public abstract void draw(Matrix matrix, ShadowRenderer shadowRenderer, int i, Canvas canvas);
}
