/*
 * Bundles three public lists of albums, tracks and files that start empty and are filled directly
 * by callers; the bundle is Serializable.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

public class SelectedSongInfos  implements Serializable{
	public ArrayList<AlbumInfo> albumList = new ArrayList<AlbumInfo>();
	public ArrayList<MyAudioUtil$TrackInfo> trackList = new ArrayList<MyAudioUtil$TrackInfo>();
	public ArrayList<File> fileList = new ArrayList<File>();
}
