/*
 * Builder contract: set flags, Uri and extras, then call build to get a ContentPayload.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface RequestBuilder {
    public void setFlags(int flags);
    public void setUri(Uri uri);
    public void setExtras(Bundle extras);
    public ContentPayload build();
}
