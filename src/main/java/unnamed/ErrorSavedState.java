/*
 * Saved view state that carries an error text and a shown flag through a Parcel after the parent's
 * state. The Parcel constructor and writeToParcel must handle the fields in the same order: parent
 * state, then error, then the flag.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ErrorSavedState extends ParentSavedState {
    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new SavedStateCreator(11);
    public CharSequence error;
    public boolean errorShown;

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    public ErrorSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        this.error = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // The flag was written as 1 or 0, so any other int reads back as false.
        this.errorShown = parcel.readInt() == 1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextInputLayout.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" error=");
        sb.append(this.error);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        TextUtils.writeToParcel(this.error, parcel, flags);
        parcel.writeInt(this.errorShown ? 1 : 0);
    }

    /**
     * Starts with error null and errorShown false until the caller sets them.
     */
    public ErrorSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
