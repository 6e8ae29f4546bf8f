package unnamed;

import android.content.Context;

/**
 * Wheel items minValue..maxValue, each shown as value / scale in format: with scale 100 and
 * "%1.2f", item 125 reads "1.25".
 */
public class WheelNumberAdapter extends BaseWheelTextAdapter {
    public final int minValue;
    public final int maxValue;
    public final String format;
    public final int scale;

    public WheelNumberAdapter(Context context, int minValue, int maxValue, String format, int scale) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.scale = scale;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /**
     * No format: the plain number. An integer format ("%02d") gets the item as an int; any other
     * format gets value / scale.
     */
    @Override
    protected CharSequence getItemText(int index) {
        int value = minValue + index;
        if (format == null) {
            return scale == 1 ? String.valueOf(value) : String.valueOf(value / (double) scale);
        }
        try {
            return String.format(format, value / (double) scale);
        } catch (java.util.IllegalFormatException e) {
            return String.format(format, value);
        }
    }
}
