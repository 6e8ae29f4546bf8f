package jp.ne.telriro.ccice.evdafen.filer;

/**
 * The direction of a playlist sort (SongListCursorFragment.ListItem.Order, under the name the
 * program uses).
 */
public enum SongListCursorFragment$ListItem$Order {
    ASC,
    DESC
}
