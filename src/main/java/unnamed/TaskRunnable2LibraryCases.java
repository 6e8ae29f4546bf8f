package unnamed;

import com.google.android.gms.measurement.internal.zzd;

/**
 * Library case of the merged TaskRunnable2 that cannot compile: its default branch called the
 * measurement SDK's obfuscated internals (zzd.zzf), which no registry serves. It stays here, out of
 * the build; the README lists this file. The program builds TaskRunnable2 only with types 0 and 1.
 */
final class TaskRunnable2LibraryCases {
    public final void run() {
        switch (this.type) {
            default:
                Object zzdVar = this.payload;
                ((zzd) zzdVar).zzf(this.value);
                return;
        }
    }
}
