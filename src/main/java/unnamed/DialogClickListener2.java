/*
 * Dialog click handler that emits the shared unit value on the owner's primaryAction when kind is
 * 0 and on secondaryAction for any other kind; the action depends only on kind, which is fixed at
 * construction, not on the clicked button index.
 */
package unnamed;

import android.content.DialogInterface;

public final
class DialogClickListener2 implements DialogInterface.OnClickListener
{
    public final int                  kind;
    public final DialogActions owner;

    public DialogClickListener2(DialogActions owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (kind) {
            case 0:
                owner.primaryAction.emit(unit);
                break;
            default:
                owner.secondaryAction.emit(unit);
                break;

        }
    }
}
