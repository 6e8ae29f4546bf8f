package app.coroutine

import com.google.android.gms.internal.ads.hl
import kotlinx.coroutines.b_2

public abstract class EventLoop : b_2() {
    // Unconfined uses are counted in the upper 32 bits, other uses in the lower bits
    @JvmField
    public var counter = 0L

    @JvmField
    public var completed = false

    @JvmField
    public var queue: hl? = null

    /**
     * Unconfined uses add 1 shl 32 and other uses add 1. Only non-unconfined uses set completed.
     */
    public fun incrementUseCount(unconfined: Boolean) {
        counter += unitCount(unconfined)
        if (!unconfined) completed = true
    }

    // Takes the head of the queue and runs it, if there is one
    public fun processNextTask(): Boolean {
        val queue = queue
        if (queue != null) {
            val head = queue.a
            val tail = queue.b
            var next: Any? = null
            if (head != tail) {
                @Suppress("UNCHECKED_CAST")
                val elements = queue.c as Array<Any?>
                next = elements[head]
                // The slot is cleared so the array no longer holds the task.
                elements[head] = null
                // The mask wraps correctly only when the array size is a power of two. With size
                // 16, head 15 moves to 0.
                queue.a = (head + 1) and (elements.size - 1)
            }
            val task = next as DispatchedTask<*>?
            if (task != null) {
                task.run()
                return true
            }
        }
        // Returns false when there is no queue or the queue is empty.
        return false
    }

    public fun unitCount(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1L
}
