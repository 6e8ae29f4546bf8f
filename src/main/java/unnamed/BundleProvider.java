/*
 * Declares a single accessor for an Android Bundle of arguments.
 */
package unnamed;

import android.os.Bundle;

public interface BundleProvider {
    public Bundle getArguments();
}
