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
			Boolean xfade = (Boolean) payload;
			PlaybackController.getInstance(AppContext.context).setXFadeFlag(xfade);
			return;
		}
	}
}
