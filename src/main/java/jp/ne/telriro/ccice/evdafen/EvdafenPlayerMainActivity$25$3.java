package jp.ne.telriro.ccice.evdafen;

import java.io.File;
import java.util.ArrayList;

/** The files to share from the main screen: the file an import gave back. */
public final class EvdafenPlayerMainActivity$25$3 extends ArrayList<String> {
    public EvdafenPlayerMainActivity$25$3(StoragePermissionTask task, File file) {
        add(file.getAbsolutePath());
    }
}
