/*
 * Drives the contextual action bar of the file browser list. It adds rename, move and delete items
 * and shows or hides them by the number of checked rows, the directory shown and the select mode.
 * It also answers the base class's questions about pick mode, playlists and the current selection.
 * Each file action first refuses to start while an unfinished FileOperation sits in the shared
 * slot, then checks write access. It then hands the work to RenameClickListener, to
 * DeleteClickListener, or to the fragment's operation pane through unusedSongs. From API 30 on,
 * those three actions only show a one-time notice.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import unnamed.ActionClickListener2;
import unnamed.AppContext;
import unnamed.FileLibraryUtil;
import unnamed.FileUtils;
import unnamed.ListPosition;
import unnamed.OneTimeDialog;
import unnamed.FileEntry;
import unnamed.SongFileActionMode;
import unnamed.TaskRunnable;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class FileActionModeCallback extends SongFileActionMode
{
	public final SongListFileFragment fragment;

	public FileActionModeCallback(SongListFileFragment f)
	{
		super();
        fragment = f;
	}

	@Override
	public boolean canAddToPlaylist()
	{
		// Adding to a playlist is offered only in the two music-file select modes; every other
		// mode returns false.
		return fragment.selectMode == SongListFileFragment.SELECT_MODE.SELECT_MUSIC_FILE || fragment.selectMode == SongListFileFragment.SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR;
	}

	@Override
	public boolean canOpenInFolder()
	{
		// Opening the containing folder needs both the folder-less music mode and the base class's
		// own condition.
		return fragment.selectMode == SongListFileFragment.SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR &&
				super.canOpenInFolder();
	}

	@Override
	public boolean isInPickMode()
	{
		// return true if we need to return a selected fileinfo to parent
		AudioExplorerMainFragmentActivity main = AudioExplorerMainFragmentActivity.instance;
		// True when the main explorer activity exists and is in pick mode, or when this list picks
		// a playlist or backup file; a null activity instance falls through to the select-mode
		// test.
		return (main != null && main.pickMode) ||
				(fragment.selectMode == SongListFileFragment.SELECT_MODE.SELECT_PLAYLIST_FILE || fragment.selectMode == SongListFileFragment.SELECT_MODE.SELECT_BACKUP_FILE) ;
	}

	@Override
	public FileEntry getFileInfoAt(int position)
	{
		// Returns a fresh FileEntry that carries only the file of the list row; its other fields
		// keep their defaults rather than the row's values.
		FileEntry fileInfo = new FileEntry();
		fileInfo.file = ((FileEntry)(fragment.listView.getItemAtPosition(position))).file;
		return fileInfo;
	}

	@Override
	public ListPosition getPlaylistEntryAt(int position)
	{
		return fragment.buildPlaybackRequest(position);
	}

	@Override
	public Serializable getSerializableSelection()
	{
		// collect the selected files, expanding folders into their contents
		ArrayList files2 = new ArrayList();
		for (Object o : getSelectedFiles())
		{
			File f = (File) o;
			if (f.isDirectory())
			{
				ExecutorService es = AppContext.executor;
				// Folders are expanded by collectAudioFiles into the same list, so the result
				// mixes plain selected files with files found under the selected folders.
				FileLibraryUtil.collectAudioFiles(files2, f, true);
			}
			else
			{
				files2.add(f);
			}
		}

		// An ArrayList is Serializable, so the list can be returned as it is.
		return files2;
	}

	@Override
	public void launchForResult(Intent intent, int requestCode)
	{
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item)
	{
		// The base class sees every click first; this method only adds handling for ids 3, 4 and
		// 6, and every path reports the click as handled.
		super.onActionItemClicked(mode, item);

		// From API 30 on, rename (3), delete (4) and move (6) show a one-time notice keyed by a
		// preference name instead of touching files; other ids fall through to return true.
		if (Build.VERSION.SDK_INT >= 30)
		{
			int id = item.getItemId();
			SongListFileFragment f = fragment;
			if ((id == 3) ||
					(id == 4) ||
					(id == 6))
			{
				OneTimeDialog dnasw = new OneTimeDialog(activity, f.getString(2131886823), f.getString(2131886585), "PREF_KEY_OTD_PLEASE_USE_EXTERNAL_EXPLORER", new TaskRunnable(13, this));
				dnasw.show();
				return true;
			}
		}
		else
		{
			final SongListFileFragment f = fragment;
			if (item.getItemId() == 3)
			{
				// An existing FileOperation that has not finished blocks a new one: the user gets
				// a toast and the running operation's progress dialog, and the click is consumed.
				if (FileOperation.instance != null && !FileOperation.instance.progress.finished)
				{
					Toast.makeText(AppContext.context, 2131886825, Toast.LENGTH_LONG).show();
					f.showProgressDialog();
					return true;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				File file = ((File) this.getSelectedFiles().get(0));
				File dir = file.getParentFile();
				// Renaming needs write access to the parent directory; when that directory is
				// read-only, the fragment asks for storage access and the dialog is not shown.
				if (FileUtils.isReadOnly(dir))
				{
					f.requestStorageAccess(dir);
					return true;
				}

				builder.setTitle(f.getString(2131887041));
				builder.setMessage(f.getString(2131887088));
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View textEntryView = inflater.inflate(2131492931, null);
				TextView dottedExtension = (TextView) textEntryView.findViewById(2131297195);
				EditText restOfFilename = (EditText) textEntryView.findViewById(2131296562);
				builder.setView(textEntryView);
				String extension = "";

				// separate filename to "extensionless part" and "period + extension" part
				int separator = file.getName().lastIndexOf(".");
				if (separator >= 0 && !file.isDirectory())
				{
					extension = file.getName().substring(separator);
					restOfFilename.setText(file.getName().substring(0, separator));
				}
				else
				{
					restOfFilename.setText(file.getName());
				}
				dottedExtension.setText(extension);

				// RenameClickListener rebuilds the name as the edited text plus this extension, so
				// the extension cannot be changed in this dialog.
				builder.setPositiveButton(android.R.string.ok, new RenameClickListener(this, restOfFilename, extension, file));
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.show();
			}
			else if (item.getItemId() == 4)
			{
				if (FileOperation.instance != null && !FileOperation.instance.progress.finished)
				{
					Toast.makeText(AppContext.context, 2131886825, Toast.LENGTH_LONG).show();
					f.showProgressDialog();
					return true;
				}
				AlertDialog.Builder ab = new AlertDialog.Builder(activity);
				ArrayList files = this.getSelectedFiles();
				// Only the parent of the first selected file is checked for write access.
				File file = ((File) files.get(0)).getParentFile();
				if (FileUtils.isReadOnly(file))
				{
					f.requestStorageAccess(file);
					return true;
				}
				ab.setTitle(2131886404);
				int numFiles = 0;
				int numFolders = 0;
				// Counts folders and files for the confirmation text. For example, 2 files and 1
				// folder pick the two-argument message with (2, 1), while 3 files and no folder
				// pick the one-argument message with 3.
				for (Object o : files)
				{
					File f_ = (File) o;
					if (f_.isDirectory())
					{
						numFolders++;
					}
					else
					{
						numFiles++;
					}
				}
				String message;
				if (numFolders > 0)
				{
					message = f.getString(2131886323, numFiles, numFolders);
				}
				else
				{
					message = f.getString(2131886322, numFiles);
				}
				PlaybackController.getInstance();

				ab.setMessage(message);
				// Deletion runs only when the user presses OK, through DeleteClickListener with
				// the same selected list.
				ab.setPositiveButton(android.R.string.ok, new DeleteClickListener(this, files));
				ab.setNegativeButton(android.R.string.cancel, null);
				ab.show();
			}
			else if (item.getItemId() == 6)
			{
				if (FileOperation.instance != null && !FileOperation.instance.progress.finished)
				{
					Toast.makeText(AppContext.context, 2131886825, Toast.LENGTH_LONG).show();
					f.showProgressDialog();
					return true;
				}
				// Moving checks write access on the directory being shown before the selection is
				// recorded.
				if (FileUtils.isReadOnly(f.currentDir))
				{
					f.requestStorageAccess(f.currentDir);
					return true;
				}
				ArrayList files = this.getSelectedFiles();
				boolean isFileCountOK = true;

				{
					// A one-element array serves as a counter shared by every countFilesLimited
					// call, so the limit applies to the total over all selected items. The loop
					// stops at the first call that returns false.
					int[] count = new int[1];
					count[0] = 0;
					for (Object o : files)
					{
						File file = (File) o;
						if (!FileUtils.countFilesLimited(file, count))
						{
							isFileCountOK = false;
							break;
						}
					}
				}

				if (!isFileCountOK)
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(activity);
					alert.setMessage(2131887169);
					alert.setTitle(2131886456);
					alert.setPositiveButton(2131886774, new ActionClickListener2(9, this));
					alert.show();
				}
				else
				{
					// Otherwise the operation pane is shown and the bottom padding adjusted. The
					// selection is kept in unusedSongs, which MoveClickListener later reads as the
					// sources to move, and finishing the action mode ends the selection.
					LinearLayout operationPane = (LinearLayout) f.rootView.findViewById(2131296771);
					operationPane.setVisibility(View.VISIBLE);
					f.updateBottomPadding();

					f.unusedSongs = files;
					actionMode.finish();
				}
			}
		}

		return true;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{
		super.onCreateActionMode(mode, menu);

		final SongListFileFragment f = fragment;

		// Adds delete (id 4), rename (id 3) and move (id 6), the ids that onActionItemClicked and
		// onPrepareActionMode look up. The third argument sets the menu order, which places
		// rename, then move, then delete.
		MenuItem mi2 = menu.add(0, 4, 5, f.getString(2131886428));
		mi2.setIcon(2131230934);
		mi2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// When picking a playlist file, delete and rename stay in the overflow menu instead of the
		// bar.
		if (f.selectMode == SongListFileFragment.SELECT_MODE.SELECT_PLAYLIST_FILE)
		{
			mi2.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		}
		MenuItem mi = menu.add(0, 3, 3, AppContext.context.getString(2131887041));
		mi.setIcon(2131230935);
		mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		if (f.selectMode == SongListFileFragment.SELECT_MODE.SELECT_PLAYLIST_FILE)
		{
			mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		}

		MenuItem mi3 = menu.add(0, 6, 4, f.getString(2131886665));
		mi3.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		return true;
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
	{
		super.onItemCheckedStateChanged(mode, position, id, checked);

		// Rename acts on one file only, so it is hidden while more than one row is checked;
		// findItem can return null, hence the checks.
		MenuItem mi = (MenuItem) mode.getMenu().findItem (3);
		if (listView.getCheckedItemCount() > 1)
		{
			if (mi != null)
			{
				mi.setVisible(false);
			}
		}
		else
		{
			if (mi != null)
			{
				mi.setVisible(true);
			}
		}
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{
		SongListFileFragment f = fragment;
		// At the storage root, rename, move and delete are all hidden. Elsewhere, rename shows
		// only for a single checked row, and move and delete show.
		if (f.isStorageRoot(f.currentDir))
		{
			menu.findItem(3).setVisible(false);
			menu.findItem(6).setVisible(false);
			menu.findItem(4).setVisible(false);
		}
		else
		{
			if (listView.getCheckedItemCount() > 1)
			{
				menu.findItem(3).setVisible(false);
			}
			else
			{
				menu.findItem(3).setVisible(true);
			}

			menu.findItem(6).setVisible(true);
			menu.findItem(4).setVisible(true);
		}

		// The folder-less music mode then hides move even outside the root, overriding the branch
		// above.
		if (fragment.selectMode == SongListFileFragment.SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR)
		{
			menu.findItem(6).setVisible(false);
		}
		super.onPrepareActionMode(mode, menu);
		// Runs after the base class has prepared the menu and clears the adapter's selected row by
		// setting it to -1.
		fragment.adapter.selectedPosition = -1;
		return true;
	}
}
