/*
 * Callable that chooses its work by kind. Kinds 0 and 1 treat owner as a zzjc, call zzL().zzY()
 * first, and return a lookup keyed by arg. Any other kind treats owner as a zzpf and returns the
 * app instance id only when analytics storage consent allows it.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zzjj;
import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzpf;
import com.google.android.gms.measurement.internal.zzr;

import java.util.concurrent.Callable;

public final class AppInstanceIdTask implements Callable {
	public final int kind;

	public final Object arg;

	public final Object owner;


	public AppInstanceIdTask(int kind, Object owner, Object arg) {
		this.kind = kind;
		this.arg = arg;
		this.owner = owner;
	}

	@Override
	public final Object call() {
		int kind = this.kind;
		Object owner = this.owner;
		Object arg = this.arg;
		// Kind 0 expects a String in arg, while kind 1 and the default case expect a zzr, so a
		// kind paired with the wrong arg fails with ClassCastException.
		switch(kind) {
			case 0: {
				zzjc service = (zzjc)owner;
				service.zzL().zzY();
				return service.zzL().zzj().P((String)arg);
			}
			case 1: {
				zzjc infoService = (zzjc)owner;
				infoService.zzL().zzY();
				zzr appInfo = (zzr)arg;
				return new zzao(infoService.zzL().zzy(appInfo.zza));
			}
			default: {
				zzr targetInfo = (zzr)arg;
				// A null zza fails here with NullPointerException, before any consent check runs.
				String appId = Preconditions.checkNotNull(targetInfo.zza);
				zzpf worker = (zzpf)owner;
				String appInstanceId = null;
				// Both the stored consent for appId and the consent built from targetInfo.zzs
				// (with 100 passed alongside) must grant ANALYTICS_STORAGE; if either denies it,
				// the message is logged and null is returned.
				if(worker.zzB(appId).zzo(zzjj.ANALYTICS_STORAGE) && zzjk.zzf(targetInfo.zzs, 100).zzo(zzjj.ANALYTICS_STORAGE)) {
					appInstanceId = worker.zzan(targetInfo).p();
				} else {
					worker.zzaV().zzk().zza("Analytics storage consent denied. Returning null app instance id");
				}

				return appInstanceId;
			}
		}
	}
}
