package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.TutorialFragment;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.SeekToNextSilentButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToPitchButton;

/**
 * Base for controller buttons. Subclasses override the label, icon, value text and press hooks;
 * the defaults return empty text, available and unlocked.
 */
public abstract class ControllerButton {
    public final EvdafenActivity host;
    public final int buttonType;
    public String description;
    public Runnable callback;
    public boolean selected;
    public Drawable icon;
    public MenuController menuController;
    // The view that shows this button (the same MenuController), set when it is bound
    public View view;
    // Layout resource of the button
    public int layoutResId = 2131492965;
    public HashMap extras = new HashMap();

    public TapListener tapHandler = new TapListener(2, this);

    public ClickHandler longPressHandler = new ClickHandler(6, this);

    public View.OnTouchListener touchListener = new TouchFeedback(1);

    public ControllerButton(EvdafenActivity host, int buttonType) {
        this.host = host;
        this.buttonType = buttonType;
    }

    public String getLabel() {
        return "";
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getValueText() {
        // The default value text is two lines: "1.00", then "p ±0".
        return "1.00" + "\n" + "p ±" + "0";
    }

    public String getSubtitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public boolean isAvailable() {
        return true;
    }

    public void onPress() {
    }

    public void onRelease() {
    }

    public boolean isSeekToNext() {
        return this instanceof SeekToNextSilentButton;
    }

    public boolean isToPitch() {
        return this instanceof ToPitchButton;
    }

    public boolean onLongPress() {
        return false;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void onListChanged(ArrayList list) {
    }

    // Redraws the button's view; buttons that draw their own state override it.
    public void refresh() {
        refreshMenu();
    }

    /**
     * After a value dialog: every button of the main screen's grid shows its state again (the
     * button kinds 15 and 16 of TaskRunnable).
     */
    public final void refreshGrid() {
        if (host instanceof jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity) {
            jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment grid =
                    ((jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity) host).getPlayerControlFragment();
            if (grid != null) {
                for (ControllerButton button : grid.buttons) {
                    button.refresh();
                }
            }
        }
    }

    public void updateState() {
        refresh();
    }

    // Called after an action: the view shows the new state.
    public void hideMenu() {
        refresh();
    }

    public final TutorialFragment getTutorialFragment() {
        androidx.fragment.app.FragmentActivity ctx = EvdafenPlayerMainActivity.instance;
        Fragment found = ctx == null ? null : ctx.getSupportFragmentManager().findFragmentByTag("TutorialFragment");
        return found instanceof TutorialFragment ? (TutorialFragment) found : null;
    }

    public void refreshMenu() {
        // menuController may be null; then there is nothing to refresh.
        MenuController menuController = this.menuController;
        if (menuController != null) {
            menuController.refresh();
        }
    }

    // Sends the event to the tutorial fragment, retrying later while it is not resumed.
    public final void notifyTutorial(TutorialFragment.TutorialEvent event) {
        // With no main activity instance the fragment counts as not ready and the event is
        // retried.
        TutorialFragment fragment = getTutorialFragment();

        // Fragment ready
        if (fragment != null && fragment.isResumed()) {
            tutorialRetries = 0;
            fragment.onTutorialEvent(event);
        } else {
            // Eight delayed retries at 500 ms, about 4 s in all. The counter is shared by all
            // events and resets only on delivery, so once it passes 8 later events are not retried
            // until one is delivered.
            if (tutorialRetries++ < 8) {
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> notifyTutorial(event), 500L);
            }
            // After eight retries → give up silently
        }
    }
    public int tutorialRetries = 0;
}
