/*
 * Handles a tap on a row of the file browser list. Folders are opened, and their path is saved in
 * the default shared preferences. Files are handled by select mode, in this order. They are
 * ignored when picking a folder. They are returned as an activity result when picking a mark,
 * playlist or backup file. They are returned as media info in the explorer's pick mode. Otherwise
 * they are played through PlaybackController, or sent on as a view intent when no playback request
 * can be built.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;

import unnamed.FileEntry;
import unnamed.FileUtils;
import unnamed.ListPosition;
import unnamed.AppContext;
import unnamed.MediaUtil;
import unnamed.TrackList;

public final class FileItemClickListener implements AdapterView.OnItemClickListener
{
	public final SongListFileFragment fragment;

	public FileItemClickListener(SongListFileFragment f)
	{
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		SongListFileFragment f = fragment;
		FileEntry songFileInfo = (FileEntry) f.listView.getItemAtPosition(position);
		File file = songFileInfo.file;

		if (file.isDirectory())
		{
			// The directory being left is passed as a new File made from its path.
			f.loadDirectory(file, new File(f.currentDir.getAbsolutePath()), true);

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(f.hostActivity);
			SharedPreferences.Editor e = prefs.edit();
			e.putString(f.getString(2131886870), file.getAbsolutePath());
			// commit writes synchronously, so the stored path is saved before the handler goes on.
			e.commit();
		}
		else
		{
			if (f.selectMode == SongListFileFragment.SELECT_MODE.SELECT_FOLDER)
			{
				// In folder-select mode a tap on a file does nothing.
				return;
			}

			if ((f.selectMode == SongListFileFragment.SELECT_MODE.SELECT_MARK_FILE) ||
					(f.selectMode == SongListFileFragment.SELECT_MODE.SELECT_PLAYLIST_FILE) ||
					(f.selectMode == SongListFileFragment.SELECT_MODE.SELECT_BACKUP_FILE))
			{
				Intent intent = new Intent();
				ArrayList fileList;
				// Playlist and backup picks return the File object and mark picks return its
				// absolute path string; both go in a one-element list under the same extra.
				if (f.selectMode == SongListFileFragment.SELECT_MODE.SELECT_PLAYLIST_FILE ||
						f.selectMode == SongListFileFragment.SELECT_MODE.SELECT_BACKUP_FILE)
				{
					fileList = new ArrayList();
					fileList.add(file);
				}
				else
				{
					fileList = new ArrayList();
					fileList.add(file.getAbsolutePath());
				}
				intent.putExtra("RESULT_FILE_REQUEST", fileList);
				intent.putExtra("listtype", 2);
				f.getActivity().setResult(Activity.RESULT_OK, intent);

				f.getActivity().finish();
				return;
			}

			// in pick mode, hand the chosen song back to the caller
			AudioExplorerMainFragmentActivity main = AudioExplorerMainFragmentActivity.instance;
			if (main != null && main.pickMode)
			{
				Intent intent = new Intent();

				// Pick mode returns the file's media info in a one-element list and closes the
				// activity.
				MyAudioUtil$MediaInfo mediaInfo = MediaUtil.getMediaInfo(f.hostActivity, file.getAbsolutePath());
				ArrayList mediaInfoList = new ArrayList();
				mediaInfoList.add(mediaInfo);

				intent.putExtra("RESULT_SONG_REQUEST", mediaInfoList);
				f.getActivity().setResult(Activity.RESULT_OK, intent);
				f.getActivity().finish();
				return;
			}

			// When buildPlaybackRequest yields null, the file is handed to
			// RecieveActionViewIntentActivity as an ACTION_VIEW intent with a file URI.
			ListPosition position_ = f.buildPlaybackRequest(position);
			if (position_ == null)
			{
				Intent intent = new Intent(AppContext.context, RecieveActionViewIntentActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.fromFile(file));
				f.startActivity(intent);
			}
			else
			{
				try
				{
					// When existsAtPath reports the file missing, opening the request's path
					// serves as a probe. A FileNotFoundException or other IOException shows the
					// error dialog and stops before playback, while a successful open is closed at
					// once and playback goes ahead.
					if (!FileUtils.existsAtPath(file.getAbsolutePath()))
					{
						FileInputStream stream = new FileInputStream(position_.path());
						stream.close();
					}
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(f.getActivity());
					dialogBuilder.setTitle(2131886456);
					dialogBuilder.setMessage(f.getString(2131886539) + f.getString(2131886817));
					dialogBuilder.setPositiveButton(2131886774, null);
					dialogBuilder.show();
					return;
				}
				catch (IOException e)
				{
					e.printStackTrace();
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(f.getActivity());
					dialogBuilder.setTitle(2131886456);
					dialogBuilder.setMessage(f.getString(2131886539) + f.getString(2131886817));
					dialogBuilder.setPositiveButton(2131886774, null);
					dialogBuilder.show();
					return;
				}

				// Plays the request's playlist at its index, then brings up the player activity
				// with CLEAR_TOP.
				PlaybackController di = PlaybackController.getInstance(AppContext.context);
				di.playTrackSynced(position_.playlist, position_.index,
						null, true, true);

				Intent data = new Intent(f.getActivity(), EvdafenPlayerMainActivity.class);
				data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				f.launchActivity(data);
			}
		}
	}
}
