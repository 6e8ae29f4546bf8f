/*
 * Firebase object encoder that writes an ExternalPrivacyContext as a single field named
 * "prequest", taken from getPrequest.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ExternalPrivacyContext;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ExternalPrivacyContextEncoder implements ObjectEncoder {
    /**
     * Stateless shared instance.
     */
    public static final ExternalPrivacyContextEncoder INSTANCE = new ExternalPrivacyContextEncoder();
    public static final FieldDescriptor PREQUEST_DESCRIPTOR = FieldDescriptor.of("prequest");

    /**
     * The first argument must be an ExternalPrivacyContext and the second an ObjectEncoderContext,
     * or the cast throws ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((ObjectEncoderContext) obj2).add(PREQUEST_DESCRIPTOR, ((ExternalPrivacyContext) obj).getPrequest());
    }
}
