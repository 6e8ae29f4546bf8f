/*
 * Static entry points that pass an IllegalStateException straight to ForegroundServiceHelpersKt.
 * One returns that helper's exception result and the other its boolean result.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;

public abstract class ForegroundServiceExceptionsKt {
  public static final ForegroundServiceStartNotAllowedException toForegroundServiceException(final IllegalStateException e) {
    return ForegroundServiceHelpersKt.castToForegroundServiceException(e);
  }

  public static final boolean isForegroundServiceNotAllowed(final IllegalStateException e) {
    return ForegroundServiceHelpersKt.isForegroundServiceStartNotAllowed(e);
  }
}
