/*
 * Starts one queued batch of RecyclerView item animations. Kind 0 runs moves, kind 1 runs changes,
 * and any other kind runs adds. For each entry it records the holder in the owner's matching
 * in-progress list and starts a ViewPropertyAnimator with the owner's duration for that kind and a
 * listener. Afterwards the batch is emptied and removed from the owner's pending list, so it is
 * never started twice.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class PendingAnimationRunner implements Runnable {
    public final int kind;
    public final AnimatorOwner owner;
    public final ArrayList items;

    public PendingAnimationRunner(AnimatorOwner owner, ArrayList items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        View oldView;
        View newView;
        switch (this.kind) {
            case 0:
                int size = this.items.size();
                for (int i = 0; i < size; i++) {
                    ViewportState moveInfo = (ViewportState) this.items.get(i);
                    androidx.recyclerview.widget.n holder = moveInfo.holder;
                    int fromX = moveInfo.fromX;
                    int fromY = moveInfo.fromY;
                    int toX = moveInfo.toX;
                    int toY = moveInfo.toY;
                    AnimatorOwner animatorOwner = this.owner;
                    animatorOwner.getClass();
                    View itemView = holder.itemView;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // Only axes whose position changed are animated back to translation 0. For
                    // fromX 100 and toX 40, deltaX is −60 and X slides to 0, while an unchanged Y
                    // is left alone.
                    if (deltaX != 0) {
                        itemView.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        itemView.animate().translationY(0.0f);
                    }
                    // View.animate returns the same animator for a view, so the axis settings
                    // above and the duration and listener set here form one animation.
                    ViewPropertyAnimator animator = itemView.animate();
                    animatorOwner.movingViews.add(holder);
                    animator.setDuration(animatorOwner.moveDuration).setListener(new MoveAnimatorListener(animatorOwner, holder, deltaX, itemView, deltaY, animator)).start();
                }
                this.items.clear();
                this.owner.pendingMoves.remove(this.items);
                return;
            case 1:
                // Either holder may be null, and each view is animated only if it exists.
                int size2 = this.items.size();
                for (int i = 0; i < size2; i++) {
                    ChangeInfo changeInfo = (ChangeInfo) this.items.get(i);
                    ArrayList arrayList = this.owner.changingViews;
                    long duration = this.owner.changeDuration;
                    androidx.recyclerview.widget.n oldHolder = changeInfo.oldHolder;
                    if (oldHolder == null) {
                        oldView = null;
                    } else {
                        oldView = oldHolder.itemView;
                    }
                    androidx.recyclerview.widget.n newHolder = changeInfo.newHolder;
                    if (newHolder == null) {
                        newView = null;
                    } else {
                        newView = newHolder.itemView;
                    }
                    if (oldView != null) {
                        ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(duration);
                        arrayList.add(changeInfo.oldHolder);
                        // The old view slides by the position difference and fades to alpha 0. For
                        // oldLeft 10 and newLeft 50, it translates 40 on X.
                        oldAnimator.translationX(changeInfo.newLeft - changeInfo.oldLeft);
                        oldAnimator.translationY(changeInfo.newTop - changeInfo.oldTop);
                        oldAnimator.alpha(0.0f).setListener(new ChangeAnimatorListener(this.owner, changeInfo, oldAnimator, oldView, 0)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator newAnimator = newView.animate();
                        arrayList.add(changeInfo.newHolder);
                        // The new view slides from its current translation back to 0 and fades in
                        // to alpha 1. Its listener is tagged 1, and the old view's listener is
                        // tagged 0.
                        newAnimator.translationX(0.0f).translationY(0.0f).setDuration(duration).alpha(1.0f).setListener(new ChangeAnimatorListener(this.owner, changeInfo, newAnimator, newView, 1)).start();
                    }
                }
                this.items.clear();
                this.owner.pendingChanges.remove(this.items);
                return;
            default:
                // Added views fade in to alpha 1 over addDuration. Their translation is left as it
                // is.
                int size3 = this.items.size();
                for (int i = 0; i < size3; i++) {
                    androidx.recyclerview.widget.n addedHolder = (androidx.recyclerview.widget.n) this.items.get(i);
                    AnimatorOwner animatorOwner2 = this.owner;
                    animatorOwner2.getClass();
                    View addedView = addedHolder.itemView;
                    ViewPropertyAnimator addAnimator = addedView.animate();
                    animatorOwner2.addingViews.add(addedHolder);
                    addAnimator.alpha(1.0f).setDuration(animatorOwner2.addDuration).setListener(new AddAnimatorListener(animatorOwner2, addedHolder, addedView, addAnimator)).start();
                }
                this.items.clear();
                this.owner.pendingAdds.remove(this.items);
                return;
        }
    }
}
