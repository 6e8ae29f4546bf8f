package app.coroutine

/**
 * One event loop per thread. A thread that never set one reads null.
 */
public object EventLoopHolder {
    // Event loop of the current thread
    @JvmField
    public val eventLoop = ThreadLocal<EventLoop>()
}
