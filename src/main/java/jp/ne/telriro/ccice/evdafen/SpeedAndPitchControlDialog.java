/*
 * Shows a dialog with a toolbar and two tabbed ViewPager pages, one for speed and one for pitch,
 * each built as a new control view. The constructor sizes the window from the screen height and
 * restores the page last shown from the static currentTab. It also wires a spinner that switches
 * PlaybackController between two speed-up engines and logs the choice to Firebase Analytics. A
 * mini dismiss button closes the dialog and sets a preference that hides the button in later
 * dialogs; the pager listener also hides it on the pitch page.
 */
package jp.ne.telriro.ccice.evdafen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.FileUtils;
import unnamed.Prefs;
import unnamed.SpeedControlView;

public class SpeedAndPitchControlDialog extends Dialog {

    /**
     * selectTab maps SPEED_SETTINGS to page 0 and PITCH_SETTINGS to page 1.
     */
    public enum TAB_NAME {

        SPEED_SETTINGS, PITCH_SETTINGS
    }
    /**
     * Static, so the last selected page carries over between dialog instances; onPageSelected
     * writes it and the constructor restores it.
     */
    public static int currentTab = 0;
    public ViewPager pager;
    public SpeedPitchPagerAdapter pagerAdapter;

    public SpeedAndPitchControlDialog(final Activity activity, boolean fullMode) {

        super(activity, R.style.CustomDialog);
        Window window = SpeedAndPitchControlDialog.this.getWindow();
        // Android requires requestFeature before setContentView, so this order must stay.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_speed);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        final Toolbar toolbar = ((Toolbar)findViewById(R.id.toolbar));
        toolbar.setTitle(AppContext.context.getString(R.string.speed_and_pitch));
        final DisplayMetrics screen = activity.getResources().getDisplayMetrics();

        pager = (ViewPager)findViewById(R.id.pager);
        pagerAdapter = new SpeedPitchPagerAdapter(activity, fullMode);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                final Button dismissButton = (Button)findViewById(R.id.mini_dismiss_button);
                // Page 1 hides the mini dismiss button; on page 0 it comes back only if the
                // minimize preference is still false.
                if (currentTab == 1) {
                    dismissButton.setVisibility(View.GONE);
                } else {
                    if (!Prefs.getBoolean2("PREF_KEY_MINIMIZE_SPEED_DIALOG", false)) {
                        dismissButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        final TabLayout tabLayout = (TabLayout)findViewById(R.id.tab_layout);

        tabLayout.setupWithViewPager(pager);
        // Tab texts come from the adapter's page titles; the loop relies on setupWithViewPager
        // having made one tab per page, since getTabAt returns null past the last tab.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(pagerAdapter.getPageTitle(i));

        }
        WindowManager.LayoutParams params = getWindow().getAttributes();

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        boolean isShort = false;
        // Screens shorter than 500 dp in pixels count as short; they drop the toolbar and
        // indicator and reserve 40 dp instead of 80.
        if (point.y < FileUtils.dpToPx(getContext(), 500)) {
            isShort = true;
        }

        Spinner speedUpType = (Spinner)findViewById(R.id.speedup_type);
        RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.content_layout);

        int diplayWidth = (int)activity.getResources().getDimension(R.dimen.SPEED_DIALOG_WIDTH);
        int displayHeight = (int)(point.y - FileUtils.dpToPx(activity, 80));
        if (isShort) {
            displayHeight = (int)(point.y - FileUtils.dpToPx(activity, 40));
            toolbar.setVisibility(View.GONE);
            findViewById(R.id.indicator_layout).setVisibility(View.GONE);
        }
        // The height is capped at 630 dp; for example point.y 1000 with 80 dp equal to 160 px
        // gives 840, which is kept only if 630 dp converts to more.
        displayHeight = Math.min(displayHeight, (int)FileUtils.dpToPx(activity, 630));
        LinearLayout.LayoutParams contentLayoutLP = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutLP.height = displayHeight;
        contentLayout.setLayoutParams(contentLayoutLP);
        // The width comes from a dimension resource; both values reach the window only through
        // setAttributes at the end of the constructor.
        params.width = diplayWidth;
        params.height = displayHeight;

        pager.setCurrentItem(currentTab);

        Button okButton = (Button)findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Starts at -1, so the first onItemSelected call only raises it to 0 and returns; this
        // includes the call the Spinner makes for its initial selection. Only later calls apply.
        itemSelectionCount = -1;
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                activity, R.array.speedup_types, R.layout.spinner_item);
        speedUpType.setAdapter(adapter);
        speedUpType.setSelection(PlaybackController.getInstance(AppContext.context).speedUpType.getValue());
        speedUpType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                itemSelectionCount++;
                if (itemSelectionCount < 1) {
                    return;
                }
                Bundle bundle = new Bundle();
                // With this adapter the id equals the position: item 0 picks SoundTouch, any other
                // item picks Sonic, and the matching name goes into the analytics bundle.
                if (id == 0) {
                    PlaybackController.getInstance(AppContext.context).setSpeedUpType(BasePlayer.SpeedUpType.SoundTouch);
                    bundle.putString("SpeedUpType", "soundTouch");
                } else {
                    PlaybackController.getInstance(AppContext.context).setSpeedUpType(BasePlayer.SpeedUpType.Sonic);
                    bundle.putString("SpeedUpType", "sonic");
                }
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio");
                FirebaseAnalytics.getInstance(AppContext.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        Button miniDismissButton = (Button)findViewById(R.id.mini_dismiss_button);
        miniDismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once this preference is saved, later dialogs hide the button at start and
                // onPageSelected never shows it again.
                Prefs.setBoolean("PREF_KEY_MINIMIZE_SPEED_DIALOG", true, true);
                dismiss();
            }
        });
        if (Prefs.getBoolean2("PREF_KEY_MINIMIZE_SPEED_DIALOG", false)) {
            miniDismissButton.setVisibility(View.GONE);
        }

        getWindow().setAttributes(params);
    }

    /**
     * Changing the page fires onPageSelected, which updates currentTab; a null argument changes
     * nothing.
     */
    public void selectTab(TAB_NAME tab) {
        if (tab == TAB_NAME.SPEED_SETTINGS) {
            pager.setCurrentItem(0);
        } else if (tab == TAB_NAME.PITCH_SETTINGS) {
            pager.setCurrentItem(1);
        }
    }

    /**
     * Always serves two pages; instantiateItem builds a new view each time and destroyItem removes
     * it from the pager.
     */
    public static class SpeedPitchPagerAdapter extends PagerAdapter {

        public Activity activity;
        public boolean fullMode;

        public SpeedPitchPagerAdapter(Activity activity, boolean fullMode) {
            this.activity = activity;
            this.fullMode = fullMode;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return activity.getString(R.string.speed);
            } else {
                return activity.getString(R.string.pitch);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout view;
            if (position == 0) {
                view = new SpeedControlView(activity, fullMode, false, false);
            } else {
                view = new PitchPickerView(activity, fullMode, false, false);
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            Objects.toString(arg0);
            Objects.toString(arg1);
            if (arg0 instanceof SpeedControlView && arg1 instanceof SpeedControlView) {
                return true;
            } else if (arg0 instanceof PitchPickerView && arg1 instanceof PitchPickerView) {
                return true;
            }
            return false;
        }
    }

    /**
     * Counts spinner selection callbacks; the constructor resets it to -1.
     */
    public int itemSelectionCount;
}
