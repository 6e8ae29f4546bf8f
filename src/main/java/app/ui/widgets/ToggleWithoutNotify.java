package app.ui.widgets;

import android.content.Context;
import android.widget.CheckBox;

/**
 * A check box whose state can be set without telling its listener (setCheckedSilently with notify
 * false).
 */
public class ToggleWithoutNotify extends CheckBox {
    public OnCheckedChangeListener listener;

    public ToggleWithoutNotify(Context context) {
        super(context);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedSilently(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
            return;
        }
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
