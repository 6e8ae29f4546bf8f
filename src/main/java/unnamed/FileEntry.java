package unnamed;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter;

/**
 * One row of a file or search list: a file (with the icon and title it shows), or a song found in a
 * track list (position).
 */
public final class FileEntry {
    public File file;
    public CommonSongListAdapter.IconType iconType;
    public String title;
    public ListPosition position;

    public FileEntry() {
    }

    /**
     * A null title shows the file's name.
     */
    public FileEntry(File file, CommonSongListAdapter.IconType iconType, String title) {
        this.file = file;
        this.iconType = iconType;
        this.title = title != null ? title : file.getName();
    }

    public final String getPath() {
        if (file != null) {
            return file.getAbsolutePath();
        }
        if (position != null && position.playlist != null) {
            return position.playlist.getPath(position.index);
        }
        return null;
    }
}
