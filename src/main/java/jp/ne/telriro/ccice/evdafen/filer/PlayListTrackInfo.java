/*
 * Holds one playlist entry: the inherited track fields plus three playlist longs. It is filled
 * either by copying another track or from a media record that carries a track or a video. When a
 * record has both, the track data is used and the video data is ignored.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;
import jp.ne.telriro.ccice.utils.MyVideoUtil;

public class PlayListTrackInfo extends MyAudioUtil$TrackInfo {
	public long playlistId;
    public long playOrder;
    public long idInPlaylist;

    /**
     * Copies only the inherited track fields, so playlistId, playOrder and idInPlaylist stay 0.
     */
    public PlayListTrackInfo(MyAudioUtil$TrackInfo trackInfo) {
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

    /**
     * Delegates to setMediaInfo, so a record with neither a track nor a video leaves every field
     * at its default.
     */
    public PlayListTrackInfo(MyAudioUtil$MediaInfo mediaInfo) {
        setMediaInfo(mediaInfo.trackInfo, mediaInfo.videoInfo);
    }

    /**
     * Takes the track's fields, or a video's when there is no track; with neither, nothing changes.
     */
    public final void setMediaInfo(MyAudioUtil$TrackInfo trackInfo, MyVideoUtil.VideoInfo videoInfo) {
        if (trackInfo != null) {
            this.filepath = trackInfo.filepath;
            this.album = trackInfo.album;
            this.albumId = trackInfo.albumId;
            this.artist = trackInfo.artist;
            this.title = trackInfo.title;
            this.duration = trackInfo.duration;
            this.audioId = trackInfo.audioId;
            this.trackNum = trackInfo.trackNum;
        } else if (videoInfo != null) {
            this.filepath = videoInfo.filePath;
            this.album = videoInfo.album;
            this.artist = videoInfo.artist;
            this.title = videoInfo.title;
            this.duration = videoInfo.duration;
            // Video entries get audioId -1, while albumId and trackNum keep whatever they held
            // before.
            this.audioId = -1;
        }
    }
}
