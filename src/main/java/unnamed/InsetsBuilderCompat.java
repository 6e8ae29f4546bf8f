/*
 * Builds insets through a platform WindowInsets.Builder. The setters convert each Insets2 to its
 * platform form and set it on that builder. build runs applyInsetTypes first, so whatever it sets
 * is included, then builds the platform insets and wraps them as it2.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderCompat extends InsetsBuilderBase {
    public final WindowInsets.Builder builder;

    public InsetsBuilderCompat() {
        builder = InsetsApiHelper.newBuilder();
    }

    public InsetsBuilderCompat(it2 insets) {
        super(insets);
        final WindowInsets srcInsets = insets.unwrap();
        // Starting from the unwrapped platform insets keeps their existing values; when unwrap
        // yields null, the builder starts empty.
        builder = (srcInsets != null) ? InsetsApiHelper.newBuilderFrom(srcInsets) : InsetsApiHelper.newBuilder();
    }

    @Override
    public it2 build() {
        applyInsetTypes();

        it2 insetsCompat =
                it2.wrap(InsetsApiHelper.buildInsets(builder),null);
        // The new wrapper's impl receives null through setOverride before the wrapper is returned.
        insetsCompat.impl.setOverride(null);

        return insetsCompat;
    }

    @Override
    public void setSystemWindowInsets(Insets2 systemWindowInsets) {
        InsetsApiHelper.setSystemWindowInsets(
                builder,
                systemWindowInsets.toPlatform());
    }

    @Override
    public void setStableInsets(Insets2 stableInsets) {
        InsetsApiHelper.setStableInsets(
                builder,
                stableInsets.toPlatform());
    }

}
