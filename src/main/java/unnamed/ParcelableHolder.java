/*
 * Saved state that carries one nested Parcelable on top of the base state handled by
 * SavedStateBase.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableHolder extends SavedStateBase {
    public static final Parcelable.Creator<ParcelableHolder> CREATOR = new SavedStateCreator(8);
    public Parcelable parcelable;

    public ParcelableHolder(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            // When no loader is given, the loader of androidx.recyclerview.widget.i reads the
            // nested object.
            classLoader = androidx.recyclerview.widget.i.class.getClassLoader();
        }
        this.parcelable = parcel.readParcelable(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // This is written after the base state to match the read order in the parcel constructor.
        parcel.writeParcelable(this.parcelable, 0);
    }

    /**
     * This constructor leaves the parcelable field null until it is assigned.
     */
    public ParcelableHolder(Parcelable parcelable) {
        super(parcelable);
    }
}
