/*
 * Looks up three hidden list view methods by reflection once, when the class loads, and makes them
 * accessible. reflectionAvailable is true only when all three were found. A missing method leaves
 * that field and every later one null, while earlier ones stay set, so callers should check the
 * flag first.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class ListViewReflection {
   public static final Method positionSelectorMethod;
   public static final Method setSelectedPositionIntMethod;
   public static final Method setNextSelectedPositionIntMethod;
   public static final boolean reflectionAvailable;

   static {
      boolean defaultAvailable = false;
      Method nextSelected = null;
      Method selector = nextSelected;
      Method selected = nextSelected;
      boolean available = defaultAvailable;

      try {
         // Integer.TYPE is the primitive int class, which the lookups need in order to match int
         // parameters.
         Class intType = Integer.TYPE;
         selector = AbsListView.class.getDeclaredMethod("positionSelector", intType, View.class, Boolean.TYPE, Float.TYPE, Float.TYPE);
         selector.setAccessible(true);
         selected = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", intType);
         selected.setAccessible(true);
         nextSelected = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", intType);
         nextSelected.setAccessible(true);
         available = true;
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
      }

      // The fields are assigned after the try, so each static final is set exactly once whether or
      // not the lookup succeeded.
      reflectionAvailable = available;
      positionSelectorMethod = selector;
      setSelectedPositionIntMethod = selected;
      setNextSelectedPositionIntMethod = nextSelected;
   }
}
