package jp.ne.telriro.ccice.evdafen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;

import java.io.File;
import java.util.ArrayList;

import app.evdafen.controls.FragmentCallback;
import app.evdafen.controls.HelpTopics;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.CustomViewPager;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import unnamed.ActionChoiceDialog;
import unnamed.ActionChoiceHost;
import unnamed.DispatchTask;
import unnamed.EdgeToEdgeActivity;
import unnamed.FileUtils;
import unnamed.FragmentHost;
import unnamed.FragmentSwitchTask;
import unnamed.MainActivityTask;
import unnamed.MarkListFragment;
import unnamed.MultiSeekBarFragment;
import unnamed.PinchZoomListener;
import unnamed.PlayerCommandHandler;
import unnamed.Prefs;
import unnamed.TimeViewPageChangeListener;
import unnamed.ConsentUpdateListener;

/**
 * The main player screen (the launcher activity): the time view over a pager of the seek-bar page
 * and the mark-list page, the mini speed panel, the control-button grid and, on first run, the
 * tutorial. It listens to the player and hands its events to the helpers in unnamed/.
 */
public class EvdafenPlayerMainActivity extends EdgeToEdgeActivity implements FragmentCallback, FragmentHost, ActionChoiceHost {
    /** The last created main activity, and the one in the foreground (null while none is). */
    public static EvdafenPlayerMainActivity instance;
    public static EvdafenPlayerMainActivity activeInstance;

    public enum Handle {START, END}

    public enum SongChangeDirection {Forward, Backword}

    public PlaybackController player;
    public CustomViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public double pinchScale = 1.0;
    public float downX;
    public float downY;
    public boolean isTouchLocked;
    public Snackbar snackbar;
    public com.google.ads.consent.ConsentForm consentForm;
    public ConsentInformation consentInformation;
    public boolean isStateSaved;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The pitch pickers shown on this screen. */
    public final ArrayList listeners = new ArrayList();
    public final DispatchTask playerListener = new DispatchTask(2, this);
    public EvdafenTimeViewFragment timeViewFragment;
    public ScaleGestureDetector scaleDetector;

    /** The pages: 0 the seek bar, 1 the mark list. */
    public static final class PagerAdapter extends FragmentPagerAdapter {
        public final Fragment[] fragments = new Fragment[2];

        public PagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            if (position != 0) {
                return new MarkListFragment();
            }
            // MultiSeekBarFragment reads its page index from its arguments.
            Fragment seekBarPage = new MultiSeekBarFragment();
            android.os.Bundle arguments = new android.os.Bundle();
            arguments.putInt("index", position);
            seekBarPage.setArguments(arguments);
            return seekBarPage;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            fragments[position] = (Fragment) super.instantiateItem(container, position);
            return fragments[position];
        }

        public Fragment getFragment(int position) {
            return fragments[position];
        }

