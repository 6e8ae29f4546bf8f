/*
 * Wraps an opaque handler object whose methods are looked up by name and invoked through
 * reflection, so the calls compile without knowing its type. The instance methods lock the helper
 * itself, so calls into the handler never overlap. Touch and close reports log their elapsed time
 * to the eventLogger, cast to v6, and rethrow any failure as wo3 with a numeric code. The signal
 * fetch instead logs its failures and returns null. A static helper wraps raw bytes in an le
 * message and returns it as Base64 text.
 */
package unnamed;

import ads_mobile_sdk.au0;
import ads_mobile_sdk.le;
import ads_mobile_sdk.qq;
import ads_mobile_sdk.sq;
import ads_mobile_sdk.v6;
import ads_mobile_sdk.wi0;
import ads_mobile_sdk.wo3;
import ads_mobile_sdk.zd;

import android.util.Base64;
import android.view.MotionEvent;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public final class AdSignalHelper {
    public final Object handler;

    public final Object eventLogger;
    public final boolean enabled;
    public final Object sdkEnvironment;
    public AdSignalHelper(boolean enabled, Object xssHandler, Object sdkEnvironment, Object eventLogger) {
        this.handler = xssHandler;
        this.sdkEnvironment = sdkEnvironment;
        this.eventLogger = eventLogger;
        this.enabled = enabled;
    }

    public synchronized void reportTouchEvent(MotionEvent motionEvent) throws wo3 {
        HashMap<String, Object> hashMap;

        try {
            long currentTimeMillis = System.currentTimeMillis();

            ((wi0) this.sdkEnvironment).getClass();
            hashMap = new HashMap<>();
            hashMap.put("t", new Throwable());
            hashMap.put("aid", null);
            hashMap.put("evt", motionEvent);
            this.handler.getClass().getDeclaredMethod("he", Map.class).invoke(this.handler, hashMap);

            v6 taskExecutor = (v6) this.eventLogger;
            // Elapsed wall-clock milliseconds for the reflective call are logged under code 3003.
            taskExecutor.a.a(3003, System.currentTimeMillis() - currentTimeMillis, null, null);
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setResult(Boolean.TRUE);
            taskCompletionSource.getTask();
        } catch (Exception e) {
            // Lookup errors, the cast failures above and exceptions thrown inside the handler
            // (wrapped as InvocationTargetException) all end up here with code 2005.
            throw new wo3(2005, e);
        }
    }

    public synchronized void reportClose() throws wo3 {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // getDeclaredMethod finds only methods declared on the handler's own class, not
            // inherited ones.
            this.handler.getClass().getDeclaredMethod("close", null).invoke(this.handler, null);
            v6 taskExecutor = (v6) this.eventLogger;
            taskExecutor.a.a(3001, System.currentTimeMillis() - currentTimeMillis, null, null);
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            taskCompletionSource.setResult(Boolean.TRUE);
            taskCompletionSource.getTask();
        } catch (Exception e) {
            throw new wo3(2003, e);
        }
    }

    /**
     * A null array returns null; an empty one still produces an encoded message.
     */
    public static String encodeToBase64(byte[] bytes) {
        if (bytes == null)
            return null;

        au0 builder = le.o();
        builder.b();
        le message = (le) builder.b;
        message.getClass();
        le.d(message, zd.DG.a);
        // ORs 4 into the int that le.b reads, keeping any bits already set there.
        le.c(message, le.b(message) | 4);
        qq dataBytes = sq.a(bytes, 0, bytes.length);
        builder.b();
        ((le) builder.b).a(dataBytes);
        byte[] protoBytes = ((le) builder.a()).a();
        // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING: one line, no trailing '=', and '-'
        // and '_' instead of '+' and '/'.
        return Base64.encodeToString(protoBytes, 11);
    }


    public byte[] fetchSignals(HashMap hashMap) {
        synchronized(this) {
            long start = System.currentTimeMillis();
            try {
                // The first map argument is passed as null; a non-byte[] result fails the cast and
                // lands in the catch.
                Object resultObj = this.handler.getClass().getDeclaredMethod("xss", Map.class, Map.class).invoke(this.handler, null, hashMap);
                return (byte[])resultObj;
            } catch (Exception e) {
                v6 taskLogger = (v6)this.eventLogger;
                // Failures are logged under code 2007 with elapsed time and the exception, and the
                // caller gets null instead of an exception.
                taskLogger.a(2007, System.currentTimeMillis() - start, e);

                return null;
            }
        }
    }
}
