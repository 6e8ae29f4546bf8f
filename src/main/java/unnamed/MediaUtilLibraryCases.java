package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.Regex;
import kotlin.time.DurationUnit;
import org.chromium.net.ApiVersion;

/**
 * Library members of the merged MediaUtil that cannot compile: Cronet's API version table and level
 * (SdkVersion constants, getCronetApiLevel; Cronet is not served in the build), the ads SDK's
 * obfuscated request and rule internals (requestToJson, matchRuleValue), kotlinx coroutines' delay
 * internals (asDispatcher, toDelayMillis, awaitDelay, delay, checkParallelism), guava
 * AbstractFuture.AtomicHelper's package-private waiter/listener operations (the abstract
 * methods) and two library singletons (CALLBACK, ACTION). They stay here, out of the build;
 * nothing in the program uses them.
 */
final class MediaUtilLibraryCases {

    public static final SdkVersion VERSION_1_2 = new SdkVersion(1, 2, 0);
    public static final SdkVersion VERSION_3_4 = new SdkVersion(3, 4, 1);
    public static final SdkVersion VERSION_4_5 = new SdkVersion(4, 5, 2);
    public static final SdkVersion VERSION_6_7 = new SdkVersion(6, 7, 3);
    public static final SdkVersion VERSION_7_8 = new SdkVersion(7, 8, 4);
    public static final SdkVersion VERSION_8_9 = new SdkVersion(8, 9, 5);
    public static final SdkVersion VERSION_11_12 = new SdkVersion(11, 12, 6);

    public static final SwitchingCallback CALLBACK = new SwitchingCallback(18);
    public static final SwitchingAction ACTION = new SwitchingAction(4);

    public static final d70 asDispatcher(l20 context) {
        j20 element = context.get(s33.b_2);
        d70 delay;
        if (element instanceof d70) {
            delay = (d70) element;
        } else {
            delay = null;
        }
        return delay == null ? f60.a : delay;
    }

    public static final JsonObject requestToJson(ads_mobile_sdk.y11 request) {
        JsonObject firstLineObject = new JsonObject();
        firstLineObject.addProperty("uri", request.a.toString());
        firstLineObject.addProperty("verb", request.b);
        JsonObject json = new JsonObject();
        json.add("firstline", firstLineObject);
        Map headers = request.c;
        if (!headers.isEmpty()) {
            JsonArray headersArray = new JsonArray();
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                String headerName = (String) entry.getKey();
                String headerValue = (String) entry.getValue();
                JsonObject headerObject = new JsonObject();
                headerObject.addProperty("name", headerName);
                headerObject.addProperty("value", headerValue);
                headersArray.add(headerObject);
            }

            json.add("headers", headersArray);
        }

        byte[] body = request.d;
        if (body != null) {
            json.addProperty("body",
                Base64.encodeToString(body, 0));
        }

        return json;
    }

    public static String matchRuleValue(ads_mobile_sdk.qi match, String value, String type) {
        Map rulesByKey = match.r();
        ads_mobile_sdk.d9 group = (ads_mobile_sdk.d9) rulesByKey.get(type.toLowerCase(Locale.ROOT));
        if (group != null) {
            rules:
            for (ads_mobile_sdk.z8 rule : (Iterable<ads_mobile_sdk.z8>) group.o()) {
                StringList includePatterns = rule.q$1();
                if (includePatterns instanceof Collection && includePatterns.isEmpty()) {
                    continue;
                }
                for (String includePattern : (Iterable<String>) includePatterns) {
                    if (new Regex(Objects.requireNonNull(includePattern)).d(value.toLowerCase(Locale.ROOT))) {
                        StringList excludePatterns = rule.p$1();
                        if (!(excludePatterns instanceof Collection) || !excludePatterns.isEmpty()) {
                            for (String excludePattern : (Iterable<String>) excludePatterns) {
                                if (new Regex(Objects.requireNonNull(excludePattern)).d(value.toLowerCase(Locale.ROOT))) {
                                    continue rules;
                                }
                            }
                        }
                        return rule.o().toLowerCase(Locale.ROOT);
                    }
                }
            }
        }
        return "";
    }

    public static final void checkParallelism(int parallelism) {
        if (parallelism >= 1)
            return;
        else {
            ProtoRegistryFunctions.throwIllegalArgumentObject(StringUtils.describe(parallelism, "Expected positive parallelism level, but got "));
        }
    }

    public abstract void unparkNode(WaiterNode waiterNode, Thread thread);

    public abstract boolean compareAndSetObjects(ResultSetter resultSetter, Object obj, Object obj1);

    public abstract boolean compareAndSetNodes(ResultSetter resultSetter, WaiterNode waiterNode, WaiterNode waiterNode1);

    public abstract boolean compareAndSetPair(ResultSetter resultSetter, NodePair pair, NodePair pair2);

    public abstract void linkNodes(WaiterNode waiterNode, WaiterNode waiterNode2);

    public static final long toDelayMillis(long duration) {
        // Positive durations are rounded up to whole milliseconds.
        if (duration > 0L) {
            return ab0.e(ab0.h(duration, fp.H(999999L, DurationUnit.NANOSECONDS)));
        }
        return 0L;
    }

    public static final Object awaitDelay(long timeMillis, w10 continuation) {
        if (timeMillis > 0L) {
            nr cancellable = new nr(1, kp.u(continuation));
            cancellable.s();
            if (timeMillis < Long.MAX_VALUE) {
                asDispatcher(cancellable.e).r(timeMillis, cancellable);
            }

            Object result = cancellable.q();
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return gm2.a;
    }

    public static final Object delay(long duration, w10 continuation) {
        Object result = awaitDelay(toDelayMillis(duration), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return gm2.a;
    }

    public static int getCronetApiLevel() {
        // The major version of the Cronet library decides which level is reported.
        if (Integer.parseInt(ApiVersion.getCronetVersion().split("\\.")[0]) < 59) {
            return ApiVersion.getApiLevel();
        }
        return ApiVersion.getMaximumAvailableApiLevel();
    }

}
