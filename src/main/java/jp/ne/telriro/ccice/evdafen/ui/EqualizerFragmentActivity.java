/*
 * Hosts three swipeable pages under a tab bar: the equalizer, the effector, and volume balance;
 * the hardware volume keys control the music stream. onCreate sets up the pager with
 * EqualizerPagerAdapter and swaps in a ScaledScroller. It then jumps to the page the intent asks
 * for and builds one custom tab view per page from the adapter's titles.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.media.AudioManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.ui.widgets.BaseAppCompatActivity;
import screens.BasePagerAdapter;
import app.ui.widgets.ScaledScroller;
import unnamed.AppContext;
import unnamed.EffectorFragment;
import unnamed.EqualizerFragment;
import unnamed.VolumeBalanceFragment;

import java.lang.reflect.Field;

import jp.ne.telriro.ccice.evdafen.R;

public class EqualizerFragmentActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Volume keys adjust music volume while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.equalizer_fragment_activity);

        ViewPager pager = (ViewPager)findViewById(R.id.viewpager);

        FragmentManager manager = getSupportFragmentManager();
        EqualizerPagerAdapter adapter = new EqualizerPagerAdapter(manager);
        pager.setAdapter(adapter);

        setTitle(R.string.audio);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pager.setId(R.id.view_pager);

        // Replace the pager's scroller through its private field
        try {
            // If the private field is missing or cannot be set, the exceptions are ignored and the
            // pager keeps its default scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            ScaledScroller sc = new ScaledScroller(pager.getContext(), null);

            scroller.set(pager, sc);
        } catch (NoSuchFieldException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }


        // The effect buttons open the tab of their effect (0 equalizer, 1 bass boost and reverb).
        pager.setCurrentItem(getIntent().getIntExtra("EXTRA_INITIAL_PAGE", 0));

        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);

        // Runs after setupWithViewPager has created the tabs, so getTabAt returns a tab for each
        // of the pageCount pages; titles containing a newline show on two lines.
        for (int i = 0; i < adapter.pageCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_layout_item);
            TextView tv = (TextView)tab.getCustomView().findViewById(android.R.id.text1);
            tv.setText(adapter.getPageTitle(i));
        }
    }

    public static class EqualizerPagerAdapter extends BasePagerAdapter {

        /**
         * Declared before fragments so the array is sized from it; it also sets the page and tab
         * count.
         */
        public int pageCount = 3;
        public Fragment[] fragments = new Fragment[pageCount];

        public EqualizerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment held by the base class's cachedFragments is reused. Otherwise a new one
            // is built for positions 0 to 2 and kept in fragments; positions from 3 up fall
            // outside the array.
            Fragment fragment = cachedFragments.get(position);
            if (fragment == null) {
                if (position == 0) {
                    fragments[position] = new EqualizerFragment();
                }
                else if (position == 1) {
                    fragments[position] = new EffectorFragment();
                }
                else if (position == 2) {
                    fragments[position] = new VolumeBalanceFragment();
                }
                fragment = fragments[position];
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch(position) {
                case 0:
                    return AppContext.context.getString(R.string.equalizer);
                case 1:
                    return AppContext.context.getString(R.string.app_name) + "\n" + AppContext.context.getString(R.string.effector);
                case 2:
                    return AppContext.context.getString(R.string.channels) + "\n" + AppContext.context.getString(R.string.volume);
            }
            // Any other position gets an empty title.
            return "";
        }

    }
}
