/*
 * Represents one album as a track list, storing the artist and album names as a small JSON string
 * that also serves as its list key. The constructor takes both names from the AlbumInfo.
 * parseArtistAlbum reads them back into a TaskDispatcher's primary and secondary fields when the
 * list is navigated. getNextList and getPreviousList both go through findAdjacentAlbum. It steps
 * to the neighbouring album of the same artist and, past either end of that artist's albums, on to
 * the nearest artist in the library's artist list that has any albums.
 */
package jp.ne.telriro.ccice.evdafen.playlist;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlbumTrackCursor;
import unnamed.AppContext;
import unnamed.ArtistItem;
import unnamed.AudioLibrary;
import unnamed.MediaItemFactory;
import unnamed.TaskDispatcher;
import unnamed.TrackList;

public final class ArtistAlbumPlayList extends AlbumTrackCursor {
    public String uniqueKey;
    public String albumJson;

    /**
     * Builds an object with the keys "artist" and "album". A JSONException is printed, and the
     * object's string is still returned with whatever was put before the failure.
     */
    public static String encodeArtistAlbum(String artist, String album) {

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("artist", artist);
            jobj.put("album", album);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jobj.toString();
    }

    /**
     * Reverses encodeArtistAlbum. getString throws JSONException when either key is missing, and
     * findAdjacentAlbum turns that into a null result.
     */
    public static TaskDispatcher parseArtistAlbum(String albumList) throws JSONException {
        JSONObject jobj = new JSONObject(albumList);
        TaskDispatcher artistAlbum = new TaskDispatcher(5, false);
        artistAlbum.primary = jobj.getString("artist");
        artistAlbum.secondary = jobj.getString("album");
        return artistAlbum;
    }

    public ArtistAlbumPlayList(Context context, AlbumInfo albumInfo) {
        super(context, albumInfo);
        // equals compares this artist name, not the JSON key, together with the album id and the
        // path list.
        uniqueKey = albumInfo.artistName;
        albumJson = encodeArtistAlbum(albumInfo.artistName, albumInfo.albumName);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ArtistAlbumPlayList) {
            ArtistAlbumPlayList another = (ArtistAlbumPlayList) other;
            return uniqueKey.equals(another.uniqueKey)
                    && album.albumId == another.album.albumId
                    && Arrays.equals(pathList, another.pathList);
        } else {
            return false;
        }
    }

    @Override
    public final int getListType() {
        return 4;
    }


    @Override
    public final TrackList getPreviousList() {
        return findAdjacentAlbum(ArtistAlbumPlayList$SearchDirection.Previous);
    }

    @Override
    public final TrackList getNextList() {
        return findAdjacentAlbum(ArtistAlbumPlayList$SearchDirection.Next);
    }

    public final TrackList findAdjacentAlbum(ArtistAlbumPlayList$SearchDirection sd) {
        AudioLibrary al = AudioLibrary.getInstance(AppContext.context);
        TaskDispatcher artistAlbum = null;
        try {
            artistAlbum = parseArtistAlbum(albumJson);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (artistAlbum == null) {
            return null;
        }
        ArrayList<AlbumInfo> artistAlbumList;
        // For the literal artist "Various Artists", the position is searched in the whole album
        // list instead of one artist's albums.
        if (((String) artistAlbum.primary).equals("Various Artists")) {
            artistAlbumList = al.getAlbums();
        } else {
            artistAlbumList = al.getAlbumsByArtist((String) artistAlbum.primary);
        }

        // Takes the first album whose name matches. If none matches, position stays -1, so Next
        // lands on index 0 and Previous on -2, which falls through to the artist walk.
        int position = -1;
        for (int i = 0; i < artistAlbumList.size(); i++) {
            String albumName = artistAlbumList.get(i).albumName;
            if (albumName.equals((String) artistAlbum.secondary)) {
                position = i;
                break;
            }
        }

        int targetPosition = position + (sd == ArtistAlbumPlayList$SearchDirection.Next ? 1 : -1);
        if (targetPosition >= 0 && targetPosition < artistAlbumList.size()) {
            AlbumInfo albumInfo = artistAlbumList.get(targetPosition);
            // Within the same artist, the new list keeps the current artist string in its key and
            // uses list type 4, the same value getListType returns.
            return MediaItemFactory.create(context, 4, encodeArtistAlbum((String) artistAlbum.primary, albumInfo.albumName), albumInfo.albumId);
        } else {
            ArrayList<ArtistItem> artists = al.artists;
            // Uses loadAlbums when the library holds no artist list yet.
            if (artists == null) {
                artists = al.loadAlbums();
            }
            // If the current artist is not in the list, the walk starts from index 0.
            int currentArtistPos = 0;
            for (int i = 0; i < artists.size(); i++) {
                String artistName = artists.get(i).name;
                if (artistName.equals((String) artistAlbum.primary)) {
                    currentArtistPos = i;
                    break;
                }
            }


            // search next artist
            targetPosition = currentArtistPos + (sd == ArtistAlbumPlayList$SearchDirection.Next ? 1 : -1);
            // Artists with no albums are skipped. Next takes the first album of the artist it
            // finds, and Previous takes the last. Example: artists A, B (no albums), C, with the
            // current list on A's last album; Next skips B and returns C's first album.
            while (targetPosition >= 0 && targetPosition < artists.size()) {
                artistAlbumList = al.getAlbumsByArtist((artists.get(targetPosition).name));
                if (artistAlbumList.size() > 0) {
                    AlbumInfo albumInfo = artistAlbumList.get(sd == ArtistAlbumPlayList$SearchDirection.Next ? 0 : artistAlbumList.size() - 1);
                    return MediaItemFactory.create(context, 4, encodeArtistAlbum(artists.get(targetPosition).name, albumInfo.albumName), albumInfo.albumId);
                } else {
                    targetPosition += (sd == ArtistAlbumPlayList$SearchDirection.Next ? 1 : -1);
                }
            }
            // Reached when the walk runs off either end of the artist list.
            return null;
        }
    }

    @Override
    public final String getListKey() {
        return albumJson; // "{\"artist\":\"xxx\", \"album\":\"yyy\"}";
    }
}
