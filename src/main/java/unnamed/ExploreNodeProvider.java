/*
 * Presents a host's virtual child views to accessibility services. It builds node info for each
 * child, routes actions sent to a child or to the host, and reports which child holds focus.
 * Accessibility focus is stored in host.accessibilityFocusedId, where Integer.MIN_VALUE means no
 * child has it. Each focus change invalidates the host view so the focus highlight is redrawn,
 * then sends the matching event.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ExploreNodeProvider extends AccessibilityNodeProviderCompat {
    public final ExploreHost host;

    public ExploreNodeProvider(ExploreHost exploreHost) {
        this.host = exploreHost;
    }

    @Override
    public final AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        // AccessibilityNodeInfo.obtain(info) returns a copy, so the caller may change or recycle
        // the result without touching the child's stored info.
        return new AccessibilityNodeInfoCompat(AccessibilityNodeInfo.obtain(this.host.getVirtualView(virtualViewId).mInfo));
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        View rootView = this.host.view;
        // -1 is the host view itself, whose actions go to the real view.
        if (virtualViewId != -1) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 64) {
                        // Action 128 clears accessibility focus, and only a child that holds it
                        // can lose it; event 65536 announces that focus was cleared.
                        if (action != 128) {
                            return this.host.performOtherAction(virtualViewId, action, arguments);
                        }
                        if (this.host.accessibilityFocusedId == virtualViewId) {
                            this.host.accessibilityFocusedId = Integer.MIN_VALUE;
                            rootView.invalidate();
                            this.host.sendEventForVirtualView(virtualViewId, 65536);
                            return true;
                        }
                        return false;
                    }
                    AccessibilityManager manager = this.host.accessibilityManager;
                    // Action 64 is granted only with touch exploration on and when the child is
                    // not already focused; otherwise control falls to the final return false.
                    if (manager.isEnabled() && manager.isTouchExplorationEnabled() && this.host.accessibilityFocusedId != virtualViewId) {
                        int focusedVirtualView = this.host.accessibilityFocusedId;
                        // The old holder is cleared and announced first, so services see the clear
                        // event before the new focused event (32768).
                        if (focusedVirtualView != Integer.MIN_VALUE) {
                            this.host.accessibilityFocusedId = Integer.MIN_VALUE;
                            rootView.invalidate();
                            this.host.sendEventForVirtualView(focusedVirtualView, 65536);
                        }
                        this.host.accessibilityFocusedId = virtualViewId;
                        rootView.invalidate();
                        this.host.sendEventForVirtualView(virtualViewId, 32768);
                        return true;
                    }
                } else {
                    // Action 2 clears input focus and action 1 requests it; both go to the host.
                    return this.host.clearFocus(virtualViewId);
                }
            } else {
                return this.host.requestFocus(virtualViewId);
            }
        } else {
            return rootView.performAccessibilityAction(action, arguments);
        }
        return false;
    }

    @Override
    public final AccessibilityNodeInfoCompat findFocus(int focusType) {
        // focusType 2 asks for accessibility focus, and any other value reads the keyboard focus
        // id.
        int focused = focusType == 2 ? this.host.accessibilityFocusedId : this.host.keyboardFocusedId;
        if (focused == Integer.MIN_VALUE) {
            return null;
        }
        return createAccessibilityNodeInfo(focused);
    }
}
