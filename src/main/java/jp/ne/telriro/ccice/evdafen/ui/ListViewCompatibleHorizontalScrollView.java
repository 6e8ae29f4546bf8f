/*
 * Lets a row's text be swiped sideways inside an enclosing list view without firing the list's
 * click, long-click or selection, when the ellipsize preference is true. On a down touch over text
 * wider than this view, it puts a temporary touch listener on the list. That listener feeds each
 * list event back into this view's onTouchEvent, sums horizontal and vertical travel, and
 * suppresses list clicks. On up or cancel it reinstates the list's own listener, and a delayed
 * task restores focusability and long-click. When the preference is false, layout caps the text at
 * the view width with middle ellipsis and touches are left to the parent.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.R;
import app.net.DisplayUtil;

public class ListViewCompatibleHorizontalScrollView extends ViewPagerCompatibleHorizontalScrollView {

  /**
   * Shared with the temporary listener, which updates them on every event to measure travel.
   */
  public float lastTouchX = 0, lastTouchY = 0;
  /**
   * Wall-clock time of the down, used to time the delayed restore.
   */
  public long touchDownTime;
  public ListView listView;
  /**
   * Last non-null item-selected listener read from the list, put back on the list when clicks are
   * suppressed.
   */
  public AdapterView.OnItemSelectedListener userItemSelectedListener;
  /**
   * Travel threshold of 10 dp in pixels, compared against the summed travel.
   */
  public int longPressSlop;
  public boolean ellipsizeText;

  public ListViewCompatibleHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    longPressSlop = (int)DisplayUtil.dpToPx(getContext(), 10);
    // Read once per view, so a later preference change does not reach views that already exist.
    ellipsizeText = PreferenceManager.getDefaultSharedPreferences(getContext()).
        getBoolean(
            getContext().getString(R.string.ellipsize_listview_item_key),
            Boolean.parseBoolean(getContext().getString(R.string.default_ellipsize_listview_item)));
  }

  /**
   * A DragSortListView needs its own touch listener back or dragging stops working; other lists
   * get none.
   */
  public final void restoreListViewTouch() {
    if (listView instanceof DragSortListView) {
      listView.setOnTouchListener(((DragSortListView)listView).getDSLVOnTouchListener());
    } else {
      listView.setOnTouchListener(null);
    }
  }

  public ListView getListView() {
    if (listView != null) {
      return listView;
    }
    ViewParent p = getParent();
    int loopCount = 0;
    // Checks at most 11 ancestors (loopCount 0 to 10) and stops at a non-View parent; the result
    // is cached, and null is returned if no list is found.
    while(p != null && p instanceof View && loopCount++ <= 10 && p != p.getParent()) {
      if (p instanceof ListView) {
        listView = (ListView) p;
        break;
      }
      p = p.getParent();
    }
    if (listView == null) {
      Objects.toString(p);
    }
    return listView;
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (!ellipsizeText) {
      ViewGroup.LayoutParams scrollParams = getLayoutParams();
      scrollParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
      setLayoutParams(scrollParams);

      TextView text = (TextView)getChildAt(0);
      ViewGroup.LayoutParams textParams = text.getLayoutParams();
      textParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
      // Measurement has already run before layout, so the measured width caps the text here.
      text.setMaxWidth(getMeasuredWidth());
      text.setLayoutParams(textParams);
      text.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    } else {
      // Wrapping content lets the text grow wider than this view so it can scroll.
      TextView text = (TextView)getChildAt(0);
      ViewGroup.LayoutParams textParams = text.getLayoutParams();
      textParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
      text.setLayoutParams(textParams);
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent ev) {
    if (!ellipsizeText) {
      return false;
    }

    // touchIgnored is inherited state, consulted once checkTouchEvent has seen the event.
    checkTouchEvent(ev);
    if (touchIgnored) {
      return false;
    }
    // Moves still scroll this view, but false is always returned so the list keeps receiving
    // events.
    if (ev.getAction() != MotionEvent.ACTION_DOWN) {
      super.onTouchEvent(ev);
      if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
        restoreListViewTouch();
      }
      return false;
    }

    // Text that fits leaves nothing to scroll, so the list is not taken over.
    if (getChildAt(0).getWidth() <= getWidth()) {
      ev.getAction();
      return false;
    }

    if (touchIgnored) {
      return false;
    }
    super.onTouchEvent(ev);
    lastTouchX = ev.getX();
    lastTouchY = ev.getY();
    touchDownTime = System.currentTimeMillis();
    // Captured at the down; when the list has checked items, suppression and delayed restore are
    // both skipped.
    final boolean checked = getListView().getCheckedItemCount() > 0;

    // Temporarily takes over the list view's touches while the text is being scrolled
    final View.OnTouchListener l = new View.OnTouchListener() {
      // Absolute travel summed since this listener was installed.
      float sx = 0, sy = 0;
      boolean hold = false;
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        // The event is not a down here, so this only scrolls the text and reinstates the list
        // listener on up or cancel.
        onTouchEvent(event);

        sx += Math.abs(lastTouchX - event.getX());
        sy += Math.abs(lastTouchY - event.getY());
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        // Mostly vertical movement is handed back to the list for scrolling, e.g. sy 12 and sx 4
        // with a slop of 10.
        if (sy > longPressSlop && sx < longPressSlop) {
          restoreListViewTouch();
          suppressListViewClick();
          scheduleListViewRestore();
          return false;
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
          // A horizontal swipe, or a release before the long-press timeout, is consumed so the
          // list sees no click.
          if (sx > longPressSlop || (System.currentTimeMillis() - event.getDownTime()) < ViewConfiguration.getLongPressTimeout()) {
            suppressListViewClick();
            if (hold) {
              scheduleListViewRestore();
            }
            getListView().clearFocus();
            restoreListViewTouch();
            return true;
          } else {
            // A held press without sideways travel returns false so the list can treat it as a
            // long press.
            if (hold) {
              scheduleListViewRestore();
            }
            restoreListViewTouch();
            return false;
          }
        } else { // DOWN or MOVE
          if (sx > longPressSlop || (System.currentTimeMillis() - event.getDownTime()) < ViewConfiguration.getLongPressTimeout()) {
            suppressListViewClick();
            return true;
          }
          return false;
        }
      }
      private void scheduleListViewRestore() {
        if (!checked) {
          // If the tap timeout were 100 ms and 50 ms had passed since the down, the delay would be
          // 60, raised to the 100 ms minimum.
          long delay = touchDownTime + ViewConfiguration.getTapTimeout() - System.currentTimeMillis() + 10;
          ViewConfiguration.getTapTimeout();
          System.currentTimeMillis();
          postDelayed(new Runnable() {
            @Override
            public void run() {
              getListView().setOnTouchListener(null);
              restoreListViewTouch();
              getListView().setFocusable(true);
              getListView().setLongClickable(true);
            }
          }, Math.max(100, delay));
          return;
        }
      }

      // hold records that suppression happened, so up or cancel knows to schedule the restore.
      private void suppressListViewClick() {
        if (!checked) {
          hold = true;
          getListView().setOnItemSelectedListener(userItemSelectedListener);
          final Drawable selectorDrawable = getListView().getSelector().getCurrent();
          getListView().setLongClickable(false);
          // Resetting the selector transition stops the pressed highlight from fading in.
          if (selectorDrawable instanceof TransitionDrawable) {
            ((TransitionDrawable) selectorDrawable).resetTransition();
          }
          getListView().setFocusable(false);
          getListView().setPressed(false);
          getListView().cancelPendingInputEvents();
        }
      }
    };
    AdapterView.OnItemSelectedListener item = getListView().getOnItemSelectedListener();
    if (item != null) {
      userItemSelectedListener = item;
    }
    // Uses the field directly, since getListView above has already cached it.
    listView.setOnTouchListener(l);
    return false;
  }
}
