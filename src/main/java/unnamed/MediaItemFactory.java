package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;

import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;
import jp.ne.telriro.ccice.evdafen.playlist.ArtistAlbumPlayList;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;

/**
 * Builds the track list a song was played from, by its list type as song_history stores it.
 */
public final class MediaItemFactory {
    /**
     * Type 1 is an album (source is its name, id its album id), 2 a folder (source is its path),
     * 3 a playlist (source is its name, id its playlist id), 4 an artist's album (source is
     * ArtistAlbumPlayList's artist and album key). Any other type gives null.
     */
    public static TrackList create(Context context, int listType, String source, long listId) {
        switch (listType) {
            case 1:
                return new AlbumTrackCursor(context, new AlbumInfo(listId, source, 0, null));
            case 2: {
                MediaDirectoryList list = new MediaDirectoryList();
                list.context = context;
                list.directory = source;
                File[] files = new File(source).listFiles(new AudioFileFilter(false));
                list.files = files == null ? new File[0] : files;
                Arrays.sort(list.files);
                list.paths = new String[list.files.length];
                for (int i = 0; i < list.files.length; i++) {
                    list.paths[i] = list.files[i].getAbsolutePath();
                }
                return list;
            }
            case 3:
                return new StandardPlayList(listId, context, source);
            case 4: {
                String album = source;
                String artist = null;
                try {
                    TaskDispatcher artistAlbum = ArtistAlbumPlayList.parseArtistAlbum(source);
                    artist = (String) artistAlbum.primary;
                    album = (String) artistAlbum.secondary;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArtistAlbumPlayList(context, new AlbumInfo(listId, album, 0, artist));
            }
            default:
                return null;
        }
    }

    /**
     * Personalised ads need the consent that the consent form stores (IAB TCF purposes 1, 3 and
     * 4 in IABTCF_PurposeConsents); without it they stay off.
     */
    public static boolean canPersonalizeAds() {
        String purposes = PreferenceManager.getDefaultSharedPreferences(AppContext.context).getString("IABTCF_PurposeConsents", "");
        return purposes.length() >= 4 && purposes.charAt(0) == '1' && purposes.charAt(2) == '1' && purposes.charAt(3) == '1';
    }
}
