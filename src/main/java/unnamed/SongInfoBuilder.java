package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

/**
 * Builds a file's SongInfo from what MediaStore knows of it and an MD5 of its first 64 KiB.
 */
public final class SongInfoBuilder {
    public static SongInfo build(String path, MyAudioUtil$MediaInfo mediaInfo) {
        SongInfo info = new SongInfo();
        File file = new File(path);
        info.fileSize = file.length();
        MyAudioUtil$TrackInfo track = mediaInfo == null ? null : mediaInfo.trackInfo;
        if (track != null) {
            info.artist = track.artist;
            info.album = track.album;
            info.title = track.title;
            info.duration = track.duration;
        } else if (mediaInfo != null && mediaInfo.videoInfo != null) {
            info.title = mediaInfo.videoInfo.title;
            info.duration = mediaInfo.videoInfo.duration;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] head = new byte[65536];
            int read = in.read(head);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            if (read > 0) {
                md5.update(head, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            info.hash = hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            info.hash = "";
        }
        return info;
    }
}
