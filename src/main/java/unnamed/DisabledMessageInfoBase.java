/*
 * Message-info variant that passes 0 to its base and always reports itself as disabled.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzpf;

public final class DisabledMessageInfoBase extends BaseMessageInfo {
    public DisabledMessageInfoBase(zzpf owner) {
        super(owner, 0);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
