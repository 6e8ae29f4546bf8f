/*
 * When run, applies one playback setting to the shared PlaybackController. Kind 0 sets the
 * cross-fade flag and kind 1 the pause-fade flag, and the payload must be a Boolean for both. Any
 * other kind reads a String option.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class PlayerFlagTask implements Runnable 
{
	public final int kind;
	public final Object payload;

	public PlayerFlagTask(int kind, Object payload) {
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		Object payload = this.payload;
		switch(kind) {
		case 0:
			Boolean crossfade = (Boolean) payload;
			PlaybackController.getInstance(AppContext.context).setCrossfadeFlag(crossfade);
			return;
		case 1:
			PlaybackController controller = PlaybackController.getInstance(AppContext.context);
			Boolean flag = (Boolean) payload;
			// the fade on play/pause switch (PlaybackController's flag; the engine fades in startPlayback)
			controller.setPauseFadeEnabled(flag);
			return;
		default:
			// the cross-fade/gapless choice: "0" cross-fade, "1" gapless, "2" neither
			int option = Integer.parseInt((String) payload);
			PlaybackController player = PlaybackController.getInstance(AppContext.context);
			player.setXFadeEnabled(option == 0);
			player.setGapless(option == 1);
			return;
		}
	}
}
