// Stand-in for the AdMob ad service's listener base: it logs the ads that did not come.
package com.admob.android.ads;

import android.util.Log;

public class SimpleAdListener {
	public void onFailedToReceiveAd(AdView adView) {
		Log.i("AdView", "onFailedToReceiveAd");
	}

	public void onFailedToReceiveRefreshedAd(AdView adView) {
	}

	public void onReceiveAd(AdView adView) {
	}

	public void onReceiveRefreshedAd(AdView adView) {
	}
}
