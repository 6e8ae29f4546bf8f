package jp.ne.telriro.ccice.evdafen.filer;

/**
 * What a playlist is sorted by (SongListCursorFragment.ListItem.Type, under the name the program
 * uses; ListSortKey maps each ordinal to its column).
 */
public enum SongListCursorFragment$ListItem$Type {
    TrackNum,
    Album,
    Artist,
    Filepath,
    Title
}
