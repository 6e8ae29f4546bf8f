/*
 * Applies a finished waveform result, a path paired with its samples, to the wave view: it records
 * the path in the shared waveKey, syncs progress to the player's position, hides the loading
 * indicator and refreshes the view.
 */
package jp.ne.telriro.ccice.evdafen.ui

import android.util.Pair
import android.view.View
import jp.ne.telriro.ccice.evdafen.PlayerSettings
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer
import kotlin.jvm.internal.Lambda

internal class AudioWaveViewFragmentSetUpListeners2(
private val fragment: AudioWaveViewFragment,
private val player: EvdafenPlayer
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val pair = value as Pair<String, DoubleArray>
        val path = pair.first
        val shortValues = pair.second

        // An empty sample array leaves the loading indicator visible and waveKey unchanged.
        if (shortValues.isEmpty()) {
            return
        }

        fragment.binding.waveView.showWave = true
        fragment.binding.waveView.setMax(player.duration)
        AudioWaveViewFragment.waveKey = path
        fragment.binding.waveView.setWaveData(shortValues, EvdafenPlayer.Companion.waveScale)
        fragment.binding.waveView.progress =
            EvdafenPlayer.Companion.getInstance(PlayerSettings.defaultSettings)
                .currentPosition

        fragment.binding.loadingIndicator.visibility = View.GONE

        fragment.updateWaveView()
    }
}
