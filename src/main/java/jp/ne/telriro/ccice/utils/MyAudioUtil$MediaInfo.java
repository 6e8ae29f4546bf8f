package jp.ne.telriro.ccice.utils;

import java.io.Serializable;

/**
 * What MediaStore knows of a file (MyAudioUtil.MediaInfo, under the name the program uses): one of
 * the two fields is set, or neither.
 */
public class MyAudioUtil$MediaInfo implements Serializable {
    	public MyAudioUtil$TrackInfo trackInfo;
    	public MyVideoUtil.VideoInfo videoInfo;
}
