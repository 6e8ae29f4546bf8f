/*
 * Tests whether a char belongs to a fixed set. A 64-bit mask rejects most misses quickly, and an
 * open-addressed table of chars confirms hits, with 0 marking an empty slot. Because 0 cannot be
 * stored in the table, the null char is answered by its own flag.
 */
package unnamed;

import java.util.BitSet;

public final class CharSetMatcher extends NamedCharMatcher {
   public final char[] table;
   public final long bitMask;
   public final boolean matchesNull;

   public CharSetMatcher(char[] table, long bitMask, boolean matchesNull, String description) {
      super(description);
      this.table = table;
      this.bitMask = bitMask;
      this.matchesNull = matchesNull;
   }

   public final boolean matches(char c) {
      boolean result = true;
      if (c == 0) {
         result = this.matchesNull;
      } else if ((this.bitMask >> c & 1L) != 1L) {
         result = false;
      } else {
         char[] table = this.table;
         // Masking with length minus 1 requires the table length to be a power of two.
         int mask = table.length - 1;
         int start;
         // Open-addressed lookup starting at a Murmur3-scrambled slot.
         int index = start = Integer.rotateLeft(-862048943 * c, 15) * 461845907 & mask;

         while(true) {
            char candidate = table[index];
            if (candidate == 0) {
               result = false;
               break;
            }

            if (candidate == c) {
               break;
            }

            // Probing wraps at the end of the table. Coming back to the start slot means the table
            // is full and holds no match.
            ++index;
            index &= mask;
            if (index == start) {
               result = false;
               break;
            }
         }
      }

      return result;
   }

   public final void setBits(BitSet bits) {
      if (this.matchesNull) {
         bits.set(0);
      }

      char[] table;
      int length = (table = this.table).length;

      for(int i = 0; i < length; ++i) {
         char c;
         if ((c = table[i]) != 0) {
            bits.set(c);
         }
      }

   }
}
