/*
 * A map that keeps its smallest keys, at most 16, in a sorted array searched by binary search, and
 * puts further keys in a TreeMap overflow, so every array key sorts before every overflow key.
 * Inserting below a full array's last key pushes that last entry into the overflow, and removing
 * an array entry pulls the smallest overflow entry back in. The overflow starts as the shared
 * empty map and becomes a TreeMap, with a descending view, only on first write. Mutators call
 * checkMutable first, and keys must be Comparable.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
   public Map overflowMap;
   public Map descendingOverflowMap;
   public boolean immutable;
   /**
    * Counts array entries only; size() adds the overflow count.
    */
   public int size;
   public volatile EntrySetView entrySetView;
    /**
     * Gets 16 slots on first insert and is dropped by clear; slots at or past size are not part of
     * the map.
     */
    public Object[] entries;

   public final SortedEntry getEntry(int index) {
      if (index >= this.size) {
         throw new ArrayIndexOutOfBoundsException(index);
      } else {
         return (SortedEntry) this.entries[index];
      }
   }
   public final Set getOverflowEntrySet() {
      return this.overflowMap.isEmpty()
         ? Collections.EMPTY_SET
         : this.overflowMap.entrySet();
   }

   /**
    * Returns the old value when the key is already in the array, null for a new array entry, and
    * the overflow put's result otherwise.
    */
   public final Object insertEntry(Comparable key, Object value) {
      this.checkMutable();
      int i = this.binarySearch(key);
      if (i >= 0) {
         return ((SortedEntry) this.entries[i]).setValue(value);
      } else {
         this.checkMutable();
         if (this.entries == null) {
            this.entries = new Object[16];
         }

         // These two steps undo binarySearch's -(insertionPoint + 1) encoding, so -4 becomes 3.
         i++;
         i = -i;
         // An insertion point of 16 means the key exceeds all 16 array keys, so it belongs in the
         // overflow.
         if (i >= 16) {
            return this.getOverflowMap().put(key, value);
         } else {
            Object[] array;
            // When the array is full and the key goes at index 5, entry 15 moves to the overflow
            // and size drops to 15. Slots 5 to 14 then shift up, and the new entry fills slot 5,
            // giving 16 again.
            if (this.size == 16) {
               // The array is full: move its last entry to the overflow map.
               SortedEntry lastEntry = (SortedEntry) this.entries[15];
               this.size = 15;
               this.getOverflowMap().put(lastEntry.key, lastEntry.value);
            }

            array = this.entries;
            System.arraycopy(array, i, array, i + 1, 16 - i - 1);
            this.entries[i] = new SortedEntry(this, key, value);
            this.size++;
            return null;
         }
      }
   }

   public final void clear() {
      this.checkMutable();
      if (this.size != 0) {
         this.entries = null;
         this.size = 0;
      }

      if (!this.overflowMap.isEmpty()) {
         this.overflowMap.clear();
      }
   }

   public final boolean containsKey(Object key) {
      Comparable comparable = (Comparable) key;
      return this.binarySearch(comparable) >= 0 || this.overflowMap.containsKey(comparable);
   }

   /**
    * i must be a valid array index, as returned by binarySearch.
    */
   public final Object removeEntry(int i) {
      this.checkMutable();
      Object[] array = this.entries;
      Object obj = ((SortedEntry) array[i]).value;
      System.arraycopy(array, i + 1, array, i, this.size - i - 1);
      --this.size;
      if (!this.overflowMap.isEmpty()) {
         // Refill the freed slot with the first overflow entry.
         Iterator iterator = this.getOverflowMap().entrySet().iterator();
         Entry entry = (Entry) iterator.next();

         // The TreeMap's first entry has the smallest overflow key, which is larger than every
         // array key, so appending it keeps the array sorted. For example, with a full array and
         // overflow {20, 30}, removing one array entry moves 20 into slot 15.
         entries[size] = new SortedEntry(this, (Comparable) entry.getKey(), entry.getValue());
         size++;
         iterator.remove();
      }
      return obj;
}
public SmallSortedMap() {
      // Starting from the shared empty map means a map that never overflows allocates no TreeMap.
      this.overflowMap = Collections.EMPTY_MAP;
      this.descendingOverflowMap = this.overflowMap;
   }public final int binarySearch(Comparable key) {
      // The last array key is checked first, so a larger key returns -(size + 1) at once, which
      // keeps ascending inserts cheap. Misses return -(insertion point + 1): with keys {10, 20,
      // 30}, key 25 ends with low 2 and yields -3.
      int low = 0;
      int high = this.size - 1;
      if (high >= 0) {
         int cmp = key.compareTo(((SortedEntry) this.entries[high]).key);
         if (cmp > 0) {
            return -(this.size + 1);
         }

         if (cmp == 0) {
            return high;
         }
      }

      int mid;
      while (low <= high) {
         mid = (low + high) / 2;
         int cmpx = key.compareTo(((SortedEntry) this.entries[mid]).key);
         if (cmpx < 0) {
            high = mid - 1;
         } else {
            if (cmpx <= 0) {
               return mid;
            }

            low = mid + 1;
         }
      }

      mid = low + 1;
      return -mid;
   }public final Set entrySet() {
      // Built lazily on first call and reused.
      if (entrySetView == null) {
         entrySetView = new EntrySetView(8, this);
      }

      return entrySetView;
   }

   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof SmallSortedMap)) {
         return super.equals(o);
      } else {
         SmallSortedMap other = (SmallSortedMap) o;
         int numEntries = this.size();
         if (numEntries != other.size()) {
            return false;
         } else {
            // With equal array counts, entries are compared by index, and the overflow maps are
            // compared only when this map has overflow entries. Unequal array counts fall back to
            // comparing entry sets.
            int fromIndex = this.size;
            if (fromIndex != other.size) {
               return this.entrySet().equals(other.entrySet());
            } else {
               for (int i = 0; i < fromIndex; ++i) {
                  if (!this.getEntry(i).equals(other.getEntry(i))) {
                     return false;
                  }
               }

               return fromIndex != numEntries
                  ? this.overflowMap.equals(other.overflowMap)
                  : true;
            }
         }
      }
   }public final void checkMutable() {
      if (immutable) {
         ErrorReporter.reportImmutable();
      }
   }
   public final SortedMap getOverflowMap() {
      this.checkMutable();
      // Only the initial shared empty map is swapped; an emptied TreeMap is kept.
      if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
         TreeMap treeMap = new TreeMap();
         this.overflowMap = treeMap;
         this.descendingOverflowMap = treeMap.descendingMap();
      }

      return (SortedMap) this.overflowMap;
   }public final Object get(Object obj) {
      // Searches the array first and consults the overflow only on a miss.
      Comparable ckey = (Comparable) obj;
      int index = this.binarySearch(ckey);
      return index >= 0 ? ((SortedEntry) this.entries[index]).value
            : this.overflowMap.get(ckey);
   }

   public final int hashCode() {
      // Sums the array entries' hash codes and adds the overflow map's hash, which for a Map is
      // the sum of its entries' hashes.
      int h = 0;

      for (int i = 0; i < this.size; ++i) {
         h += this.entries[i].hashCode();
      }

      return this.overflowMap.size() > 0 ? h + this.overflowMap.hashCode() : h;
   }

   public final Object put(Object key, Object value) {
      return this.insertEntry((Comparable) key, value);
   }

   public final Object remove(Object key) {
      this.checkMutable();
      Comparable ckey = (Comparable) key;
      int index = this.binarySearch(ckey);
      // A miss in the array falls to the overflow, or returns null when the overflow is empty.
      return index >= 0 ? this.removeEntry(index) : (this.overflowMap.isEmpty() ? null : this.overflowMap.remove(ckey));
   }

   public final int size() {
      return this.size + this.overflowMap.size();
   }}
