/*
 * Serves as one Parcelable.Creator for 29 parcelable classes, selected by the final type field.
 * createFromParcel rebuilds an object either by reading values in a fixed order or by passing the
 * parcel to that class's constructor. newArray returns an array of the same class for the same
 * type. The two switches must stay in step: types 0 to 28 each pair with one class, and any other
 * type uses FallbackParcelable in both. Every read order must match the order in which that object
 * was written.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaDescription;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.material.internal.ParcelableSparseArray;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;

import java.util.ArrayList;

public final class TypedParcelableCreator implements Parcelable.Creator {
    /**
     * Selects the case in both switches; because it is final, one creator instance always yields
     * the same class.
     */
    public final int type;

    public TypedParcelableCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Loop index used only by cases 24 and 25, starting at 0.
        int i = 0;

        switch (type) {
            case 0:
                IntParcelable intParcelable = new IntParcelable();
                // A single int is the entire state read for this type.
                intParcelable.value = parcel.readInt();
                return intParcelable;
            case 1:
                parcel.getClass();
                // An int value comes first, followed by a presence flag. A nonzero flag means an
                // Intent follows, and zero leaves the intent null; for example, 5 then 0 yields
                // IntentParcelable(5, null).
                int intValue = parcel.readInt();
                Intent intent = null;
                if (parcel.readInt() != 0) {
                    intent = Intent.CREATOR.createFromParcel(parcel);
                }
                return new IntentParcelable(intValue, intent);
            case 2:
                BooleanParcelable booleanParcelable = new BooleanParcelable(parcel);
                // The constructor receives the parcel first, then one byte is read, and any
                // nonzero byte becomes true.
                booleanParcelable.value = parcel.readByte() != 0;
                return booleanParcelable;
            case 3:
                return new androidx.fragment.app.b(parcel);
            case 4:
                return new ParcelableItem(parcel);
            case 5:
                FloatStateParcelable floatState = new FloatStateParcelable(parcel);
                // Reads valueFrom, valueTo, a Float list, stepSize and then a boolean array. Only
                // element 0 of that array is kept, so an empty array throws
                // ArrayIndexOutOfBoundsException.
                floatState.valueFrom = parcel.readFloat();
                floatState.valueTo = parcel.readFloat();
                floatState.values = new ArrayList();
                parcel.readList(floatState.values, Float.class.getClassLoader());
                floatState.stepSize = parcel.readFloat();
                floatState.hasFocus = parcel.createBooleanArray()[0];
                return floatState;
            case 6:
                return new ParcelableText(parcel);
            case 7:
                StringIntParcelable stringInt = new StringIntParcelable();
                // Reads a string key and then an int; readString returns null for a string that
                // was written as null.
                stringInt.key = parcel.readString();
                stringInt.value = parcel.readInt();
                return stringInt;
            case 8:
                ListParcelable listParcelable = new ListParcelable();
                // currentKey, resultKeys and results get defaults first, but the reads below
                // overwrite all three. createStringArrayList and createTypedArrayList return null
                // when the written list was null, so these fields can still end up null.
                listParcelable.currentKey = null;
                listParcelable.resultKeys = new ArrayList();
                listParcelable.results = new ArrayList();
                listParcelable.activeKeys = parcel.createStringArrayList();
                listParcelable.addedKeys = parcel.createStringArrayList();
                // entries is read with androidx.fragment.app.b.CREATOR, and index follows directly
                // after the array.
                listParcelable.entries = parcel.createTypedArray(androidx.fragment.app.b.CREATOR);
                listParcelable.index = parcel.readInt();
                listParcelable.currentKey = parcel.readString();
                listParcelable.resultKeys = parcel.createStringArrayList();
                listParcelable.results = parcel.createTypedArrayList(ParcelableItem.CREATOR);
                listParcelable.launched = parcel.createTypedArrayList(StringIntParcelable.CREATOR);
                return listParcelable;
            case 9:
                return new androidx.fragment.app.r(parcel);
            case 10:
                parcel.getClass();
                // The IntentSender is required: getClass() throws a NullPointerException if it was
                // written as null. The Intent read after it may be null.
                Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                parcelable.getClass();
                IntentSender intentSender = (IntentSender) parcelable;
                Intent extraIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                // The two trailing ints are read left to right, so the first one written becomes
                // the third constructor argument and the second becomes the fourth.
                return new IntentSenderParcelable(intentSender, extraIntent, parcel.readInt(), parcel.readInt());
            case 11:
                TripleIntParcelable tripleInt = new TripleIntParcelable();
                tripleInt.first = parcel.readInt();
                tripleInt.second = parcel.readInt();
                // Only a stored 1 means true, so 0, 2 or -1 all read as false, unlike case 2,
                // where any nonzero byte is true.
                tripleInt.flag = parcel.readInt() == 1;
                return tripleInt;
            case 12:
                return new ParcelableRecord(parcel);
            case 13:
                IntegerParcelable integerParcelable = new IntegerParcelable(parcel);
                // readValue returns Object, so a null written value yields null and any
                // non-Integer value throws ClassCastException.
                integerParcelable.value = (Integer) parcel.readValue(IntegerParcelable.class.getClassLoader());
                return integerParcelable;
            case 14:
                return new MediaBrowserCompat$MediaItem(parcel);
            case 15:
                // Reads a platform MediaDescription through its own CREATOR and passes it to
                // MediaDescriptionCompat.b.
                return MediaDescriptionCompat.b(MediaDescription.CREATOR.createFromParcel(parcel));
            case 16:
                return new MediaMetadataCompat(parcel);
            case 17:
                return new MediaSessionCompat$QueueItem(parcel);
            case 18:
                // A null class loader makes readParcelable fall back to the framework's default
                // loader. The Token's second argument is null.
                Parcelable token = parcel.readParcelable(null);
                return new MediaSessionCompat$Token(token, null);
            case 19:
                // Java evaluates arguments left to right, so the first int read becomes ofMonth's
                // first argument.
                return MonthDate.ofMonth(parcel.readInt(), parcel.readInt());
            case 20:
                return new ParcelableEntry(parcel);
            case 21:
                SparseArrayParcelable sparseArrayParcelable = new SparseArrayParcelable();
                sparseArrayParcelable.id = parcel.readInt();
                // Reads id first, then a ParcelableSparseArray using this class's loader; a null
                // written value leaves states null.
                sparseArrayParcelable.states = (ParcelableSparseArray) parcel.readParcelable(SparseArrayParcelable.class.getClassLoader());
                return sparseArrayParcelable;
            case 22:
                IntValueParcelable intValueParcelable = new IntValueParcelable(parcel);
                intValueParcelable.value = parcel.readInt();
                return intValueParcelable;
            case 23:
                return new ParcelImpl(parcel);
            case 24:
                // The layout is a count, then a key int array, then a boolean array of the same
                // length. readIntArray and readBooleanArray fill preallocated arrays and throw if
                // the stored length differs from count.
                int booleanCount = parcel.readInt();
                SparseBooleanArray booleanArray = new ParcelableSparseBooleanArray(booleanCount);
                int[] booleanKeys = new int[booleanCount];
                boolean[] booleanValues = new boolean[booleanCount];
                parcel.readIntArray(booleanKeys);
                parcel.readBooleanArray(booleanValues);
                // Pairs keys and values by position. Count 2 with keys {3, 7} and values {true,
                // false} maps 3 to true and 7 to false, while count 0 returns an empty array.
                while (i < booleanCount) {
                    booleanArray.put(booleanKeys[i], booleanValues[i]);
                    i++;
                }
                return booleanArray;
            case 25:
                // Uses the same layout as case 24 but with int values. A repeated key keeps its
                // later value, because put replaces an existing entry.
                int intCount = parcel.readInt();
                SparseIntArray intArray = new ParcelableSparseIntArray(intCount);
                int[] intKeys = new int[intCount];
                int[] intValues = new int[intCount];
                parcel.readIntArray(intKeys);
                parcel.readIntArray(intValues);
                while (i < intCount) {
                    intArray.put(intKeys[i], intValues[i]);
                    i++;
                }
                return intArray;
            case 26:
                ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
                // Fields are read in the order a, c, d, e, b, which must exactly match the write
                // order; reordering these lines would shift every value.
                parcelableVolumeInfo.a = parcel.readInt();
                parcelableVolumeInfo.c = parcel.readInt();
                parcelableVolumeInfo.d = parcel.readInt();
                parcelableVolumeInfo.e = parcel.readInt();
                parcelableVolumeInfo.b = parcel.readInt();
                return parcelableVolumeInfo;
            case 27:
                return new PlaybackStateCompat(parcel);
            case 28:
                return new ParcelableState(parcel);
            default:
                // Any type outside 0 to 28, including negative values, lands here, matching the
                // default case of newArray.
                return new FallbackParcelable(parcel);
        }
    }

    /**
     * Returns an array of length i whose element class is the one createFromParcel builds for the
     * same type.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (type) {
            case 0:
                return new IntParcelable[i];
            case 1:
                return new IntentParcelable[i];
            case 2:
                return new BooleanParcelable[i];
            case 3:
                return new androidx.fragment.app.b[i];
            case 4:
                return new ParcelableItem[i];
            case 5:
                return new FloatStateParcelable[i];
            case 6:
                return new ParcelableText[i];
            case 7:
                return new StringIntParcelable[i];
            case 8:
                return new ListParcelable[i];
            case 9:
                return new androidx.fragment.app.r[i];
            case 10:
                return new IntentSenderParcelable[i];
            case 11:
                return new TripleIntParcelable[i];
            case 12:
                return new ParcelableRecord[i];
            case 13:
                return new IntegerParcelable[i];
            case 14:
                return new MediaBrowserCompat$MediaItem[i];
            case 15:
                return new MediaDescriptionCompat[i];
            case 16:
                return new MediaMetadataCompat[i];
            case 17:
                return new MediaSessionCompat$QueueItem[i];
            case 18:
                return new MediaSessionCompat$Token[i];
            case 19:
                return new MonthDate[i];
            case 20:
                return new ParcelableEntry[i];
            case 21:
                return new SparseArrayParcelable[i];
            case 22:
                return new IntValueParcelable[i];
            case 23:
                return new ParcelImpl[i];
            case 24:
                // Typed as the concrete ParcelableSparseBooleanArray that case 24 builds, not as
                // the SparseBooleanArray it is declared as there.
                return new ParcelableSparseBooleanArray[i];
            case 25:
                return new ParcelableSparseIntArray[i];
            case 26:
                return new ParcelableVolumeInfo[i];
            case 27:
                return new PlaybackStateCompat[i];
            case 28:
                return new ParcelableState[i];
            default:
                return new FallbackParcelable[i];
        }
    }
}
