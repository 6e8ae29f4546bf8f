/*
 * Contract for sending a SendRequestBase together with a TransportScheduleCallback.
 */
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;

public interface ScheduleSender {
    void send(SendRequestBase sendRequestBase, TransportScheduleCallback transportScheduleCallback);
}
