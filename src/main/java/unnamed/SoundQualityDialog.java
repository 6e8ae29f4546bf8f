/*
 * Shows a dialog with a toolbar, a two-page speed and pitch pager with tabs, a preset spinner, and
 * apply and minimize buttons. It sizes itself from the display height. The static initialTab picks
 * the starting page for every new instance. The layout parameters gathered along the way are
 * written to the window only at the end.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.R;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.media.AudioManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.ne.telriro.ccice.evdafen.SpeedAndPitchControlDialog;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.CustomSpinner;

public final class SoundQualityDialog extends Dialog {
    public static int initialTab;
    public final SpeedAndPitchControlDialog.SpeedPitchPagerAdapter pagerAdapter;
    public final ViewPager viewPager;
    public int spinnerSelection;

    public SoundQualityDialog(Activity activity, boolean showForegroundUsedNote) {
        super(activity, 2131951928);
        // requestFeature has to run before setContentView, because Android throws once content is
        // set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131493095);
        // While the dialog has focus, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppContext.context.getString(2131887122));
        toolbar.inflateMenu(2131623940);
        toolbar.setOnMenuItemClickListener(new WrapperHolder(13, activity));
        ViewPager viewPager = findViewById(R.id.viewpager);
        this.viewPager = viewPager;
        SpeedAndPitchControlDialog.SpeedPitchPagerAdapter pagerAdapter = new SpeedAndPitchControlDialog.SpeedPitchPagerAdapter(activity, showForegroundUsedNote);
        this.pagerAdapter = pagerAdapter;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageSelectedListener());

        TabLayout tableLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates the tabs from the adapter, and their titles are then set
        // explicitly.
        tableLayout.setupWithViewPager(viewPager);
        // The pager always holds two pages: speed and pitch
        for (int i = 0; i < 2; i++) {
            // getTabAt returns null past the last tab, so this needs the adapter to supply both
            // pages.
            tableLayout.getTabAt(i).setText(pagerAdapter.getPageTitle(i));
        }

        activity.getResources().getDisplayMetrics();

        WindowManager.LayoutParams params = getWindow().getAttributes();

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Basic mode covers short screens. Example: if dpToPx(500) gives 1000 pixels, a
        // 900-pixel-high display is basic.
        boolean basicMode = size.y < FileUtils.dpToPx(getContext(), 500.0F);

        CustomSpinner presetSpinner = findViewById(R.id.preset_spinner);
        final View contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

        int dialogWidth = (int) activity.getResources().getDimension(2131165957);
        // Example: with dpToPx giving 2 pixels per unit, a 2400-pixel display gets 2400 - 160 =
        // 2240, capped below to 1440. A basic 900-pixel display gets 900 - 80 = 820.
        int dialogHeight = (int) (size.y - FileUtils.dpToPx(activity, 80.0F));

        if (basicMode) {
            dialogHeight = (int) (size.y - FileUtils.dpToPx(activity, 40.0F));
            // In basic mode the toolbar and note are hidden to leave room for the content.
            toolbar.setVisibility(View.GONE);
            findViewById(R.id.text_note).setVisibility(View.GONE);
        }
        dialogHeight = Math.min(dialogHeight, (int) FileUtils.dpToPx(activity, 720.0F));

        // This cast needs the content layout's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams contentlp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentlp.height = dialogHeight;
        contentLayout.setLayoutParams(contentlp);

        params.width = dialogWidth;
        params.height = dialogHeight;

        // The page is selected after the adapter is attached, so the index refers to existing
        // pages.
        viewPager.setCurrentItem(initialTab);
        Button applyButton = findViewById(R.id.button_apply);
        applyButton.setOnClickListener(new SoundQualityClickListener(this, activity, 0));

        // A value of -1 marks that no preset has been chosen yet in this dialog.
        spinnerSelection = -1;
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, 2130903054, 2131493099);
        boolean notificationConfirmed = Prefs.getBoolean2("PREF_KEY_SOUND_QUALITY_CONFIRMED", false);
        // Until the sound-quality preference is confirmed, the adapter is wrapped in
        // HeaderSpinnerAdapter.
        if (notificationConfirmed) {
            presetSpinner.setAdapter(adapter);
        } else {
            presetSpinner.setAdapter(new HeaderSpinnerAdapter(adapter, activity));
        }
        // The selection is set before the item listener is attached.
        presetSpinner.setSelection(PlaybackController.getInstance(AppContext.context).speedUpType.getValue());
        presetSpinner.setOnItemSelectedListener(new SoundQualityItemSelectedListener(this));
        Button minimizeButton = findViewById(R.id.button_minimize);
        minimizeButton.setOnClickListener(new SoundQualityClickListener(this, activity, 1));
        // PREF_KEY_SHOW_TUTORIAL defaults to true, so with nothing stored the minimize button
        // stays hidden.
        if (Prefs.getBoolean2("PREF_KEY_MINIMIZE_SPEED_DIALOG", false) || Prefs.getBoolean2("PREF_KEY_SHOW_TUTORIAL", true)) {
            minimizeButton.setVisibility(View.GONE);
        }

        // Writes the width and height chosen above to the window in a single step.
        getWindow().setAttributes(params);
    }

    public final void selectTab(SpeedAndPitchControlDialog.TAB_NAME tab) {
        // Any other tab value leaves the current page unchanged.
        if (tab == SpeedAndPitchControlDialog.TAB_NAME.SPEED_SETTINGS) {
            this.viewPager.setCurrentItem(0);
        } else if (tab == SpeedAndPitchControlDialog.TAB_NAME.PITCH_SETTINGS) {
            this.viewPager.setCurrentItem(1);
        }
    }

    public final void showConfirmation(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(2131887115);
        builder.setMessage(2131886822);
        // A non-cancelable dialog ignores back and outside touches, so only the positive button
        // closes it.
        builder.setCancelable(false);
        builder.setPositiveButton(2131886774, new ActionClickListener2(10, this));
        builder.show();
    }
}
