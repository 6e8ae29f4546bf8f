/*
 * Holds one album's ID, name, artist and song count, plus a growable list of other album IDs
 * merged into it, and can be serialized.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import java.io.Serializable;
import java.util.ArrayList;

/*
* 端末内の曲のフォルダのようなものを挿すクラス
* */
public class AlbumInfo implements Serializable {

    // アルバム名
    public String albumName;
    // アルバムに含まれる曲数
    public int numberOfSongs;

    // アルバムID
    public long albumId;

    // 結合されたAlbumのID
    public ArrayList<Long> meregedAlbumIds;

    // アルバムのアーティスト名
    public String artistName;

    public static final long serialVersionUID = -9111036022634862379L;

    public AlbumInfo(long albumId, String albumName, int numberOfSongs, String artistName) {
        this.albumId = albumId;
        // A null name is stored as an empty string, but a null artist name is kept as null.
        if(albumName == null){
            this.albumName = "";
        }else{
            this.albumName = albumName;
        }
        this.numberOfSongs = numberOfSongs;
        this.artistName = artistName;
        // Starts empty; only addMergedAlbumId adds to it, and duplicates are kept.
        meregedAlbumIds = new ArrayList<Long>();

    }

    public void addMergedAlbumId(long id){
        meregedAlbumIds.add(id);
    }

    /**
     * Returns the live list, so a caller's changes alter this album.
     */
    public ArrayList<Long> getMergedAlbumIds(){
        return meregedAlbumIds;
    }

}
