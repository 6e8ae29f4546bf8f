/*
 * A parcelable saved state that adds one checked flag after the superclass data; the constructor
 * reads it back as an int where 1 means true.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckedSavedState extends ParcelableState {
    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new SavedStateCreator(9);

    public boolean checked;

    public CheckedSavedState(Parcel parcel) {
        super(parcel, 0);
        // Read right after the superclass fields, in the order writeToParcel writes them; any
        // stored value other than 1 gives false.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public CheckedSavedState() {}
}
