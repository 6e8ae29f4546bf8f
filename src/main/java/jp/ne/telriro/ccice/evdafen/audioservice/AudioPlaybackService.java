package jp.ne.telriro.ccice.evdafen.audioservice;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import config.Settings;
import controls.MediaButtonHandler;
import ads.client.DataHolder;
import app.playback.PlayerCallbacks;
import app.playlist.AlbumPlaylist;
import app.playlist.Playlist;
import app.service.ServiceStopTask;
import app.settings.PrefsHelper;
import app.widget.WidgetUpdater;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.NotificationIntentReciever;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.MediaLibrary;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider42;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider43;
import jp.ne.telriro.ccice.utils.MyAudioUtil;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AudioPlaybackService extends MediaBrowserServiceCompat
{
    /**
     * These are the requested album-art dimensions in pixels, used for both load paths in
     * updateMetadata.
     */
    public static final int ALBUM_ART_W = 1024;
    public static final int ALBUM_ART_H = 1024;
    /**
     * This guards stopTimer across onPlayerStopped calls.
     */
    public static Object lock = new Object();
    public static Timer stopTimer = null;

    public MediaSessionCompat mediaSession;

    public static WidgetUpdater widgetUpdater = new WidgetUpdater(WidgetUpdater.class);

    public EvdafenPlayer player;
    public NotificationCompat.Builder notificationBuilder;
    public long notificationTime;

    public AudioPlaybackService() {
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(
                    getString(R.string.app_name),
                    null);
        }

        // Any package other than this app gets a null root, which refuses its connection to the
        // browser service.
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.c(null);
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final Notification buildNotification() {
        // The builder is created once and reused across rebuilds. FLAG_ONLY_ALERT_ONCE is set so
        // later rebuilds do not alert again.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            notificationBuilder.e(Notification.FLAG_ONLY_ALERT_ONCE, true);
        }

        Notification notification = notificationBuilder.a();
        notification.icon = R.drawable.apollo_ic_notification2;
        // parseInt throws NumberFormatException if the stored style is not numeric. Style 1 or 2
        // picks the plain layout, and any other number, including the default 0, keeps the _jp
        // layout.
        int notificationViewStyle = Integer.parseInt(PrefsHelper.getStringPref(getString(R.string.key_pref_notification_view_style), "0"));

        int layout = R.layout.notification_jp; // default
        if (notificationViewStyle == 1 || notificationViewStyle == 2) {
            layout = R.layout.notification;
        }

        RemoteViews remoteViews = new RemoteViews(this.getPackageName(), layout);
        Intent i;
        PendingIntent pi;

        String actions[] = {
                "jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS_OR_SEEK_TO_TOP",
                "jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS_MARK",
                "jp.ne.telriro.ccice.evdafen.ACTION_TOGGLE_PLAYBACK",
                "jp.ne.telriro.ccice.evdafen.ACTION_NEXT_MARK",
                "jp.ne.telriro.ccice.evdafen.ACTION_NEXT",
                "jp.ne.telriro.ccice.evdafen.ACTION_CANCEL_NOTIFICATION",
                "jp.ne.telriro.ccice.evdafen.ACTION_BACKWARD_SEEK",
                "jp.ne.telriro.ccice.evdafen.ACTION_FORWARD_SEEK"
        };
        int buttonIds[] = {
                R.id.btn_notif_prev_or_seek_to_top,
                R.id.btn_notif_prev_mark,
                R.id.btn_notif_play,
                R.id.btn_notif_next_mark,
                R.id.btn_notif_next,
                R.id.btn_notif_cancel,
                R.id.btn_notif_rew,
                R.id.btn_notif_ff,
        };

        // The loop pairs actions[j] with buttonIds[j], so both arrays must keep the same length
        // (8) and order. Each button's view id is also its request code, which keeps the eight
        // PendingIntents apart.
        for (int j = 0; j < 8; ++j) {
            i = new Intent(AudioPlaybackService.this, NotificationIntentReciever.class);
            i.setAction(actions[j]);
            i.putExtra("IS_FROM_NOTIFICATION_VIEW", true);
            pi = PendingIntent.getBroadcast(AudioPlaybackService.this, buttonIds[j], i, 0);

            remoteViews.setOnClickPendingIntent(buttonIds[j],
                    pi);
        }
        notification.contentView = remoteViews;

        // The timestamp is taken once and reused, so the time shown does not change on every
        // rebuild.
        if (notificationTime == 0) {
            notificationTime = System.currentTimeMillis();
        }
        notification.when = notificationTime;

        // Notification content comes from the singleton player, not the player field, which is
        // only set in onStartCommand.
        EvdafenPlayer player = EvdafenPlayer.getInstance();
        DataHolder holder2 = player.getCurrentItem();
        Playlist info = (Playlist) holder2.data;

        // A null playlist leaves the first line empty instead of failing on getTitleAt.
        if (info != null) {
            final String firstLine = info.getTitleAt(holder2.flags);
            String str = MyAudioUtil.getTitleForPath(App.getAppContext(), firstLine);
            notification.contentView.setTextViewText(R.id.notification_first_line,
                    str
            );
        } else
        {
            notification.contentView.setTextViewText(R.id.notification_first_line,
                    ""
            );
        }

        // While playing, the cancel button is hidden and the play button shows the pause icon.
        // When stopped, the cancel button shows and the play icon returns.
        if (player.isPlaying()) {
            notification.contentView.setViewVisibility(R.id.btn_notif_cancel,
                    View.INVISIBLE
            );
            remoteViews.setInt(R.id.btn_notif_play, "setImageResource", R.drawable.apollo_ic_notification_pause);
        } else // Stop
        {
            remoteViews.setInt(R.id.btn_notif_play, "setImageResource", R.drawable.apollo_ic_notification_play);
            notification.contentView.setViewVisibility(R.id.btn_notif_cancel,
                    View.VISIBLE
            );
        }

        // The ongoing flag is set only when the always-show preference is off. With the default
        // true it is never set.
        if (!PrefsHelper.getBooleanPref(getString(R.string.key_pref_always_show_notification), true)) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        }

        long startTime = System.currentTimeMillis();
        // The expanded view is attached only when playback has started, the app is purchased or
        // billing is ready, and section repeat is enabled (default true). Otherwise bigContentView
        // stays unset.
        if (player.startedFlag && (App.isPurchased() || App.isBillingReady()) && PrefsHelper.getBooleanPref(getString(R.string.key_pref_enable_section_repeat), true)) {
            notification.priority = Notification.PRIORITY_HIGH;
            int bigLayout = R.layout.notification_big_jp; // default
            if (notificationViewStyle == 1 || notificationViewStyle == 2) {
                bigLayout = R.layout.notification_big;
            }
            Context context = getApplicationContext();
            final RemoteViews expandedView = new RemoteViews(context.getPackageName(), bigLayout);

            AppWidgetManager manager = AppWidgetManager.getInstance(App.getAppContext());
            widgetUpdater.initViews(App.getAppContext(), expandedView);

            widgetUpdater.updateViews(App.getAppContext(), expandedView, 0x259b, 0xffff, null);

            // artist
            expandedView.setTextViewText(R.id.notification_big_artist,
                    (player.trackInfo != null) ? player.trackInfo.artist : ""
            );

            // album
            expandedView.setTextViewText(R.id.notification_big_album,
                    (player.trackInfo != null) ? player.trackInfo.album : ""
            );

            i = new Intent(AudioPlaybackService.this, NotificationIntentReciever.class);
            i.setAction("jp.ne.telriro.ccice.evdafen.ACTION_CANCEL_NOTIFICATION");
            i.putExtra("IS_FROM_NOTIFICATION_VIEW", true);
            pi = PendingIntent.getBroadcast(AudioPlaybackService.this, R.id.big_btn_notif_cancel, i, 0);

            expandedView.setOnClickPendingIntent(R.id.big_btn_notif_cancel,
                    pi);

            // This mirrors the cancel-button visibility of the collapsed view.
            if (player.isPlaying()) {
                expandedView.setViewVisibility(R.id.big_btn_notif_cancel,
                        View.INVISIBLE
                );
            } else // Stop
            {
                expandedView.setViewVisibility(R.id.big_btn_notif_cancel,
                        View.VISIBLE
                );
            }

            PlayerCallbacks listener = notificationListener;
            player.listeners.put("EvdafenPlayService_NotificationUpdate", listener);

            notification.bigContentView = expandedView;
        }
        long endTime = System.currentTimeMillis();

        return notification;
    }

    public final void updatePlaybackState() {
        // Only paused or playing is ever reported. Position is unknown and speed is 0. Exactly one
        // of PLAY or PAUSE is added, matching the state.
        int state = PlaybackStateCompat.STATE_PAUSED;
        if (EvdafenPlayer.getInstance().isPlaying()) {
            state = PlaybackStateCompat.STATE_PLAYING;
        }
        ArrayList<PlaybackStateCompat.CustomAction> list = new ArrayList<>();

        long actions =
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
        ;

        if (state == PlaybackStateCompat.STATE_PLAYING) {
            actions |= PlaybackStateCompat.ACTION_PAUSE;
        } else {
            actions |= PlaybackStateCompat.ACTION_PLAY;
        }
        PlaybackStateCompat playbackState = new PlaybackStateCompat(
                state,
                PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                0L,
                0.0f,
                actions,
                0,
                null,
                SystemClock.elapsedRealtime(),
                list,
                MediaSessionCompat.QueueItem.UNKNOWN_ID,
                null // extras
        );
        mediaSession.a.d(playbackState);
    }

    public final void updateMetadata() {
        EvdafenPlayer player = EvdafenPlayer.getInstance();
        final DataHolder holder = player.getCurrentItem();
        final Playlist playlist = (Playlist) holder.data;
        // Without a current playlist, no metadata is published, so the session keeps its previous
        // metadata.
        if (playlist == null) {
            return;
        }

        String name = playlist.getName();
        // For type 2 the name is treated as a path and only its last segment is kept. For example,
        // /music/set/a.mp3 becomes a.mp3.
        if (playlist.getType() == 2) {
            File f = new File(name);
            name = f.getName();
        }

        // This is a one-element array so the Runnable, which needs an effectively final variable,
        // can hand the loaded bitmap back to this method.
        final Bitmap[] bitmap = {null};

        boolean lockscreenArt = PrefsHelper.getBooleanPref(getString(R.string.key_pref_show_artwork_on_lockscreen), true);
        if (lockscreenArt) {
            Runnable runnable1 = new Runnable() {
                public void run() {
                    if (playlist instanceof AlbumPlaylist) {
                        AlbumPlaylist p = (AlbumPlaylist) playlist;
                        long albumId = p.albumInfo.albumId;
                        bitmap[0] = MediaLibrary.loadAlbumArt(App.getAppContext(), albumId, ALBUM_ART_W, ALBUM_ART_H, true);
                    } else {
                        if (holder.lookupString() != null) {
                            MyAudioUtil.MediaInfo info = EvdafenPlayer.getInstance().mediaInfo;
                            if (info != null && info.trackInfo != null) {
                                long albumId = info.trackInfo.albumId;
                                bitmap[0] = MediaLibrary.loadAlbumArt(getApplicationContext(), albumId, ALBUM_ART_W, ALBUM_ART_H, true);
                            }
                        }
                    }
                }
            };
            Thread thread = new Thread(runnable1);
            thread.start();
            try {
                // Waits at most 1000 ms for the album-art load. On timeout, a non-album playlist
                // without track info, or the lockscreen-art preference being off, the art keys
                // below get a null bitmap. The calling thread is blocked for up to that second.
                thread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                    BitmapFactory.decodeResource(getResources(), R.drawable.apollo_ic_default_art)
            );

            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                    bitmap[0]
            );
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART,
                    bitmap[0]
            );

            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, playlist.getTitleAt(holder.flags));
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, name);
            // holder.flags is the same value passed to getTitleAt. Adding 1 makes the track number
            // start at 1, so 0 gives 1 and 4 gives 5.
            builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, holder.flags + 1);
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, playlist.getCount());

            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, playlist.getTitleAt(holder.flags));
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, name);
            mediaSession.a.f(new MediaMetadataCompat(builder.a));
        }
    }

    /**
     * The method is synchronized because callbacks and onStartCommand share notificationBuilder
     * and notificationTime through buildNotification.
     */
    public synchronized void refreshNotification(boolean isForeground) {
        EvdafenPlayer player = EvdafenPlayer.getInstance(App.getAppContext());
        Intent pIntent = new Intent(App.getAppContext(), EvdafenPlayerMainActivity.class);
        pIntent.putExtra("flag_is_self_intent", true);
        pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


        int pendingFlags = 0;
        PendingIntent pendingOpenIntent = PendingIntent.getActivity(
                App.getAppContext(),
                0,
                pIntent,
                pendingFlags
        );

        {
            Notification notification = buildNotification();
            notification.contentIntent = pendingOpenIntent;

            if (isForeground) {
                // Both branches post under the same id, so a later notify replaces the foreground
                // notification instead of adding a second one.
                startForeground(2131296340, notification);
            } else {
                new NotificationManagerCompat(this).notify(2131296340, notification);
            }
        }
    }

    public MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            MediaButtonHandler.handle(mediaButtonEvent, false);
            // The custom handler runs first, and the event then still goes to the default session
            // handling.
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void c() {
        }

        @Override
        public void d() {
        }

        @Override
        public void e(String command, Bundle extras) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        ComponentName receiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mediaSession = new MediaSessionCompat(
                getApplicationContext(),
                "Tag", receiver, null);

        mediaSession.setCallback(sessionCallback);
        mediaSession.a.i(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        PendingIntent mbrIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
        mediaSession.a.g(mbrIntent);

        // activate the session and notify its active-state listeners
        mediaSession.a.a(true);
        for (MediaSessionCompat.OnActiveChangeListener activeListener : mediaSession.c) {
            activeListener.onActiveChanged();
        }

        // register the session token with the browser service
        MediaSessionCompat.Token token = mediaSession.b();
        // A null token throws, and so does a second assignment. This block must run only once per
        // service instance.
        if (token == null) {
            throw new IllegalArgumentException("Session token may not be null.");
        }
        if (f != null) {
            throw new IllegalStateException("The session token has already been set.");
        }
        f = token;
        MediaBrowserServiceCompat.d_2 impl = (MediaBrowserServiceCompat.d_2) c;
        e.a(new androidx.media.c_2(impl, token));

        String s = mediaSession.b().toString();

        EvdafenPlayer player = EvdafenPlayer.getInstance();
        PlayerCallbacks listener = playerListener;
        // onDestroy removes this listener by the same key. It does so only when onStartCommand has
        // set player, because onDestroy reads this.player rather than calling getInstance.
        player.listeners.put(AudioPlaybackService.class.getSimpleName(), listener);
    }

    private static String NOTIFICATION_CHANNEL_ID = "channel_player";

    public PlayerCallbacks playerListener = new PlayerCallbacks() {
        @Override
        public void onTrackChanged(EvdafenPlayer player) {
            registerReceiver(screenOnReceiver,
                    new IntentFilter(Intent.ACTION_USER_PRESENT)
            );
            registerReceiver(screenOnReceiver,
                    new IntentFilter(Intent.ACTION_SCREEN_ON)
            );
            registerReceiver(screenOffReceiver,
                    new IntentFilter(Intent.ACTION_SCREEN_OFF)
            );
        }

        @Override
        public void onPlayerStopped(EvdafenPlayer player) {
            {
                // Holding lock while replacing stopTimer keeps at most one pending stop task. The
                // old timer is cancelled before a new one is created. The delay is 300000 ms,
                // which is 5 minutes.
                synchronized (lock) {
                    if (stopTimer != null) {
                        try {
                            stopTimer.cancel();
                        } catch (IllegalStateException e) {
                            FirebaseCrashlytics.getInstance().log("serviceStopTimer : " + e);
                        }
                    }
                    stopTimer = new Timer();
                    ServiceStopTask serviceStopTask = new ServiceStopTask(AudioPlaybackService.this);
                    Settings settings = App.settings;
                    stopTimer.schedule(serviceStopTask, 300000L);
                }
            }
            {
                updatePlaybackState();
                refreshNotification(false);

                try {
                    // Unregistering a receiver that is not registered throws. Both calls swallow
                    // that, so stopping works whether or not a track change registered them.
                    unregisterReceiver(screenOnReceiver);
                } catch (Exception e) {
                }
                try {
                    unregisterReceiver(screenOffReceiver);
                } catch (Exception e) {
                }

                // With the always-show preference on (the default), after 200 ms on the main
                // thread the service leaves the foreground but keeps its notification (false), and
                // then stops itself.
                if (PrefsHelper.getBooleanPref(getString(R.string.key_pref_always_show_notification), true)) {
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopForeground(false);
                            stopService(new Intent(App.getAppContext(), AudioPlaybackService.class));
                        }
                    }, 200);
                }
            }
        }

        @Override
        public void onPlayerReleased(EvdafenPlayer player) {
            refreshNotification(false);
        }

        @Override
        public void onPlayerSeeked(EvdafenPlayer player) {
            updateMetadata();
            refreshNotification(false);
        }

        public BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // When the screen turns on or the user unlocks, the current time is stored and all
                // three widget providers are refreshed.
                EvdafenPlayer.getInstance().lastWidgetTapTime = System.currentTimeMillis();
                PlayerControlWidgetProvider.log.refresh();
                PlayerControlWidgetProvider42.updater.refresh();
                PlayerControlWidgetProvider43.updater.refresh();
            }
        };

        public BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EvdafenPlayer.getInstance().widgetWindowStart = System.currentTimeMillis();
            }
        };
    };

    public PlayerCallbacks notificationListener = new PlayerCallbacks() {
        @Override
        public void onPlayerReady(EvdafenPlayer player) {
            refreshNotification(false);
        }

        @Override
        public void onPlayStarted(EvdafenPlayer player) {
            refreshNotification(false);
        }

        @Override
        public void onLoopToggled(boolean isLooping) {
            refreshNotification(false);
        }

        @Override
        public void onSettingChanged(boolean onlyUIChanged) {
            refreshNotification(false);
        }
    };

    @Override
    public void onDestroy() {
        EvdafenPlayer player = this.player;
        if (player != null) {
            player.listeners.remove(AudioPlaybackService.class.getSimpleName());
        }
        // This assumes onCreate has created mediaSession.
        mediaSession.a.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        MediaSessionCompat mediaSession = this.mediaSession;

        int receiverConstant = MediaButtonReceiver.a;
        // Only a media-button intent carrying a KeyEvent is forwarded. A null intent, as on a
        // restart, skips this step.
        if (mediaSession != null &&
                intent != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) &&
                intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            mediaSession.b.a(keyEvent);
        }
        String s1 = Objects.toString(intent);
        String s2 = toString();

        // onDestroy depends on this field being set to remove the player listener.
        player = EvdafenPlayer.getInstance(getApplicationContext());

        updateMetadata();
        // Every start command calls startForeground here, even when the intent is null or is a
        // media-button or cancel intent.
        refreshNotification(true);
        updatePlaybackState();

        // The cancel action still goes through startForeground above. stopForeground(true) then
        // removes the notification before stopSelf.
        if (intent != null && "jp.ne.telriro.ccice.evdafen.ACTION_CANCEL_NOTIFICATION_IMPL".equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
