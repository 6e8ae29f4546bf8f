package unnamed;

import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;

/**
 * Holds a shared static instance of {@link TimeModule_EventClockFactory}.
 */
public abstract class EventClockHolder {

  /**
   * A single shared factory instance, created when the class loads.
   */
  public static final TimeModule_EventClockFactory INSTANCE = new TimeModule_EventClockFactory();
}
