/*
 * Turns a layout-manager value (F0 when scrolling left, G0 otherwise) into a month offset from the
 * adapter's start, stores that month as the calendar's current month and writes it, formatted, on
 * the toggle button. When scrolling stops, the button text is read out for accessibility.
 */
package unnamed;

import android.text.format.DateUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendar;

import java.util.Calendar;

/**
 * Keeps the calendar's current month and the month button text in step with scrolling.
 */
@SuppressWarnings("rawtypes")
public final class MonthScrollListener extends ScrollListenerBase {
  public final MaterialCalendar calendar;
  public final com.google.android.material.datepicker.k adapter;
  public final MaterialButton toggleButton;

  public MonthScrollListener(
          MaterialCalendar calendar,
          com.google.android.material.datepicker.k adapter,
          MaterialButton toggleButton) {
    this.calendar = calendar;
    this.adapter = adapter;
    this.toggleButton = toggleButton;
  }

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      // Announce the month shown on the button
      recyclerView.announceForAccessibility(toggleButton.getText());
    }
  }

  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    int leftDay;
    // Any dx that is not negative, including 0, reads G0; the result is used as a number of
    // months.
    if (dx < 0) {
      leftDay = calendar.getLayoutManager().F0();
    } else {
      leftDay = calendar.getLayoutManager().G0();
    }

    // Example: a start in November plus an offset of 3 gives February of the following year.
    java.util.Calendar cal = DateUtil.copyOf(adapter.d.getStart().a);
    cal.add(java.util.Calendar.MONTH, leftDay);
    calendar.current = new CalendarMonth(cal);

    Calendar cal2 = DateUtil.copyOf(adapter.d.getStart().a);
    cal2.add(Calendar.MONTH,leftDay);
    cal2.set(Calendar.DAY_OF_MONTH, 1);
    Calendar cal3 = DateUtil.copyOf(cal2);

    int month = cal3.get(Calendar.MONTH);
    int year = cal3.get(Calendar.YEAR);
    int daysInWeek = cal3.getMaximum(Calendar.DAY_OF_WEEK);
    int daysInMonth = cal3.getActualMaximum(Calendar.DAY_OF_MONTH);
    long timeInMillis = cal3.getTimeInMillis();

    // With the day set to 1 and these flags, only the month and the year are shown, formatted in
    // UTC.
    String date = android.text.format.DateUtils.formatDateTime(null, cal3.getTimeInMillis(),
            DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_UTC);
    toggleButton.setText(date);
  }

}
