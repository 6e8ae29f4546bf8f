/*
 * Handles exceptions by looking up Thread's static getUncaughtExceptionPreHandler by reflection
 * once, caching the result in _preHandler, and invoking the handler it returns. The cache starts
 * as this object itself, so a cached null can be told apart from a lookup that has not run yet.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * On API 26 and 27, forwards exceptions to the platform's uncaught exception pre-handler.
 */
public final class UncaughtExceptionPreHandler extends ExceptionHandlerBase implements ExceptionHandler {

    // Holds `this` until the reflective lookup has run, then the found method or null.
    private volatile Object _preHandler = this;

    public UncaughtExceptionPreHandler() {
        super(ColorRangeHelper.VALUE_1);
    }

    @Override
    public final void handleException(ExecutionContext context, Throwable th) throws IllegalAccessException, InvocationTargetException {
        Method method;
        // Outside API 26 and 27 it returns at once, before any lookup.
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Object obj = this._preHandler;
        // The first call does the lookup and caches the result, null included, so it is not
        // repeated; concurrent first calls may each look up and store the same outcome.
        if (obj == this) {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                // Only a public static method is kept, since it is invoked with a null receiver.
                if (!Modifier.isPublic(method.getModifiers())) {
                    method = null;
                } else {
                    if (!Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                }
            } catch (Throwable th2) {
                // Any throwable during lookup, such as a missing method, caches null.
                method = null;
            }
            this._preHandler = method;
        } else {
            method = (Method) obj;
        }
        if (method != null) {
            obj = method.invoke(null, new Object[0]);
        } else {
            obj = null;
        }
        // A null result, or one that is not an UncaughtExceptionHandler, is skipped.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = obj instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) obj : null;
        if (uncaughtExceptionHandler != null) {
            // The exception is reported against the current thread.
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
        }
    }
}
