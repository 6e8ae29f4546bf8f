/*
 * Fluent builder contract for a native ad component. Setters for either request type and for the
 * ad count return the builder for chaining, and build produces the NativeAdComponent.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeRequest;

public interface NativeAdRequestBuilder extends ComponentBuilder {

  NativeAdRequestBuilder setRequest(NativeRequest request);

  NativeAdComponent build();

  NativeAdRequestBuilder setAdCount(int adCount);

  NativeAdRequestBuilder setRequest(NativeAdRequest request);
}
