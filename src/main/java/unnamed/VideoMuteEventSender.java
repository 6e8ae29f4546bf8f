/*
 * For each entry in the inherited b_2 map, builds an "onVideoMute" event from the key, the value
 * and the mute flag. It then launches one coroutine per entry in the inherited producer scope to
 * handle that event. Events go out in the map's iteration order, one launch each, and an empty map
 * launches nothing.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import ads_mobile_sdk.qg3;
import ads_mobile_sdk.xk0;
import ads_mobile_sdk.yi3;
import kotlin.coroutines.EmptyCoroutineContext;

public final class VideoMuteEventSender extends xk0 {
    public VideoMuteEventSender(t20 producerScope, Map map) {
        super(producerScope, map);
    }

    public final void sendMuteEvents(boolean z) {
        Iterator it = this.b_2.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            qg3 videoMuteEvent = new qg3("onVideoMute", (String) entry.getKey(), entry.getValue(), null, z);
            EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
            t20 producerScope = this.a;
            // These getClass() calls act as null checks, so a missing scope throws
            // NullPointerException before any launch for that entry.
            producerScope.getClass();
            emptyCoroutineContext.getClass();
            ByteUtils.launch(producerScope, emptyCoroutineContext, null, new yi3(videoMuteEvent, null), 2);
        }
    }
}
