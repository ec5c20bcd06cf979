// Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: it fetches no ads, so none is ever
// loaded and none is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * The SDK returns true once an ad has loaded; here it never does.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
