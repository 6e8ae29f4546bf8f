/*
 * Holds a single shared ShapeAppearancePathProvider, created when the class loads, for callers to
 * reuse.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearancePathProvider;

public abstract class ShapePathProviders {
    public static final ShapeAppearancePathProvider defaultPathProvider = new ShapeAppearancePathProvider();
}
