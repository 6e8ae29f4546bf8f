/*
 * Builds Handlers for a Looper, asynchronous when requested, and from them a top-level main-thread
 * dispatcher. On API 28 and above, async handlers come from Handler.createAsync through
 * reflection. Below that, the three-argument constructor is used, and a plain Handler is the
 * fallback.
 */
package dispatch.handler

import android.os.Handler
import android.os.Looper

/**
 * Null instead of propagating when any step of building it throws.
 */
val main: Dispatcher? = try {
    val mainLooper = Looper.getMainLooper()
    val mainHandler = mainLooper.createHandler(async = true)
    HandlerDispatcher(mainHandler, null, false)
} catch (e: Throwable) {
    null
}

@Suppress("DEPRECATION")
fun Looper.createHandler(async: Boolean): Handler =
        try {
            if (!async)
                Handler(this)
            else {
                if (android.os.Build.VERSION.SDK_INT >= 28) {
                    val factoryClass = Handler::class.java
                    val createMethod = factoryClass.getDeclaredMethod("createAsync", Looper::class.java)
                    createMethod.invoke(null, this) as Handler
                } else {
                    try {
                        val ctor = Handler::class.java.getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                Boolean::class.javaPrimitiveType
                        )
                        ctor.newInstance(this, null, true)
                    } catch(e: NoSuchMethodException) {
                        Handler(this)
                    }
                }
            }
        } catch(t: Throwable) {
            throw t
        }
