/*
 * Page listener for the main activity's pager. While page 0 scrolls away, it fades the time
 * overlay and both side icons and hides the overlay on other pages. On selection, it ends the mark
 * list fragment's action mode when leaving that list, refreshes the time text, and updates the
 * back button. When scrolling settles on page 0, it refreshes the seek bar overlays and the time
 * text.
 */
package unnamed;

import android.view.ActionMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.ui.CustomViewPager;

public final class TimeViewPageChangeListener implements ViewPager.OnPageChangeListener {
    public final EvdafenPlayerMainActivity activity;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final CustomViewPager pager;
    public final FrameLayout timeContainer;

    public TimeViewPageChangeListener(EvdafenPlayerMainActivity activity2, ImageView leftIcon2, FrameLayout timeContainer2, ImageView rightIcon2, CustomViewPager pager2) {
        this.activity = activity2;
        this.leftIcon = leftIcon2;
        this.timeContainer = timeContainer2;
        this.rightIcon = rightIcon2;
        this.pager = pager2;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == 0) {
            this.timeContainer.setVisibility(View.VISIBLE);
            // The fade is three times faster than the swipe: offset 0 gives 1.0, 0.2 gives 0.4,
            // and a third of the way across gives 0.
            float alpha = 1.0f - (3.0f * positionOffset);
            this.leftIcon.setAlpha(alpha);
            this.rightIcon.setAlpha(alpha);
            this.timeContainer.setAlpha(alpha);
            return;
        }
        // Any page other than 0 keeps the time overlay hidden, whatever the offset.
        this.timeContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            this.leftIcon.setAlpha(1.0f);
            // Leaving the list at index 1 ends its action mode; the fragment at index 1 must be a
            // MarkListFragment, or the cast throws ClassCastException.
            if (!(this.activity.pagerAdapter == null || this.activity.pagerAdapter.getFragment(1) == null)) {
                ActionMode a = ((MarkListFragment) this.activity.pagerAdapter.getFragment(1)).actionMode;
                if (a != null) {
                    a.finish();
                }
            }
        } else if (position == 1) {
            // The left icon is hidden on page 1, and the time text is refreshed when the page
            // adapter exists.
            this.leftIcon.setAlpha(0.0f);
            if (this.activity.pagerAdapter != null) {
                if (this.activity.pagerAdapter.getFragment(1) instanceof MarkListFragment) {
                    MarkListFragment markListFragment = (MarkListFragment) this.activity.pagerAdapter.getFragment(1);
                }
                EvdafenTimeViewFragment timeViewFragment2 = this.activity.getTimeViewFragment();
                if (timeViewFragment2 != null) {
                    timeViewFragment2.updateTimeText();
                }
            }
        } else if (!(this.activity.pagerAdapter == null || this.activity.pagerAdapter.getFragment(1) == null)) {
            ActionMode a2 = ((MarkListFragment) this.activity.pagerAdapter.getFragment(1)).actionMode;
            if (a2 != null) {
                a2.finish();
            }
        }
        EvdafenPlayerMainActivity instance = EvdafenPlayerMainActivity.instance;
        // Runs after every selection, whichever branch was taken.
        this.activity.updateBackButtonState();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // State 0 is the idle scroll state, so the refresh runs only once the pager has settled on
        // page 0.
        if (state == 0 && this.pager.getCurrentItem() == 0) {
            MultiSeekBarFragment multiSeekbarFragment = this.activity.getMultiSeekbarFragment();
            if (multiSeekbarFragment != null) {
                multiSeekbarFragment.seekBar.refreshOverlays();
            }
            EvdafenTimeViewFragment timeViewFragment = this.activity.getTimeViewFragment();
            if (timeViewFragment != null) {
                timeViewFragment.updateTimeText();
            }
        }
    }
}
