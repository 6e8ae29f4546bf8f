package unnamed;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;

/**
 * A list of tracks that the player plays in order (a playlist, an album, a folder); PlaybackController
 * steps through it and, at its ends, into the list before or after it.
 */
public interface TrackList {
    String getDisplayName();

    ArrayList<PlayListTrackInfo> getTrackInfoList();

    String getTitleByPath(String path);

    int getListType();

    String getTitle(int index);

    long getListId();

    String getListKey();

    int getCount();

    String[] getPathList();

    TrackList getPreviousList();

    String getPath(int index);

    TrackList getNextList();

    int indexOfPath(String path);
}
