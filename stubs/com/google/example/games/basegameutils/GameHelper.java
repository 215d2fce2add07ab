package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sample's GameHelper: there is no Google account nor network here, so
 * a sign-in the user starts always succeeds at once.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GameHelperListener mListener;
	private final GoogleApiClient mApiClient = new GoogleApiClient();
	private boolean mSignedIn;

	public GameHelper(GameHelperListener listener) {
		mListener = listener;
	}

	/** There is no automatic sign-in here, so there is nothing to limit. */
	public void setMaxAutoSignInAttempts(int max) {
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public boolean isSignedIn() {
		return mSignedIn;
	}

	public void beginUserInitiatedSignIn() {
		mSignedIn = true;
		// Calls back within this call, whereas the sample's helper answers later, once its client
		// connects.
		mListener.onSignInSucceeded();
	}
}
