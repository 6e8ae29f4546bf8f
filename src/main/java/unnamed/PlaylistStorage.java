/*
 * Mutable holder for playlist settings: an SD card directory, an internal storage directory and
 * the list of playlists, all starting empty.
 */
package unnamed;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;

public final class PlaylistStorage {

    private String sdcardDirectory = "";
    private String internalStorageDirectory = "";
    private ArrayList<StandardPlayList> playlists = new ArrayList<>();

    public final ArrayList<StandardPlayList> getPlaylists() {
        return this.playlists;
    }

    public final void setInternalStorageDirectory(final String string) {
        this.internalStorageDirectory = string;
    }

    /**
     * Keeps the caller's list object itself, so later changes made through either reference are
     * shared.
     */
    public final void setPlaylists(final ArrayList<StandardPlayList> arrayList) {
        this.playlists = arrayList;
    }

    public final void setSdcardDirectory(final String string) {
        this.sdcardDirectory = string;
    }
}
