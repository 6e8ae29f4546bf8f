/*
 * A compound view that shows a number wheel over scaled integers. The constructor inflates the
 * layout and keeps its two buttons, label and wheel in binding, or throws naming the first one
 * missing. Callers set minValue, maxValue, scale, format and label, then an initial value, and
 * then call populateWheel. Item index i stands for the integer minValue + i, which
 * getCurrentSelectionValue returns.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import jp.ne.telriro.ccice.evdafen.R;

import unnamed.AppContext;
import unnamed.CompatComponentHolder;
import unnamed.FileUtils;
import unnamed.WheelNumberAdapter;
import unnamed.WheelScrollListener;

public class SingleWheelNumberInputView extends LinearLayout {
	/**
	 * The bounds are in units of 1/scale of the entered value: with scale 10, minValue 5 matches
	 * an input of "0.5", which gives index 0.
	 */
	public int minValue = 5;
	public int maxValue = 3600 * 100;
	public int scale = 10;
	public String format = "%.1f";
	public int initialItemIndex;
	public String label;

	public SingleWheelNumberInputView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.simple_wheel_input_view, this, false);
		addView(layout);
		// 必須ビューを探し、見つからなければそのIDを添えて失敗させる
		int id = R.id.button_decrement;
		Button decrementButton = (Button) FileUtils.findChildViewById(R.id.button_decrement, layout);
		if (decrementButton != null) {
			id = R.id.button_increment;
			Button incrementButton = (Button) FileUtils.findChildViewById(R.id.button_increment, layout);
			if (incrementButton != null) {
				id = R.id.text_label;
				TextView labelView = (TextView) FileUtils.findChildViewById(R.id.text_label, layout);
				if (labelView != null) {
					id = R.id.wheel;
					WheelView wheelView = (WheelView) FileUtils.findChildViewById(R.id.wheel, layout);
					if (wheelView != null) {
						LinearLayout root = (LinearLayout) layout;
						binding = new CompatComponentHolder(decrementButton, incrementButton, labelView, wheelView);
						return;
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
	}

	public void setInitialItemIndexByValue(String valueStr) {
		// Example: "2.35" with scale 10 gives 23.5, which rounds to 24, so with minValue 5 the
		// index is 19.
		double scaledValue = Double.parseDouble(valueStr) * scale;
		// The scaled value is rounded to the nearest whole number. A value below minValue gives a
		// negative index.
		initialItemIndex = (int) (Math.round(scaledValue) - minValue);
	}

	public void setInitialItemIndexByValue(int value) {
		// Takes a value already in scaled units: 24 with minValue 5 gives index 19.
		initialItemIndex = value - minValue;
	}

	/**
	 * Must run after the fields are set, since the adapter reads minValue, maxValue, format and
	 * scale here and the wheel moves to initialItemIndex.
	 */
	public final void populateWheel() {
		WheelNumberAdapter adapter = new WheelNumberAdapter(getContext(), minValue, maxValue, format, scale);
		((WheelView)binding.typefaceOrFlag).setViewAdapter(adapter);
		{
			WheelScrollListener listener = new WheelScrollListener(0);
			((WheelView)binding.typefaceOrFlag).addScrollingListener(listener);
		}

		WheelView wheel = ((WheelView)binding.typefaceOrFlag);
		wheel.setViewAdapter(new WheelNumberAdapter(AppContext.context, minValue, maxValue, format, scale));
		wheel.setCurrentItem(initialItemIndex);

		((Button)binding.callbackOrContext).setVisibility(View.GONE);
		((Button)binding.textOrLocations).setVisibility(View.GONE);

		if (label != null) {
			TextView label2 = ((TextView)binding.metadataList);
			label2.setVisibility(View.VISIBLE);
			label2.setText(label);
		}
	}

	public int getCurrentSelectionValue() {
		// Returns the scaled integer, not the decimal: index 19 with minValue 5 gives 24, which
		// stands for 2.4 at scale 10.
		return ((WheelView)binding.typefaceOrFlag).getCurrentItem() + minValue;
	}

	public final CompatComponentHolder binding;
}
