/*
 * Sets data collection on or off, using the flag given at construction, on the object returned by
 * measurementService.zzQ(). Preconditions.checkNotNull throws if that object is null.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzfb;

public final class SetDataCollectionTask extends com.google.android.gms.internal.measurement.b {
  public final boolean enabled;
  public final zzfb measurementService;

  public SetDataCollectionTask(zzfb measurementService, boolean enabled) {
    super(measurementService, true);
    this.enabled = enabled;
    this.measurementService = measurementService;
  }

  @Override
  public void a() {
    Preconditions.checkNotNull(measurementService.zzQ()).setDataCollectionEnabled(enabled);
  }
}
