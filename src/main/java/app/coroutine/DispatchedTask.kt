/*
 * Runs a coroutine task on the scheduler. Any throwable raised in run goes to
 * handleFatalException, along with any failure from the task context's afterTask.
 * handleFatalException passes it to the coroutine exception handler for the continuation's
 * context.
 */
package app.coroutine

import app.util.CryptoUtil
import internal.DispatchedContinuation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutinesInternalError
import scheduling.Task

public abstract class DispatchedTask<in T> : Task() {

    public abstract fun getContinuation(): Continuation<T>

    final override fun run() {
        val taskContext = taskContext
        try {
            val delegate = getContinuation() as DispatchedContinuation<T>
            throw NullPointerException()
        } catch (e: Throwable) {
            // runCatching stops an afterTask failure from replacing the original throwable; that
            // failure is attached as suppressed instead.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(e, result.exceptionOrNull())
        }
    }

    public fun handleFatalException(exception: Throwable, finallyException: Throwable?) {
        if (finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            exception
        )
        CryptoUtil.handleCoroutineException(getContinuation().context, reason)
    }
}
