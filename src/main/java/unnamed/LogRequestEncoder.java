/*
 * Firebase object encoder that writes a BatchedLogRequest as a single field, logRequest, holding
 * its list of log requests. It keeps no state, so the shared INSTANCE can be reused.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class LogRequestEncoder
        implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_FIELD = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        // The casts require a BatchedLogRequest and an ObjectEncoderContext; any other argument
        // types throw ClassCastException.
        object = (BatchedLogRequest) object;
        object2 = (ObjectEncoderContext) object2;
        ((ObjectEncoderContext) object2).add(LOG_REQUEST_FIELD, ((BatchedLogRequest) object).getLogRequests());
    }
}
