/*
 * Plays short feedback sounds for player actions through one shared SoundPool, loading each sample
 * on first use. playSound looks up the sample id in soundIds. On a miss, it starts a load through
 * loadSound, records the id, parks a retry in pendingPlays and returns. The load-complete listener
 * then runs that retry once the sample is ready. Volume comes from a stored beep-volume
 * preference, and each SilentNotice stream replaces the previous one through lastSilentStreamId.
 */
package jp.ne.telriro.ccice.evdafen.player;

import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

import jp.ne.telriro.ccice.evdafen.AppContext;
import jp.ne.telriro.ccice.evdafen.R;
import prefs.PrefsHelper;

/**
 * The sound effect module to play sound effects on user actions.
 */
public final class SoundEffect {


    public enum AudioActionType {
        Play,
        Pause,
        Next,
        Previous,
        Mark,
        SilentNotice,
        Silence,
    };

    public static final HashMap<AudioActionType, Integer> soundIds = new HashMap<>();
    /** Plays waiting for their sample to finish loading, keyed by sample id. */
    private static final Map<Integer, Runnable> pendingPlays = new HashMap<>();
    /**
     * Built once at class load. At most three sounds can play at the same time.
     */
    public static final SoundPool soundPool = new SoundPool.Builder()
            .setAudioAttributes(
                    new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .setMaxStreams(3)
            .build();

    static {
        // The pending play is removed whether or not loading succeeded, but it runs only when
        // status is 0. After a failed load, the id stays in soundIds, and later calls play it
        // directly.
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            Runnable pending = pendingPlays.remove(sampleId);
            if (pending != null && status == 0) {
                pending.run();
            }
        });
    }

    /**
     * Maps an action to a raw resource and starts an asynchronous load. The returned sample id is
     * usable only after the load-complete callback fires. SilentNotice and Silence share one
     * sample and differ only in how playSound treats them.
     */
    public static Integer loadSound(AudioActionType actionType) {
        int resId = R.raw.fd;
        switch (actionType) {
            case Play:
                resId = R.raw.play;
                break;
            case Pause:
                resId = R.raw.pause;
                break;
            case Next:
                resId = R.raw.next;
                break;
            case Previous:
                resId = R.raw.previous;
                break;
            case Mark:
                resId = R.raw.fd;
                break;
            case SilentNotice:
            case Silence:
                resId = R.raw.silent_notice;
                break;
            default:
                return null;
        }
        return soundPool.load(AppContext.context, resId, 1);
    }

    public static int lastSilentStreamId = 0;

    /**
     * Play a sound of the given action type.
     * @param actionType Play sound of this type.
     * @param numRepeat Repeat the sound this times.
     */
    public static void playSound(AudioActionType actionType, int numRepeat) {
        // An enum value with no case in loadSound yields a null id, and unboxing it throws
        // NullPointerException.
        Integer id = soundIds.get(actionType);
        if (id == null) {
            id = loadSound(actionType);
            soundIds.put(actionType, id);
            // Only this first call queues a retry. A second call made before loading finishes
            // finds the id already in soundIds and calls play straight away.
            final int loadingId = id;
            pendingPlays.put(loadingId, () -> playSound(actionType, numRepeat));
            return;
        }
        SharedPreferences pref = PrefsHelper.getPreferences();
        int dbVolume = pref.getInt(AppContext.context.getString(R.string.pref_key_beep_volume), 50);
        float volume = dbVolume / 100f;
        // The stored 0–100 value becomes v*v/2. For example, 50 gives 0.5 * 0.25 = 0.125, and 100
        // gives 0.5, so playback never exceeds half volume.
        volume *= volume / 2.0f;
        if (actionType == AudioActionType.Silence) {
            volume = 0;
        }
        if (actionType == AudioActionType.SilentNotice) {
            // Stops the previous SilentNotice stream before starting a new one, so these notices
            // never overlap.
            soundPool.stop(lastSilentStreamId);
        }
        // numRepeat is SoundPool's loop count: 0 plays once and -1 loops until stopped. Priority
        // and playback rate are both 1.
        final int streamId = soundPool.play(id, volume, volume, 1, numRepeat, 1);
        if (actionType == AudioActionType.SilentNotice) {
            lastSilentStreamId = streamId;
        }
    }
}
