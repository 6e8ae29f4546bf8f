package app.coroutine

import app.util.CryptoUtil

/**
 * Read from the 'kotlinx.coroutines.scheduler' system property: unset, empty or "on" turns it on,
 * "off" turns it off, any other value is an error.
 */
@JvmField
public val USE_COROUTINE_SCHEDULER: Boolean = CryptoUtil.systemProp("kotlinx.coroutines.scheduler").let { value ->
    when (value) {
        // Evaluated once, on first access. An unrecognized value throws there.
        null, "", "on" -> true
        "off" -> false
        else -> error("System property 'kotlinx.coroutines.scheduler' has unrecognized value '$value'")
    }
}
