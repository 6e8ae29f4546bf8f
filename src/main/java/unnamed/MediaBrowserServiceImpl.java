/*
 * A browser service whose onLoadChildren prepares the request extras through LocationContext. It
 * then answers every parent id with a null result sent via CompositeCallback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

public final class MediaBrowserServiceImpl extends MediaBrowserServiceBase
{
    @Override
    public final void onLoadChildren(final String parentId, final MediaBrowserService.Result result, final Bundle bundle) {
        LocationContext.prepareExtras(bundle);
        new CompositeCallback(result).sendResult(null);
    }
    
    public MediaBrowserServiceImpl(final BrowserConfig browserConfig, final Context context) {
        super(browserConfig, context);
    }
}
