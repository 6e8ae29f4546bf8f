/*
 * Callback that receives an event name, where it came from and a Bundle of parameters.
 */
package unnamed;

import android.os.Bundle;

public interface EventLogger {
   void onEvent(String origin, String name, Bundle params);
}
