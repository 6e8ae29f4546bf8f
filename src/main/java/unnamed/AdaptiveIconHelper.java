/*
 * Thin wrappers over the platform adaptive-icon APIs: one layers a foreground and a background
 * Drawable into an AdaptiveIconDrawable, the other turns a Bitmap into an adaptive Icon.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

public abstract class AdaptiveIconHelper {
  public static Drawable combine(Drawable foreground, Drawable background) {
    return new AdaptiveIconDrawable(foreground, background);
  }

  /**
   * The bitmap is treated as adaptive-icon artwork, so the platform may mask and crop its outer
   * edges.
   */
  public static Icon toAdaptiveIcon(Bitmap bitmap) {
    return Icon.createWithAdaptiveBitmap(bitmap);
  }

}
