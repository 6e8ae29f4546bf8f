/*
 * Abstract base that passes an Api and a GoogleApiClient straight to the
 * BaseImplementation.ApiMethodImpl constructor and adds nothing else.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class AbstractApiMethod extends BaseImplementation.ApiMethodImpl {
  public AbstractApiMethod(Api api, GoogleApiClient googleApiClient) {
    super(api, googleApiClient);
  }
}
