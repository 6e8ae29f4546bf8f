/*
 * Looks up Drawable.getOpticalInsets and the left, top, right and bottom fields of
 * android.graphics.Insets by reflection, once at class load, and caches them in static fields. If
 * any of these lookups fails, every cached member is null and available is false. Callers should
 * check available before using them.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class InsetsReflection {
    /**
     * True only when the method and all four fields were found.
     */
    public static boolean available;
    public static Method getOpticalInsetsMethod;
    public static Field leftField;
    public static Field topField;
    public static Field rightField;
    public static Field bottomField;

    static {
        // These locals shadow the static fields, which is why the assignments below qualify the
        // statics with the class name.
        boolean found;
        Method method;
        Field leftField;
        Field topField;
        Field rightField;
        Field bottomField;
        try {
            Class<?> cls = Class.forName("android.graphics.Insets");
            // Passing null as the parameter types asks for the overload that takes no arguments.
            method = Drawable.class.getMethod("getOpticalInsets", null);
            leftField = cls.getField("left");
            topField = cls.getField("top");
            rightField = cls.getField("right");
            bottomField = cls.getField("bottom");
            found = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException ignored) {
            found = false;
            method = null;
            leftField = null;
            topField = null;
            rightField = null;
            bottomField = null;
        }
        if (found) {
            getOpticalInsetsMethod = method;
            InsetsReflection.leftField = leftField;
            InsetsReflection.topField = topField;
            InsetsReflection.rightField = rightField;
            InsetsReflection.bottomField = bottomField;
            available = true;
        } else {
            getOpticalInsetsMethod = null;
            InsetsReflection.leftField = null;
            InsetsReflection.topField = null;
            InsetsReflection.rightField = null;
            InsetsReflection.bottomField = null;
            available = false;
        }
    }
}
