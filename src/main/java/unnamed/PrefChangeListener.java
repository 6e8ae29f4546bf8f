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
        // Kind 0 reacts only to the lock-mark preference key. The other kind (the position
        // observer, which posts a runnable that no built class holds) is in
        // PrefChangeListenerLibraryCases, out of the build.
        switch (this.kind) {
            case 0:
                if (Checks.areEqual((String) obj, "PREF_KEY_LOCK_MARK_IN_SEEKBAR")) {
                    PlayerViews binding = this.fragment.binding;
                    // Fails with NullPointerException here if the binding is null.
                    binding.getClass();
                    ((WaveView) binding.waveView).setLockMark(Prefs.getBoolean2("PREF_KEY_LOCK_MARK_IN_SEEKBAR", false));
                }
                return;
        }
    }
}
