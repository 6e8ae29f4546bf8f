package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import jp.ne.telriro.ccice.evdafen.R;

/**
 * An alert dialog builder whose body is one check box (R.id.dialog_checkbox, in contentView), used
 * for the "overwrite" choice of playlist import and export.
 */
public final class CheckBoxDialogBuilder extends AlertDialog.Builder {
    public final View contentView;

    public CheckBoxDialogBuilder(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_checkbox, null);
        setView(contentView);
    }

    public final boolean isChecked() {
        return ((CheckBox) contentView.findViewById(R.id.dialog_checkbox)).isChecked();
    }
}
