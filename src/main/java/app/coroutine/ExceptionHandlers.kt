/*
 * Delivers coroutine exceptions to every handler that ServiceLoader found at class load, in order.
 * The thread's uncaught-exception handler gets the exception last. A handler that throws does not
 * stop the others; its failure goes to the uncaught handler instead.
 */
package app.coroutine

import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

// Handlers registered through ServiceLoader
@JvmField
val handlers: List<CoroutineExceptionHandler> = ServiceLoader.load(
    CoroutineExceptionHandler::class.java,
    CoroutineExceptionHandler::class.java.classLoader
).iterator().asSequence().toList()

fun handleCoroutineExceptionImpl(context: CoroutineContext, exception: Throwable) {
    for (handler in handlers) {
        try {
            handler.handleException(context, exception)
        } catch (t: Throwable) {
            val currentThread = Thread.currentThread()
            // A handler that rethrows the same exception is reported as is; any other error is
            // wrapped, with the original added as suppressed.
            val handlerException = if (exception === t) {
                exception
            } else {
                RuntimeException("Exception while trying to handle coroutine exception", t).apply {
                    addSuppressed(exception)
                }
            }
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, handlerException)
        }
    }
    val currentThread = Thread.currentThread()
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
}
