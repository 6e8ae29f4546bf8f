package unnamed;

import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Kind 1 ends the silence that LoopController.startTimer began at a loop end or mark: the notice
 * sound stops and playback goes on.
 */
public final class LoopTimerTask extends TimerTask {
    public final int kind;
    public final LoopController controller;
    public final PlaybackController player;

    public LoopTimerTask(int kind, LoopController controller, PlaybackController player) {
        this.kind = kind;
        this.controller = controller;
        this.player = player;
    }

    @Override
    public final void run() {
        controller.running = false;
        player.fadeInLive.postValue(Boolean.FALSE);
        SoundEffectPlayer.soundPool.stop(SoundEffectPlayer.lastStreamId);
        player.startPlayback(false);
    }
}
