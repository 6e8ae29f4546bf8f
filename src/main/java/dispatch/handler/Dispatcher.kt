/*
 * Sealed base for the Handler-backed dispatcher, itself a subclass of h_2.
 */
package dispatch.handler

import app.coroutine.h_2

sealed class Dispatcher : h_2()
