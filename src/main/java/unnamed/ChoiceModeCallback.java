package unnamed;

import android.content.Intent;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;

/**
 * Multi-select in an album or playlist track list (kind 1, target the AlbumOrPlaylistSongFragment):
 * rows are the list's tracks; selections go back to the explorer in its song-pick mode.
 */
public final class ChoiceModeCallback extends SongFileActionMode {
    public final AlbumOrPlaylistSongFragment fragment;
    public final int kind;

    public ChoiceModeCallback(AlbumOrPlaylistSongFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final FileEntry getFileInfoAt(int position) {
        FileEntry entry = new FileEntry();
        entry.position = fragment.getTrackAt(position);
        String path = entry.getPath();
        entry.file = path == null || FileUtils.isUriString(path) ? null : new File(path);
        return entry;
    }

    @Override
    public final ListPosition getPlaylistEntryAt(int position) {
        return fragment.getTrackAt(position);
    }

    @Override
    public final boolean isInPickMode() {
        AudioExplorerMainFragmentActivity explorer = AudioExplorerMainFragmentActivity.instance;
        return explorer != null && explorer.pickMode;
    }

    @Override
    public final void launchForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
