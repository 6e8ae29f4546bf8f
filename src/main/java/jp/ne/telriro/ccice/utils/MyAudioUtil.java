/*
 * Looks up metadata for audio and video files, either by reading the files with
 * MediaMetadataRetriever or by querying the external MediaStore audio and video tables, and can
 * also rewrite the stored path of an audio row. resolveMediaInfo is the main path: it tries an
 * audio row, then a video row, and as a last step starts a background task that fills a string
 * buffer with a content URI, then queries that URI. findTrack and MyVideoUtil.getVideoInfo do the
 * loose matching when the caller does not ask for an exact path match. The public static lock is
 * the monitor the caller waits on, for at most 500 ms, while that task runs.
 */
package jp.ne.telriro.ccice.utils;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import unnamed.FileUtils;

@TargetApi(Build.VERSION_CODES.FROYO)
public final class MyAudioUtil {

	/**
	 * Monitor that resolveMediaInfo holds while it starts the URI task and then waits on. Because
	 * it is public and static, a notify on it from any code ends that wait early.
	 */
	public static final Object lock = new Object();

	/**
	 * Reads metadata for file itself, or for each direct child of a directory without recursing,
	 * and returns one TrackInfo per entry in listing order. A directory whose listing fails gives
	 * an empty list.
	 */
	public static ArrayList<MyAudioUtil$TrackInfo> scanTracks(File file) {
		ArrayList<MyAudioUtil$TrackInfo> localFiles = new ArrayList<MyAudioUtil$TrackInfo>();
		
		File[] files; 
		if(file.isDirectory()) {
			files = file.listFiles();
			if(files == null) files = new File[0];
		} else {
			files = new File[]{ file };
		}
		
		for(File f : files) {
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			try {
				// setDataSource throws a RuntimeException for a file it cannot open. Such a file
				// is still added, holding only its path and a duration of -1, so callers see every
				// entry.
				mmr.setDataSource(f.getAbsolutePath());
			} catch(RuntimeException e) {
				MyAudioUtil$TrackInfo ai = new MyAudioUtil$TrackInfo();
				ai.filepath = f.getAbsolutePath();
				ai.duration = -1;
				localFiles.add(ai);
				// The retriever is released on both paths. release declares IOException, and a
				// failed release is ignored.
				try { mmr.release(); } catch(IOException ignored) { }
				continue;
			}
			MyAudioUtil$TrackInfo ai = new MyAudioUtil$TrackInfo();
			ai.artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
			ai.album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
			ai.filepath = f.getAbsolutePath();
			try {
				// extractMetadata gives null when no duration is stored, and parseInt then throws,
				// so -1 stands for both a missing and a non-numeric duration. For example,
				// "215000" gives 215000 ms.
				ai.duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			} catch(Exception e) {
				ai.duration = -1;
			}
			ai.title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			ai.mimeType = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
			try { mmr.release(); } catch(IOException ignored) { }
			localFiles.add(ai);
		}
		return localFiles;
	}
    
    /**
     * MediaStore から mediaInfo のタグ情報（タグが無ければ filename）に一致する曲を探す。
     * file が指定されていれば、file とサイズが同じで存在する、file とは別のパスの曲だけを返す。
     * @param context
     * @param mediaInfo
     * @param file 
     * @param filename
     * @return 条件に合う曲のリスト。検索条件が無いかカーソルが取れなければ null
     */
    public static ArrayList<MyAudioUtil$TrackInfo> searchTracks(Context context, MyAudioUtil$MediaInfo mediaInfo, File file, String filename) {
    	ContentResolver resolver = context.getContentResolver();
		ArrayList<String> whereParams = new ArrayList<String>();
		ArrayList<String> whereParamValues = new ArrayList<String>();
		// Each non-null tag and a positive duration adds an equality clause, and the clauses are
		// joined with "and", so every present field must match. For example, album "A" with
		// duration 215000 gives clauses on ALBUM and DURATION with values ["A", "215000"].
		if(mediaInfo.trackInfo.album != null) {
			whereParams.add(MediaStore.Audio.Media.ALBUM + "=? ");
			whereParamValues.add(mediaInfo.trackInfo.album);
		}
		if(mediaInfo.trackInfo.artist != null) {
			whereParams.add(MediaStore.Audio.Media.ARTIST + "=? ");
			whereParamValues.add(mediaInfo.trackInfo.artist);
		}
		if(mediaInfo.trackInfo.title != null) {
			whereParams.add(MediaStore.Audio.Media.TITLE + "=? ");
			whereParamValues.add(mediaInfo.trackInfo.title);
		}
		if(mediaInfo.trackInfo.duration > 0) {
			whereParams.add(MediaStore.Audio.Media.DURATION + "=? ");
			whereParamValues.add("" + mediaInfo.trackInfo.duration);
		}
		// The file name is used only when no tag clause was added. The leading % makes LIKE match
		// any DATA path that ends in filename, and any % or _ inside filename also act as
		// wildcards.
		if(whereParamValues.isEmpty() && filename != null && filename.length() > 0) {
			whereParams.add(MediaStore.Audio.Media.DATA + " like ? ");
			whereParamValues.add("%" + filename);
		}
		if(whereParamValues.size() == 0) return null;
		String[] _whereParamValues = whereParamValues.toArray(new String[whereParamValues.size()]);
		String whereParam = TextUtils.join(" and ", whereParams);
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[]{ BaseColumns._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, 
								MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION }, 
				whereParam, 
				_whereParamValues, null);
		
