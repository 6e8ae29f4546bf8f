package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * Library case of the merged CheckedChangeListener2 that cannot compile: kind 0, material Chip's
 * private checked-change handler (Chip.a is obfuscated private internals; no public API expresses
 * it). It stays here, out of the build. Nothing in the program builds a CheckedChangeListener2 of
 * kind 0.
 */
final class CheckedChangeListener2LibraryCases {
    public int kind;
    public Object target;

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                Chip.a((Chip) obj, compoundButton, isChecked);
                return;
        }
    }
}
