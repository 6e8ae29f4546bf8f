/*
 * Controller button that opens the song list for the track now playing, choosing how to locate the
 * track's row from the type of its playlist. Nothing happens when there is no current track
 * position or when it has no playlist. Standard playlists go through SongListActivity.launch with
 * the track id, and other types go through openCurrentList with either a row id or -1.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.database.Cursor;

import unnamed.EvdafenActivity;

import unnamed.ListPosition;
import unnamed.AlbumTrackCursor;
import unnamed.TrackList;


import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.SongListActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;

import unnamed.ControllerButton;

public class OpenListButton extends ControllerButton {
    public final PlaybackController player;
    public final EvdafenActivity context;

    public OpenListButton(EvdafenActivity host, int layoutResId, int buttonId) {
        super(host, buttonId);
        this.icon = host.getDrawable(R.drawable.ic_view_list_black_24dp);
        this.description = OpenListButton.class.getSimpleName();
        this.player = PlaybackController.getInstance(AppContext.context);
        this.context = host;
    }
    @Override
    public String getLabel()
    {
        return AppContext.context.getString(R.string.open_list_button_title);
    }
    @Override
    public void onRelease() {
        // The current track position supplies both the playlist and the index used in every
        // branch.
        final ListPosition holder = player.getCurrentTrackPosition();
        final TrackList playlist = holder == null ? null : holder.playlist;
        if(playlist == null)
        {
            return;
        }

        // Type 3 is a StandardPlayList, and holder.index is passed as its track index.
        if(playlist.getListType() == 3)
        {
            StandardPlayList sp = (StandardPlayList) playlist;
            long listPosition = sp.getTrackId(holder.index);
            // A negative track id opens nothing for this type, unlike the other branches, which
            // always open the list.
            if(listPosition >= 0) {
                SongListActivity.launch(
                        context,
                        playlist.getDisplayName(),
                        playlist.getListId(),
                        listPosition,
                        false,
                        false
                );
            }
        }
        else if(playlist.getListType() == 1 || playlist.getListType() == 4)
        {
            AlbumTrackCursor cp = (AlbumTrackCursor) playlist;
            long listPosition = -1l;
            Cursor cursor = cp.cursor;
            // holder.index is used as the cursor row. With a null cursor or a row out of range,
            // listPosition stays -1 and the list still opens.
            if(cursor != null && cursor.moveToPosition(holder.index)) {
                // The row's _id column becomes the position passed to openCurrentList.
                listPosition = cursor.getLong(cursor.getColumnIndex("_id"));
            }
            SongListActivity.openCurrentList(context, holder, listPosition, true);
        }
        else
        {
            // Every other list type opens with -1 as the position.
            SongListActivity.openCurrentList(context, holder, -1l, true);

        }
    }
}
