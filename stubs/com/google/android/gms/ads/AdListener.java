// Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: the listener's one called member.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
