/*
 * Starts a delayed transition on a view group. beginDelayedTransition clones the given or default
 * transition, pauses transitions already recorded for that root, captures start values and
 * registers a starter to run it. getRunningTransitions keeps a per-thread map of running
 * transitions that is held only weakly.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.material.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TransitionManager {
  public static final ComponentSetup defaultTransition = new ComponentSetup();

  public static final ThreadLocal<WeakReference<LinkedCallbackMap>> runningTransitions =
      new ThreadLocal<>();
  public static final ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<>();

  public static void beginDelayedTransition(
      final ViewGroup sceneRoot, Transition2 transition) {
    // A root that is already pending, or not yet laid out, is skipped and gets no transition.
    if (!pendingSceneRoots.contains(sceneRoot)
            && sceneRoot.isLaidOut()) {
        pendingSceneRoots.add(sceneRoot);
        if (transition == null) {
            transition = defaultTransition;
        }
        transition = transition.clone();
        // Transitions recorded for this root in the thread's map are paused before the new start
        // values are captured.
        ArrayList<Transition2> runningTransitionsCopy = (ArrayList<Transition2>) getRunningTransitions().getOrDefault(sceneRoot,null);
        if (runningTransitionsCopy != null && runningTransitionsCopy.size() > 0) {
            for(Transition2 t: runningTransitionsCopy) {
                t.pause(sceneRoot);
            }
        }

        if (transition != null) {
          transition.captureValues(sceneRoot, true);
        }
        // Start the transition from the listener on the next pre-draw.
        if (sceneRoot.getTag(R.id.transition_current_scene) == null) {
            sceneRoot.setTag(R.id.transition_current_scene, null);

            if (transition != null) {
              // The same starter object listens both for attach-state changes and for the root's
              // next pre-draw.
              TransitionStarter attachStateChangeListener = new TransitionStarter();
                attachStateChangeListener.mTransition = transition;
                attachStateChangeListener.mViewGroup = sceneRoot;

                sceneRoot.addOnAttachStateChangeListener(attachStateChangeListener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(attachStateChangeListener);
            }
        } else {
            ErrorReporter.reportIllegalState();
        }

    }
  }

  public static LinkedCallbackMap getRunningTransitions() {
    WeakReference<LinkedCallbackMap> runningTransitions =
        TransitionManager.runningTransitions.get();
    // The ThreadLocal or the weak reference may be empty. In either case a new map is created and
    // stored, so callers never receive null.
    if (runningTransitions != null) {
      LinkedCallbackMap transitions = runningTransitions.get();
      if (transitions != null) {
        return transitions;
      }
    }

    LinkedCallbackMap transitions = new LinkedCallbackMap();
    TransitionManager.runningTransitions.set(new WeakReference<>(transitions));
    return transitions;
  }
}
