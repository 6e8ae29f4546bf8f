/*
 * Resets the fragment's loop state through the companion whenever a pair arrives; the pair is only
 * cast and never read.
 */
package jp.ne.telriro.ccice.evdafen.ui

import android.util.Pair
import kotlin.jvm.internal.Lambda

internal class AudioWaveViewFragmentSetUpListeners7(
    private val fragment: AudioWaveViewFragment
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val pair = value as Pair<*, *>
        AudioWaveViewFragment.Companion.resetLoopState(fragment)
    }
}
