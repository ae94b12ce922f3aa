/*
 * Shows an alert with the what's-new text, titled with the app name and version name, unless the
 * stored version code equals the installed one. Once it has shown the alert, it stores the
 * installed code, so later calls for the same install stay silent.
 */
package com.midalix.whackamail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Tells what is new, once for each installed version: the version code shown last is kept in the
 * default SharedPreferences.
 */
public class WhatsNewScreen {
	private static final String LAST_VERSION_CODE = "whats_new_version_code";
	private final Activity mActivity;

	public WhatsNewScreen(Activity activity) {
		mActivity = activity;
	}

	public void show() {
		try {
			PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
			// The default of -1 can never equal an installed version code, because Android version
			// codes are positive, so a first run always shows the dialog.
			if (prefs.getInt(LAST_VERSION_CODE, -1) == info.versionCode) {
				return;
			}
			new AlertDialog.Builder(mActivity)
					.setTitle(mActivity.getString(R.string.app_name) + " v" + info.versionName)
					.setMessage(R.string.whats_new)
					.setPositiveButton(android.R.string.ok, null)
					.create().show();
			// The code is stored right after show(), without waiting for OK, so the notice is not
			// repeated even if it is dismissed another way.
			prefs.edit().putInt(LAST_VERSION_CODE, info.versionCode).commit();
		} catch (PackageManager.NameNotFoundException e) {
			// If there is no package info, the error is only logged: nothing is shown or stored.
			Log.e("WhatsNewScreen", "no package info", e);
		}
	}
}
