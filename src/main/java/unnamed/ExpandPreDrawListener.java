/*
 * One-shot pre-draw hook that passes an expandable widget's expanded state to an
 * ExpandableBehavior just before drawing. It does so only if the behavior's currentState still
 * equals the state captured at construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View view;
    public final int state;
    public final ExpandableWidget widget;

    public ExpandPreDrawListener(ExpandableBehavior behavior, View view, int state, ExpandableWidget widget) {
        this.behavior = behavior;
        this.view = view;
        this.state = state;
        this.widget = widget;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = this.view;
        // Unregistering first makes this run for a single pass; otherwise it would fire before
        // every draw.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.behavior.currentState == this.state) {
            ExpandableBehavior behavior = this.behavior;
            ExpandableWidget expandableWidget = this.widget;
            behavior.onExpandedStateChange((View) expandableWidget, view, expandableWidget.isExpanded(), false);
            return false;
        }
        // Both branches return false, which cancels the current drawing pass.
        return false;
    }
}
