package unnamed;

/**
 * Adds no members beyond the constructor.
 */
public final class ForwardingWrapper extends ads_mobile_sdk.au0 {

  public ForwardingWrapper(ads_mobile_sdk.cu0 delegate) {
    super(delegate);
  }
}
