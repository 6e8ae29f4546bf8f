/*
 * When run, moves the tutorial fragment's ViewPager to the page after the given one, except after
 * a FailedToEditedMarker event, when it goes back to the first page whose data is tied to
 * MarkCreated.
 */
package jp.ne.telriro.ccice.evdafen;

import androidx.viewpager.widget.ViewPager;

public final class ScrollToPageRunnable implements Runnable {
    public final TutorialFragment fragment;
    public final int page;
    public final TutorialFragment.TutorialEvent event;

    public ScrollToPageRunnable(TutorialFragment tutorialFragment, int page, TutorialFragment.TutorialEvent event) {
        this.fragment = tutorialFragment;
        this.page = page;
        this.event = event;
    }

    @Override
    public final void run() {
        int targetPageId = page + 1;
        final TutorialFragment fragment = this.fragment;
        // Clamps to the last page: with 5 pages, page 4 gives min(5, 4) = 4.
        targetPageId = Math.min(targetPageId, fragment.tutorialDataList.size() - 1);
        ViewPager viewPager = fragment.viewPager;
        if (event == TutorialFragment.TutorialEvent.FailedToEditedMarker) {
            // Go back to the page about creating a mark.
            targetPageId = -1;
            for (int i = 0; i < fragment.tutorialDataList.size(); i++) {
                TutorialFragment.TutorialData tutorialData = (TutorialFragment.TutorialData) fragment.tutorialDataList.get(i);
                if (tutorialData.getRelatedEvent() == TutorialFragment.TutorialEvent.MarkCreated) {
                    targetPageId = i;
                    break;
                }
            }
            // If no page matches, -1 is passed, which ViewPager treats as page 0.
            viewPager.setCurrentItem(targetPageId);
            return;

        }
        viewPager.setCurrentItem(targetPageId);
    }
}
