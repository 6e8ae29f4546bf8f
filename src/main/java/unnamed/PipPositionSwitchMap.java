/*
 * Builds a table from PictureInPictureAdPosition ordinals to switch case numbers 1 to 5, so a
 * switch can branch on the array value; for example, BOTTOM_RIGHT's slot holds 5.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.pip.PictureInPictureAdPosition;

public abstract class PipPositionSwitchMap {
    public static final int[] $SwitchMap$com$google$android$libraries$ads$mobile$sdk$pip$PictureInPictureAdPosition;

    static {
        int[] map = new int[PictureInPictureAdPosition.values().length];
        try {
            // Each entry has its own catch, so a constant missing at run time leaves only its own
            // slot at 0 and the rest still fill.
            map[PictureInPictureAdPosition.TOP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureInPictureAdPosition.TOP_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureInPictureAdPosition.BOTTOM_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureInPictureAdPosition.DEFAULT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureInPictureAdPosition.BOTTOM_RIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$android$libraries$ads$mobile$sdk$pip$PictureInPictureAdPosition = map;
    }
}
