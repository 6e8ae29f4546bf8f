/*
 * Builds and refreshes a home-screen player widget. Mode 1 adds speed and pitch controls to the
 * four mode buttons; other modes have only the buttons. initViews wires each button to a broadcast
 * PendingIntent for NotificationIntentReciever. updateViews redraws only the parts named by a bit
 * mask, choosing icons from the PlaybackController singleton's state. Each player callback passes
 * the matching bits to requestUpdate. The speed and pitch callbacks do so only in mode 1.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$StopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public class PlayerWidgetUpdater extends ClassToken
{
    /**
     * 1 enables the speed and pitch controls and their layout; any other value gives the layout
     * with only the mode buttons.
     */
    public final int mode;

    public PlayerWidgetUpdater (Class c, int i)
    {
        super (c);
        mode = i;
    }

    public final void addBroadcastButtons (Context context, RemoteViews remoteviews)
    {
        // The base class sets up its views first, then the four mode buttons are added.
        super.initViews (context, remoteviews);

        // Actions and view ids are paired by index, so both arrays must keep the four entries the
        // loop expects.
        String as[] = {
            "jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_LOOP_MODE_TO_NEXT_STATE", "jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_MARK_LOOP_MODE_TO_NEXT_STATE", "jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_ONE_STOP_MODE_TO_NEXT_STATE", "jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SHUFFLE_PLAY_MODE_TO_NEXT_STATE"
        };
        int ai[] = {
            0x7f090434, 0x7f090435, 0x7f090437, 0x7f090438
        };
        for (int i = 0; i < 4; i++)
        {
            Intent intent = new Intent(context, jp.ne.telriro.ccice.evdafen.NotificationIntentReciever.class);
            intent.setAction(as[i]);
            intent.putExtra("IS_FROM_PLAYER_CONTROLWIDGET_42", true);
            // The view id is also the request code, giving each button its own PendingIntent;
            // 0x4000000 is PendingIntent.FLAG_IMMUTABLE.
            PendingIntent pendingintent = PendingIntent.getBroadcast(context, ai[i], intent, 0x4000000);
            remoteviews.setOnClickPendingIntent(ai[i], pendingintent);
        }

    }

    public final void updateButtonIcons (Context context, RemoteViews remoteviews, int i, int j)
    {
        // The base class updates its views first, using the same mask.
        super.updateViews (context, remoteviews, i, j);
        jp.ne.telriro.ccice.evdafen.player.PlaybackController playbackcontroller = jp.ne.telriro.ccice.evdafen.player.PlaybackController.getInstance(context);
        // Each bit of j selects a part of the widget to refresh.
        if ((j & 0x100) != 0)
        {
            // A repeat mode other than 0, 1 or 2 leaves the current icon in place.
            switch (playbackcontroller.repeatMode)
            {
            case 0:
                remoteviews.setInt(0x7f090434, "setImageResource", 0x7f080150);
                break;

            case 1:
                remoteviews.setInt(0x7f090434, "setImageResource", 0x7f080138);
                break;

            case 2:
                remoteviews.setInt(0x7f090434, "setImageResource", 0x7f080133);
                break;
            }
        }
        if ((j & 0x200) != 0)
        {
            // The icon is picked by the loop mode's ordinal, so reordering that enum changes which
            // icon shows.
            switch (playbackcontroller.loopMode.ordinal())
            {
            case 0:
                remoteviews.setInt(0x7f090435, "setImageResource", 0x7f080161);
                break;

            case 1:
                remoteviews.setInt(0x7f090435, "setImageResource", 0x7f080136);
                break;

            case 2:
                remoteviews.setInt(0x7f090435, "setImageResource", 0x7f080134);
                break;
            }
        }
        if ((j & 0x400) != 0)
        {
            // Any stop mode not listed, including null, falls through to the last icon.
            if (playbackcontroller.stopMode == EvdafenPlayer$StopMode.ONE_STOP)
            {
                remoteviews.setInt(0x7f090437, "setImageResource", 0x7f080129);
            } else
            if (playbackcontroller.stopMode == EvdafenPlayer$StopMode.ONE_MARK_STOP)
            {
                remoteviews.setInt(0x7f090437, "setImageResource", 0x7f080128);
            } else
            if (playbackcontroller.stopMode == EvdafenPlayer$StopMode.LIST_STOP)
            {
                remoteviews.setInt(0x7f090437, "setImageResource", 0x7f080127);
            } else
            {
                remoteviews.setInt(0x7f090437, "setImageResource", 0x7f0801c2);
            }
        }
        if ((j & 0x800) != 0)
        {
            if (playbackcontroller.shuffleEnabled)
            {
                remoteviews.setInt(0x7f090438, "setImageResource", 0x7f08013c);
            } else
            {
                remoteviews.setInt(0x7f090438, "setImageResource", 0x7f0801e9);
            }
        }
        if ((j & 4) != 0)
        {
            // The counter is 1-based, so index 0 in a list of 12 shows "1/12"; without a playlist
            // the text is left unchanged.
            ListPosition playertrackstate = jp.ne.telriro.ccice.evdafen.player.PlaybackController.getInstance(AppContext.context).getCurrentTrackPosition();
            TrackList playlistholder = playertrackstate.playlist;
            if (playlistholder != null)
            {
                remoteviews.setTextViewText(0x7f090440, String.format("%d/%d", new Object[] {
                    Integer.valueOf(playertrackstate.index + 1), Integer.valueOf(playlistholder.getCount())
                }));
            }
        }
        if ((j & 1) != 0)
        {
            String s;
            // An empty current path clears the time text.
            if (playbackcontroller.currentPath.length() == 0)
            {
                s = "";
            } else
            {
                // A negative position or duration is clamped to 0 before formatting as
                // position/duration.
                int k = Math.max(playbackcontroller.getCurrentPosition(), 0);
                String s1 = TimeFormatter.format(Math.max(playbackcontroller.getDuration(), 0));
                s = (new StringBuilder()).append(TimeFormatter.format(k)).append("/").append(s1).toString();
            }
            remoteviews.setTextViewText(0x7f090443, s);
        }
    }

    @Override
    public final void onRepeatModeChanged (jp.ne.telriro.ccice.evdafen.player.PlaybackController playbackcontroller)
    {
        switch (mode) {
            default:
                 {
                    // 256 is 0x100, the repeat icon bit.
                    requestUpdate (256);
                }
        }
    }

    @Override
    public final void onLoopModeChanged (jp.ne.telriro.ccice.evdafen.player.PlaybackController playbackcontroller)
    {
        switch (mode) {
            default:
                 {
                    // 544 is 0x200 + 0x20: the loop icon bit plus 0x20, which no method in this
                    // class tests.
                    requestUpdate (544);
                }
        }
    }

    @Override
    public final void onStopModeChanged ()
    {
        switch (mode) {
            default:
                 {
                    // 1024 is 0x400, the stop-mode icon bit.
                    requestUpdate (1024);
                }
                return;

        }
    }

    @Override
    public void onPitchChanged (jp.ne.telriro.ccice.evdafen.player.PlaybackController playbackcontroller)
    {
        switch (mode) {
            case 1:
                // 8192 is 0x2000, the pitch text bit, which is drawn only in mode 1.
                requestUpdate (8192);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onShuffleChanged (boolean flag)
    {
        switch (mode) {
            default:
                 {
                    // 2048 is 0x800, the shuffle icon bit.
                    requestUpdate (2048);
                }
                return;

        }
    }

    @Override
    public void onSpeedChanged (jp.ne.telriro.ccice.evdafen.player.PlaybackController playbackcontroller)
    {
        switch (mode) {
            case 1:
                // 4096 is 0x1000, the speed text bit.
                requestUpdate (4096);
                return;
            default:
                return;
        }
    }

    @Override
    public void initViews (Context context, RemoteViews remoteviews)
    {
        switch (mode) {
            case 1:
                 {
                    addBroadcastButtons (context, remoteviews);
                    // Each index gives one action, extra name and extra value for the view id at
                    // the same index in ai.
                    String as[] = {
                        "jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED", "jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED_MINUS", "jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_SPEED_PLUS", "jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH", "jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH_MINUS", "jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_PITCH_PLUS"
                    };
                    String as1[] = {
                        "EXTRA_NEW_SPEED_VALUE", "", "", "EXTRA_NEW_PITCH_VALUE", "", ""
                    };
                    // The plain speed and pitch buttons send 1.0 and 0.0 under their named extras;
                    // the minus and plus buttons carry -9999.
                    double ad[] = {
                        1.0D, -9999D, -9999D, 0.0D, -9999D, -9999D
                    };
                    int ai[] = {
                        0x7f090433, 0x7f090431, 0x7f090432, 0x7f09042f, 0x7f09042d, 0x7f09042e
                    };
                    for (int i = 0; i < 6; i++)
                    {
                        Intent intent = new Intent(context, jp.ne.telriro.ccice.evdafen.NotificationIntentReciever.class);
                        intent.setAction(as[i]);
                        // This flag marks the six speed and pitch buttons, while
                        // addBroadcastButtons marks its four buttons with the _42 flag.
                        intent.putExtra("IS_FROM_PLAYER_CONTROLWIDGET_43", true);
                        intent.putExtra(as1[i], ad[i]);
                        PendingIntent pendingintent = PendingIntent.getBroadcast(context, ai[i], intent, 0x4000000);
                        remoteviews.setOnClickPendingIntent(ai[i], pendingintent);
                    }

                }
                return;

            default:
                 {
                    addBroadcastButtons (context, remoteviews);
                }
                return;
        }
    }

    @Override
    public void updateViews (Context context, RemoteViews remoteviews, int i, int j)
    {
        switch (mode) {
        case 1:
             {
                // Icons, counter and time are drawn first, then the speed and pitch texts.
                updateButtonIcons (context, remoteviews, i, j);
                PlaybackController playbackcontroller = jp.ne.telriro.ccice.evdafen.player.PlaybackController.getInstance(context);
                if ((j & 0x1000) != 0)
                {
                    double d = playbackcontroller.getSpeedFactor();
                    int k = SpeedControlView.DEFAULT_OFFSET;
                    // Speed is shown to two decimals, so 1.25 reads "1.25x".
                    remoteviews.setTextViewText(0x7f090442, String.format("%1.2fx", new Object[] {
                        Double.valueOf(d)
                    }));
                }
                if ((j & 0x2000) != 0)
                {
                    // The preference defaults to false when unset and is inverted before it
                    // reaches formatPitch, along with the result of FileUtils.isRtlLocale.
                    boolean flag = PreferenceManager.getDefaultSharedPreferences(AppContext.context).getBoolean(AppContext.context.getString(0x7f12032a), false);
                    remoteviews.setTextViewText(0x7f090441, PitchPickerView.formatPitch(playbackcontroller.player.getPitch(), flag ^ true, FileUtils.isRtlLocale()));
                }
            }
            return;

        default:
             {
                updateButtonIcons (context, remoteviews, i, j);
            }
            return;
        }
    }

    @Override
    public int getLayoutId ()
    {
        switch (mode) {
            default:
                // Mode 1 has its own layout resource; all other modes share this one.
                return 0x7f0c00c1;

            case 1:
                return 0x7f0c00c2;
        }
    }
}
