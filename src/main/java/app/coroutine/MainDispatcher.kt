/*
 * Base for main-thread dispatchers. toString compares this instance by identity with the loaded
 * main dispatcher and its immediate variant, falling back to the class name and hex address.
 */
package app.coroutine

import app.util.CryptoUtil
import internal.MainDispatcherLoader
import kotlinx.coroutines.b_2

public abstract class MainDispatcher : b_2() {

    public abstract val immediate: MainDispatcher

    /**
     * Name of the main dispatcher or of its immediate variant, null for any other dispatcher.
     */
    public fun getImmediateName(): String? {
        // Reading this field makes DispatcherDefaults initialize first.
        val marker = DispatcherDefaults.initMarker
        val main = MainDispatcherLoader.dispatcher
        if (this === main) return "Dispatchers.Main"
        val immediate = try {
            main.immediate
        } catch (e: UnsupportedOperationException) {
            null
        }
        if (this === immediate) return "Dispatchers.Main.immediate"
        return null
    }

    override fun toString(): String =
        getImmediateName() ?: javaClass.simpleName + "@" + CryptoUtil.hexAddress(this)
}
