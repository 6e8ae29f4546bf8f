package jp.ne.telriro.ccice.evdafen;

import java.io.File;
import java.util.ArrayList;

/** The files to share from the main screen: the playing file's imported copy. */
public final class EvdafenPlayerMainActivity$25$2 extends ArrayList<String> {
    public EvdafenPlayerMainActivity$25$2(StoragePermissionTask task, File file) {
        add(file.getAbsolutePath());
    }
}
