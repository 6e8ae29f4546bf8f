/*
 * Event loop tied to a thread that subclasses return from getThread.
 */
package app.coroutine

public abstract class ThreadEventLoop : EventLoop() {
    public abstract fun getThread(): Thread
}
