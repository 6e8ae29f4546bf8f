package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The name under which the program's files build their alert dialogs: the platform builder.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
