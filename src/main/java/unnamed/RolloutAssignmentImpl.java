/*
 * Immutable value for a Firebase rollout assignment: five fields set once, read through the
 * interface getters, and used by equals, hashCode and toString. None of the four strings may be
 * null, because equals and hashCode call methods on them.
 */
package unnamed;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment;

public final class RolloutAssignmentImpl extends RolloutAssignment {
   public final String rolloutId;
   public final String variantId;
   public final String parameterKey;
   public final String parameterValue;
   public final long templateVersion;

   public RolloutAssignmentImpl(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
      this.rolloutId = rolloutId;
      this.variantId = variantId;
      this.parameterKey = parameterKey;
      this.parameterValue = parameterValue;
      this.templateVersion = templateVersion;
   }

   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(other instanceof RolloutAssignment) {
         RolloutAssignment assignment = (RolloutAssignment)other;
         // All four strings must match by content and the template versions must be equal; a
         // difference in any one of them gives false.
         if(this.rolloutId.equals(assignment.getRolloutId()) && this.variantId.equals(assignment.getVariantId()) && this.parameterKey.equals(assignment.getParameterKey()) && this.parameterValue.equals(assignment.getParameterValue()) && this.templateVersion == assignment.getTemplateVersion()) {
            return true;
         }
      }

      return false;
   }

   public String getParameterKey() {
      return this.parameterKey;
   }

   public String getParameterValue() {
      return this.parameterValue;
   }

   public String getRolloutId() {
      return this.rolloutId;
   }

   public long getTemplateVersion() {
      return this.templateVersion;
   }

   public String getVariantId() {
      return this.variantId;
   }

   public int hashCode() {
      int rolloutHash = this.rolloutId.hashCode();
      int variantHash = this.variantId.hashCode();
      int keyHash = this.parameterKey.hashCode();
      int valueHash = this.parameterValue.hashCode();
      long version = this.templateVersion;
      // The string hashes are combined by starting from 1000003 ^ rolloutHash, then repeatedly
      // multiplying by 1000003 and XORing in the next hash, with one final multiply. The version
      // is folded by XORing its high 32 bits into the low 32, so 5 stays 5 and 1L << 32 becomes 1.
      return (int)(version >>> 32 ^ version) ^ ((((1000003 ^ rolloutHash) * 1000003 ^ variantHash) * 1000003 ^ keyHash) * 1000003 ^ valueHash) * 1000003;
   }

   /**
    * Produces the form RolloutAssignment{rolloutId=..., variantId=..., parameterKey=...,
    * parameterValue=..., templateVersion=...} with the raw field values.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder("RolloutAssignment{rolloutId=");
      builder.append(this.rolloutId);
      builder.append(", variantId=");
      builder.append(this.variantId);
      builder.append(", parameterKey=");
      builder.append(this.parameterKey);
      builder.append(", parameterValue=");
      builder.append(this.parameterValue);
      builder.append(", templateVersion=");
      builder.append(this.templateVersion);
      builder.append("}");
      return builder.toString();
   }
}
