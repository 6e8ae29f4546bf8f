/*
 * Subclass that passes the request unchanged to its base constructor.
 */
package unnamed;

public final class WrappedRequest
  extends ads_mobile_sdk.au0
{
  public WrappedRequest(ads_mobile_sdk.cu0 request)
  {
    super(request);
  }
}
