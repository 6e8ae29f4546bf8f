/*
 * Holds protobuf extension fields in a SortedFieldMap and serialises single field values by wire
 * type. writeField emits a tag from the field number and type, then encodes the value according to
 * the type's ordinal, with groups wrapped between start and end group tags. ensureImmutable
 * freezes nested message values and then the map itself, while equals and hashCode compare only
 * the extension maps. clone returns a new empty message only when the source map holds no entries.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.WireFormat$FieldType;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ExtendableMessage {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ExtendableMessage(0);
    }

    public final SortedFieldMap extensions;
    /**
     * Set only at the end of ensureImmutable, after the map has been frozen.
     */
    public boolean immutable;

    public ExtendableMessage() {
        super();
        this.extensions = SortedFieldMap.newFieldMap();
    }

    public ExtendableMessage(int i) {
        this.extensions = SortedFieldMap.newFieldMap();
        // The map is new and empty, so the first call freezes it and the second returns at once on
        // the immutable check.
        ensureImmutable();
        ensureImmutable();
    }


    public static void writeField(androidx.datastore.preferences.protobuf.e codedOutput, WireFormat$FieldType fieldType, int fieldNumber, Object fieldValue) {
        // This is a group.
        if (fieldType == WireFormat$FieldType.GROUP) {
            // Write the start group tag.
            codedOutput.B(fieldNumber, 3);
            ((androidx.datastore.preferences.protobuf.f) fieldValue).k(codedOutput);

            // Write the end group tag.
            codedOutput.B(fieldNumber, 4);
            return;
        }

        // Every non-group field gets one tag combining the field number with fieldType.b() before
        // the value is written by ordinal.
        codedOutput.B(fieldNumber, fieldType.b());
        switch (fieldType.ordinal()) {
            case 0:
                codedOutput.u(Double.doubleToRawLongBits((Double) fieldValue));
                break;
            case 1:
                codedOutput.s(Float.floatToRawIntBits((Float) fieldValue));
                break;
            case 2:
                codedOutput.F((Long) fieldValue);
                break;
            case 3:
                codedOutput.F((Long) fieldValue);
                break;
            case 4:
                codedOutput.w((Integer) fieldValue);
                break;
            case 5:
                codedOutput.u((Long) fieldValue);
                break;
            case 6:
                codedOutput.s((Integer) fieldValue);
                break;
            case 7:
                // Booleans become a single byte, 1 for true and 0 for false.
                codedOutput.m((byte) ((Boolean) fieldValue ? 1 : 0));
                break;
            case 8:
                // A string may already be held as a ByteString, and is then written as bytes
                // instead of through the String path.
                if (fieldValue instanceof ByteString) {
                    codedOutput.q((ByteString) fieldValue);
                } else {
                    codedOutput.A((String) fieldValue);
                }
                break;
            case 9:
                androidx.datastore.preferences.protobuf.f groupValue = (androidx.datastore.preferences.protobuf.f) fieldValue;
                groupValue.k(codedOutput);
                break;
            case 10:
                ProtoMessage embeddedExtensionObj = (ProtoMessage) fieldValue;
                // An embedded message passes a(null) to D before its body is written by k, the
                // same two-step shape case 11 uses with bytes.length followed by the raw array.
                codedOutput.D(((androidx.datastore.preferences.protobuf.f) embeddedExtensionObj).a(null));
                ((androidx.datastore.preferences.protobuf.f) embeddedExtensionObj).k(codedOutput);
                break;
            case 11:
                if (fieldValue instanceof ByteString) {
                    codedOutput.q((ByteString) fieldValue);
                } else {
                    byte[] bytes = (byte[]) fieldValue;
                    codedOutput.D(bytes.length);
                    codedOutput.n(bytes, 0, bytes.length);
                }
                break;
            case 12:
                codedOutput.D((Integer) fieldValue);
                break;
            case 13:
                codedOutput.w((Integer) fieldValue);
                break;
            case 14:
                codedOutput.s((Integer) fieldValue);
                break;
            case 15:
                codedOutput.u((Long) fieldValue);
                break;
            case 16:
                int n = (Integer) fieldValue;
                // Zigzag encoding folds the sign into the low bit so small negatives stay small: n
                // = -1 gives -2 ^ -1 = 1, n = 1 gives 2, n = -2 gives 3.
                int s = (n << 1) ^ (n >> 31);
                codedOutput.D(s);
                break;
            case 17:
                long n2 = (Long) fieldValue;
                // Same zigzag mapping in 64 bits, with the sign spread by n2 >> 63.
                long s2 = (n2 << 1) ^ (n2 >> 63);
                codedOutput.F(s2);
                break;
        }
    }

    public final void ensureImmutable() {
        // Repeat calls return here once both the nested values and the map have been frozen.
        if (this.immutable) {
            return;
        }
        SortedFieldMap map = this.extensions;
        int i = 0;
        for (int size = map.entryList.size(); i < size; i += 1) {
            Map.Entry entry = map.getArrayEntryAt(i);
            // Only values that are f instances are made immutable through their registered schema
            // and then have g() called; other values are left as they are.
            if (entry.getValue() instanceof androidx.datastore.preferences.protobuf.f) {
                androidx.datastore.preferences.protobuf.f groupValue = (androidx.datastore.preferences.protobuf.f) entry.getValue();
                groupValue.getClass();
                MessageSchemaRegistry registry = MessageSchemaRegistry.instance;
                registry.schemaFor(groupValue.getClass()).makeImmutable(groupValue);
                groupValue.g();
            }
        }

        // When the map is still unfrozen and holds any array or overflow entry, the method reports
        // through ErrorReporter and returns, leaving both this flag and the map's flag false; only
        // an empty map reaches the freeze below.
        if (!map.immutable) {
            if (map.entryList.size() > 0) {
                Map.Entry firstEntry = map.getArrayEntryAt(0);
                firstEntry.getKey().getClass();
                ErrorReporter.report();
                return;
            } else {
                Iterator iterSecond = map.getOverflowEntries().iterator();
                if (iterSecond.hasNext()) {
                    Map.Entry secondfirstEntry = (Map.Entry) iterSecond.next();
                    secondfirstEntry.getKey().getClass();
                    ErrorReporter.report();
                    return;
                }
            }
        }

        if (!map.immutable) {
            // Empty overflow maps are swapped for the shared EMPTY_MAP and others wrapped as
            // unmodifiable views, then the map is marked immutable.
            map.overflowEntries = map.overflowEntries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.overflowEntries);
            map.overflowEntriesDescending = map.overflowEntriesDescending.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.overflowEntriesDescending);
            map.immutable = true;
        }

        this.immutable = true;
    }

    @Override
    public final Object clone() {
        ExtendableMessage emptyClone = new ExtendableMessage();
        SortedFieldMap map = this.extensions;
        // With no entries in either part of the map the clone is a fresh empty message; a null
        // first key throws NullPointerException, and any other entry is reported and null
        // returned.
        if (map.entryList.size() <= 0) {
            Iterator iterSecond = map.getOverflowEntries().iterator();
            if (!iterSecond.hasNext()) {
                return emptyClone;
            }
            Map.Entry entry = (Map.Entry) iterSecond.next();
            if (entry.getKey() == null) {
                entry.getValue();
                throw new NullPointerException();
            }
            ErrorReporter.report();
            return null;
        }
        Map.Entry entry = map.getArrayEntryAt(0);
        if (entry.getKey() == null) {
            entry.getValue();
            throw new NullPointerException();
        }
        ErrorReporter.report();
        return null;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtendableMessage)) {
            return false;
        }
        ExtendableMessage emptyMessage = (ExtendableMessage) obj;
        // Equality and the hash code both depend only on the extension map, not on the immutable
        // flag.
        return this.extensions.equals(emptyMessage.extensions);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.extensions.hashCode();
        return hashCode;
    }


}
