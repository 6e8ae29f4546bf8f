/*
 * Builds a menu popup lazily and shows it at a position. createPopup chooses a cascading or list
 * popup from the display's smallest side, applies the menu, anchor, callback, overlap and gravity
 * stored on the helper, and caches the result. Changes to those fields therefore reach only a
 * popup created afterwards. onDismiss clears the cache, so the next show builds a fresh popup, and
 * then forwards to dismissListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.android.material.R;

public class MenuPopupHelper {

	public final Context context;
	public final MenuBuilder menu;
	public final boolean overflowOnly;
	public final int popupStyleAttr;
	public View anchorView;
	public MenuPopup popup;
	public FocusCallback presenterCallback;
	public int gravity;
	public boolean overlapAnchor;

	/**
	 * Set as the dismiss listener on every popup that createPopup builds.
	 */
	public final PopupDismissListener popupListener = new PopupDismissListener(this);
	public PopupWindow.OnDismissListener dismissListener;

	public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView,
			boolean overflowOnly, int popupStylerAttr, int popupStyleRes) {
		this.gravity = Gravity.START;
		this.context = context;
		this.menu = menu;
		this.anchorView = anchorView;
		this.overflowOnly = overflowOnly;
		this.popupStyleAttr = popupStylerAttr;
	}

	public final MenuPopup createPopup() {
		MenuPopup cascadingMenuPopup = this.popup;
		if (cascadingMenuPopup == null) {
			Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
			Point point = new Point();

			// getRealSize gives the full display size; its smaller side is then compared with the
			// threshold.
			display.getRealSize(point);
			// Cascading menus only on devices with a wide enough smallest side.
			cascadingMenuPopup = Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)?
					new CascadingMenuPopup(this.context, this.anchorView, this.popupStyleAttr, this.overflowOnly):
					new ListPopupHolder(this.context, this.menu, this.anchorView, this.popupStyleAttr, this.overflowOnly);
			cascadingMenuPopup.addMenu(this.menu);
			cascadingMenuPopup.setOnDismissListener(this.popupListener);
			cascadingMenuPopup.setAnchorView(this.anchorView);
			cascadingMenuPopup.setCallback(this.presenterCallback);
			cascadingMenuPopup.setOverlapAnchor(this.overlapAnchor);
			cascadingMenuPopup.setGravity(this.gravity);
			// Cached until onDismiss clears it; while set, later calls return it unchanged.
			this.popup = cascadingMenuPopup;
		}
		return cascadingMenuPopup;
	}

	public final boolean isShowing() {
		DialogController popup3 = this.popup;
		return popup3 != null && popup3.isShowing();
	}

	/**
	 * Shows the cached or newly built popup and passes the last flag to setShowTitle. Offsets and
	 * epicenter are set only when adjust_position is true.
	 */
	public final void showAt(int x, int y, boolean adjust_position, boolean useVersionCheck) {
		MenuPopup popup = this.createPopup();
		popup.setShowTitle(useVersionCheck);
		if(adjust_position) {
			// Resolves START/END to an absolute side using the anchor's layout direction. With
			// right gravity, x is moved left by the anchor's width.
			boolean x_in_right = (Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
			if(x_in_right) {
				x -= anchorView.getWidth();
			}
			popup.setHorizontalOffset(x);
			popup.setVerticalOffset(y);
			float context_density = context.getResources().getDisplayMetrics().density;
			// The epicenter is a 48dp square centred on (x, y). At density 2, halfSide is 48 px,
			// so x = 100 gives left 52 and right 148.
			int halfSide = (int)(48 * context_density / 2f);
			popup.epicenterBounds = new Rect(x - halfSide, y - halfSide, x + halfSide, y + halfSide);
		}
		popup.show();
	}

	/**
	 * Dropping the popup here makes the next showAt or createPopup build a new one.
	 */
	public void onDismiss() {
		this.popup = null;
		if (this.dismissListener != null) {
			this.dismissListener.onDismiss();
		}
	}
}
