/*
 * Marker interface for coroutine context elements; it adds no members.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

public interface ExceptionHandlerKey : CoroutineContext.Element
