// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (not served by any
// registry): a public error (description and code) of an ad response.
package ads_mobile_sdk;

public final class mp {
    public final String description;
    public final int code;

    public mp(String description, int code) {
        this.description = description;
        this.code = code;
    }
}
