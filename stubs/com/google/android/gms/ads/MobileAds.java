// Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: an ad service is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context, String appId) {
	}
}
