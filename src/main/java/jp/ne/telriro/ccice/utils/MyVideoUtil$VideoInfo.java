/*
 * Serializable holder for one video's artist, title, album, duration, numeric id and file path; no
 * logic.
 */
package jp.ne.telriro.ccice.utils;

import java.io.Serializable;

public class MyVideoUtil$VideoInfo implements Serializable {
        public String artist, title, album;
        public int duration;
        public long videoId;
        public String filePath;
    }
