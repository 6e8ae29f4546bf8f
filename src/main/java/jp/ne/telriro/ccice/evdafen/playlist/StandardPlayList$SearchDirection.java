package jp.ne.telriro.ccice.evdafen.playlist;

/**
 * Which neighbour of a playlist findAdjacentPlayList looks for (StandardPlayList.SearchDirection,
 * under the name the program uses).
 */
public enum StandardPlayList$SearchDirection {
    Previous,
    Next
}
