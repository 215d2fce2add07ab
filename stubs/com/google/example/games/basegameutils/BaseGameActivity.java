package com.google.example.games.basegameutils;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sample's BaseGameActivity: an activity with a GameHelper (itself a
 * stand-in, see there) whose sign-in calls back onSignInSucceeded.
 */
public abstract class BaseGameActivity extends FragmentActivity implements GameHelper.GameHelperListener {

	private GameHelper mHelper;

	public GameHelper getGameHelper() {
		// Made lazily here, whereas the sample sets up its helper in onCreate and connects it in
		// onStart.
		if (mHelper == null) {
			mHelper = new GameHelper(this);
		}
		return mHelper;
	}

	protected GoogleApiClient getApiClient() {
		return getGameHelper().getApiClient();
	}

	protected boolean isSignedIn() {
		return getGameHelper().isSignedIn();
	}

	protected void beginUserInitiatedSignIn() {
		getGameHelper().beginUserInitiatedSignIn();
	}

	protected void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}
}
