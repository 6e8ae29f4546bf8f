/*
 * Builds billing logging payloads with the play_billing builders and turns exceptions into short
 * strings. Each method catches its own failure, passes it to zzc.zzp with the BillingLogger tag
 * and returns null instead of throwing.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbi;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzht;
import com.google.android.gms.internal.play_billing.zzhv;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzhz;
import com.google.android.gms.internal.play_billing.zzia;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.play_billing.zzij;

public abstract class BillingLogHelper {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
        int i = BillingLogInit.VALUE;
    }

    /**
     * Returns null for null input or on any failure. Otherwise it joins the class simple name, a
     * colon and the message after zzbi.zzc, then keeps at most 40 characters, so a 52-character
     * string keeps characters 0 to 39.
     */
    public static String truncatedExceptionInfo(Exception exc) {
        if (exc == null) {
            return null;
        }
        try {
            String substring = exc.getClass().getSimpleName() + ":" + zzbi.zzc(exc.getMessage());
            int loggerValue = zzc.zza_2;
            if (substring.length() > 40) {
                return substring.substring(0, 40);
            }
            return substring;
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to get truncated exception info", th);
            return null;
        }
    }

    /**
     * Copies code and detail from response into the event, adds subCode, details and str only when
     * set, then wraps the event with i and the broadcast action. A null response or
     * broadcastAction throws inside the try and yields null.
     */
    public static zzhv createLogPayload(zzic details, int i, ResponseInfo response, String str, zzij broadcastAction) {
        try {
            zzia eventBuilder = zzie.zza();
            eventBuilder.zzo(response.code);
            eventBuilder.zzb(response.detail);
            int subCode = response.subCode;
            // A subCode of 0 is left out of the event rather than recorded.
            if (subCode != 0) {
                eventBuilder.zzc(subCode);
            }
            if (details != null) {
                eventBuilder.zzn(details);
            }
            if (str != null) {
                eventBuilder.zza(str);
            }
            zzht payloadBuilder = zzhv.zza();
            payloadBuilder.zzb(eventBuilder);
            payloadBuilder.zzp(i);
            // BROADCAST_ACTION_UNSPECIFIED counts as absent, so the field is set only for a
            // specific action.
            if (!broadcastAction.equals(zzij.BROADCAST_ACTION_UNSPECIFIED)) {
                payloadBuilder.zza(broadcastAction);
            }
            return (zzhv) payloadBuilder.zzg();
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to create logging payload", th);
            return null;
        }
    }

    /**
     * Uses the same broadcast-action rule but takes only an int; it catches Exception rather than
     * Throwable, so an Error propagates.
     */
    public static zzhz createLogPayloadForResponse(int i, zzij broadcastAction) {
        try {
            zzhx builder = zzhz.zza();
            builder.zzo(i);
            if (!broadcastAction.equals(zzij.BROADCAST_ACTION_UNSPECIFIED)) {
                builder.zza(broadcastAction);
            }
            return (zzhz) builder.zzg();
        } catch (Exception e) {
            zzc.zzp("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }
}
