/*
 * Accessibility delegate that, after the base click delegate fills in the node info, sets its
 * content description to the model's current minute placed in the minute-suffix string. The minute
 * is read each time the node info is built.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.google.android.material.R;

public final class MinuteNodeInfoDelegate extends AccessibilityClickDelegate {
	public final TimeModel timeModel;

	public MinuteNodeInfoDelegate(Context context, int choice_id, TimeModel timeModel) {
		super(context, choice_id);
		this.timeModel = timeModel;
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(host, info);
		Resources res = host.getResources();
		info.setContentDescription(res.getString(R.string.material_minute_suffix, String.valueOf(timeModel.minute)));
	}
}
