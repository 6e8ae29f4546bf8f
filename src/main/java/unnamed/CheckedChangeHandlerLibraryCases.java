package unnamed;

import android.widget.CompoundButton;

/**
 * Kind 1 of the merged CheckedChangeHandler, which cannot compile against the program's classes: the
 * other version's export options (ExportOptions, which the program has not). Nothing in the program
 * builds this kind. It stays here, out of the build.
 */
final class CheckedChangeHandlerLibraryCases {
    public final int kind;
    public final Object target;

    CheckedChangeHandlerLibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Object obj = this.target;
        switch (this.kind) {
            case 1:
                ((ExportOptions) obj).enabled = z;
                return;
        }
    }
}
