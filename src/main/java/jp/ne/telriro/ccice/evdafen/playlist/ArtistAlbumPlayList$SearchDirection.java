package jp.ne.telriro.ccice.evdafen.playlist;

/**
 * Which neighbour of an artist's album findAdjacentAlbum looks for (ArtistAlbumPlayList.SearchDirection,
 * under the name the program uses).
 */
public enum ArtistAlbumPlayList$SearchDirection {
    Previous,
    Next
}
