/*
 * Runnable that forwards a stored name and timestamp to a zzd service object, choosing one of two
 * service calls by mode.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzd;

public final class MeasurementRunnable implements Runnable {
    public final int mode;

    public final String name;

    public final zzd service;

    public final long timestamp;

    public MeasurementRunnable(zzd service, String name, long timestamp, int mode) {
        this.mode = mode;

        this.name = name;
        this.timestamp = timestamp;
        this.service = service;
    }

    @Override
    public final void run() {
    	// Mode 0 calls zzd on the service; every other mode value, including negatives, calls zze.
    	switch(this.mode) {
	        case 0: {
	            this.service.zzd(this.name, this.timestamp);

	            return;
	        }
	        default: {
	            this.service.zze(this.name, this.timestamp);

	            return;
	        }
	        
	    }
    }
}