        public Fragment getFragmentAt(int position) {
            return fragments[position];
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        player = PlaybackController.getInstance(this);
        setContentView(R.layout.activity_evdafen_player_main);
        viewPager = (CustomViewPager) findViewById(R.id.main_view_pager);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TimeViewPageChangeListener(this, (ImageView) findViewById(R.id.left_icon),
                (FrameLayout) findViewById(R.id.time_container), (ImageView) findViewById(R.id.right_icon), viewPager));
        scaleDetector = new ScaleGestureDetector(this, new PinchZoomListener(this));
        player.registerListener("EvdafenPlayerMainActivity", playerListener);
        // The mini speed panel and the wave view follow their preferences once the player is ready.
        mainHandler.post(new FragmentSwitchTask(this, 0));
        mainHandler.post(new FragmentSwitchTask(this, 1));
        // The in-app review is offered after 10 s on screen.
        mainHandler.postDelayed(new MainActivityTask(this, 0), 10000L);
        // Consent for ads (UMP), and the interstitial the explorer button may show.
        ConsentUpdateListener.request(this);
        AdHelper.loadInterstitial(AdHelper.AdTiming.Open);
        // The last track and the widgets need the audio read permission (FileUtils.hasStoragePermission).
        if (!FileUtils.hasStoragePermission(this)) {
            requestPermissions(new String[]{Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO
                    : Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
        if (savedInstanceState == null && Prefs.getBoolean2("PREF_KEY_SHOW_TUTORIAL", true)) {
            showTutorial(0);
        }
        updateSongInfo();
        updateBackButtonState();
    }

    /** Once granted, the last track comes back (the player skipped it without the permission). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            player.restoreLastSong();
        }
    }

    /** Adds the tutorial over the screen, starting at step initialStep. */
    public void showTutorial(int initialStep) {
        TutorialFragment tutorial = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt("InitialStep", initialStep);
        tutorial.setArguments(args);
        findViewById(R.id.tutorial_container).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().add(R.id.tutorial_container, tutorial, "TutorialFragment").commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        activeInstance = this;
        isStateSaved = false;
        updateSongInfo();
    }

    @Override
    public void onPause() {
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        isStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        player.removeListener("EvdafenPlayerMainActivity");
        mainHandler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Pinches reach the zoom listener; while one lasts, the touches go no further. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            scaleDetector.onTouchEvent(ev);
        }
        return isTouchLocked || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        if (fragment instanceof EvdafenTimeViewFragment) {
            timeViewFragment = (EvdafenTimeViewFragment) fragment;
        }
    }

    @Override
    public void registerFragment(Fragment fragment) {
        pagerAdapter.fragments[fragment instanceof MultiSeekBarFragment ? 0 : 1] = fragment;
    }

    /** Up (and back) on the mark-list page returns to the seek-bar page. */
    public void updateBackButtonState() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(viewPager.getCurrentItem() != 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The keyboard shortcuts (HelpTopics, listed by KeyboardShortcutListActivity) send their player commands. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        String action = HelpTopics.actionFor(keyCode);
        if (action != null) {
            PlayerCommandHandler.handleIntent(new Intent(action));
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** Back on the seek-bar page asks whether to export the current song or leave (ActionChoiceDialog). */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
            return;
        }
        new ActionChoiceDialog().show(getSupportFragmentManager(), "ActionChoiceDialog");
    }

    /**
     * Shows text over the pager, with the loop icon when showLoopIcon, and fades it out; a
     * durationFactor of 2 keeps it twice as long.
     */
    public void showFadeMessage(String text, boolean showLoopIcon, double durationFactor) {
        TextView message = (TextView) findViewById(R.id.fade_message);
        Drawable icon = showLoopIcon ? getDrawable(R.drawable.ic_loop_count_24px) : null;
        message.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        message.setText(text);
        message.animate().cancel();
        message.setAlpha(1.0f);
        message.animate().alpha(0.0f).setStartDelay((long) (1000 * durationFactor)).setDuration(500L).start();
    }

    /** Slides the song title in from the side the song changed to. */
    public void animateSongChange(SongChangeDirection direction) {
        View title = findViewById(R.id.song_title);
        int width = title.getWidth();
        title.setTranslationX(direction == SongChangeDirection.Forward ? width : -width);
        title.animate().translationX(0.0f).setDuration(300L).start();
    }

    /** Shows the playing file's name as the song title. */
    public void updateSongInfo() {
        String path = player.currentPath;
        String name = path == null || path.length() == 0 ? getString(R.string.app_name)
                : FileUtils.removeExtension(new File(path).getName());
        ((TextView) findViewById(R.id.song_title)).setText(name);
    }

    public void refreshTimeView() {
        EvdafenTimeViewFragment fragment = getTimeViewFragment();
        if (fragment != null) {
            fragment.updateTimeText();
        }
    }

    public void toggleVocalRemover(boolean enabled) {
        player.setVocalRemover(enabled);
    }

    /** The speed dialog was minimized: the mini speed panel shows (FragmentSwitchTask 0). */
    public void minimizeSpeedDialog() {
        mainHandler.post(new FragmentSwitchTask(this, 0));
    }

    public void setPagerSwipeable(boolean swipeable) {
        viewPager.setSwipeable(swipeable);
    }

    /** After a pinch, the zoomed seek bar is moved back so that it still covers its own area. */
    public void snapSeekBarToEdge() {
        MultiSeekBarFragment fragment = getMultiSeekBarFragment();
        if (fragment == null || fragment.seekBar == null) {
            return;
        }
        View bar = fragment.seekBar;
        double maxX = bar.getWidth() * (pinchScale - 1.0) / 2.0;
        double maxY = bar.getHeight() * (pinchScale - 1.0) / 2.0;
        bar.setTranslationX((float) Math.max(-maxX, Math.min(maxX, bar.getTranslationX())));
        bar.setTranslationY((float) Math.max(-maxY, Math.min(maxY, bar.getTranslationY())));
    }

    public MultiSeekBarFragment getMultiSeekBarFragment() {
        return pagerAdapter == null ? null : (MultiSeekBarFragment) pagerAdapter.getFragmentAt(0);
    }

    public MultiSeekBarFragment getMultiSeekbarFragment() {
        return getMultiSeekBarFragment();
    }

    public EditablePlayerControlFragment getPlayerControlFragment() {
        return (EditablePlayerControlFragment) getSupportFragmentManager().findFragmentById(R.id.player_control_fragment);
    }

    public EvdafenTimeViewFragment getTimeViewFragment() {
        if (timeViewFragment == null) {
            timeViewFragment = (EvdafenTimeViewFragment) getSupportFragmentManager().findFragmentById(R.id.time_view_fragment);
        }
        return timeViewFragment;
    }

    /** A short tap feedback, when the system's touch feedback is on. */
    public static void vibrateIfEnabled() {
        if (activeInstance != null) {
            activeInstance.getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    /** Before a mark dialog opens from the seek bar: a drag that stopped the pager's swipe ends. */
    public static void prepareForDialog() {
        if (activeInstance != null) {
            activeInstance.setPagerSwipeable(true);
        }
    }

    /** Opens the export screen for the current song (ActionChoiceDialog's export item). */
    public void exportAudio() {
        startActivity(new android.content.Intent(this, jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity.class));
    }
}
