/*
 * Wraps an Android Handler as a Dispatcher and pairs each instance with a variant flagged
 * immediate; equality and hashing depend only on the handler's identity.
 */
package dispatch.handler

import android.os.Handler
import app.coroutine.h_2

class HandlerDispatcher(
        val handler: Handler,
        val name: String?,
        val isImmediate: Boolean
) : Dispatcher() {

    /**
     * Seeded with this when already immediate, so the immediate copy built below resolves to
     * itself instead of constructing yet another copy.
     */
    @Volatile
    private var _immediate: HandlerDispatcher? = if (isImmediate) this else null

    // The variant of this dispatcher that runs immediately; created on demand
    val immediate: HandlerDispatcher = _immediate ?: HandlerDispatcher(handler, name, true).also { _immediate = it }

    override fun H(): h_2 {
        return immediate
    }

    override fun equals(other: Any?): Boolean =
            other is HandlerDispatcher && other.handler === this.handler

    override fun hashCode() = System.identityHashCode(handler)

    override fun toString(): String {
        // I() takes precedence; otherwise the name, or the handler's text when there is no name,
        // gets a .immediate suffix on the immediate variant.
        return I() ?: (name ?: handler.toString()).let { if (isImmediate) it + ".immediate" else it }
    }
}
