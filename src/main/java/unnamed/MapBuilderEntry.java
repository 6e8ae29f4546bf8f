/*
 * Exposes one slot of a MapBuilder as a Map.Entry: the key and value are read from the builder's
 * arrays at a fixed index, and writes go back into the value array. The value the builder's c
 * returns is captured at construction, and each key, value or write access first checks that it is
 * unchanged, failing fast otherwise.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

import kotlin.collections.builders.MapBuilder;

public final class MapBuilderEntry implements Map.Entry, MappedCollectionMarker {
   public final MapBuilder builder;
   public final int index;
   public final int expectedModCount;

   public MapBuilderEntry(MapBuilder builder, int index) {
      this.builder = builder;
      this.index = index;
      this.expectedModCount = MapBuilder.c(builder);
   }

   public final void checkForComodification() {
      if (MapBuilder.c(this.builder) != this.expectedModCount) {
         throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Accepts any Map.Entry, not only this class, and compares key and value through
      // ColorMath.areEqual.
      if (other instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)other;
         if (ColorMath.areEqual(entry.getKey(), this.getKey()) && ColorMath.areEqual(entry.getValue(), this.getValue())) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   @Override
   public final Object getKey() {
      this.checkForComodification();
      return MapBuilder.a(this.builder)[this.index];
   }

   @Override
   public final Object getValue() {
      this.checkForComodification();
      Object[] values = MapBuilder.e(this.builder);
      return values[this.index];
   }

   @Override
   public final int hashCode() {
      // Combines the key and value hashes with XOR, counting null as 0, as Map.Entry requires; for
      // a null key and a null value the result is 0.
      Object key = this.getKey();
      int hash;
      int result;
      if (key != null) {
         hash = key.hashCode();
         result = hash;
         Object value = this.getValue();
         if (value != null) {
            hash = value.hashCode();
            result = hash ^ result;
            return result;
         }
      } else {
         hash = 0;
         result = 0;
         Object value = this.getValue();
         if (value != null) {
            hash = value.hashCode();
         }

         result = hash ^ result;
      }

      return result;
   }

   @Override
   public final Object setValue(Object value) {
      this.checkForComodification();
      MapBuilder builder = this.builder;
      // builder.i() runs before the value array is fetched from g(); the old value at index is
      // returned after the new one is stored.
      builder.i();
      Object[] values = builder.g();
      int index = this.index;
      Object previous = values[index];
      values[index] = value;
      return previous;
   }

   @Override
   public final String toString() {
      return this.getKey() + "=" + this.getValue();
   }
}
