/*
 * Draws a list of shadow operations as one, calling each child's draw in list order.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

import java.util.ArrayList;

public final class ShadowCompositeOperation extends ShadowDrawer {
    public final ArrayList operations;
    public final Matrix matrix2;

    public ShadowCompositeOperation(final ArrayList operations, final Matrix matrix2) {
        super();
        this.operations = operations;
        this.matrix2 = matrix2;
    }

    @Override
    public final void draw(final Matrix matrix, final ShadowRenderer shadowRenderer, final int n, final Canvas canvas) {
        final ArrayList operations = this.operations;
        final int size = operations.size();
        int index = 0;
        // The matrix argument is ignored, and each child is drawn with the matrix2 given at
        // construction; the renderer, n and canvas pass through unchanged. size is read once, so
        // elements added during drawing are skipped. An element that is not a ShadowDrawer throws
        // ClassCastException.
        while (index < size) {
            final Object operation = operations.get(index);
            index++;
            ((ShadowDrawer) operation).draw(this.matrix2, shadowRenderer, n, canvas);
        }
    }
}
