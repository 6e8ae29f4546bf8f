// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (not served by any
// registry): the unpaired-surrogate error of vn3.
package ads_mobile_sdk;

public final class un3 extends IllegalArgumentException {
    public un3(int index) {
        super("Unpaired surrogate at index " + index);
    }
}
