/*
 * Parcelable time value for a picker. It holds hour in 0–23 form, minute, second, a fixed hour
 * format and an AM/PM flag derived from hour. setAmPm shifts hour by 12, setHour folds 12-hour
 * input using the current amPm, and getDisplayHour maps back, so these three keep hour and amPm
 * consistent. Equality, hashing and parceling use only hour, minute, second and hourFormat; amPm
 * is never written to the parcel.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TimeModel
    implements Parcelable
{

    public static final Parcelable.Creator<TimeModel> CREATOR = new MultiParcelCreator(8);
    /**
     * 1 means PM and 0 means AM, matching the constructor's hour >= 12 test.
     */
    public int amPm;
    public final MaxValueFilter hourWheel;
    /**
     * 1 selects 24-hour handling. Any other value is treated as 12-hour.
     */
    public final int hourFormat;
    public int hour;
    public final MaxValueFilter minuteWheel;
    public int minute;
    public int second;

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (!(obj instanceof TimeModel))
            {
                return false;
            }
            obj = (TimeModel)obj;
            if (hour != ((TimeModel) (obj)).hour || minute != ((TimeModel) (obj)).minute || hourFormat != ((TimeModel) (obj)).hourFormat || second != ((TimeModel) (obj)).second)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        return Arrays.hashCode(new Object[] {
            Integer.valueOf(hourFormat), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)
        });
    }

    public final void setAmPm(int i)
    {
        if (i != amPm)
        {
            amPm = i;
            int j = hour;
            // Hour 3 switched to PM becomes 15, and hour 15 switched to AM becomes 3. An hour
            // already on the requested side is left unchanged.
            if (j < 12 && i == 1)
            {
                hour = j + 12;
                return;
            }
            if (j >= 12 && i == 0)
            {
                hour = j - 12;
                return;
            }
        }
    }

    public final void setHour(int i)
    {
        if (hourFormat == 1)
        {
            hour = i;
            return;
        } else
        {
            byte byte0 = 0;
            // In 12-hour mode, input is taken modulo 12 and PM adds 12. So setHour(12) gives hour
            // 12 under PM and 0 under AM.
            i = i % 12 + byte0;
            if (amPm == 1)
            {
                i += 12;
            }
            hour = i;
            return;
        }
    }

    public final void setMinute(int i)
    {
        // Wraps instead of rejecting: 75 becomes 15. Negative input keeps its sign under Java's %.
        minute = i % 60;
    }

    public static String formatNumber(Resources resources, CharSequence charsequence, String s)
    {
        try
        {
            // Parses the text as an int and formats it with the resources' locale, so "5" with
            // "%02d" gives "05". Non-numeric text returns null.
            return String.format(resources.getConfiguration().locale, s, new Object[] {
                Integer.valueOf(Integer.parseInt(String.valueOf(charsequence)))
            });
        }
        catch (NumberFormatException numberformatexception)
        {
            return null;
        }
    }

    public final int getDisplayHour()
    {
        int i = hour;
        if (hourFormat == 1)
        {
            return i % 24;
        }
        // 12-hour display: hours 0 and 12 show as 12, and hour 15 under PM shows as 3.
        if (i % 12 == 0)
        {
            return 12;
        }
        if (amPm == 1)
        {
            return i - 12;
        } else
        {
            return i;
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The write order is hour, minute, second, hourFormat, and reading must follow the same
        // order.
        parcel.writeInt(hour);
        parcel.writeInt(minute);
        parcel.writeInt(second);
        parcel.writeInt(hourFormat);
    }

    public TimeModel(int i, int j, int k, int l)
    {
        hour = i;
        minute = j;
        second = k;
        hourFormat = l;
        byte byte0;
        if (i >= 12)
        {
            byte0 = 1;
        } else
        {
            byte0 = 0;
        }
        amPm = byte0;
        minuteWheel = new MaxValueFilter(59);
        // Wheel bounds are 59 for minutes, and 24 for hours in 24-hour format or 12 otherwise.
        hourWheel = new MaxValueFilter(l != 1 ? 12 : 24);
    }

    public TimeModel(int i)
    {
        // Starts at 00:00 with second set to 10.
        this(0, 0, 10, i);
    }

}
