package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.database.Cursor;

import f.e_2;

import playlists.CursorPlaylist;
import app.playlist.Playlist;

import ads.client.DataHolder;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.SongListActivity;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;

import controller.ControllerButton;

/**
 * Opens the song list for the current item, targeting the playing track when it can be located.
 */
public class OpenListButton extends ControllerButton {
    public final EvdafenPlayer player;
    public final e_2 context;

    public OpenListButton(e_2 activity, int layoutId, int buttonId) {
        super(activity, layoutId, buttonId);
        this.icon = activity.getDrawable(R.drawable.ic_view_list_black_24dp);
        this.name = OpenListButton.class.getSimpleName();
        this.player = EvdafenPlayer.getInstance();
        this.context = activity;
    }
    @Override
    public String getTitle()
    {
        return App.getAppContext().getString(R.string.open_list_button_title);
    }
    @Override
    public void onClick() {
        final DataHolder holder = player.getCurrentItem();
        final Playlist playlist = (Playlist) holder.data;
        // If the current item has no playlist, the tap does nothing.
        if(playlist == null)
        {
            return;
        }

        // Type 3 is a StandardPlayList, and holder.flags is passed as its track index.
        if(playlist.getType() == 3)
        {
            StandardPlayList sp = (StandardPlayList) playlist;
            long listPosition = sp.getTrackId(holder.flags);
            // A negative track id means the track was not found, and in that case the list is not
            // opened at all.
            if(listPosition >= 0) {
                SongListActivity.openPlaylist(
                        context,
                        playlist.getName(),
                        playlist.getId(),
                        listPosition,
                        false,
                        false
                );
            }
        }
        else if(playlist.getType() == 1 || playlist.getType() == 4)
        {
            CursorPlaylist cp = (CursorPlaylist) playlist;
            long listPosition = -1l;
            Cursor cursor = cp.cursor;
            // holder.flags is used as the cursor row. With a null cursor or a row out of range,
            // listPosition stays -1 and the list still opens.
            if(cursor != null && cursor.moveToPosition(holder.flags)) {
                listPosition = cursor.getLong(cursor.getColumnIndex("_id"));
            }
            SongListActivity.openCurrentList(context, holder, listPosition, true);
        }
        else
        {
            // Any other playlist type opens without a target position (-1).
            SongListActivity.openCurrentList(context, holder, -1l, true);

        }
    }
}
