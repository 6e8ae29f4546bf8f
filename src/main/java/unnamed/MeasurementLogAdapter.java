/*
 * Passes response callbacks to the wrapped logger unchanged, in the same argument order. It also
 * reports whether Android debug-level logging is enabled for the tag that the logger supplies. The
 * two constructors produce the same adapter.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.measurement.internal.zzgl;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.gms.measurement.internal.zzjr;

import java.util.Map;

public final class MeasurementLogAdapter implements ResponseCallback, zzgl {
    public final zzib logger;

    public MeasurementLogAdapter(zzib logger) {
        this.logger = logger;
    }

    /**
     * The owner argument is not stored; this constructor only keeps the logger.
     */
    public MeasurementLogAdapter(zzjr owner, zzib logger) {
        this.logger = logger;
    }

    @Override
    public final boolean zza() {
        // Level 3 is Log.DEBUG, so this is true only when debug output is loggable for that tag.
        return Log.isLoggable(logger.zzaV().zzn(), 3);
    }

	@Override
	public void onResponse(String tag, int code, Throwable error, byte[] body,
			Map headers) {
		logger.zzJ(tag, code, error, body,headers);
	}
}
