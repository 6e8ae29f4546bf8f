/*
 * Abstract list base built on ProtoList that passes false to the parent constructor and declares
 * RandomAccess.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmk;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends ProtoList implements RandomAccess, zzmk, ListMarker {
   protected AbstractRandomList() {
      super(false);
   }
}
