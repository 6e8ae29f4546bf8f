package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jp.ne.telriro.ccice.evdafen.BackupData;
import jp.ne.telriro.ccice.evdafen.ButtonLayout;
import jp.ne.telriro.ccice.evdafen.filer.FileOrderStore;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;

/**
 * One step of restoring a backup; the steps run one after another from chain. Kind 0 restores the
 * marks, 1 the playlists, 2 the file order, 3 the control-button layout. Each step starts the next
 * one in chain when it is done.
 */
public final class ImportStep implements Runnable {
    public final ArrayList<Runnable> chain;
    public final AtomicInteger errorReported;
    public final SimpleProcessingActivity activity;
    public final BackupData backupData;
    public final int kind;

    public ImportStep(ArrayList<Runnable> chain, AtomicInteger errorReported, SimpleProcessingActivity activity,
            BackupData backupData, int kind) {
        this.chain = chain;
        this.errorReported = errorReported;
        this.activity = activity;
        this.backupData = backupData;
        this.kind = kind;
    }

    private Runnable next() {
        return chain.get(chain.indexOf(this) + 1);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                new MarkInfoTask(activity, backupData.getMarkInfo(), next())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            case 1: {
                PlaylistImportTask task = new PlaylistImportTask(activity, false);
                task.playlistData = backupData.getPlaylists();
                task.onFinished = next();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            case 2: {
                HashMap<String, ArrayList> byDir = new HashMap<>();
                for (Object item : backupData.getFileOrder().getItems()) {
                    MediaFileInfo row = (MediaFileInfo) item;
                    byDir.computeIfAbsent(row.dir, k -> new ArrayList()).add(row);
                }
                FileOrderStore store = new FileOrderStore(activity);
                for (Map.Entry<String, ArrayList> entry : byDir.entrySet()) {
                    store.saveOrder(new File(entry.getKey()), entry.getValue());
                }
                next().run();
                return;
            }
            default: {
                ArrayList<ButtonLayout> layouts = backupData.getButtonLayout().getLayouts();
                if (!layouts.isEmpty()) {
                    ButtonLayout layout = layouts.get(0);
                    Prefs.setIntByKey(layout.getColumnCount(), "PREF_KEY_COL_NUM");
                    Prefs.setString("pref_key_control_buttons", Prefs.serialize(layout.getButtons()), true);
                }
                next().run();
            }
        }
    }
}
