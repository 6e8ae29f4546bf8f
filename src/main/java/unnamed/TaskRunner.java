/*
 * Runs one app job picked by taskId. The jobs preload sound effects, show a toast or a message,
 * start a library scan and set up debug logging, refresh or reload playback, and wait for a
 * Bluetooth audio route before sending a play command. The id is fixed at construction and is the
 * only input, so an instance can be reused and always repeats the same job. Id 4 chains into id 3
 * by posting a fresh TaskRunner(3) to the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import jp.ne.telriro.ccice.evdafen.player.EvdafenLibrary;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.SoundEffect$AudioActionType;

/**
 * One Runnable whose action is chosen by taskId in run(). Ids 11 to 15 do nothing, and any id not
 * listed does nothing. The library kinds (10 and 16 up) are in TaskRunnerLibraryCases, out of the
 * build.
 */
public final class TaskRunner implements Runnable {
  /**
   * The three shared instances use ids 19 to 21, the measurement SDK's call, which is in
   * TaskRunnerLibraryCases; here they do nothing.
   */
  public static final TaskRunner MEASUREMENT_CALL_FIRST = new TaskRunner(19);
  public static final TaskRunner MEASUREMENT_CALL_SECOND = new TaskRunner(20);
  public static final TaskRunner MEASUREMENT_CALL_THIRD = new TaskRunner(21);
  /**
   * Selects the branch taken in run(); it never changes after construction.
   */
  public final int taskId;

  private void emptyFirst() {
  }

  private void emptySecond() {
  }

  private void emptyThird() {
  }

  private void emptyFourth() {
  }

  private void emptyFifth() {
  }

  @Override
  public final void run() {
    switch (taskId) {
      case 0: {
        HashMap soundIds = SoundEffectPlayer.soundIds;
        SoundEffect$AudioActionType[] types = {SoundEffect$AudioActionType.Next,
            SoundEffect$AudioActionType.Pause, SoundEffect$AudioActionType.Play,
            SoundEffect$AudioActionType.Previous, SoundEffect$AudioActionType.Mark,
            SoundEffect$AudioActionType.SilentNotice, SoundEffect$AudioActionType.Silence};
        // Tries all seven types in turn. A failure on one is recorded to Crashlytics and the loop
        // moves on, so that type simply has no entry in soundIds.
        for (int index = 0; index < 7; index++) {
          SoundEffect$AudioActionType type = types[index];
          try {
            Integer soundId = SoundEffectPlayer.loadSound(type);
            // Unboxing a null id throws NullPointerException, which the catch records, so a null
            // never reaches the map.
            soundId.intValue();
            SoundEffectPlayer.soundIds.put(type, soundId);
          } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            ExecutorService executor = AppContext.executor;
          }
        }
        return;
      }
      case 1: {
        Context context = AppContext.context;
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, context.getString(2131886362), 0).show();
        return;
      }
      case 2: {
        // The library scan runs on its own thread; one already running takes no second request.
        EvdafenLibrary.startScan(false);
        String logPath = DebugLog.logFilePath;
        // The assignment stores the preference (default true) into DebugLog.writeToFile, and the
        // log file at logFilePath is opened only when that value is true.
        if (DebugLog.writeToFile = Prefs.getBoolean2("PREF_KEY_DEBUG_WRITE_LOG_TO_FILE", true)) {
          String path = DebugLog.logFilePath;
          DebugLog.openLogFile(new File(path));
        }
        return;
      }
      case 3:
        AppContext.showMessage(2131886766, true);
        return;
      case 4: {
        Looper mainLooper = Looper.getMainLooper();
        // A Handler on the main looper makes id 3 run on the main thread, 150 ms after this call,
        // whatever thread posted it.
        new Handler(mainLooper).postDelayed(new TaskRunner(3), 150L);
        return;
      }
      case 5: {
        PlaybackController.getInstance();
        PlaybackController.sendUpdateNotificationBroadcast();
        return;
      }
      case 6: {
        LinkedList prepareLog = PlaybackController.prepareLog;
        PlaybackController.getInstance(AppContext.context).reloadWithCurrentState();
        return;
      }
      case 7:
        PlaybackController.sendUpdateNotificationBroadcast();
        return;
      case 8: {
        LinkedList prepareLog = PlaybackController.prepareLog;
        PlaybackController.getInstance(AppContext.context).reloadWithCurrentState();
        return;
      }
      case 9: {
        // Wait up to ten seconds for a Bluetooth audio route, then start playback
        AudioManager audioManager = (AudioManager) AppContext.context.getSystemService("audio");
        // Each failed check is followed by a 1000 ms sleep. The break ends the loop at the first
        // route found, so the play action is sent at most once, and never if no route appears
        // within ten checks.
        for (int attempt = 0; attempt < 10; attempt++) {
          audioManager.isBluetoothScoOn();
          audioManager.isBluetoothA2dpOn();
          if (audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
            Context appContext = AppContext.context;
            // The explicit Intent, carrying the play action, is handed straight to
            // PlayerCommandHandler.handleIntent on this thread.
            PlayerCommandHandler.handleIntent(new Intent(appContext, PlayerCommandHandler.class)
                .setAction("jp.ne.telriro.ccice.evdafen.ACTION_PLAY"));
            break;
          }
          try {
            Thread.sleep(1000L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        return;
      }
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
        break;
    }
  }

  public TaskRunner(int id) {
    this.taskId = id;
  }
}
