/*
 * Carries the outcome of a consent request: a status code, the privacy-options requirement status
 * from the UMP SDK, and a zzbs consent-form object, all fixed at construction.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.ump.ConsentInformation;

public final class ConsentResult {
  public final int statusCode;
  public final ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsStatus;
  public final zzbs consentForm;

  public ConsentResult(
      int statusCode,
      ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsStatus,
      zzbs consentForm) {
    this.statusCode = statusCode;
    this.privacyOptionsStatus = privacyOptionsStatus;
    this.consentForm = consentForm;
  }
}
