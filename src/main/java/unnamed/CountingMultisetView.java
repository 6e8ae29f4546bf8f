/*
 * Reports how many times element occurs among the values of a backing source's map, building a
 * HashMultiset of those values on demand. kind selects which source class backing is cast to. Both
 * branches do the same work, on different classes.
 */
package unnamed;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Map;

public final class CountingMultisetView extends KeyedMapView {
   public final int kind;
   public final CountSource backing;
   public final Object element;

   public CountingMultisetView(CountSource backing, Map map, Object key, Object element, int kind) {
      super(map, key);
      this.kind = kind;
      this.backing = backing;
      this.element = element;
   }

   // Counts are cached behind a soft reference and rebuilt from the map's values when cleared.
   public final int size() {
      int kind = this.kind;
      Object element = this.element;
      CountSource backing = this.backing;
      Multiset counts;
      switch(kind) {
      case 0:
         MultimapCountSource multimapSource = (MultimapCountSource)backing;
         counts = (Multiset)MultimapCountSource.dereference(multimapSource.countCache);
         if (counts == null) {
            // The multiset is a snapshot of the map's values at the moment it is built.
            counts = HashMultiset.create(multimapSource.map.values());
            multimapSource.countCache = new SoftReference<>(counts);
         }
         break;
      default:
         TableCountSource tableSource = (TableCountSource)backing;
         Reference cache = tableSource.countCache;
         // A null cache reference and a cleared referent both lead to a rebuild.
         counts = (Multiset)(cache == null ? null : cache.get());
         if (counts == null) {
            counts = HashMultiset.create(tableSource.map.values());
            tableSource.countCache = new SoftReference<>(counts);
         }
      }

      // count gives 0 when element is not among the values.
      return counts.count(element);
   }
}
