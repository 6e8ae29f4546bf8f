/*
 * Draws a highlight band behind the selected year ranges in a year grid. On each draw pass it
 * takes every range from the calendar's date selector that has both ends set. It turns both ends
 * into grid positions and walks the grid rows between them. It paints one rectangle per row that
 * has a view, using the Paint taken from calendarStyle. The two Calendar fields are scratch
 * objects, overwritten for every range rather than allocated on each frame.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.YearGridAdapter;

import java.util.Calendar;

public final class CalendarRangeDecorator extends ItemOffsetDecorator
{
    public final Calendar endCalendar;
    public final Calendar startCalendar;
    public final MaterialCalendar materialCalendar;
    
    public CalendarRangeDecorator(final MaterialCalendar materialCalendar) {
        super();
        this.materialCalendar = materialCalendar;
        this.startCalendar = CalendarFactory.newCalendar(null);
        this.endCalendar = CalendarFactory.newCalendar(null);
    }
    
    @Override
    public final void onDraw(final Canvas canvas, final RecyclerView recyclerView, final RecyclerState recyclerState) {
        // Only a YearGridAdapter inside a GridLayoutManager is decorated, because the row and
        // column arithmetic below depends on a grid of years. With any other adapter or layout
        // manager nothing is drawn.
        if (recyclerView.getAdapter() instanceof YearGridAdapter
                && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final YearGridAdapter adapter = (YearGridAdapter) recyclerView.getAdapter();
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            final MaterialCalendar materialCalendar = this.materialCalendar;
            for (final DateRange range : materialCalendar.dateSelector.getSelectedRanges()) {
                final Object start = range.first;
                final Object end = range.second;
                // A range that is missing either end draws nothing.
                if (start != null && end != null) {
                    // The casts need both ends to be Long millisecond values, as setTimeInMillis
                    // takes. A value of any other type throws ClassCastException.
                    final long startMillis = (Long) start;
                    final Calendar startCalendar = this.startCalendar;
                    startCalendar.setTimeInMillis(startMillis);
                    final long endMillis = (Long) end;
                    final Calendar endCalendar = this.endCalendar;
                    endCalendar.setTimeInMillis(endMillis);
                    // Adapter positions are year offsets from the first selectable year
                    final int startPosition = startCalendar.get(Calendar.YEAR) - adapter.d.getCalendarConstraints().getStart().c;
                    final int endPosition = endCalendar.get(Calendar.YEAR) - adapter.d.getCalendarConstraints().getStart().c;
                    final View startView = layoutManager.q(startPosition);
                    final View endView = layoutManager.q(endPosition);
                    final int spanCount = layoutManager.F;
                    // Integer division gives the grid row. With spanCount 3, position 7 falls in
                    // row 2 and position 2 in row 0, so rows 0, 1 and 2 are painted.
                    final int startRow = startPosition / spanCount;
                    final int endRow = endPosition / spanCount;
                    for (int row = startRow; row <= endRow; row++) {
                        // Each row is looked up through its first cell, at position row ×
                        // spanCount. A row for which no view comes back gets no rectangle.
                        final View rowView = layoutManager.q(layoutManager.F * row);
                        if (rowView != null) {
                            // The band is shrunk vertically by the top and bottom values read from
                            // calendarStyle, so it sits inside the row instead of filling it.
                            final int top = rowView.getTop() + materialCalendar.calendarStyle.d.a.top;
                            final int bottom = rowView.getBottom() - materialCalendar.calendarStyle.d.a.bottom;
                            int left;
                            // On the first row the band starts at the horizontal centre of the
                            // start year's cell; a cell at left 100 with width 80 gives left 140.
                            // Later rows start at x 0.
                            if (row == startRow) {
                                left = startView.getLeft() + startView.getWidth() / 2;
                            }
                            else {
                                left = 0;
                            }
                            int right;
                            // On the last row the band ends at the centre of the end year's cell,
                            // and earlier rows run to the RecyclerView's full width. When start
                            // and end share a row, the band runs from centre to centre.
                            if (row == endRow) {
                                right = endView.getLeft() + endView.getWidth() / 2;
                            }
                            else {
                                right = recyclerView.getWidth();
                            }
                            canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, materialCalendar.calendarStyle.h);
                        }
                    }
                }
            }
        }
    }
}
