/*
 * Final subclass of ads_mobile_sdk.go that only forwards its ProtoSupplier to the parent
 * constructor.
 */
package unnamed;

public final class SdkAdapter extends ads_mobile_sdk.go {
   public SdkAdapter(ProtoSupplier protoSupplier) {
      super(protoSupplier);
   }
}
