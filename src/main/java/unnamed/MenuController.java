package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.controls.ControlButtonSelectedListener;

import jp.ne.telriro.ccice.evdafen.R;

/**
 * The view of one controller button in the grid: it inflates the button's layout, shows its icon,
 * label and value, and routes taps to the button (or, in edit mode, to the selection listener).
 */
public class MenuController extends FrameLayout {
    public ControllerButton button;
    public boolean editMode;
    public ControlButtonSelectedListener selectedListener;

    public MenuController(Context context) {
        super(context);
    }

    public ControllerButton getControlButton() {
        return button;
    }

    public void setOnControlButtonSelectedListener(ControlButtonSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void bind(ControllerButton button, boolean editMode) {
        this.button = button;
        this.editMode = editMode;
        button.view = this;
        button.menuController = this;
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(button.layoutResId, this, true);
        // The button size is the scale preference in dp (40 to 200, default 44).
        int size = (int) FileUtils.dpToPx(getContext(), Integer.parseInt(Prefs.getString2(getContext().getString(R.string.scale_pref_key), "44")));
        setMinimumWidth(size);
        setMinimumHeight(size);
        View target = findViewById(R.id.controller_button);
        if (target == null) {
            target = this;
        }
        if (editMode) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedListener != null) {
                        selectedListener.onControlButtonSelected(v, MenuController.this.button);
                    }
                }
            });
        } else {
            target.setOnClickListener(button.tapHandler);
            target.setOnLongClickListener(button.longPressHandler);
            target.setOnTouchListener(button.touchListener);
        }
        refresh();
    }

    /** Shows the button's icon, label, value and on/off state. */
    public void refresh() {
        if (button == null) {
            return;
        }
        View iconView = findViewById(R.id.controller_button);
        Drawable icon = button.getIcon();
        if (iconView instanceof ImageView && icon != null) {
            ((ImageView) iconView).setImageDrawable(icon);
        }
        View label = findViewById(R.id.button_label);
        if (label instanceof TextView) {
            ((TextView) label).setText(button.getLabel());
        }
        View value = findViewById(R.id.controller_value);
        if (value instanceof TextView) {
            ((TextView) value).setText(button.getValueText());
        }
        setActivated(button.isSeekToNext() && button.isAvailable());
    }

    /** In edit mode the whole view takes the touches, for selection and drag. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return editMode;
    }
}
