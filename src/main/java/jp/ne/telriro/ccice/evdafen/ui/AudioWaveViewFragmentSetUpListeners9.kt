package jp.ne.telriro.ccice.evdafen.ui

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer
import kotlin.jvm.internal.Lambda

internal class AudioWaveViewFragmentSetUpListeners9(
private val fragment: AudioWaveViewFragment,
private val player: EvdafenPlayer
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val currentTime = System.currentTimeMillis()
        // a tap while the wave view is still flinging stops the fling and seeks to the shown position
        if ((fragment.binding.waveView.scroller?.isFinished == false)) {
            fragment.binding.waveView.flingHelper?.d = true
            fragment.binding.waveView.scroller?.forceFinished(true)
            fragment.binding.waveView.isScrolling = false
            ScrollState.isFollowing = false
            player.seekTo(fragment.binding.waveView.progress)
        }
        // Runs on every tap, so auto-animation always follows the player's auto-scroll setting.
        fragment.binding.waveView.setShouldAutoAnimate(player.isAutoScroll)
    }
}
