/*
 * Records the most recently selected ViewPager page in the static SoundQualityDialog.initialTab,
 * so the value persists beyond any one dialog instance; scroll events are ignored.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class PageSelectedListener implements ViewPager.OnPageChangeListener {
    public PageSelectedListener() {
    }

    @Override
    public final void onPageSelected(int position) {
        SoundQualityDialog.initialTab = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
