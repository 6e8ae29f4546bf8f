package unnamed;

import jp.ne.telriro.ccice.evdafen.ui.WaveView;

public final class PrefChangeListener implements ValueCallback2 {
    public final int kind;
    public final AudioWaveFragment fragment;

    public PrefChangeListener(AudioWaveFragment audioWaveFragment, int i) {
        this.kind = i;
        this.fragment = audioWaveFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 reacts only to the lock-mark preference key; every other kind forwards the value,
        // which must be an Integer.
        switch (this.kind) {
            case 0:
                if (Checks.areEqual((String) obj, "PREF_KEY_LOCK_MARK_IN_SEEKBAR")) {
                    AudioWaveBinding binding = this.fragment.binding;
                    // Fails with NullPointerException here if the binding is null.
                    binding.getClass();
                    ((WaveView) binding.waveView).setLockMark(Prefs.getBoolean("PREF_KEY_LOCK_MARK_IN_SEEKBAR", false));
                }
                return;
            default:
                AppContext.post(new DispatchRunnable(9, this.fragment, (Integer) obj));
                return;
        }
    }
}
