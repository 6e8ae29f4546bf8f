/*
 * Plays short sound effects from one shared SoundPool allowing three streams, loading each effect
 * type's sample on first use and caching its sample id. Volume comes from a percentage preference
 * and is squared and halved, and the Silence type plays at zero volume. A first play made while
 * its sample is still loading is parked in pendingPlays and retried from the load-complete
 * callback.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import java.util.HashMap;

import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.player.SoundEffect$AudioActionType;

public abstract class SoundEffectPlayer {
    /**
     * Stream id of the last SilentNotice play, stopped before the next SilentNotice starts.
     */
    public static int lastStreamId = 0;
    public static final SoundPool soundPool;
    public static final HashMap soundIds = new HashMap();
    // Plays requested while their sample was still loading, keyed by sample id.
    private static final HashMap<Integer, Runnable> pendingPlays = new HashMap<>();

    static {
        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(2).build()).setMaxStreams(3).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // The entry is removed whatever the status, so a load with non-zero status drops
                // the parked play.
                Runnable pending = pendingPlays.remove(sampleId);
                if (pending != null && status == 0) {
                    pending.run();
                }
            }
        });
    }

    public static Integer loadSound(SoundEffect$AudioActionType type) {
        int i;
        // Ordinals 5 and 6 share one sample; any other ordinal loads nothing and returns null.
        switch (type.ordinal()) {
            case 0:
                i = 2131820553;
                break;
            case 1:
                i = 2131820552;
                break;
            case 2:
                i = 2131820550;
                break;
            case 3:
                i = 2131820554;
                break;
            case 4:
                i = 2131820546;
                break;
            case 5:
            case 6:
                i = 2131820556;
                break;
            default:
                return null;
        }
        // The id returned by load, not the resource id, is what playSound caches and plays.
        return Integer.valueOf(soundPool.load(AppContext.context, i, 1));
    }

    public static void playSound(SoundEffect$AudioActionType type, int loop) {
        if (AudioPlaybackService.soundEffectsEnabled) {
            HashMap hashMap = soundIds;
            Integer soundId = (Integer) hashMap.get(type);
            boolean justLoaded = soundId == null;
            if (soundId == null) {
                soundId = loadSound(type);
                hashMap.put(type, soundId);
            }
            BooleanState booleanState = Prefs.PREFS_CODEC;
            // With the default 50 the volume is 0.5, which becomes 0.5 × 0.5 / 2 = 0.125 for both
            // channels; a setting of 100 gives 0.5.
            float volume = PreferenceManager.getDefaultSharedPreferences(AppContext.context).getInt(AppContext.context.getString(2131886851), 50) / 100.0f;
            if (type == SoundEffect$AudioActionType.Silence) {
                volume = 0.0f;
            }
            float scaledVolume = (volume * volume) / 2.0f;
            SoundEffect$AudioActionType silentNotice = SoundEffect$AudioActionType.SilentNotice;
            if (type == silentNotice) {
                soundPool.stop(lastStreamId);
            }
            // SoundPool treats loop 0 as play once and -1 as loop forever.
            int play = soundPool.play(soundId.intValue(), scaledVolume, scaledVolume, 1, loop, 1.0f);
            // Only a first-use play is parked; a cached sample whose play returns 0 is simply not
            // heard. The retry re-enters playSound, so the enabled setting and the volume are read
            // again at that moment.
            if (play == 0 && justLoaded) {
                // Not loaded yet (play gives 0): it plays when its load completes.
                pendingPlays.put(soundId, () -> playSound(type, loop));
                return;
            }
            if (type == silentNotice) {
                lastStreamId = play;
            }
        }
    }
}
