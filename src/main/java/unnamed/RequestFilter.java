/*
 * Two checks on an rm2 request: whether it is allowed, and whether it is blocked.
 */
package unnamed;

public interface RequestFilter {
    boolean isAllowed(ads_mobile_sdk.rm2 request);

    boolean isBlocked(ads_mobile_sdk.rm2 request);
}
