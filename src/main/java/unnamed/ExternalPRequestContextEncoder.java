/*
 * Encodes an ExternalPRequestContext for the Firebase encoder framework by writing its
 * originAssociatedProductId under one field descriptor, which the static initializer builds once.
 * The shared INSTANCE holds no per-call state.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ExternalPRequestContext;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ExternalPRequestContextEncoder implements ObjectEncoder {
    public static final ExternalPRequestContextEncoder INSTANCE = new ExternalPRequestContextEncoder();
    /**
     * Built once in the static block and reused by every encode call.
     */
    public static final FieldDescriptor ORIGIN_ASSOCIATED_PRODUCT_ID_FIELD;

    static {
        final FieldDescriptor.Builder origin_ASSOCIATED_PRODUCT_ID_FIELD = FieldDescriptor.builder("originAssociatedProductId");
        ORIGIN_ASSOCIATED_PRODUCT_ID_FIELD = origin_ASSOCIATED_PRODUCT_ID_FIELD.build();
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // Both casts throw ClassCastException if this encoder is handed any other type.
        final ExternalPRequestContext externalPRequestContext = (ExternalPRequestContext)o;
        final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)o2;
        objectEncoderContext.add(ExternalPRequestContextEncoder.ORIGIN_ASSOCIATED_PRODUCT_ID_FIELD, externalPRequestContext.getOriginAssociatedProductId());
    }
}
