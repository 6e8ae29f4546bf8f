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

    @Override
    protected CharSequence getItemText(int index) {
        return String.format(format, (minValue + index) / (double) scale);
    }
}
