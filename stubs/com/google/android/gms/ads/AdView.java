// Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: a blank banner that loads no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The SDK's loadAd fetches an ad; this one does nothing.
	 */
	public void loadAd(AdRequest request) {
	}
}
