/*
 * A Firebase ObjectEncoder that writes a single field named clientMetrics, taking its value from
 * getClientMetrics of a ProtoEncoderDoNotUse. The INSTANCE field lets callers share one encoder.
 */
package unnamed;

import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ClientMetricsEncoder implements ObjectEncoder {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final FieldDescriptor CLIENT_METRICS_DESCRIPTOR = FieldDescriptor.of("clientMetrics");

    /**
     * The first argument must be a ProtoEncoderDoNotUse and the second an ObjectEncoderContext, or
     * the casts throw ClassCastException.
     */
    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        ((ObjectEncoderContext) obj2).add(CLIENT_METRICS_DESCRIPTOR, ((ProtoEncoderDoNotUse) obj).getClientMetrics());
    }
}
