package unnamed;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;

/**
 * Told how preparing a track ended.
 */
public interface ViewCallback {
    void onPrepared(BasePlayer player);

    void onPrepareFailed(PrepareError error);
}
