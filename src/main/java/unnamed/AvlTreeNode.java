/*
 * A node for a tree-backed map. It holds tree links (parent, left, right and a height) and also
 * sits on a circular doubly linked list through next and prev. A header node made by the
 * one-argument constructor anchors that list. The node is also the Map.Entry handed to callers, so
 * equals and hashCode follow the Map.Entry contract over key and value.
 */
package unnamed;

import java.util.Map;

public final class AvlTreeNode implements Map.Entry {
   public AvlTreeNode parent;
   public AvlTreeNode left;
   public AvlTreeNode right;
   public AvlTreeNode next;
   public AvlTreeNode prev;
   public final Object nodeKey;
   public Object nodeValue;
   public final boolean isSentinel;
   public int height;

   /**
    * Header node: both list links point to itself, which forms an empty circular list, and its key
    * stays null.
    */
   public AvlTreeNode(boolean isSentinel) {
      this.nodeKey = null;
      this.isSentinel = isSentinel;
      this.prev = this.next = this;
   }

   /**
    * Splices the new node into the list between prev and next, so prev must directly precede next.
    * Height starts at 1 for a new leaf.
    */
   public AvlTreeNode(boolean isSentinel, AvlTreeNode parent, Object key, AvlTreeNode prev, AvlTreeNode next) {
      this.parent = parent;
      this.nodeKey = key;
      this.isSentinel = isSentinel;
      this.height = 1;
      this.prev = prev;
      this.next = next;
      next.prev = this;
      prev.next = this;
   }

   /**
    * Matches any Map.Entry whose key and value are both equal by equals, where null matches only
    * null.
    */
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)other;
         Object mine = this.nodeKey;
         Object theirs;
         if (mine == null) {
            if (entry.getKey() != null) {
               return false;
            }
         } else if (!mine.equals(entry.getKey())) {
            return false;
         }

         mine = this.nodeValue;
         theirs = entry.getValue();
         if (mine == null) {
            if (theirs != null) {
               return false;
            }
         } else if (!mine.equals(theirs)) {
            return false;
         }

         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final Object getKey() {
      return this.nodeKey;
   }

   public final Object getValue() {
      return this.nodeValue;
   }

   /**
    * XOR of the key and value hashes, with null counting as 0. For example, a key hash of 6 and a
    * null value give 6.
    */
   public final int hashCode() {
      Object field = this.nodeKey;
      int keyHash;
      if (field == null) {
         keyHash = 0;
      } else {
         keyHash = field.hashCode();
      }

      field = this.nodeValue;
      int valueHash;
      if (field == null) {
         valueHash = 0;
      } else {
         valueHash = field.hashCode();
      }

      return keyHash ^ valueHash;
   }

   /**
    * A null value on a non-sentinel node goes to ErrorReporter.reportError; if that returns, null
    * comes back and the value is unchanged. Otherwise the value is stored and the previous one is
    * returned.
    */
   public final Object setValue(Object value) {
      if (value == null && !this.isSentinel) {
         ErrorReporter.reportError("value == null");
         value = null;
      } else {
         Object previous = this.nodeValue;
         this.nodeValue = value;
         value = previous;
      }

      return value;
   }

   public final String toString() {
      return this.nodeKey + "=" + this.nodeValue;
   }
}
