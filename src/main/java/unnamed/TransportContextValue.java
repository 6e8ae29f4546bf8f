/*
 * A value type for a transport context: backend name, extras bytes and priority. It equals any
 * TransportContext with the same backend name, extras contents and priority.
 */
package unnamed;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.Arrays;

public final class TransportContextValue extends TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContextValue(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TransportContext)) {
            return false;
        }
        TransportContext that = (TransportContext) object;
        if (this.backendName.equals(that.getBackendName())) {
            // An instance of this class has its extras array read directly; any other
            // TransportContext is asked through getExtras. Arrays.equals compares contents, and
            // two null arrays count as equal.
            byte[] otherExtras = that instanceof TransportContextValue ? ((TransportContextValue) that).extras : that.getExtras();
            if (Arrays.equals(this.extras, otherExtras)) {
                return this.priority.equals(that.getPriority());
            }
        }
        return false;
    }

    @Override
    public final String getBackendName() {
        return this.backendName;
    }

    @Override
    public final byte[] getExtras() {
        return this.extras;
    }

    @Override
    public final Priority getPriority() {
        return this.priority;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed in with XOR and a multiply by 1000003. Arrays.hashCode hashes the
        // extras by content, which keeps the hash consistent with equals. backendName and priority
        // must be non-null, since both equals and hashCode dereference them.
        return ((((1000003 ^ this.backendName.hashCode()) * 1000003) ^ Arrays.hashCode(this.extras)) * 1000003) ^ this.priority.hashCode();
    }
}
