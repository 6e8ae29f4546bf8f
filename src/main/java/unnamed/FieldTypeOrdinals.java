/*
 * Builds a lookup table from protobuf FieldType ordinals to case numbers 1 to 4 for the message
 * and group kinds, so a switch can branch on small stable integers; every other field type stays
 * 0.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.FieldType;

public abstract class FieldTypeOrdinals {

    public static final int[] $SwitchMap$com$google$crypto$tink$shaded$protobuf$FieldType;

    static {
        int[] mapping = new int[FieldType.values().length];
        $SwitchMap$com$google$crypto$tink$shaded$protobuf$FieldType = mapping;
        // Each assignment has its own try, so a constant missing from the FieldType loaded at run
        // time leaves only its slot at 0 instead of failing class initialization.
        try {
            mapping[FieldType.MESSAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$FieldType[FieldType.GROUP.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$FieldType[FieldType.MESSAGE_LIST.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$FieldType[FieldType.GROUP_LIST.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
