/*
 * Builds the day and year cell styles and the range fill paint for a calendar from the theme's
 * Material calendar style. The constructor resolves that style, reads each cell style as a
 * resource id into a CalendarCellStyle, and turns the range fill colour into a Paint. All fields
 * are final and set once, so a holder reflects the theme of the context it was built with.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.R;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

public final class CalendarStyleHolder {

    public final CalendarCellStyle dayStyle;
    public final CalendarCellStyle dayInvalidStyle;
    public final CalendarCellStyle daySelectedStyle;
    public final CalendarCellStyle dayTodayStyle;
    public final Paint rangeFillPaint;

    public final CalendarCellStyle yearStyle;
    public final CalendarCellStyle yearSelectedStyle;
    public final CalendarCellStyle yearTodayStyle;

    public CalendarStyleHolder(Context context) {
        // resolveOrThrow throws when the theme does not define materialCalendarStyle, so
        // construction fails instead of falling back to defaults.
        TypedArray styledAttributes =
                context.obtainStyledAttributes(
                        MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()),
                        R.styleable.MaterialCalendar);
        // Each cell style is read as a resource id, with 0 passed on when the style leaves that
        // attribute unset.
        dayStyle =
                CalendarCellStyle.create(
                        context, styledAttributes.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0));
        dayInvalidStyle =
                CalendarCellStyle.create(
                        context,
                        styledAttributes.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0));
        daySelectedStyle =
                CalendarCellStyle.create(
                        context,
                        styledAttributes.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0));
        dayTodayStyle =
                CalendarCellStyle.create(
                        context,
                        styledAttributes.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0));

        // The colour must be read here, while the typed array is still open.
        ColorStateList rangeFillColor =
                MaterialResources.getColorStateList(context, styledAttributes, R.styleable.MaterialCalendar_rangeFillColor);
        yearStyle =
                CalendarCellStyle.create(
                        context, styledAttributes.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0));
        yearSelectedStyle =
                CalendarCellStyle.create(
                        context,
                        styledAttributes.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0));
        yearTodayStyle =
                CalendarCellStyle.create(
                        context,
                        styledAttributes.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0));

        // Only the default colour of the state list is used, so any per-state colours have no
        // effect on this paint.
        rangeFillPaint = new Paint();
        rangeFillPaint.setColor(rangeFillColor.getDefaultColor());

        // Recycling frees the typed array for reuse, so every read from it has to come before this
        // line.
        styledAttributes.recycle();
    }
}
