/*
 * Lists song history rows from the `song_history` table, most recently used first, and binds each
 * row to its views. `getItem` builds a fresh `SongItem` from the current cursor row. `bindItem`
 * fills in missing tags from the media store, picks an icon, marks URI or missing-file entries,
 * and falls back to path parts for titles. `reloadCursor` swaps in a fresh query and closes the
 * old cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter;
import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter;

public final class SongHistoryAdapter extends BaseSongListAdapter {
    /**
     * Column index read by `getItemId`.
     */
    public int idColumn;
    public FragmentActivity activity;
    /**
     * Database queried by `reloadCursor`.
     */
    public SQLiteDatabase database;
    /**
     * Thumbnail shown for entries whose file no longer exists.
     */
    public Drawable placeholderDrawable;

    @Override // unnamed.BaseSongListAdapter
    public final void bindItem(ViewHolder viewHolder, int i) {
        Context context = this.activity;
        SongItem songItem = (SongItem) this.getItem(i);
        String path = songItem.path;
        TextView textView = viewHolder.artistText;
        TextView textView2 = viewHolder.albumText;
        TextView textView3 = viewHolder.titleText;
        boolean hasEvdafenInternalTag = false;
        // A stored duration of zero or less is taken to mean the row has no tag info yet.
        if (songItem.duration <= 0) {
            // Look up the missing tag info in the media store
            Context applicationContext = context.getApplicationContext();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] strArr1 = {MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.TITLE, "_id", MediaStore.Audio.AudioColumns.ALBUM_ID, "_data", MediaStore.Audio.AudioColumns.DURATION};
            // The `%` prefix matches any media entry whose `_data` ends with this path. With
            // several matches, the first in album order wins.
            Cursor query = applicationContext.getContentResolver().query(uri, strArr1, "_data LIKE ?", new String[]{"%" + path}, "album ASC");
            if (query != null) {
                if (query.moveToFirst()) {
                    songItem.artist = query.getString(query.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                    songItem.album = query.getString(query.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                    songItem.title = query.getString(query.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                    // The tags land on the `SongItem` just built by `getItem`, not in the
                    // database, so this lookup runs again on every bind of the row.
                    songItem.duration = query.getInt(query.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                    hasEvdafenInternalTag = true;
                    query.close();
                } else {
                    query.close();
                }
            }
        } else {
            // A positive stored duration means the row already carries its own tags.
            hasEvdafenInternalTag = true;
        }
        // Visibility 0 is `VISIBLE` and 8 is `GONE`. Both views are shown first, so a row hidden
        // by an earlier bind of the same holder reappears.
        viewHolder.overlayView.setVisibility(0);
        viewHolder.iconView.setVisibility(0);
        ImageView iconView = viewHolder.iconView;
        // List type 2 gets the folder icon; every other type gets the album icon.
        if (songItem.listType == 2) {
            iconView.setImageDrawable(this.getIconDrawable(CommonSongListAdapter.IconType.Folder_GRAY));
        } else {
            iconView.setImageDrawable(this.getIconDrawable(CommonSongListAdapter.IconType.Album_GRAY));
        }
        File file = new File(path);
        // URI strings are checked before file existence, since they are not local files.
        if (FileUtils.isUriString(path)) {
            songItem.artist = context.getString(2131886548);
            viewHolder.overlayView.setVisibility(8);
            viewHolder.iconView.setVisibility(8);
        } else if (!file.exists()) {
            songItem.artist = context.getString(2131886546);
            Drawable placeholder = this.placeholderDrawable;
            viewHolder.thumbnail.setImageDrawable(placeholder);
            viewHolder.thumbnail.setVisibility(0);
            viewHolder.statusView.setVisibility(8);
            viewHolder.overlayView.setVisibility(8);
            viewHolder.iconView.setVisibility(8);
        }
        // Without tags, the path is shown instead: `/music/a/song.mp3` gives album `/music/a` and
        // title `song.mp3`. The artist is blanked here, which also clears a label set just above.
        if (!hasEvdafenInternalTag) {
            songItem.artist = "";
            songItem.album = file.getParent();
            songItem.title = file.getName();
        } else if (songItem.listType == 2) {
            songItem.album = file.getParent();
            songItem.title = file.getName();
        }
        textView.setText(songItem.artist);
        textView2.setText(songItem.album);
        textView3.setText(songItem.title);
        // The duration can still be zero or less here if the media store lookup found nothing.
        viewHolder.durationText.setText(TimeFormatter.formatDuration(songItem.duration));
    }

    @Override // unnamed.BaseSongListAdapter
    public final View inflateItemLayout(LayoutInflater layoutInflater) {
        // Inflated with no parent view.
        return layoutInflater.inflate(2131493059, null);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.cursor.getCount();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        SongItem songItem = new SongItem();
        // An out-of-range position yields a `SongItem` with default field values.
        if (this.cursor.moveToPosition(i)) {
            songItem.path = this.cursor.getString(this.cursor.getColumnIndex("filepath"));
            songItem.listSource = this.cursor.getString(this.cursor.getColumnIndex("list_source"));
            songItem.listType = this.cursor.getInt(this.cursor.getColumnIndex("list_type"));
            songItem.indexInList = this.cursor.getInt(this.cursor.getColumnIndex("index_in_list"));
            songItem.listId = this.cursor.getLong(this.cursor.getColumnIndex("list_id"));
            songItem.id = this.cursor.getLong(this.cursor.getColumnIndex("_id"));
            songItem.album = this.cursor.getString(this.cursor.getColumnIndex("album"));
            songItem.title = this.cursor.getString(this.cursor.getColumnIndex("title"));
            songItem.artist = this.cursor.getString(this.cursor.getColumnIndex("artist"));
            songItem.duration = this.cursor.getInt(this.cursor.getColumnIndex("duration"));
        }
        return songItem;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        this.cursor.moveToPosition(i);
        // The id is read as an int from `idColumn` and widened to long.
        return (long) this.cursor.getInt(this.idColumn);
    }

    public final void reloadCursor() {
        SQLiteQueryBuilder sQLiteQueryBuilder = new SQLiteQueryBuilder();
        sQLiteQueryBuilder.setTables("song_history");
        // Rows are ordered by `last_used DESC`, so the newest history entry comes first.
        Cursor query = sQLiteQueryBuilder.query(this.database, new String[]{"_id", "filepath", "list_source", "list_type", "index_in_list", "title", "list_id", "album", "artist", "duration"}, null, null, null, null, "last_used DESC");
        Cursor oldCursor = this.cursor;
        // The new cursor is installed before `notifyDataSetChanged`, so the refreshed views read
        // the new rows. The old cursor is closed only afterwards, and only if it is still open.
        this.cursor = query;
        notifyDataSetChanged();
        if (!oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    /**
     * The cursor passed here becomes the one that `reloadCursor` later replaces and closes.
     */
    public SongHistoryAdapter(Context context, Cursor cursor, CommonSongListAdapter.ListMode listMode) {
        super(context, cursor, listMode);
    }
}
