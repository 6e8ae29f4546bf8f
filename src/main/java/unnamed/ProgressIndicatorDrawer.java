/*
 * Abstract base for drawing a progress indicator: it keeps the spec given at construction, and
 * subclasses paint the track, an indicator segment between the start and end values, and a stop
 * indicator, and report their preferred width and height.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;

public abstract class ProgressIndicatorDrawer {
    public com.google.android.material.progressindicator.a indicatorDelegate;
    public final BaseProgressIndicatorSpec spec;

    public ProgressIndicatorDrawer(BaseProgressIndicatorSpec baseProgressIndicatorSpec) {
        this.spec = baseProgressIndicatorSpec;
    }

    public abstract void drawIndicator(Canvas canvas, Paint paint, float start, float end, int i);

    public abstract void drawStopIndicator(Canvas canvas, Paint paint);

    public abstract void drawTrack(Canvas canvas, Rect rect, float f);

    public abstract int getPreferredHeight();

    public abstract int getPreferredWidth();
}
