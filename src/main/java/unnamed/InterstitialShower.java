/*
 * Show action that forwards to the interstitial adapter held in the owner's field d, and reports
 * an uninitialized property through Checks when that field is still null.
 */
package unnamed;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public final class InterstitialShower implements ShowAction {
	public final ads_mobile_sdk.e52 owner;

	public InterstitialShower(ads_mobile_sdk.e52 owner) {
		this.owner = owner;
	}

	@Override
	public final void showInterstitial() {
		MediationInterstitialAdapter mediationInterstitialAdapter = this.owner.d;
		if (mediationInterstitialAdapter != null) {
			mediationInterstitialAdapter.showInterstitial();
			return;
		}
		Checks.throwUninitializedProperty("interstitialAd");
		// Reached only if throwUninitializedProperty returns; throwing null then raises a
		// NullPointerException.
		throw null;
	}
}
