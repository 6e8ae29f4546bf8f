/*
 * Ticker that reads System.nanoTime, so its readings only measure elapsed intervals, not
 * wall-clock time.
 */
package unnamed;

import com.google.common.base.Ticker;

public final class SystemTicker extends Ticker {
  @Override
  public final long read() {
    return System.nanoTime();
  }
}
