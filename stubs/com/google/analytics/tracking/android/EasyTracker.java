/* Stand-in for the analytics SDK's tracker, not rebuilt: each hit is logged under the tag "EasyTracker". */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return INSTANCE;
	}

	public void send(Map<String, String> params) {
		Log.d("EasyTracker", "send " + params);
	}

	public void activityStart(Activity activity) {
		Log.d("EasyTracker", "activityStart " + activity.getLocalClassName());
	}

	public void activityStop(Activity activity) {
		Log.d("EasyTracker", "activityStop " + activity.getLocalClassName());
	}
}
