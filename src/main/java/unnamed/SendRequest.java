/*
 * Immutable bundle of transport context, transport name, event, transformer and encoding for one
 * send, with equality, hash and text form all built from those five fields in the same order.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;

public final class SendRequest extends SendRequestBase {
    public final Encoding encoding;
    public final Event event;
    public final TransportContext transportContext;
    public final String transportName;
    public final Transformer transformer;

    public SendRequest(TransportContext paramTransportContext, String paramString, Event paramEvent, Transformer paramTransformer, Encoding paramEncoding) {
        this.transportContext = paramTransportContext;
        this.transportName = paramString;
        this.event = paramEvent;
        this.transformer = paramTransformer;
        this.encoding = paramEncoding;
    }

    @Override
    public final boolean equals(Object paramObject) {
        if (paramObject == this) {
            return true;
        }
        if (paramObject instanceof SendRequestBase) {
            SendRequest other = (SendRequest) paramObject;
            // Each field is compared with equals, so all five must match for two requests to be
            // equal.
            if ((this.transportContext.equals(other.transportContext)) && (this.transportName.equals(other.transportName)) && (this.event.equals(other.event)) && (this.transformer.equals(other.transformer)) && (this.encoding.equals(other.encoding)))
                return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from 1000003, then for each field in constructor order xors in its hash and
        // multiplies by 1000003, with int overflow wrapping; for example a context hash h first
        // gives (1000003 ^ h) * 1000003. Equal requests hash alike because the same five fields
        // feed equals.
        return (int) (((((int) (((int) (((int) (1000003 ^ this.transportContext.hashCode()) * 1000003) ^ this.transportName.hashCode()) * 1000003) ^ this.event.hashCode()) * 1000003) ^ this.transformer.hashCode()) * 1000003) ^ this.encoding.hashCode());
    }

    @Override
    public final String toString() {
        // Prints each field's toString in field order inside braces.
        return new StringBuilder("SendRequest{transportContext=").append(this.transportContext).append(", transportName=").append(this.transportName).append(", event=").append(this.event).append(", transformer=").append(this.transformer).append(", encoding=").append(this.encoding).append("}").toString();
    }
}