		ArrayList<MyAudioUtil$TrackInfo> files = new ArrayList<MyAudioUtil$TrackInfo>();
		if(cursor == null) return null;
		if(cursor.moveToFirst()) {
			do {
				String rowFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				File f = new File(rowFilePath);
				String filepath = f.getAbsolutePath();
				if(file != null && (f.length() != file.length() || !f.exists() || f.getAbsolutePath().equals(file.getAbsolutePath()))) continue;
				MyAudioUtil$TrackInfo track = new MyAudioUtil$TrackInfo();
				track.album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				track.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				track.title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
				track.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
				track.audioId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
				track.filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				files.add(track);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return files;
    }
	
	/**
	 * Resolves a path that need not be an exact MediaStore DATA value. It passes isFile false,
	 * keeps the modification-date check and gives fileLength -1, so the file's own size is
	 * compared.
	 */
	public static MyAudioUtil$MediaInfo getMediaInfo(Context context, String filepath)  {
		Looper mainLooper = Looper.getMainLooper();
		mainLooper.getThread();
		Thread.currentThread();
		return resolveMediaInfo(context, filepath, false, -1, false);
	}
	
	/**
	 * Returns a MediaInfo with trackInfo set, videoInfo set, or neither. With isFile true, the
	 * audio and then the video table are queried for a DATA value equal to the absolute path.
	 * Otherwise findTrack and MyVideoUtil.getVideoInfo match by name, size and, unless
	 * ignoreModifiedDate is set, modification time.
	 */
	public static MyAudioUtil$MediaInfo resolveMediaInfo(Context context, String filepath, boolean ignoreModifiedDate, long fileLength, boolean isFile) {
		MyAudioUtil$TrackInfo audioInfo;
		if(isFile) {
			ContentResolver resolver = context.getContentResolver();
			File file = new File(filepath);
			String whereParam = MediaStore.Audio.Media.DATA + " = ?";
			String[] whereValue = new String[] { file.getAbsolutePath() };
			Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
					new String[]{ BaseColumns._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, 
									MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION },  whereParam, whereValue, null);
			if(cursor.moveToFirst()) {
				audioInfo = new MyAudioUtil$TrackInfo();
				audioInfo.album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				audioInfo.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				audioInfo.title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
				audioInfo.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
				audioInfo.audioId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
				audioInfo.albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				audioInfo.filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				cursor.close();
			} else {
				audioInfo = null;
				cursor.close();
			}
		}else {
			audioInfo = findTrack(context, filepath, ignoreModifiedDate, fileLength);
		}
		
		MyAudioUtil$MediaInfo info = new MyAudioUtil$MediaInfo();
		// Returning as soon as audio is found means the video table is not queried for a file that
		// already has an audio row.
		if(audioInfo != null) {
			info.trackInfo = audioInfo;
			return info;
		}
		
		MyVideoUtil.VideoInfo videoInfo;
		if(isFile) {
			ContentResolver resolver = context.getContentResolver();
			File file = new File(filepath);
			String whereParam = MediaStore.Video.Media.DATA + " = ?";
			String[] whereValue = new String[] { file.getAbsolutePath() };
			Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 
					new String[]{ BaseColumns._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.ALBUM, 
									MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.DURATION },  whereParam, whereValue, null);
			if(cursor.moveToFirst()) {
				videoInfo = new MyVideoUtil.VideoInfo();
				videoInfo.album = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ALBUM));
				videoInfo.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ARTIST));
				videoInfo.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
				videoInfo.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
				videoInfo.videoId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
				videoInfo.filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
				cursor.close();
			} else {
				videoInfo = null;
				cursor.close();
			}
				
		}else {
			videoInfo = MyVideoUtil.getVideoInfo(context, filepath, ignoreModifiedDate, fileLength);
		}
		
		if(videoInfo != null) {
			info.videoInfo = videoInfo;
			return info;
		}
		StringBuilder uriBuf = new StringBuilder();
		File file = new File(filepath);
		// A missing path or a directory gets an empty MediaInfo before any background task is
		// started.
		if(!file.exists() || file.isDirectory())return new MyAudioUtil$MediaInfo();
		// On the main thread the URI fetch, which waits up to 500 ms, is skipped.
		if(FileUtils.isMainThread()) {
			return new MyAudioUtil$MediaInfo();
		}
		// 別スレッドで URI を取得し、最大 500ms だけ待つ
		synchronized (lock) {
			// The task is started while lock is held. Any synchronized(lock) block in the task can
			// only run once wait releases the monitor, so a notify sent from there cannot arrive
			// before the wait begins.
			Thread uriTask = new Thread(new UriFetchTask(context, filepath, uriBuf));
			uriTask.start();
			try {
				// wait returns on a notify or after 500 ms, whichever comes first. The thread is
				// only waited on here, not joined or interrupted.
				lock.wait(500);
			} catch (InterruptedException e) {
				// An interrupt is printed and then ignored, and the method goes on with whatever
				// uriBuf holds.
				e.printStackTrace();
			}
		}
		// A fresh, empty MediaInfo replaces the earlier one. An empty buffer means no URI arrived
		// within the wait, and the result then has neither field set.
		info = new MyAudioUtil$MediaInfo();
		if(uriBuf.toString().length() == 0){
			return info;
		}
		Uri uri = Uri.parse(uriBuf.toString());

		// The URI is classified by whether its text contains the path part of the external audio
		// or video content URI. A URI that contains neither leaves info empty.
		if(uri.toString().contains(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.getPath())) {			
			Cursor c = context.getContentResolver().query(uri, 
							new String[]{ BaseColumns._ID, 
									MediaStore.Audio.Media.TITLE, 
									MediaStore.Audio.Media.DATA, 
									MediaStore.Audio.Media.ALBUM, 
									MediaStore.Audio.Media.ALBUM_ID,
									MediaStore.Audio.Media.ARTIST, 
									MediaStore.Audio.Media.DURATION }, 
						null, null, null);
			// audioInfo is already null when this branch is reached, so a null cursor or an empty
			// row set stores null in trackInfo.
			if(c != null) {
				if(c.moveToFirst()) {
					audioInfo = new MyAudioUtil$TrackInfo();
					audioInfo.album = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					audioInfo.artist = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					audioInfo.title = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
					audioInfo.duration = c.getInt(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
					audioInfo.filepath = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
					audioInfo.audioId = c.getLong(c.getColumnIndex(BaseColumns._ID));
					audioInfo.albumId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
					c.close();
				} else {
					audioInfo = null;
					c.close();
				}
			}
			info.trackInfo = audioInfo;
		} else if(uriBuf.toString().contains(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getPath())) {
			Cursor c = context.getContentResolver().query(uri, 
					new String[]{ BaseColumns._ID, 
							MediaStore.Video.Media.TITLE, 
							MediaStore.Video.Media.DATA, 
							MediaStore.Video.Media.ALBUM, 
							MediaStore.Video.Media.ARTIST, 
							MediaStore.Video.Media.DURATION, 
							MediaStore.Video.Media.DATA}, 
					null, null, null);
			// As in the audio branch, a null cursor keeps the videoInfo left null by the earlier
			// lookup.
			if(c != null) {
				if(c.moveToFirst()) {
					videoInfo = new MyVideoUtil.VideoInfo();
					videoInfo.album = c.getString(c.getColumnIndex(MediaStore.Video.Media.ALBUM));
					videoInfo.artist = c.getString(c.getColumnIndex(MediaStore.Video.Media.ARTIST));
					videoInfo.title = c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE));
					videoInfo.duration = c.getInt(c.getColumnIndex(MediaStore.Video.Media.DURATION));
					videoInfo.videoId = c.getLong(c.getColumnIndex(BaseColumns._ID));
					videoInfo.filePath = c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA));
					c.close();
				} else {
					videoInfo = null;
					c.close();
				}
			}
			info.videoInfo = videoInfo;
		}
		return info;
	}

    /**
     * Returns TITLE from the audio row whose DATA equals the canonical path. A row that is found
     * but has a null title gives "" and not the file name.
     */
    public static String getTitle(Context context, String filepath) {
		ContentResolver resolver = context.getContentResolver();
		File file = new File(filepath);
		String[] whereValue = null;
		try {
			whereValue = new String[] { file.getCanonicalPath() };
		} catch (IOException e) {
			e.printStackTrace();
		}
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
				new String[]{ MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA },  MediaStore.Audio.Media.DATA + " =?", whereValue, null);
		if(cursor != null) {
			if(cursor.moveToFirst()) {
				String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
				cursor.close();
				return (title != null) ? title : "";
			}
			cursor.close();
		}
		// Falls back to the last path segment when no audio row matches or the cursor is null.
		if(file.getName() != null) return file.getName();
		return "";
    }

	/**
     * MediaStore からファイル名が filepath と同じ曲を探し、
     * (ignoreModifiedDate が false なら) 更新日時と、サイズ (fileLength > 0 ならその値) が一致し、
     * 実在する最初のものを返す。見つからなければ null。
     * @param context
     * @param filepath
     * @param ignoreModifiedDate
     * @param fileLength
     * @return
     */
	public static MyAudioUtil$TrackInfo findTrack(Context context, String filepath, boolean ignoreModifiedDate, long fileLength) {
		ContentResolver resolver = context.getContentResolver();
		File file = new File(filepath);
		// The SQL matches only on the file name, through LIKE with a leading %, so rows from any
		// folder, and names that merely end with this one, come back. Size, modification date and
		// existence are then checked row by row in Java.
		String whereParam = "_data LIKE ?";
		String[] whereValue = new String[] { "%" + file.getName() };
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
			new String[]{ BaseColumns._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, 
					MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION }, 
			whereParam, whereValue, null);
		long lastModified;
		long fileSize;
		try {
			file.getCanonicalPath();
			lastModified = file.lastModified();
			fileSize = file.length();
			// A positive fileLength replaces the local file's size, so a size known from elsewhere
			// can be matched. A resulting size of 0, as File.length reports for a missing file,
			// turns the size check off.
			if(fileLength > 0) {
				fileSize = fileLength;
			}
			if(cursor == null) return null;
			if(cursor.moveToFirst()) {
				String fname;
				do {
					fname = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
					File f = new File(fname);
					fname = f.getAbsolutePath();
					// The first row passing all checks wins. For example, with ignoreModifiedDate
					// false, a row whose file has the same length but a different lastModified is
					// skipped.
					if((ignoreModifiedDate || f.lastModified() == lastModified) && (fileSize == 0 || f.length() == fileSize) && f.exists()) {
						MyAudioUtil$TrackInfo info = new MyAudioUtil$TrackInfo();
						info.album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
						info.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
						info.title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
						info.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
						info.audioId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
						info.albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
						info.filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
						cursor.close();
						return info;
					}
				}while(cursor.moveToNext());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		cursor.close();
		return null;
	}
	
	/**
	 * Points the audio row with the given id at filePath by updating its DATA column. For paths
	 * ending in the lower-case text "wav", TITLE is also set to the file name, so /music/a.wav
	 * gets the title a.wav but a .WAV path keeps its title.
	 */
	public static void updateFilePath(long id, Context context, String filePath) { 
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id); 
        ContentResolver resolver = context.getContentResolver(); 
        ContentValues values = new ContentValues(); 
        values.put(MediaStore.Audio.Media.DATA, filePath); 
		if(filePath.endsWith("wav")) {
			values.put(MediaStore.Audio.Media.TITLE, new File(filePath).getName());
		}
        try {
            resolver.update(uri, values, null, null); 
        } catch (SQLiteConstraintException e) { 
        }
	}
}
