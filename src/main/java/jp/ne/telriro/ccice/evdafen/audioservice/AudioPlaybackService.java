package jp.ne.telriro.ccice.evdafen.audioservice;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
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
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import unnamed.AppContext;
import unnamed.ChildTask;
import unnamed.TimerAction;
import unnamed.ListPosition;
import unnamed.PlayerCommandHandler;
import unnamed.Prefs;
import unnamed.TrackList;
import unnamed.AlbumTrackCursor;
import unnamed.AudioLibrary;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.NotificationIntentReciever;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider42;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider43;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;

/**
 * Static fields (instance, the running flags, the stop timer, the last key event) are shared
 * between the live service object and the static entry points, so they outlive any one instance
 * and must be cleared in onDestroy.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AudioPlaybackService extends MediaBrowserServiceCompat
{
    /**
     * Width and height in pixels that updateMetadata requests from AudioLibrary.loadAlbumArt for
     * lock-screen art.
     */
    public static final int ALBUM_ART_W = 1024;
    public static final int ALBUM_ART_H = 1024;
    /**
     * Monitor for stopTimer: the pause handler cancels and replaces the timer only while holding
     * it.
     */
    public static Object lock = new Object();
    /**
     * Pending idle-stop timer, null until the first pause; a cancelled Timer accepts no new tasks,
     * so each pause creates a new one.
     */
    public static Timer stopTimer = null;

    /**
     * Created in onCreate and released in onDestroy; updatePlaybackState and updateMetadata write
     * to it, so neither may run before onCreate.
     */
    public MediaSessionCompat mediaSession;

    /**
     * The expanded view shows the 4x2 widget's controls, drawn by that widget's updater.
     */
    public static unnamed.PlayerWidgetUpdater widgetUpdater = PlaybackController.widget42Updater;

    /**
     * The running instance (null when none); commands go straight to the handler while it runs.
     */
    public static AudioPlaybackService instance;
    /**
     * Set true in onCreate and false in onDestroy together with running; sendCommand reads running
     * along with instance.
     */
    public static boolean isRunning;
    public static boolean running;
    /**
     * refreshNotification passes this same value to both startForeground and notify, so
     * foregrounding and re-posting replace one notification instead of adding a second.
     */
    public static final int notificationId = 2131296340;
    public static boolean soundEffectsEnabled = true;
    public static long idleStartTime;
    public static long stopRequestedAt;
    /**
     * The last key event that shouldHandle accepted; the next event is compared against it to drop
     * a duplicate delivery.
     */
    public static KeyEvent lastKeyEvent;

    /**
     * Other methods here fetch the controller with getInstance rather than reading this field.
     */
    public PlaybackController player;
    /**
     * Built lazily on the first buildNotification call and reused afterwards, so setOnlyAlertOnce
     * keeps later rebuilds from alerting again.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Taken from the wall clock on the first build and reused as the notification's when, so the
     * shown time stays at the first posting instead of moving forward on every refresh.
     */
    public long notificationTime;

    public AudioPlaybackService() {
    }

    /**
     * Only a client with this app's own package name gets a root, named by the app_name string and
     * carrying no extras; any other package gets null, which refuses the connection.
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(
                    getString(R.string.app_name),
                    null);
        }

        return null;
    }

    /**
     * Every parent id is answered at once with a null list, so a connected browser receives no
     * items.
     */
    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(null);
    }


    /**
     * Assembles the collapsed RemoteViews and, when the section-repeat conditions hold, an
     * expanded view, on a fresh Notification each call; the caller sets contentIntent and posts
     * it.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final Notification buildNotification() {
        if (notificationBuilder == null) {
            // The channel id must name a channel that exists on API 26 and later; onCreate creates
            // it under the same id.
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setOnlyAlertOnce(true);
            // Android 8+ refuses a foreground notification without a small icon set on the builder.
            notificationBuilder.setSmallIcon(R.drawable.apollo_ic_notification2);
        }

        // build() yields a new Notification on each call, so the fields set below change only this
        // instance and not the cached builder.
        Notification notification = notificationBuilder.build();
        notification.icon = R.drawable.apollo_ic_notification2;
        // The preference is stored as a string and parsed here, so a value that is not numeric
        // makes parseInt throw. Values 1 and 2 select the generic layouts, and any other value,
        // including the default 0, keeps the _jp layouts.
        int notificationViewStyle = Integer.parseInt(Prefs.getString2(getString(R.string.key_pref_notification_view_style), "0"));

        int layout = R.layout.notification_jp; // default
        if (notificationViewStyle == 1 || notificationViewStyle == 2) {
            layout = R.layout.notification;
        }

        RemoteViews remoteViews = new RemoteViews(this.getPackageName(), layout);
        Intent i;
        PendingIntent pi;

        // actions[j] pairs with buttonIds[j] by index, so both arrays must keep the same order and
        // at least the 8 entries the loop below reads.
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

        // Each button gets a broadcast to NotificationIntentReciever carrying its action and the
        // IS_FROM_NOTIFICATION_VIEW flag, with the button's view id used as the request code;
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        for (int j = 0; j < 8; ++j) {
            i = new Intent(AudioPlaybackService.this, NotificationIntentReciever.class);
            i.setAction(actions[j]);
            i.putExtra("IS_FROM_NOTIFICATION_VIEW", true);
            pi = PendingIntent.getBroadcast(AudioPlaybackService.this, buttonIds[j], i, PendingIntent.FLAG_IMMUTABLE);

            remoteViews.setOnClickPendingIntent(buttonIds[j],
                    pi);
        }
        // contentView is assigned directly on the built notification, so the later calls through
        // notification.contentView and through remoteViews change the same views.
        notification.contentView = remoteViews;

        if (notificationTime == 0) {
            notificationTime = System.currentTimeMillis();
        }
        notification.when = notificationTime;

        // holder2.index is the position within holder2.playlist that selects the title shown on
        // the first line.
        PlaybackController player = PlaybackController.getInstance();
        ListPosition holder2 = player.getCurrentTrackPosition();
        TrackList info = holder2.playlist;

        // A null playlist leaves the first line empty instead of failing on getTitle.
        if (info != null) {
            final String firstLine = info.getTitle(holder2.index);
            String str = firstLine;
            notification.contentView.setTextViewText(R.id.notification_first_line,
                    str
            );
        } else
        {
            notification.contentView.setTextViewText(R.id.notification_first_line,
                    ""
            );
        }

        // While playing, the cancel button is hidden and the play button shows the pause icon;
        // otherwise it shows the play icon and the cancel button is visible, so cancelling is
        // offered only when playback is not active.
        if (player.isPlaybackActive()) {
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

        // FLAG_ONGOING_EVENT is added only when the always-show preference is false; that
        // preference defaults to true, so by default the flag stays off.
        if (!Prefs.getBoolean2(getString(R.string.key_pref_always_show_notification), true)) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        }

        long startTime = System.currentTimeMillis();
        // The expanded view is added only when the player has started, AdsGate.isPremium is true
        // and section repeat is enabled (default true); otherwise the notification carries just
        // the collapsed view at the default priority.
        if (player.isStarted && unnamed.AdsGate.isPremium() && Prefs.getBoolean2(getString(R.string.key_pref_enable_section_repeat), true)) {
            notification.priority = Notification.PRIORITY_HIGH;
            int bigLayout = R.layout.notification_big_jp; // default
            if (notificationViewStyle == 1 || notificationViewStyle == 2) {
                bigLayout = R.layout.notification_big;
            }
            Context context = getApplicationContext();
            final RemoteViews expandedView = new RemoteViews(context.getPackageName(), bigLayout);

            AppWidgetManager manager = AppWidgetManager.getInstance(AppContext.context);
            // initViews runs before updateViews on the same RemoteViews; artist, album and the
            // cancel button are set afterwards, so those values win if the updater also writes to
            // the same ids.
            widgetUpdater.initViews(AppContext.context, expandedView);

            widgetUpdater.updateViews(AppContext.context, expandedView, 0x259b, 0xffff);

            // artist
            expandedView.setTextViewText(R.id.notification_big_artist,
                    (player.currentTrackInfo != null) ? player.currentTrackInfo.artist : ""
            );

            // album
            expandedView.setTextViewText(R.id.notification_big_album,
                    (player.currentTrackInfo != null) ? player.currentTrackInfo.album : ""
            );

            // The expanded cancel button gets its own PendingIntent, using
            // R.id.big_btn_notif_cancel as the request code, carrying the same cancel action as
            // the collapsed button.
            i = new Intent(AudioPlaybackService.this, NotificationIntentReciever.class);
            i.setAction("jp.ne.telriro.ccice.evdafen.ACTION_CANCEL_NOTIFICATION");
            i.putExtra("IS_FROM_NOTIFICATION_VIEW", true);
            pi = PendingIntent.getBroadcast(AudioPlaybackService.this, R.id.big_btn_notif_cancel, i, PendingIntent.FLAG_IMMUTABLE);

            expandedView.setOnClickPendingIntent(R.id.big_btn_notif_cancel,
                    pi);

            // Same rule as the collapsed view: the cancel button is hidden while playback is
            // active.
            if (player.isPlaybackActive()) {
                expandedView.setViewVisibility(R.id.big_btn_notif_cancel,
                        View.INVISIBLE
                );
            } else // Stop
            {
                expandedView.setViewVisibility(R.id.big_btn_notif_cancel,
                        View.VISIBLE
                );
            }

            // notificationListener is registered under a fixed key that onDestroy removes by, and
            // only on a build that took this expanded branch, so its refresh hooks are live only
            // after such a build.
            ChildTask listener = notificationListener;
            player.listeners.put("EvdafenPlayService_NotificationUpdate", listener);

            notification.bigContentView = expandedView;
        }
        long endTime = System.currentTimeMillis();

        return notification;
    }

    /**
     * Publishes only the playing or paused state, with PLAYBACK_POSITION_UNKNOWN at speed 0, so
     * the session reports no position. Previous, next and play/pause are always offered, plus
     * pause while playing or play while paused.
     */
    public final void updatePlaybackState() {
        int state = PlaybackStateCompat.STATE_PAUSED;
        if (PlaybackController.getInstance().isPlaybackActive()) {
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
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0.0f, SystemClock.elapsedRealtime())
                .setActions(actions)
                .build();
        mediaSession.setPlaybackState(playbackState);
    }

    /**
     * Returns without touching the session when no playlist is current, so the previous metadata
     * stays in place.
     */
    public final void updateMetadata() {
        PlaybackController player = PlaybackController.getInstance();
        final ListPosition holder = player.getCurrentTrackPosition();
        final TrackList playlist = holder.playlist;
        if (playlist == null) {
            return;
        }

        String name = playlist.getDisplayName();
        // For list type 2 the display name is treated as a path and only its last segment is kept,
        // e.g. /music/a/b.m3u becomes b.m3u.
        if (playlist.getListType() == 2) {
            File f = new File(name);
            name = f.getName();
        }

        // A one-element array lets the anonymous Runnable write the loaded bitmap back; it stays
        // null when lock-screen art is off, when no art is loaded, or when loading outlasts the
        // wait below.
        final Bitmap[] bitmap = {null};

        boolean lockscreenArt = Prefs.getBoolean2(getString(R.string.key_pref_show_artwork_on_lockscreen), true);
        if (lockscreenArt) {
            // Album lists load art by their album id; other lists load it only when the current
            // entry has a path and the player's mediaInfo carries trackInfo, using that track's
            // album id.
            Runnable runnable1 = new Runnable() {
                public void run() {
                    if (playlist instanceof AlbumTrackCursor) {
                        AlbumTrackCursor p = (AlbumTrackCursor) playlist;
                        long albumId = p.album.albumId;
                        bitmap[0] = AudioLibrary.loadAlbumArt(AppContext.context, albumId, ALBUM_ART_W, ALBUM_ART_H, true);
                    } else {
                        if (playlist.getPath(holder.index) != null) {
                            MyAudioUtil$MediaInfo info = PlaybackController.getInstance().mediaInfo;
                            if (info != null && info.trackInfo != null) {
                                long albumId = info.trackInfo.albumId;
                                bitmap[0] = AudioLibrary.loadAlbumArt(getApplicationContext(), albumId, ALBUM_ART_W, ALBUM_ART_H, true);
                            }
                        }
                    }
                }
            };
            // Art loads on a separate thread, but the caller waits at most 1000 ms; if loading
            // takes longer the metadata goes out with null art, and a later write into the array
            // is not read by this call.
            Thread thread = new Thread(runnable1);
            thread.start();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            // The default-art drawable is decoded on every call for the display icon, apart from
            // the album art.
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                    BitmapFactory.decodeResource(getResources(), R.drawable.apollo_ic_default_art)
            );

            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                    bitmap[0]
            );
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART,
                    bitmap[0]
            );

            // Title and display title both come from getTitle(index), while subtitle and artist
            // both carry the list name, so the list name fills the artist slot.
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, playlist.getTitle(holder.index));
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, name);
            // holder.index is the same value passed to getTitle. Adding 1 makes the track number
            // start at 1, so 0 gives 1 and 4 gives 5.
            builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, holder.index + 1);
            // The total track count comes from playlist.getCount, alongside the 1-based track
            // number above.
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, playlist.getCount());

            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, playlist.getTitle(holder.index));
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, name);
            mediaSession.setMetadata(builder.build());
        }
    }

    /**
     * Synchronized on this service, so concurrent callers build and post the notification one at a
     * time.
     */
    public synchronized void refreshNotification(boolean isForeground) {
        PlaybackController player = PlaybackController.getInstance(AppContext.context);
        // Tapping the notification opens the main activity with flag_is_self_intent; NEW_TASK is
        // needed to start an activity from a non-activity context, and CLEAR_TOP returns to an
        // existing instance rather than stacking a new one.
        Intent pIntent = new Intent(AppContext.context, EvdafenPlayerMainActivity.class);
        pIntent.putExtra("flag_is_self_intent", true);
        pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


        int pendingFlags = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingOpenIntent = PendingIntent.getActivity(
                AppContext.context,
                0,
                pIntent,
                pendingFlags
        );

        {
            Notification notification = buildNotification();
            notification.contentIntent = pendingOpenIntent;

            // Only onStartCommand passes true and calls startForeground; every listener and
            // receiver path passes false and just re-posts through notify, leaving the foreground
            // state as it is.
            if (isForeground) {
                startForeground(2131296340, notification);
            } else {
                NotificationManagerCompat.from(this).notify(2131296340, notification);
            }
        }
    }

    /**
     * Media buttons arriving through the session go to the app's handler before the default
     * handling; the default may turn a key into onPlay or onPause, which do nothing here, so
     * playback commands reach the player only through that handler.
     */
    public MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            unnamed.MediaButtonReceiver.handleMediaButton(mediaButtonEvent);
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onCustomAction(String command, Bundle extras) {
        }
    };

    /**
     * The static instance and running flags are set first, so from here on sendCommand hands
     * intents straight to PlayerCommandHandler.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isRunning = true;
        running = true;
        // Notification channels exist from API 26; IMPORTANCE_LOW posts without sound, and the
        // channel must exist before anything is posted on it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getString(R.string.notification_channel_player), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        IntentFilter commandFilter = new IntentFilter("jp.ne.telriro.ccice.evdafen.ACTION_UPDATE_NOTIFICATION");
        commandFilter.addAction("jp.ne.telriro.ccice.evdafen.ACTION_STOP_SERVICE_AND_CANCEL_NOTIFICATION");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(commandReceiver, commandFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commandReceiver, commandFilter);
        }
        // ACTION_AUDIO_BECOMING_NOISY is a system broadcast, so it is registered without an export
        // flag.
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

        // The session is tied to the androidx MediaButtonReceiver component here and, below, given
        // an explicit immutable broadcast PendingIntent to the same receiver.
        ComponentName receiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mediaSession = new MediaSessionCompat(
                getApplicationContext(),
                "Tag", receiver, null);

        mediaSession.setCallback(sessionCallback);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        PendingIntent mbrIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);
        mediaSession.setMediaButtonReceiver(mbrIntent);

        // activate the session and notify its active-state listeners
        mediaSession.setActive(true);

        // register the session token with the browser service; a second assignment throws, so
        // this runs once per service instance
        MediaSessionCompat.Token token = mediaSession.getSessionToken();
        setSessionToken(token);

        String s = mediaSession.getSessionToken().toString();

        PlaybackController player = PlaybackController.getInstance();
        ChildTask listener = playerListener;
        // onDestroy removes this listener by the same key, from the singleton player returned by
        // getInstance.
        player.listeners.put(AudioPlaybackService.class.getSimpleName(), listener);
    }

    /**
     * Used both to create the channel in onCreate and for the builder in buildNotification; the
     * two must match, or on API 26 and later the notification is posted to a channel that does not
     * exist.
     */
    private static String NOTIFICATION_CHANNEL_ID = "channel_player";

    public ChildTask playerListener = new ChildTask() {
        // The screen receivers are registered on a track change and unregistered in onPause.
        @Override
        public void onTrackChanged(PlaybackController player) {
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
        public void onPause() {
            {
                // Each pause cancels any earlier stop timer and schedules a new TimerAction built
                // with this service to run after 300000 ms (5 × 60 × 1000, five minutes); a
                // failure to cancel is only logged, and the new timer is scheduled anyway.
                synchronized (lock) {
                    if (stopTimer != null) {
                        try {
                            stopTimer.cancel();
                        } catch (IllegalStateException e) {
                            FirebaseCrashlytics.getInstance().log("serviceStopTimer : " + e);
                        }
                    }
                    stopTimer = new Timer();
                    TimerAction serviceStopTask = new TimerAction(0, AudioPlaybackService.this);
                    stopTimer.schedule(serviceStopTask, 300000L);
                }
            }
            {
                // Publishes the paused state and re-posts the notification without foreground,
                // before the service may leave the foreground below.
                updatePlaybackState();
                refreshNotification(false);

                // unregisterReceiver throws when the receiver isn't registered, e.g. on a pause
                // before any track change; those exceptions are swallowed.
                try {
                    unregisterReceiver(screenOnReceiver);
                } catch (Exception e) {
                }
                try {
                    unregisterReceiver(screenOffReceiver);
                } catch (Exception e) {
                }

                // With always-show on (the default), after 200 ms the service leaves the
                // foreground while keeping the notification (stopForeground(false)) and stops
                // itself, so the paused notification stays visible without a foreground service.
                if (Prefs.getBoolean2(getString(R.string.key_pref_always_show_notification), true)) {
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopForeground(false);
                            stopService(new Intent(AppContext.context, AudioPlaybackService.class));
                        }
                    }, 200);
                }
            }
        }

        @Override
        public void onPlayerPrepareFailed() {
            refreshNotification(false);
        }

        // A seek refreshes the metadata and then re-posts the notification without foreground.
        @Override
        public void onSeek(int position) {
            updateMetadata();
            refreshNotification(false);
        }

        // When the screen turns on or the user unlocks, the current time is stored and all three
        // widget providers are refreshed (mode 0); screen off stamps the time only (mode 1).
        public BroadcastReceiver screenOnReceiver = new unnamed.MediaButtonReceiver(0);

        public BroadcastReceiver screenOffReceiver = new unnamed.MediaButtonReceiver(1);
    };

    /**
     * The player asks for a redraw, or for the service to stop, by these broadcasts.
     */
    public BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("jp.ne.telriro.ccice.evdafen.ACTION_STOP_SERVICE_AND_CANCEL_NOTIFICATION".equals(intent.getAction())) {
                stopForeground(true);
                stopSelf();
                return;
            }
            updateMetadata();
            updatePlaybackState();
            refreshNotification(false);
        }
    };

    /**
     * Headphones unplugged: the media-button handler pauses when its preference says so.
     */
    public BroadcastReceiver noisyReceiver = new unnamed.MediaButtonReceiver(2);

    /**
     * After five idle minutes: leave the foreground and stop.
     */
    public void onIdle(boolean removeNotification) {
        stopForeground(removeNotification);
        stopSelf();
    }

    /**
     * Runs a player command: straight away while the service runs, otherwise by starting the
     * service with it.
     */
    public static void sendCommand(Intent intent) {
        if (running && instance != null) {
            PlayerCommandHandler.handleIntent(intent);
            return;
        }
        intent.setClass(AppContext.context, AudioPlaybackService.class);
        try {
            ContextCompat.startForegroundService(AppContext.context, intent);
        } catch (IllegalStateException | SecurityException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Delegates to sendCommand unchanged.
     */
    public static void startCommand(Intent intent) {
        sendCommand(intent);
    }

    /**
     * One key press reaches the app both through the media session and through the media-button
     * broadcast: only the first of them is handled.
     */
    public static synchronized boolean shouldHandle(Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return false;
        }
        KeyEvent last = lastKeyEvent;
        if (last != null && last.getEventTime() == event.getEventTime() && last.getKeyCode() == event.getKeyCode()
                && last.getAction() == event.getAction()) {
            return false;
        }
        lastKeyEvent = event;
        return true;
    }

    /**
     * Delegates to shouldHandle, so it also records the event as the last one handled.
     */
    public static boolean canHandle(Intent intent) {
        return shouldHandle(intent);
    }

    /**
     * Registered only from buildNotification's expanded branch; each hook re-posts the
     * notification without foreground.
     */
    public ChildTask notificationListener = new ChildTask() {
        @Override
        public void onPlayerPrepared(PlaybackController player) {
            refreshNotification(false);
        }

        @Override
        public void onPlay() {
            refreshNotification(false);
        }

        @Override
        public void onLoopModeChanged(PlaybackController player) {
            refreshNotification(false);
        }

        @Override
        public void onEffectsChanged() {
            refreshNotification(false);
        }
    };

    /**
     * Reverses onCreate: listeners are removed by the keys they were added under, the static flags
     * are cleared so sendCommand goes back to starting the service, and the session is released
     * last before super.
     */
    @Override
    public void onDestroy() {
        PlaybackController player = PlaybackController.getInstance();
        if (player != null) {
            player.listeners.remove(AudioPlaybackService.class.getSimpleName());
            player.listeners.remove("EvdafenPlayService_NotificationUpdate");
        }
        instance = null;
        isRunning = false;
        running = false;
        unregisterReceiver(commandReceiver);
        unregisterReceiver(noisyReceiver);
        mediaSession.release();
        super.onDestroy();
    }

    /**
     * Media-button intents are dispatched through the session's controller to sessionCallback, and
     * only when the session exists and the intent carries a key event.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        MediaSessionCompat mediaSession = this.mediaSession;

        if (mediaSession != null &&
                intent != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) &&
                intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            mediaSession.getController().dispatchMediaButtonEvent(keyEvent);
        }
        String s1 = Objects.toString(intent);
        String s2 = toString();

        // The player field is set on every start command.
        player = PlaybackController.getInstance(getApplicationContext());

        // refreshNotification(true) calls startForeground on every start, which a service launched
        // with startForegroundService must do promptly; it runs before the action checks, so even
        // a cancel request goes foreground first.
        updateMetadata();
        refreshNotification(true);
        updatePlaybackState();

        // The cancel-impl action leaves the foreground, removing the notification, and stops; any
        // other action with the app's ACTION_ prefix goes to PlayerCommandHandler, which is how an
        // intent passed on by sendCommand finally runs.
        if (intent != null && "jp.ne.telriro.ccice.evdafen.ACTION_CANCEL_NOTIFICATION_IMPL".equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
        } else if (intent != null && intent.getAction() != null && intent.getAction().startsWith("jp.ne.telriro.ccice.evdafen.ACTION_")) {
            // A command sent while the service was not running.
            PlayerCommandHandler.handleIntent(intent);
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
