// Stand-in for the AdMob ad service's banner view: no ad can be had here, so it shows none and
// tells its listener that no ad was received.
package com.admob.android.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private SimpleAdListener mListener;

	public AdView(Context context) {
		super(context);
	}

	public void setKeywords(String keywords) {
	}

	public void setAdListener(SimpleAdListener listener) {
		mListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(mListener != null) mListener.onFailedToReceiveAd(this);
	}
}
