/*
 * Key that combines an index with a message by reference identity, so two messages with equal
 * content still count as different keys.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.MessageLite;

public final class IdentityPair {
   public final int index;
   public final Object value;

   public IdentityPair(int index, MessageLite value) {
      this.value = value;
      this.index = index;
   }

   public boolean equals(Object other) {
      if(!(other instanceof IdentityPair)) {
         return false;
      } else {
         IdentityPair pair = (IdentityPair)other;
         return this.value == pair.value && this.index == pair.index;
      }
   }

   public int hashCode() {
      // The hash is the identity hash times 65535 plus the index; an identity hash of 2 with index
      // 3 gives 131073.
      return System.identityHashCode(this.value) * '\uffff' + this.index;
   }
}
