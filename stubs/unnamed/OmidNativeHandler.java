// Stand-in for the Open Measurement part of the Google Mobile Ads SDK (not served by any
// registry): handles "omid-native" URLs; with no ads, there is nothing to measure.
package unnamed;

import android.net.Uri;

public final class OmidNativeHandler {
    public static void handle(Uri uri) {
    }
}
