package jp.ne.telriro.ccice.evdafen;

import java.util.ArrayList;

/** The files to share from the main screen: the playing file. */
public final class EvdafenPlayerMainActivity$25$1 extends ArrayList<String> {
    public EvdafenPlayerMainActivity$25$1(StoragePermissionTask task) {
        add(task.activity.player.currentPath);
    }
}
