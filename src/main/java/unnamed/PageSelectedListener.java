package unnamed;

public final class PageSelectedListener implements PageChangeListener {
    public PageSelectedListener() {
    }

    @Override
    public final void onPageSelected(int position) {
        // Writes a static field, so the selected page outlives the dialog instance and is shared
        // across all of them.
        SoundQualityDialog.selectedPage = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
