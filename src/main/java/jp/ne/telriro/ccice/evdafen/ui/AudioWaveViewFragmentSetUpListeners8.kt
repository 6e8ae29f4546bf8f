/*
 * Reacts to a new mark loop mode by resetting the fragment's loop state; the mode value is cast
 * but not otherwise used.
 */
package jp.ne.telriro.ccice.evdafen.ui

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer
import kotlin.jvm.internal.Lambda

internal class AudioWaveViewFragmentSetUpListeners8(
    private val fragment: AudioWaveViewFragment
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val newMode = value as EvdafenPlayer.MarkLoopMode
        AudioWaveViewFragment.Companion.resetLoopState(fragment)
    }
}
