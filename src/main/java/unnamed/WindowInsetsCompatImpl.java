/*
 * Base insets implementation with neutral defaults: every insets getter returns Insets2.EMPTY, the
 * three auxiliary getters return getBaseInsets(), the consume methods hand back the wrapped
 * insets, the setters do nothing and both flags are false. The static CONSUMED value is built once
 * at class load by a builder chosen by SDK level (30 and up, 29, or lower) and passed through the
 * three consume steps.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class WindowInsetsCompatImpl {
    public static final WindowInsetsCompat CONSUMED;

    public final WindowInsetsCompat insets;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        CONSUMED = (sdkInt >= 30 ? new Api30Impl() : sdkInt >= 29 ? new InsetsBuilderCompat() : new Api28Impl())
                .build().impl.consumeFirstPart().impl.consumeSecondPart().impl.consumeThirdPart();
    }

    public WindowInsetsCompatImpl(WindowInsetsCompat windowInsetsCompat) {
        insets = windowInsetsCompat;
    }

    public WindowInsetsCompat consumeFirstPart() {
        return insets;
    }

    public WindowInsetsCompat consumeSecondPart() {
        return insets;
    }

    public WindowInsetsCompat consumeThirdPart() {
        return insets;
    }

    public void attachView(View view) {
    }

    /**
     * Null means no cutout, and equals and hashCode accept it through Objects.equals and
     * Objects.hash.
     */
    public DisplayCutoutCompat getCutout() {
        return null;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WindowInsetsCompatImpl)) {
            return false;
        }
        WindowInsetsCompatImpl windowInsetsCompatImpl = (WindowInsetsCompatImpl) object;
        // Two implementations of any subclass are equal when their flags, base and persistent
        // insets and cutouts match, and hashCode uses the same five values.
        return isRounded() == windowInsetsCompatImpl.isRounded() && isConsumed() == windowInsetsCompatImpl.isConsumed() && Objects.equals(getBaseInsets(), windowInsetsCompatImpl.getBaseInsets()) && Objects.equals(getPersistentInsets(), windowInsetsCompatImpl.getPersistentInsets()) && Objects.equals(getCutout(), windowInsetsCompatImpl.getCutout());
    }

    public Insets2 getInsets(int typeMask) {
        return Insets2.EMPTY;
    }

    public Insets2 getFirstAuxiliaryInsets() {
        return getBaseInsets();
    }

    public Insets2 getPersistentInsets() {
        return Insets2.EMPTY;
    }

    @Override
    public int hashCode() {
        return Objects.hash(Boolean.valueOf(isRounded()), Boolean.valueOf(isConsumed()), getBaseInsets(), getPersistentInsets(), getCutout());
    }

    public Insets2 getSecondAuxiliaryInsets() {
        return getBaseInsets();
    }

    public Insets2 getBaseInsets() {
        return Insets2.EMPTY;
    }

    public Insets2 getThirdAuxiliaryInsets() {
        return getBaseInsets();
    }

    /**
     * Ignores the amounts and returns the shared CONSUMED insets.
     */
    public WindowInsetsCompat insetBy(int left, int top, int right, int bottom) {
        return CONSUMED;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRounded() {
        return false;
    }

    public void setOverrides(Insets2[] overrides) {
    }

    public void setRootInsets(WindowInsetsCompat rootInsets) {
    }

    public void setPersistentInsets(Insets2 persistentInsets) {
    }
}
