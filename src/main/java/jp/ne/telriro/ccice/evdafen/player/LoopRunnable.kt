package jp.ne.telriro.ccice.evdafen.player

/**
 * Action that calls [LoopManager.onDecodeLoopOccurred] when invoked.
 */
class LoopRunnable(private val loopManager: LoopManager) : () -> Unit {

    override fun invoke() {
        // Forwards every invocation to the manager; nothing is stored here.
        loopManager.onDecodeLoopOccurred()
    }

}
