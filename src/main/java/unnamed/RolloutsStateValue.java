/*
 * Immutable value for a set of rollout assignments. The constructor rejects null. Equality and
 * hashing depend only on the set, and an instance equals any RolloutsState that holds an equal
 * set.
 */
package unnamed;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;

import java.util.Set;

public final class RolloutsStateValue extends RolloutsState {
   public final Set rolloutAssignments;

   public RolloutsStateValue(Set rolloutAssignments) {
      if (rolloutAssignments == null) {
         // If throwNullPointer returns, throw null still raises a NullPointerException, so a null
         // set never finishes construction.
         ErrorReporter.throwNullPointer("Null rolloutAssignments");
         throw null;
      } else {
         this.rolloutAssignments = rolloutAssignments;
      }
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o instanceof RolloutsState) {
         RolloutsState rolloutsState = (RolloutsState)o;
         // Only the other object's getRolloutAssignments is compared, so two different
         // RolloutsState classes with equal sets are equal.
         return this.rolloutAssignments.equals(rolloutsState.getRolloutAssignments());
      } else {
         return false;
      }
   }

   @Override
   public final Set getRolloutAssignments() {
      return this.rolloutAssignments;
   }

   @Override
   public final int hashCode() {
      // Equal sets give equal hashes; an empty set, whose hash is 0, gives 1000003.
      return this.rolloutAssignments.hashCode() ^ 1000003;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("RolloutsState{rolloutAssignments=");
      sb.append(this.rolloutAssignments);
      sb.append("}");
      return sb.toString();
   }
}
