/*
 * Value for one calendar month, normalised to day 1 and built from a Calendar, from a year and
 * month, or from epoch milliseconds through CalendarHelper. Equality and hash code use only month
 * and year, whereas ordering compares the stored calendars. Only year and then month are written
 * to a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class MonthDate implements Comparable, Parcelable
{
    public static final Parcelable.Creator<MonthDate> CREATOR = new TypedParcelableCreator(19);
    public final int daysInMonth;
    public final int maxWeekday;
    public final int month;
    public final Calendar calendar;
    public final long timeMillis;
    public final int year;
    public String label;

    public MonthDate(Calendar source)
    {
        // Field 5 is DAY_OF_MONTH. This call changes the caller's calendar before it is copied;
        // for example, the 17th becomes the 1st of the same month.
        source.set(5, 1);
        this.calendar = CalendarHelper.copyOf(source);
        // Field 2 is MONTH, which is 0-based, so March is 2; field 1 is YEAR.
        this.month = this.calendar.get(2);
        this.year = this.calendar.get(1);
        // getMaximum(7) is the largest DAY_OF_WEEK value the calendar allows, while
        // getActualMaximum(5) is this month's real day count, such as 30, or 28 or 29 for
        // February.
        this.maxWeekday = this.calendar.getMaximum(7);
        this.daysInMonth = this.calendar.getActualMaximum(5);
        this.timeMillis = this.calendar.getTimeInMillis();
    }

    public static MonthDate ofMonth(int year, int month)
    {
        Calendar calendar = CalendarHelper.getInstance(null);
        calendar.set(1, year);
        // The month is 0-based, so ofMonth(y, 0) is January; the constructor then moves the day to
        // 1.
        calendar.set(2, month);
        return new MonthDate(calendar);
    }

    public static MonthDate ofMillis(long millis)
    {
        Calendar calendar = CalendarHelper.getInstance(null);
        calendar.setTimeInMillis(millis);
        return new MonthDate(calendar);
    }

    public final int compareCalendar(MonthDate other)
    {
        // Calendar.compareTo compares instants in milliseconds, so any time of day left over from
        // the source calendar also affects the result.
        return this.calendar.compareTo(other.calendar);
    }

    @Override
    public final int compareTo(Object other)
    {
        return this.compareCalendar((MonthDate)other);
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    public final String formatLabel()
    {
        if (this.label == null)
        {
            // The label is formatted on first use and cached, so later calls return the same
            // string.
            this.label = DateUtils.formatDateTime(null, this.calendar.getTimeInMillis(), 8228);
        }

        return this.label;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (!(other instanceof MonthDate))
        {
            return false;
        }
        else
        {
            MonthDate date = (MonthDate)other;
            return this.month == date.month && this.year == date.year;
        }
    }

    public final int monthsBetween(MonthDate other)
    {
        // Counts month steps across years: from month 10 of one year to month 1 of the next gives
        // 1*12 + 1 - 10 = 3. Non-Gregorian calendars go to throwIllegalArgument instead.
        if (this.calendar instanceof GregorianCalendar)
        {
            return (other.year - this.year) * 12 + other.month - this.month;
        }
        else
        {
            ProtoRegistryFunctions.throwIllegalArgument("Only Gregorian calendars are supported.");
            return 0;
        }
    }

    @Override
    public final int hashCode()
    {
        return Arrays.hashCode(new Object[]{this.month, this.year});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Only year and month are written, in that order; daysInMonth, timeMillis and the cached
        // label are not.
        parcel.writeInt(this.year);
        parcel.writeInt(this.month);
    }
}
