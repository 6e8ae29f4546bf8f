/*
 * Encodes an ExperimentIds object for the Firebase encoders by writing its clear blob and its
 * encrypted blob as two named fields.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ExperimentIds;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ExperimentIdsEncoder implements ObjectEncoder {
    public static final FieldDescriptor CLEAR_BLOB_DESCRIPTOR;
    /**
     * Stateless shared instance, so one encoder can be registered and reused for every value.
     */
    public static final ExperimentIdsEncoder INSTANCE = new ExperimentIdsEncoder();
    public static final FieldDescriptor ENCRYPTED_BLOB_DESCRIPTOR;

    static {
        CLEAR_BLOB_DESCRIPTOR = FieldDescriptor.of("clearBlob");
        ENCRYPTED_BLOB_DESCRIPTOR = FieldDescriptor.of("encryptedBlob");
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // Both arguments are cast without checks, so a value that is not ExperimentIds or a
        // context that is not ObjectEncoderContext throws ClassCastException.
        ExperimentIds experimentIds = (ExperimentIds) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
        // Fields are written in this order: clearBlob first, then encryptedBlob.
        objectEncoderContext.add(CLEAR_BLOB_DESCRIPTOR, experimentIds.getClearBlob());
        objectEncoderContext.add(ENCRYPTED_BLOB_DESCRIPTOR, experimentIds.getEncryptedBlob());
    }
}
