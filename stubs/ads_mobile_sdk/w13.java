// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (not served by any
// registry): the shared screen on/off state that unnamed/MediaButtonReceiver mode 3 writes.
package ads_mobile_sdk;

public final class w13 {
    public static final w13 d = new w13();
    /** Screen off. */
    public boolean b;
    public Object c;

    /** Records the screen state; the stand-in has no ads to tell. */
    public void a(boolean screenOff, Object listeners) {
        b = screenOff;
    }
}
