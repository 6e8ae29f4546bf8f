/*
 * Binds rows of a song cursor to list item views. The constructor resolves the column indices once
 * by name. bindItem moves the cursor to the row and fills the title and duration, and for list
 * type 3 also the artist, album and track. inflateItemLayout picks the album layout for type 3.
 * List types other than 1, 3 and 4 leave the holder's text unchanged.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.R;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter.IconType;
import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter.ListMode;

public final class SongListAdapter extends BaseSongListAdapter {

    public final Context context;
    public final Cursor cursor;
    public final int titleColumn;
    public final int artistColumn;
    public final int albumColumn;
    public final int trackColumn;
    public final int dataColumn;
    public final int durationColumn;
    public final int listType;
    /**
     * When true, titles come from the file name in the _data path instead of the title column.
     */
    public boolean showFileName = true;


    public SongListAdapter(FragmentActivity context, Cursor cursor, ListMode listMode, int listType) {
        super(context, cursor, listMode);
        this.context = context;
        this.cursor = cursor;
        this.listType = listType;
        super.iconType = IconType.Index;
        // getColumnIndex gives -1 for a column the cursor lacks.
        titleColumn = cursor.getColumnIndex("title");
        artistColumn = cursor.getColumnIndex("artist");
        albumColumn = cursor.getColumnIndex("album");
        trackColumn = cursor.getColumnIndex("track");
        dataColumn = cursor.getColumnIndex("_data");
        durationColumn = cursor.getColumnIndex("duration");
    }

    @Override
    public final void bindItem(ViewHolder holder, int position) {
        final Cursor cursor = this.cursor;
        // Out-of-range positions fail the move and leave the views with their previous text.
        if (cursor.moveToPosition(position)) {
            final String duration = TimeFormatter.formatDuration(cursor.getInt(this.durationColumn));
            if (listType == 1 || listType == 4) {
                if (showFileName) {
                    holder.title.setText(new File(cursor.getString(dataColumn)).getName());
                } else {
                    holder.title.setText(cursor.getString(titleColumn));
                }
                holder.duration.setText(duration);
            } else if (listType == 3) {
                if (showFileName) {
                    final String path = cursor.getString(dataColumn);
                    if (FileUtils.isUriString(path) == true) {
                        int index = path.lastIndexOf("%2F");
                        String name = null;
                        try {
                            name = index >= 0 ? path.substring(index + 3) : null;
                        } catch (StringIndexOutOfBoundsException e) {
                            // ignore
                        }
                        if (name != null) {
                            holder.title.setText(name);
                        } else {
                            holder.title.setText(cursor.getString(titleColumn));
                        }
                    } else {
                        holder.title.setText(new File(path).getName());
                    }
                } else {
                    holder.title.setText(cursor.getString(titleColumn));
                }
                holder.artist.setText(cursor.getString(artistColumn));
                holder.album.setText(cursor.getString(albumColumn));
                int track;
                try {
                    // A null or non-numeric track value throws here, so it becomes 0 and the
                    // exception is reported to Crashlytics.
                    track = Integer.parseInt(cursor.getString(trackColumn));
                } catch (NumberFormatException e) {
                    track = 0;
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Produces the track label, a colon and the number, for example "<label>:5".
                holder.track.setText(String.format("%s:%d", context.getString(R.string.list_track_title), track));
                holder.duration.setText(duration);
            }
        }
    }

    @Override
    public final View inflateItemLayout(LayoutInflater inflater) {
        if (listType == 3) {
            // Inflated with no parent, so the layout's root layout parameters are not applied
            // against a container.
            return inflater.inflate(R.layout.filer_list_item_album_copy, null);
        } else {
            return inflater.inflate(R.layout.filer_list_item_copy, null);
        }
    }

}
