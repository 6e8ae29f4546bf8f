/*
 * Drives the end icon of an exposed dropdown text field: an arrow that opens and closes the list
 * of an AutoCompleteTextView. setUp builds the fade animators and fetches the
 * AccessibilityManager, so it must run before onEditTextChanged, onEditTextAttached,
 * onPopulateAccessibilityEvent or setDropdownShown use them. onEditTextAttached installs touch and
 * dismiss listeners on the text view and tearDown removes them. toggleDropdown is the central
 * path: it flips dropdownShown, starts the fade animation and shows or dismisses the list, while
 * touchPending and lastTouchTime let an accessibility click swallow the one toggle that follows it
 * closely.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;

import java.util.WeakHashMap;

public final class DropdownMenuEndIconDelegate extends EndIconDelegate {

    /**
     * Window in milliseconds after lastTouchTime during which a pending touch absorbs the next
     * toggle.
     */
    private static final int TOUCH_FLAG_TIME = 300;

    public final DelegateClickListener onClickListener = new DelegateClickListener(3, this);
    public AutoCompleteTextView autoCompleteTextView;
    public final TimeInterpolator interpolator;
    public final DelegateFocusListener onFocusChangeListener;
    public final DelegateStateListener accessibilityDelegate;
    public final int fadeOutDuration;
    public final int fadeInDuration;
    /**
     * Set when an accessibility click has already toggled the list, so one following toggle within
     * TOUCH_FLAG_TIME is ignored.
     */
    public boolean touchPending;
    public boolean pendingFlag;
    /**
     * Starts at Long.MAX_VALUE, so the elapsed time computed in toggleDropdown is negative until a
     * real click time is recorded, and any pending mark is cleared.
     */
    public long lastTouchTime;
    public AccessibilityManager accessibilityManager;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    /**
     * Whether the list counts as open; also reported as the icon's active state.
     */
    public boolean dropdownShown;

    public DropdownMenuEndIconDelegate(com.google.android.material.textfield.b endIconManager) {
        super(endIconManager);
        this.onFocusChangeListener = new DelegateFocusListener(2, this);
        this.accessibilityDelegate = new DelegateStateListener(9, this);
        this.lastTouchTime = Long.MAX_VALUE;
        Context context = endIconManager.getContext();
        // Both durations read the theme's motionDurationShort3, falling back to 67 ms for the
        // fade-in and 50 ms for the fade-out.
        this.fadeInDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 67);
        this.fadeOutDuration = MotionUtils.resolveThemeDuration(endIconManager.getContext(), R.attr.motionDurationShort3, 50);
        this.interpolator = MotionUtils.resolveThemeInterpolator(endIconManager.getContext(), R.attr.motionEasingLinearInterpolator, AnimationUtils.LINEAR_INTERPOLATOR);
    }

    @Override
    public final void onEditTextChanged() {
        // With touch exploration on, an editable field whose end icon lacks focus has its list
        // dismissed.
        if (this.accessibilityManager.isTouchExplorationEnabled() 
                && this.autoCompleteTextView.getInputType() != 0 
                && !this.endIconView.hasFocus()) {
            this.autoCompleteTextView.dismissDropDown();
        }

        // Posted to the view's message queue, so it runs after this callback returns.
        this.autoCompleteTextView.post(new DispatchRunnable(15, this));
    }

    @Override
    public final int getIconContentDescriptionResId() {
        return R.string.exposed_dropdown_menu_content_description;
    }

    @Override
    public final int getIconDrawableResId() {
        return R.drawable.mtrl_dropdown_arrow;
    }

    @Override
    public final View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
        return this.onFocusChangeListener;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.onClickListener;
    }

    @Override
    public final AccessibilityStateListener getAccessibilityStateListener() {
        return this.accessibilityDelegate;
    }

    @Override
    public final boolean isModeSupported(int mode) {
        // Every end-icon mode except 0 is accepted.
        return mode != 0;
    }

    @Override
    public final boolean isIconActive() {
        return this.dropdownShown;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        // Only an AutoCompleteTextView can host the list; any other EditText is reported and left
        // unconfigured.
        if (!(editText instanceof AutoCompleteTextView)) {
            ErrorReporter.reportError("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
        } else {
            this.autoCompleteTextView = (AutoCompleteTextView) editText;
            this.autoCompleteTextView.setOnTouchListener(new TouchListener(0, this));
            this.autoCompleteTextView.setOnDismissListener(new DismissListener(this));
            this.autoCompleteTextView.setThreshold(0);
            this.textInputLayout.setErrorIconDrawable((Drawable) null);
            // For a non-editable field (input type 0) under touch exploration, the end icon is
            // marked not important for accessibility (value 2).
            if (!(editText.getInputType() != 0 || !this.accessibilityManager.isTouchExplorationEnabled())) {
                WeakHashMap viewMap = ViewCompatHelper.viewMap;
                this.endIconView.setImportantForAccessibility(2);
            }

            this.textInputLayout.setEndIconVisible(true);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(NodeInfoWrapper info) {
        // A non-editable field is announced as a Spinner.
        if (this.autoCompleteTextView.getInputType() == 0) {
            info.setClassName(Spinner.class.getName());
        }

        // From API 26 the hint-showing flag is read from the node directly, while older versions
        // read boolean property 4 through the wrapper; either way the hint text is cleared while
        // it is showing.
        if (Build.VERSION.SDK_INT >= 26) {
            if (info.unwrapped.isShowingHintText()) {
                info.setHintText(null);
            }
        } else if (info.getBooleanProperty(4)) {
            info.setHintText(null);
        }

    }

    @Override
    public final void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Event type 1 is a view click: on a non-editable field with accessibility on it toggles
        // the list and records the time, so a toggleDropdown call within 300 ms is skipped.
        if (event.getEventType() == 1 && this.accessibilityManager.isEnabled() && this.autoCompleteTextView.getInputType() == 0) {
            this.toggleDropdown();
            this.touchPending = true;
            this.lastTouchTime = System.currentTimeMillis();
        }

    }

    @Override
    public final void setUp() {
        // Both animators share the same kind of update listener; only the fade-out animator also
        // gets an AnimatorCallback.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        valueAnimator.setInterpolator(this.interpolator);
        valueAnimator.setDuration((long) this.fadeInDuration);
        valueAnimator.addUpdateListener(new AnimatorUpdateDispatcher(0, this));
        this.fadeInAnimator = valueAnimator;
        valueAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        valueAnimator.setInterpolator(this.interpolator);
        valueAnimator.setDuration((long) this.fadeOutDuration);
        valueAnimator.addUpdateListener(new AnimatorUpdateDispatcher(0, this));
        this.fadeOutAnimator = valueAnimator;
        valueAnimator.addListener(new AnimatorCallback(4, this));
        // setUp must run before any method that reads accessibilityManager.
        this.accessibilityManager = (AccessibilityManager) this.context.getSystemService("accessibility");
    }

    @Override
    public final void tearDown() {
        // Null when no AutoCompleteTextView was attached, so there is nothing to unhook.
        if (this.autoCompleteTextView != null) {
            this.autoCompleteTextView.setOnTouchListener(null);
            this.autoCompleteTextView.setOnDismissListener(null);
        }

    }

    public final void setDropdownShown(boolean shown) {
        // A call with the current state does nothing, so no animation is restarted.
        if (this.dropdownShown != shown) {
            this.dropdownShown = shown;
            // A running fade-in is stopped before the fade-out animator starts.
            this.fadeInAnimator.cancel();
            this.fadeOutAnimator.start();
        }

    }

    public final void toggleDropdown() {
        if (this.autoCompleteTextView != null) {
            // Elapsed time since the last accessibility click; outside 0 to 300 ms the pending
            // mark expires. Example: a click at t=1000 and a toggle at t=1200 give 200, so the
            // mark stays and this toggle is consumed.
            long millis = System.currentTimeMillis() - this.lastTouchTime;
            if (millis < 0L || millis > TOUCH_FLAG_TIME) {
                this.touchPending = false;
            }

            if (!this.touchPending) {
                this.setDropdownShown(!this.dropdownShown);
                if (this.dropdownShown) {
                    // Opening requests focus on the field before the list is shown.
                    this.autoCompleteTextView.requestFocus();
                    this.autoCompleteTextView.showDropDown();
                } else {
                    this.autoCompleteTextView.dismissDropDown();
                }
            } else {
                // A pending mark absorbs exactly one toggle and is then cleared.
                this.touchPending = false;
            }

        }
    }
}
