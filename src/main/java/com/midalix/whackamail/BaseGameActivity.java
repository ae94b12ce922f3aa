/*
 * Builds one Google Play games client in onCreate, with the activity as both its connection
 * callback and its failure listener, and offers sign-in, sign-out and a connected check on it. The
 * client's connect outcome is passed on as onSignInSucceeded or onSignInFailed, which the subclass
 * implements.
 */
package com.midalix.whackamail;

import android.app.AlertDialog;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Keeps the Google Play games client. Sign-in starts only when the player asks for it.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Null until onCreate has run, so every method below needs onCreate first.
	 */
	private GoogleApiClient mApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApiClient = new GoogleApiClient.Builder(this, this, this).build();
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public boolean isSignedIn() {
		return mApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		mApiClient.connect();
	}

	public void signOut() {
		mApiClient.disconnect();
	}

	public void showAlert(String message) {
		// The OK button has no listener, so a tap only dismisses the dialog.
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		onSignInFailed();
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
