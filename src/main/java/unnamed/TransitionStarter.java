/*
 * Starts a pending scene transition on a view group at its next pre-draw, or drops it if the group
 * is detached first. Both callbacks unregister both listeners and use TransitionScheduler's shared
 * pending-root set and running-transitions map. onPreDraw records the new transition in that map,
 * resumes the transitions already running on the same root, and then plays the new one.
 * mTransition and mViewGroup must be set before this object is registered as a listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public SceneTransition mTransition;
    public ViewGroup mViewGroup;

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        SceneTransition transition = this.mTransition;
        ViewGroup viewGroup = this.mViewGroup;
        // Both listeners are removed at once, so this starter acts only on one frame and is not
        // run again on later draws.
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        // If the root is no longer pending, for example because detach already removed it, nothing
        // starts and the frame draws as usual.
        if (!TransitionScheduler.pendingSceneRoots.remove(viewGroup)) {
            return true;
        }
        LinkedCallbackMap runningTransitions = TransitionScheduler.getRunningTransitions();
        ArrayList arrayList = null;
        ArrayList arrayList2 = (ArrayList) runningTransitions.getOrDefault(viewGroup, null);
        if (arrayList2 == null) {
            arrayList2 = new ArrayList();
            runningTransitions.put(viewGroup, arrayList2);
        } else if (arrayList2.size() > 0) {
            // The earlier transitions are copied before the new one is added, so only they are
            // resumed below, not the new one.
            arrayList = new ArrayList(arrayList2);
        }
        arrayList2.add(transition);
        transition.addListener(new TransitionEndListener(this, runningTransitions));
        transition.captureValues(viewGroup, false);
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((SceneTransition) arrayList.get(i)).resume(viewGroup);
            }
        }
        transition.playTransition(viewGroup);
        // Returning true lets the current frame draw.
        return true;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        View view2 = this.mViewGroup;
        view2.getViewTreeObserver().removeOnPreDrawListener(this);
        view2.removeOnAttachStateChangeListener(this);
        // Once the root leaves the pending set, no later onPreDraw can start this transition.
        TransitionScheduler.pendingSceneRoots.remove(view2);
        ArrayList arrayList = (ArrayList) TransitionScheduler.getRunningTransitions().getOrDefault(view2, null);
        // Transitions already running on the root are resumed before the pending one is dropped.
        if (arrayList != null && arrayList.size() > 0) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((SceneTransition) arrayList.get(i)).resume(view2);
            }
        }
        // The pending transition's captured values are cleared, because this starter will not play
        // it.
        this.mTransition.clearValues(true);
    }
}
