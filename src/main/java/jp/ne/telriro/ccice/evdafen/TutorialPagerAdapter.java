/*
 * Supplies one page per entry in pages, each a new inflation of the same vp_tutorial layout; the
 * adapter binds no data that differs between pages, and each inflated View serves as its own page
 * key.
 */
package jp.ne.telriro.ccice.evdafen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;


public final class TutorialPagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final ArrayList pages;

    public TutorialPagerAdapter(FragmentActivity activity, ArrayList pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public final void destroyItem(final ViewGroup viewPager, final int position, final Object object) {
        viewPager.removeView((View)object);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        // Inflating with a null parent and then calling addView attaches the view without layout
        // params taken from the container.
        final View view = LayoutInflater.from(activity).inflate(R.layout.vp_tutorial, null);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // Identity comparison works because instantiateItem returns the view itself, and
        // destroyItem removes that same object.
        return view == object;
    }
}
