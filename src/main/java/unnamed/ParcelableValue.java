/*
 * A Parcelable state that adds one string to what ParcelableState writes. writeToParcel writes the
 * superclass fields before the string, and the Parcel constructor reads them back in that same
 * order. The two orders must stay matched.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableValue extends ParcelableState {
    /**
     * CREATOR is the object Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ParcelableValue> CREATOR = new TypedParcelableCreator(12);
    public String value;

    public ParcelableValue(Parcel parcel) {
        super(parcel, 0);
        this.value = parcel.readString();
    }

    @Override // unnamed.ParcelableState
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.value);
    }

    public ParcelableValue() {
    }
}
