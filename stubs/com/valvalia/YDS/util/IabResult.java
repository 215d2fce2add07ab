package com.valvalia.YDS.util;

/** Stand-in for in-app billing's result (see IabHelper): a response code, 0 for success. */
public class IabResult {

	private final int mResponse;

	/**
	 * No message is kept, unlike the sample's result.
	 */
	public IabResult(int response) {
		mResponse = response;
	}

	public boolean isFailure() {
		return mResponse != IabHelper.BILLING_RESPONSE_RESULT_OK;
	}
}
