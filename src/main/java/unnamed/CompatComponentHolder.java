package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.ne.telriro.ccice.evdafen.R;

/**
 * The four Object fields mean different things depending on which constructor or factory filled
 * them. Each method casts them to the types it expects, so calling a method meant for a different
 * use throws ClassCastException. The library members (emoji metadata reader, WorkManager trackers,
 * action-mode wrapper, ads counter, webkit start-up result, fragment cancel, location stop) and the
 * interfaces they implemented are in CompatComponentHolderLibraryCases, out of the build.
 */
public final class CompatComponentHolder {

    public Object metadataList;
    public Object textOrLocations;
    public Object callbackOrContext;
    public Object typefaceOrFlag;

    public CompatComponentHolder() {
        super();
    }

    public CompatComponentHolder(Object callbackOrContext, Object textOrLocations, Object metadataList, Object typefaceOrFlag) {
        this.callbackOrContext = callbackOrContext;
        this.textOrLocations = textOrLocations;
        this.metadataList = metadataList;
        this.typefaceOrFlag = typefaceOrFlag;
    }

    public void showFirstRunDialog() {
        Context context = (Context) callbackOrContext;

        SharedPreferences mSP = PreferenceManager.getDefaultSharedPreferences(context);
        String key = (String) typefaceOrFlag;
        // The flag is committed synchronously before the dialog is built, so the dialog shows at
        // most once per key, even if showing it fails.
        if (!mSP.getBoolean(key, false)) {
            //表示
            SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
            ed.putBoolean(key, true);
            ed.commit(); //初回表示完了

            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle((String) metadataList);
            LayoutInflater li = LayoutInflater.from(context);
            View view = li.inflate(R.layout.alert_dialog_one_textview, null);
            ((TextView) view.findViewById(R.id.alert_dialog_textview)).setText((String) textOrLocations);
            dialog.setView(view);
            dialog.setPositiveButton(context.getString(android.R.string.ok), null);
            Dialog d = dialog.create();
            d.setOnDismissListener(null);
            d.show();
        }
    }
}
