package unnamed;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Library cases of the merged ActionRunnable2 that cannot compile against the libraries' public API
 * or the stand-ins: SideSheetBehavior's state step (kind 4; the material version in the build has
 * no side sheet) and the ads SDK's counter (unlisted kinds). They stay here, out of the build; the
 * README lists this file. Nothing in the program builds an ActionRunnable2 of these kinds.
 */
final class ActionRunnable2LibraryCases {
    public int kind;
    public Object target;
    public int arg;

    public final void run() {
        switch (this.kind) {
            case 4:
                SideSheetBehavior.b((SideSheetBehavior) this.target, this.arg);
                return;
            default:
                ((ads_mobile_sdk.zm3) this.target).c(this.arg + 1);
                return;
        }
    }
}
