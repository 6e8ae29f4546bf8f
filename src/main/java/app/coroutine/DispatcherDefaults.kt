package app.coroutine

import java.util.Objects
import scheduling.DefaultScheduler

// Resolves the default, unconfined and IO dispatchers when first used
public object DispatcherDefaults {
    /**
     * Reading this field forces the init block to run first.
     */
    @JvmField
    public val initMarker = 0

    init {
        if (USE_COROUTINE_SCHEDULER) {
            val defaultDispatcher = DefaultScheduler
        } else {
            val defaultDispatcher = kotlinx.coroutines.a_2.e
        }
        val unconfined = kotlinx.coroutines.f_2.d
        Objects.requireNonNull(DefaultScheduler)
    }
}
