/*
 * Serializes a Firebase sessions DataCollectionStatus by writing its three values into the encoder
 * context under the field names performance, crashlytics and sessionSamplingRate. The encoder
 * keeps no per-call state, so the single shared INSTANCE can be registered once and reused.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.sessions.DataCollectionStatus;

import java.io.IOException;

public final class DataCollectionStatusEncoder implements ObjectEncoder {
    public static final DataCollectionStatusEncoder INSTANCE = new DataCollectionStatusEncoder();
    public static final FieldDescriptor PERFORMANCE_DESCRIPTOR = FieldDescriptor.of("performance");
    public static final FieldDescriptor CRASHLYTICS_DESCRIPTOR = FieldDescriptor.of("crashlytics");
    public static final FieldDescriptor SESSION_SAMPLING_RATE_DESCRIPTOR = FieldDescriptor.of("sessionSamplingRate");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The value comes first and the context second; any other types make these casts throw
        // ClassCastException.
        DataCollectionStatus dcs = (DataCollectionStatus) obj;
        ObjectEncoderContext enc = (ObjectEncoderContext) obj2;
        enc.add(PERFORMANCE_DESCRIPTOR, dcs.getPerformance());
        enc.add(CRASHLYTICS_DESCRIPTOR, dcs.getCrashlytics());
        enc.add(SESSION_SAMPLING_RATE_DESCRIPTOR, dcs.getSessionSamplingRate());
    }
}
