/*
 * Parcelable.Creator that rebuilds a DateValidatorPointForward by reading one long from the Parcel
 * and passing it with null; newArray returns a typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.DateValidatorPointForward;

public final class PointForwardCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new DateValidatorPointForward(parcel.readLong(), null);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new DateValidatorPointForward[size];
    }
}
