package unnamed;

import android.content.DialogInterface;

import java.util.HashMap;

import jp.ne.telriro.ccice.evdafen.Backup;

/**
 * The backup dialog's check boxes: each click records whether that part is to be backed up.
 */
public final class BackupChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final HashMap<Backup.Type, Boolean> choices;
    public final Backup.Type[] types;

    public BackupChoiceListener(HashMap<Backup.Type, Boolean> choices, Backup.Type[] types) {
        this.choices = choices;
        this.types = types;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        choices.put(types[which], isChecked);
    }
}
