/*
 * Listens to page changes for the audio explorer activity. When a page is selected, it sets the
 * action bar title from the adapter, clears the toolbar logo and refreshes the menu. While a
 * scroll settles, it widens the offscreen page limit.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;

public final class PageChangeHandler implements PageChangeListener {
    public final AudioExplorerMainFragmentActivity activity;

    public PageChangeHandler(AudioExplorerMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int pixelOffset) {}

    @Override
    public final void onPageSelected(int position) {
        AudioExplorerMainFragmentActivity a = activity;
        a.getActionBarCompat().setTitleText((String)a.pagerAdapter.getTitle(position));
        a.toolbar.setLogo(null);
        a.refreshMenu();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        AudioExplorerMainFragmentActivity a = activity;
        a.viewPager.getCurrentItem();
        // While settling, keep every page visited so far within the offscreen limit.
        if(state == 2) {
            a.minVisitedPage = Math.min(a.minVisitedPage, a.viewPager.getCurrentItem());
            a.maxVisitedPage = Math.max(a.maxVisitedPage, a.viewPager.getCurrentItem());
            // Example: visited pages 1 to 4 give 4 - 1 + 1 = 4, so the limit becomes at least 4.
            // Taking the max with the current limit means it never shrinks.
            a.viewPager.setOffscreenPageLimit(Math.max(Math.abs(a.maxVisitedPage-a.minVisitedPage)+1, a.viewPager.getOffscreenPageLimit()));
        }
    }
}
