/* Stand-in for the ad SDK's banner, not rebuilt: a plain view that logs each request under the tag "AdView". */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.d("AdView", "loadAd " + request.mTestDevices);
	}
}
