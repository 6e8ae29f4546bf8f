package jp.ne.telriro.ccice.evdafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.audioservice.DatabaseUpdateService;
import jp.ne.telriro.ccice.evdafen.player.EvdafenLibrary;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.PromoteDialogActivity;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider;
import unnamed.EvdafenDbHelper;
import unnamed.ListPosition;
import unnamed.MediaButtonReceiver;

/**
 * The system's ways into the app (opening a file from another app is ScreensJobsTest's S2): the
 * headset button, the notification, the widgets, the headphones being unplugged, the library scan's
 * service, and the audio permission asked at the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemEntryPointsTest.ProviderWidgetsShadow.class)
public class SystemEntryPointsTest {

    /** The widget host's update of every widget of a provider, which Robolectric's shadow has not. */
    @Implements(AppWidgetManager.class)
    public static class ProviderWidgetsShadow extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private File writeTone(String name) throws IOException {
        return TestTone.write("shared", name);
    }

    private PlaybackController play(File file) throws InterruptedException {
        return TestTone.play(file);
    }

    @Test
    public void headsetDoubleClickRunsTheSetAction() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.prefkey_3click_button_action), "1")
                .putString(context.getString(R.string.prefkey_repeat_button_percent), "5000")
                .commit();
        int position = PlaybackController.getInstance(context).getCurrentPosition();
        for (int i = 0; i < 2; i++) {
            KeyEvent up = new KeyEvent(1000L + i, 1000L + i, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0);
            // delivered as the system delivers an explicit broadcast (Robolectric would also hand it
            // to androidx's receiver, whose filter has the same action)
            new MediaButtonReceiver().onReceive(context, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .setClass(context, MediaButtonReceiver.class).putExtra(Intent.EXTRA_KEY_EVENT, up));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the click window (400 ms with the default speed) runs out on a timer thread
        for (int i = 0; i < 500 && shadowOf((Application) context).peekNextStartedService() == null; i++) {
            Thread.sleep(20);
        }

        Intent command = shadowOf((Application) context).getNextStartedService();
        assertEquals("jp.ne.telriro.ccice.evdafen.ACTION_SEEK", command.getAction());
        assertEquals(position + 5000, command.getIntExtra("EXTRA_SEEKTO", -1));
    }

    @Test
    public void nextMarkCommandMovesThePlayerToTheMark() throws Exception {
        PlaybackController player = play(writeTone("mark_tone.wav"));
        player.pausePlayback();
        player.seekTo(0);
        player.markStore.addDefaultMark(1500, 0);

        context.sendBroadcast(new Intent("jp.ne.telriro.ccice.evdafen.ACTION_NEXT_MARK")
                .setClass(context, NotificationIntentReciever.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1500, player.getCurrentPosition());
    }

    @Test
    public void widgetButtonUnpaidOpensThePromoteDialog() throws Exception {
        play(writeTone("widget_tone.wav"));
        RemoteViews views = new RemoteViews(context.getPackageName(), PlaybackController.widget42Updater.getLayoutId());
        PlaybackController.widget42Updater.initViews(context, views);
        View widget = views.apply(context, new FrameLayout(context));

        widget.findViewById(R.id.widget_repeat_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(PromoteDialogActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void notificationShowsThePlayingTitleAndItsButtonsReachThePlayer() throws Exception {
        // long enough to play on while the notification is read, however slow the machine
        PlaybackController player = play(TestTone.wav(new File(context.getExternalFilesDir(null), "shared/notification_tone.wav"), 1, 30000, 0, 0));
        ServiceController<AudioPlaybackService> service = Robolectric.buildService(AudioPlaybackService.class).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        View content = notification.contentView.apply(context, new FrameLayout(context));
        ListPosition playing = player.getCurrentTrackPosition();

        assertEquals(playing.playlist.getTitle(playing.index),
                ((TextView) content.findViewById(R.id.notification_first_line)).getText().toString());
        assertTrue(player.isPlaybackActive());
        content.findViewById(R.id.btn_notif_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaybackActive());
        service.destroy();
    }

    @Test
    public void headphonesUnpluggedPausesPlayback() throws Exception {
        PlaybackController player = play(writeTone("noisy_tone.wav"));
        ServiceController<AudioPlaybackService> service = Robolectric.buildService(AudioPlaybackService.class).create();
        assertTrue(player.isPlaybackActive());

        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(player.isPlaybackActive());
        service.destroy();
    }

    /**
     * On Android 13 and up the start asks for READ_MEDIA_AUDIO; once it is granted the last track
     * comes back at its saved position and the 4x1 widget shows its title.
     */
    @Test
    public void grantedAudioPermissionBringsBackTheLastTrackAndTheWidget() throws Exception {
        File tone = TestTone.wav(new File(context.getExternalFilesDir(null), "last/last_tone.wav"), 1, 8000, 0, 0);
        // a player of this run's application (the earlier tests' one saves into theirs)
        PlaybackController.instance = null;
        PlaybackController before = play(tone);
        // the history row is written 3 s after the track starts, the position once it pauses
        for (int i = 0; i < 300 && DatabaseUtils.queryNumEntries(EvdafenDbHelper.getInstance().getReadableDatabase(),
                "song_history", "filepath = ?", new String[]{tone.getPath()}) == 0; i++) {
            Thread.sleep(20);
        }
        before.pausePlayback();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // (the pause fades out before the position stands)
        for (int i = 0; i < 100 && prefs.getInt("LAST_PLAYED_POSITION", 0) != before.getCurrentPosition(); i++) {
            Thread.sleep(20);
        }
        int saved = prefs.getInt("LAST_PLAYED_POSITION", 0);
        assertTrue("paused at " + saved, saved > 500 && saved == before.getCurrentPosition());

        // the next start of the program
        PlaybackController.instance = null;
        ActivityController<EvdafenPlayerMainActivity> start = Robolectric.buildActivity(EvdafenPlayerMainActivity.class).setup();
        EvdafenPlayerMainActivity activity = start.get();
        PlaybackController player = activity.player;
        assertEquals("", player.currentPath);
        String asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, asked);
        assertTrue(Arrays.asList(context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(asked));

        shadowOf((Application) context).grantPermissions(asked);
        activity.onRequestPermissionsResult(0, new String[]{asked}, new int[]{PackageManager.PERMISSION_GRANTED});
        // (the saved position is sought once the track is prepared)
        for (int i = 0; i < 150 && !(player.isReady && player.getCurrentPosition() != 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(tone.getPath(), player.currentPath);
        assertEquals(saved, player.getCurrentPosition(), 50);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(PlayerControlWidgetProvider.class, R.layout.widget_9);
        assertEquals(tone.getName(), ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_title)).getText().toString());
        start.destroy();
    }

    /** F13: a library scan starts the database service, whose notification stays while the scan runs. */
    @Test
    public void libraryScanShowsTheDatabaseServiceNotification() throws Exception {
        ServiceController<DatabaseUpdateService> service;
        // holding the library's lock keeps the scan from writing and clearing its flag
        synchronized (EvdafenLibrary.lock) {
            EvdafenLibrary.startScan(false);
            service = Robolectric.buildService(DatabaseUpdateService.class, nextStartedService()).create().startCommand(0, 1);
            assertEquals(context.getString(R.string.updating_internal_database), shadowOf(service.get())
                    .getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
            assertFalse(shadowOf(service.get()).isForegroundStopped());
        }
        service.withIntent(nextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    private Intent nextStartedService() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Intent started = shadowOf((Application) context).getNextStartedService();
            if (started != null) {
                assertEquals(DatabaseUpdateService.class.getName(), started.getComponent().getClassName());
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no service started");
    }
}
