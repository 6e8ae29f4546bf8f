/*
 * Redraws the wave view on each incoming list of integer positions, which is cast but otherwise
 * left unused.
 */
package jp.ne.telriro.ccice.evdafen.ui

import java.util.ArrayList
import kotlin.jvm.internal.Lambda

internal class AudioWaveViewFragmentSetUpListeners5(
    private val fragment: AudioWaveViewFragment
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val positions = value as ArrayList<Int>
        fragment.updateWaveView()
    }
}
