/*
 * Binds file browser rows: the title, the select box visibility, and an info line and detail line
 * built from per-row results in groups. Until a row's result is ready, it shows placeholders, so
 * binding it again later shows the real values. Icons come from each FileEntry and track numbers
 * from trackNumbers.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.FileEntry;
import unnamed.BaseSongListAdapter;
import unnamed.BufferState;
import unnamed.FileUtils;
import unnamed.AppContext;
import unnamed.TimeFormatter;
import unnamed.TrackEntry;
import unnamed.ViewHolder;

/**
 * Adapter for the file browser list. Each row is a FileEntry, and its size, duration or item
 * count comes from groups once the matching group is closed.
 */
public final class FileListAdapter extends BaseSongListAdapter
{
	/**
	 * Holds either a single BufferState whose completedItems line up with list positions, or one
	 * BufferState per position; bindItem picks the layout by the list's size.
	 */
	public ArrayList groups = new ArrayList();
	/**
	 * Not set in the constructor, so it must be assigned before getDisplayNumber runs.
	 */
	public ArrayList trackNumbers;

	public final SongListFileFragment.SELECT_MODE selectMode;

	public FileListAdapter(FragmentActivity activity, ArrayList files, SongListFileFragment.SELECT_MODE selectMode)
	{
		super(activity, files, CommonSongListAdapter.ListMode.DRAGGABLE);
		this.selectMode = selectMode;
	}

	@Override
	public final void bindItem(ViewHolder holder, int position)
	{
		FileEntry songFileInfo = (FileEntry) this.getItem(position);
		File file = songFileInfo.file;

		// selectMode is fixed for each adapter, so every row takes the same branch here; in the
		// folder-less music mode, folder rows lose their select box.
		if (selectMode == SongListFileFragment.SELECT_MODE.SELECT_MUSIC_FILE_WITHOUT_DIR)
		{
			if (file.isDirectory())
			{
				holder.selectView.setVisibility(View.GONE);
			}
			else
			{
				holder.selectView.setVisibility(View.VISIBLE);
			}
		}

		holder.titleText.setText(songFileInfo.title);
		TrackEntry entry = null;
		// Example: with one group whose completedItems has 3 entries, row 5 gets no entry; with
		// several groups, row 5 reads the first completed item of the sixth group. groups must not
		// be empty, since the else branch indexes it by position.
		if (this.groups.size() == 1)
		{
			if (((BufferState) this.groups.get(0)).closed
					&& position < ((BufferState) this.groups.get(0)).completedItems.size())
			{
				entry = (TrackEntry) ((BufferState) this.groups.get(0)).completedItems.get(position);
			}
		}
		else
		{
			if (((BufferState) this.groups.get(position)).closed
					&& ((BufferState) this.groups.get(position)).completedItems.size() > 0)
			{
				entry = (TrackEntry) ((BufferState) this.groups
						.get(position)).completedItems.get(0);
			}
		}

		if (entry != null)
		{
			String sizeStr = "";
			if (file.isDirectory())
			{
				// Folders show their item count plus a label and leave the size empty. Files show
				// a duration, with "-:--" for a negative value, plus their formatted size.
				holder.infoText.setText(String.format("%d %s", entry.itemCount, AppContext.context.getString(2131887170)));
			}
			else
			{
				int duration = entry.duration;
				if (duration < 0)
				{
					holder.infoText.setText("-:--");
				}
				else
				{
					holder.infoText.setText(TimeFormatter.formatDuration(duration));
				}
				sizeStr = FileUtils.formatFileSize(file.length());
			}

			java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(AppContext.context);
			// The short date-and-time format replaces the locale date format fetched just before,
			// so the detail reads size, four spaces, then the modification date and time.
			dateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT);
			String timeStamp = dateFormat.format(new Date(file.lastModified()));
			holder.detailText.setText(sizeStr + "    " + timeStamp);
		}
		else
		{
			// Rows without a finished entry show a dash and an empty detail line.
			holder.infoText.setText("-");
			holder.detailText.setText("");
		}
	}

	@Override
	public final CommonSongListAdapter.IconType getIconType(int position)
	{
		FileEntry songFileInfo = (FileEntry) this.getItem(position);
		File file = songFileInfo.file;
		return songFileInfo.iconType;
	}

	@Override
	public final int getDisplayNumber(int position)
	{
		int number = 0;
		// Positions past the end of trackNumbers show 0.
		if (position < trackNumbers.size())
		{
			number = (Integer) (trackNumbers.get(position));
		}
		return number;
	}
}
