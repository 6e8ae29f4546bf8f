/*
 * Updates the tutorial UI for one page position: the last entry shows the finish button and hides
 * the pager, and any other entry does the reverse. For loop-mode events it first refreshes the
 * fragment's anchor. It then looks for the anchor view, first through the fragment's controller
 * lookup by class and then by ID in the activity, and shows a popup at whichever it finds; if
 * neither turns up, the tutorial ends. Nothing happens once the fragment has no activity.
 */
package jp.ne.telriro.ccice.evdafen;

import android.view.View;

import java.util.ArrayList;

import unnamed.PageChangeForwarder;

public final class TutorialStepRunnable implements Runnable {
    public final PageChangeForwarder holder;
    public final int position;

    public TutorialStepRunnable(PageChangeForwarder pageChangeForwarder, int position) {
        this.holder = pageChangeForwarder;
        this.position = position;
    }

    @Override
    public final void run() {
        final PageChangeForwarder holder = this.holder;
        // The list comes from the forwarder's delegate and the fragment from its pager; the
        // loop-mode check reads the fragment's own tutorialDataList, so both lists are indexed by
        // the same position, which must be in range for both.
        ArrayList<TutorialFragment.TutorialData> listTutorialData = (ArrayList<TutorialFragment.TutorialData>) holder.delegate;
        TutorialFragment tutorialFragment = (TutorialFragment) holder.pager;
        final int position = this.position;
        // A detached fragment returns null here, so this check comes before any activity lookup.
        if (tutorialFragment.getActivity() == null) {
            return;
        }

        int lastIndex = listTutorialData.size() - 1;
        // With 6 entries, only position 5 shows the finish button.
        if (position == lastIndex) {
            tutorialFragment.getActivity().findViewById(R.id.finish_button).setVisibility(View.VISIBLE);
            tutorialFragment.getActivity().findViewById(R.id.tutorial_view_pager).setVisibility(View.GONE);
        } else {
            tutorialFragment.getActivity().findViewById(R.id.finish_button).setVisibility(View.GONE);
            tutorialFragment.getActivity().findViewById(R.id.tutorial_view_pager).setVisibility(View.VISIBLE);
        }

        {
            TutorialFragment.TutorialData data = (TutorialFragment.TutorialData) tutorialFragment.tutorialDataList.get(position);
            if (TutorialFragment.TutorialData.relatedEventOf(data) == TutorialFragment.TutorialEvent.LoopModeChanged
                    || TutorialFragment.TutorialData.relatedEventOf(data) == TutorialFragment.TutorialEvent.LoopModeOff) {
                tutorialFragment.refreshAnchor();
            }
        }
        View view = tutorialFragment.findControllerByClass(TutorialFragment.TutorialData.anchorViewClassOf(listTutorialData.get(position)));
        if (view != null) {
            tutorialFragment.showPopupAt(view, TutorialFragment.TutorialData.animationTypeOf(listTutorialData.get(position)), TutorialFragment.TutorialData.popupTextIdOf(listTutorialData.get(position)), false);
        } else {
            view = tutorialFragment.getActivity().findViewById(TutorialFragment.TutorialData.anchorViewIdOf(listTutorialData.get(position)));
            if (view != null) {
                tutorialFragment.showPopupAt(view, TutorialFragment.TutorialData.animationTypeOf(listTutorialData.get(position)), TutorialFragment.TutorialData.popupTextIdOf(listTutorialData.get(position)), false);
            } else {
                tutorialFragment.finishTutorial();
                return;
            }
        }
    }
}
