package jp.ne.telriro.ccice.evdafen.filer;

import jp.ne.telriro.ccice.utils.MyAudioUtil;

public class PlayListTrackInfo extends MyAudioUtil.TrackInfo {
	public long playlistId;
    public long playOrder;
    public long idInPlaylist;

    /**
     * Copies track fields only. playlistId, playOrder and idInPlaylist stay 0 until set.
     */
    public PlayListTrackInfo(MyAudioUtil.TrackInfo trackInfo) {
        this.duration = trackInfo.duration;
        this.filepath = trackInfo.filepath;
        this.album = trackInfo.album;
        this.albumId = trackInfo.albumId;
        this.artist = trackInfo.artist;
        this.title = trackInfo.title;
        this.duration = trackInfo.duration;
        this.audioId = trackInfo.audioId;
        this.trackNum = trackInfo.trackNum;
    }

    public PlayListTrackInfo() {}
}
