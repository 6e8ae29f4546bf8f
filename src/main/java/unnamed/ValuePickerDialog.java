package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kankan.wheel.widget.WheelView;

/**
 * A dialog with one number wheel from minValue to maxValue, each value shown as value / scale in
 * format. value is the one shown first; getValue gives the one chosen.
 */
public class ValuePickerDialog {
    public final Context context;
    public int scale = 1;
    public int minValue;
    public int maxValue;
    public int value;
    public String format = "%.0f";
    public String title;
    public String message;
    public String neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public DialogInterface.OnClickListener positiveListener;
    public WheelView wheel;

    public ValuePickerDialog(Context context) {
        this.context = context;
    }

    public int getValue() {
        return wheel == null ? value : minValue + wheel.getCurrentItem();
    }

    public AlertDialog createDialog() {
        wheel = new WheelView(context);
        wheel.setViewAdapter(new WheelNumberAdapter(context, minValue, maxValue, format, scale));
        wheel.setCurrentItem(Math.max(0, Math.min(maxValue, value) - minValue));
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(wheel)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, null);
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        return builder.create();
    }
}
