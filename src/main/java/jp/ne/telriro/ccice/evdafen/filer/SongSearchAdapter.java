/*
 * Binds the search screen's list from one merged cursor whose sources are, in order, titles,
 * albums, artists, file entries and marks. getItemType finds which source a position falls in by
 * summing source counts, and bindItem uses that kind to pick the icon and texts. Every getter
 * moves the shared cursor to the requested position before reading a column, so no caller depends
 * on where it was left. Row ids are the positions themselves.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.mark.RawMark;

import unnamed.AppContext;
import unnamed.BaseSongListAdapter;
import unnamed.FileUtils;
import unnamed.TimeFormatter;
import unnamed.ViewHolder;

public final class SongSearchAdapter extends BaseSongListAdapter {

    /**
     * Cursor in itemtype order
     */
    public MultiSourceCursor cursor2;

    /**
     * The row count comes from cursor2, not from the Cursor given to the constructor, so cursor2
     * and its cursors field must be set before the list is shown.
     */
    @Override
    public final int getCount() {
        return cursor2.getCount();
    }

    @Override
    public final Object getItem(int position) {
        cursor2.moveToPosition(position);
        // Returns the DATA column, the same path getFilePath returns.
        return cursor2.getString(cursor2.getColumnIndex(MediaStore.Audio.Media.DATA));
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an id changes whenever rows shift.
        return position;
    }


    public SongSearchAdapter(Context context, Cursor c, CommonSongListAdapter.ListMode listMode) {
        super(context, c, listMode);
    }

    /**
     * A null album hides the icon and text with INVISIBLE, which keeps their space in the row.
     * Otherwise the gray album icon and the album name are shown.
     */
    public final void setAlbumText(ViewHolder holder, String album) {
        if (album == null) {
            holder.secondaryIcon.setVisibility(View.INVISIBLE);
            holder.secondaryText.setVisibility(View.INVISIBLE);
        } else {
            holder.secondaryIcon.setVisibility(View.VISIBLE);
            holder.secondaryIcon.setImageDrawable(getIconDrawable(CommonSongListAdapter.IconType.Album_GRAY));
            holder.secondaryText.setVisibility(View.VISIBLE);
            holder.secondaryText.setText(album);
        }
    }

    /**
     * A null artist hides both views with INVISIBLE; otherwise both are shown and the text is set.
     */
    public static void setArtistText(ViewHolder holder, String artist) {
        if (artist == null) {
            holder.artistIcon.setVisibility(View.INVISIBLE);
            holder.artistText.setVisibility(View.INVISIBLE);
        } else {
            holder.artistIcon.setVisibility(View.VISIBLE);
            holder.artistText.setVisibility(View.VISIBLE);
            holder.artistText.setText(artist);
        }
    }

    /**
     * A negative duration hides the text with GONE, and callers pass -1 for rows that have no
     * duration. Milliseconds are cast to int before formatting.
     */
    public static void setDurationText(ViewHolder holder, long duration) {
        if (duration < 0) {
            holder.durationText.setVisibility(View.GONE);
        } else {
            holder.durationText.setVisibility(View.VISIBLE);
            int durationMsec = (int) duration;
            holder.durationText.setText(TimeFormatter.formatDuration(durationMsec));
        }
    }

    @Override
    public final void bindItem(ViewHolder holder, int position) {
        final SongSearchActivity.ItemType itemType = getItemType(position);
        // The shared cursor is positioned for the direct column reads in the Title and Mark cases;
        // the helper getters position it themselves.
        cursor2.moveToPosition(position);
        holder.divider.setVisibility(View.GONE);
        switch (itemType) {
            case Album:
                holder.icon.setImageDrawable(getIconDrawable(CommonSongListAdapter.IconType.Album));

                final AlbumInfo albumInfo = getAlbumInfo(position);

                holder.titleText.setText(albumInfo.albumName);

                // Album rows show the album name as the title, so the secondary album line is
                // hidden and only the artist line stays.
                setAlbumText(holder, null);
                final String artist = getArtist(position);

                setArtistText(holder, artist);
                setDurationText(holder, -1);
                break;
            case Artist:
                holder.icon.setImageDrawable(getIconDrawable(CommonSongListAdapter.IconType.Artist));
                holder.titleText.setText(getArtist(position));
                setAlbumText(holder, null);
                setArtistText(holder, null);
                setDurationText(holder, -1);
                break;
            case Title:
                holder.icon.setImageDrawable(getIconDrawable(CommonSongListAdapter.IconType.MusicNote));
                holder.titleText.setText(cursor2.getString(cursor2.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                setAlbumText(holder, cursor2.getString(cursor2.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                setArtistText(holder, cursor2.getString(cursor2.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                long duration = cursor2.getLong(cursor2.getColumnIndex(MediaStore.Audio.Media.DURATION));
                setDurationText(holder, duration);
                break;
            case FileFolder:
                final File file = new File(getFilePath(position));
                holder.icon.setImageDrawable(getIconDrawable(CommonSongListAdapter.IconType.File));
                holder.titleText.setText(file.getName());
                // The parent folder's name fills the secondary line, shown with a gray folder
                // icon.
                final String parentName = file.getParentFile().getName();
                if (parentName == null) {
                    holder.secondaryIcon.setVisibility(View.INVISIBLE);
                    holder.secondaryText.setVisibility(View.INVISIBLE);
                } else {
                    holder.secondaryIcon.setVisibility(View.VISIBLE);
                    holder.secondaryIcon.setImageDrawable(getIconDrawable(CommonSongListAdapter.IconType.Folder_GRAY));
                    holder.secondaryText.setVisibility(View.VISIBLE);
                    holder.secondaryText.setText(parentName);
                }
                setArtistText(holder, getArtist(position));
                cursor2.moveToPosition(position);
                setDurationText(holder, cursor2.getLong(cursor2.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                break;
            case Mark:
                FileUtils.dpToPx(AppContext.context, 2.0F);
                cursor2.moveToPosition(position);
                RawMark mark = MarkStore.readRawMark(cursor2);
                holder.icon.setImageDrawable(getIconDrawable(CommonSongListAdapter.IconType.Mark));
                holder.titleText.setText(new File(mark.filePath).getName());
                setAlbumText(holder, null);
                setArtistText(holder, null);
                setDurationText(holder, -1);
                holder.secondaryIcon.setVisibility(View.GONE);
                // For marks the secondary line shows the mark's tag. GONE removes the secondary
                // icon's space.
                holder.secondaryText.setVisibility(View.VISIBLE);
                String comment = mark.tag;
                holder.secondaryText.setText(comment);
                break;
        }
    }

    @Override
    public final CommonSongListAdapter.IconType getIconType(int position) {
        // Always MusicNote, whatever the position; bindItem sets the real icon for each row kind.
        return CommonSongListAdapter.IconType.MusicNote;
    }

    public final AlbumInfo getAlbumInfo(int position) {
        cursor2.moveToPosition(position);
        // Not every source cursor has album_id, so when the column is missing the album id is -1.
        int columnIndex = cursor2.getColumnIndex("album_id");
        long albumId = columnIndex < 0 ? -1 : cursor2.getLong(columnIndex);
        return new AlbumInfo(albumId, cursor2.getString(cursor2.getColumnIndex(MediaStore.Audio.Media.ALBUM)), -1,
                cursor2.getString(cursor2.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
    }

    public final String getArtist(int position) {
        cursor2.moveToPosition(position);
        return cursor2.getString(cursor2.getColumnIndex(MediaStore.Audio.Media.ARTIST));
    }

    public final String getFilePath(int position) {
        cursor2.moveToPosition(position);
        return cursor2.getString(cursor2.getColumnIndex(MediaStore.Audio.Media.DATA));
    }

    public final SongSearchActivity.ItemType getItemType(int position) {
        // 結合された各カーソルの件数を順に足し、position がどのカーソルに属するかを求める
        int i = 0, size = 0;
        // Example: with sources of 3, 2, 0, 4 and 1 rows, position 4 gives running sums 3 then 5,
        // so i is 1 and the row is Album. Position 9 reaches sum 10 only at i = 4, so the row is
        // Mark.
        for (i = 0, size = 0; i < cursor2.cursors.length; i++) {
            // A null source adds no rows and never stops the loop, so its kind is never returned.
            if (cursor2.cursors[i] != null) {
                size += cursor2.cursors[i].getCount();

                if (position < size) break;
            }
        }
        // A position at or past the total leaves i equal to the array length, so i is clamped to
        // the last source.
        if (i >= cursor2.cursors.length) i = cursor2.cursors.length - 1;

        switch (i) {
            case 0: return SongSearchActivity.ItemType.Title;
            case 1: return SongSearchActivity.ItemType.Album;
            case 2: return SongSearchActivity.ItemType.Artist;
            case 3: return SongSearchActivity.ItemType.FileFolder;
            case 4: return SongSearchActivity.ItemType.Mark;
            // With more than five sources, an index past 4 has no kind and gives null.
            default: return null;
        }
    }
}
