package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A text adapter of a wheel whose text size callers set through the textSize field.
 */
public abstract class BaseWheelTextAdapter extends AbstractWheelTextAdapter {
    public int textSize = 24;

    public BaseWheelTextAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        setTextSize(textSize);
        return super.getItem(index, convertView, parent);
    }
}
