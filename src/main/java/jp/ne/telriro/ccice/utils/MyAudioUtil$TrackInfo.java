package jp.ne.telriro.ccice.utils;

import java.io.Serializable;

/**
 * A track's MediaStore metadata (MyAudioUtil.TrackInfo, under the name the program uses).
 */
public class MyAudioUtil$TrackInfo implements Serializable {
    	public String album;
    	public String artist;
    	public String title;
    	public int duration;
    	public long audioId;
    	public long albumId;
    	public String filepath;
    	public int trackNum;
		public String mimeType;
}
