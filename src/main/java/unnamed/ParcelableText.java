/*
 * A ParcelableState that also carries one string; the parent's fields are written before text, and
 * the Parcel constructor reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableText extends ParcelableState {

    public String text;

    public ParcelableText(Parcel source) {
        super(source, 0);
        this.text = source.readString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.text);
    }

    public static final Parcelable.Creator<ParcelableText> CREATOR = new TypedParcelableCreator(6);

    public ParcelableText() {}
}
