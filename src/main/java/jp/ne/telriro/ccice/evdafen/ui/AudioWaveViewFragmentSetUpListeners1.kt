/*
 * Handles a waveform sample array for the current track: when the track is long enough and its
 * path differs from the shared waveKey, it shows the wave view and passes it the samples with a
 * computed scale.
 */
package jp.ne.telriro.ccice.evdafen.ui

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer
import kotlin.jvm.internal.Lambda

internal class AudioWaveViewFragmentSetUpListeners1(
private val fragment: AudioWaveViewFragment,
private val player: EvdafenPlayer
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val shortValues = value as DoubleArray
        val length = if (shortValues.size > 2) shortValues[1] else -1
        length.toString()

        // too short file is not ok. skip.
        if (player.duration >= fragment.loopMinLength && AudioWaveViewFragment.waveKey != player.filePath) {
            fragment.binding.waveView.showWave = true
            // The 1.0f forces float division, giving samples per 1000 duration units; for example,
            // 4000 samples over a duration of 2000 give 2000.
            val scale = shortValues.size * 1.0f / player.duration * 1000
            fragment.binding.waveView.setMax(player.duration)
            fragment.binding.waveView.setWaveData(shortValues, scale)
        }
    }
}
