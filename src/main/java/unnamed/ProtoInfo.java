/*
 * Holds a schema, an info string and its objects, and decodes a number from the leading chars of
 * info into flags; getSyntax reads bits 1 and 4 of it.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznl;

public final class ProtoInfo {
   public final zznl schema;
   public final String info;
   public final int flags;
   public final Object[] objects;

   public ProtoInfo(zznl schema, String info, Object[] objects) {
      this.schema = schema;
      this.info = info;
      this.objects = objects;
      char c = info.charAt(0);
      // A first char below U+D800 is the whole value; an empty info makes charAt(0) throw.
      if (c < '\ud800') {
         this.flags = c;
      } else {
         // chars at or above U+D800 carry 13 more bits each; the first char below ends the value
         int value = c & 8191;
         int shift = 13;

         char next;
         int index;
         for(index = 1; (next = info.charAt(index)) >= '\ud800'; ++index) {
            value |= (next & 8191) << shift;
            shift += 13;
         }

         // Example: U+E001 then U+0005 gives 1 (the low 13 bits of the first), then 1 | 5 << 13 =
         // 40961.
         this.flags = value | next << shift;
      }
   }

   /**
    * Bit 1 returns 1 whatever bit 4 is; otherwise bit 4 gives 3, and neither bit gives 2.
    */
   public final int getSyntax() {
      int flags = this.flags;
      if ((flags & 1) != 0) {
         return 1;
      } else {
         return (flags & 4) == 4 ? 3 : 2;
      }
   }
}
