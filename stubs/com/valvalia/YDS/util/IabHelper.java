package com.valvalia.YDS.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Play in-app billing (the IabHelper sample): there is no store here. The
 * inventory query succeeds with the purchases owned, and none is owned unless a test adds one to
 * getInventory(); a purchase flow always answers unpaid.
 */
public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int IABHELPER_UNPAID = -1005;

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	private final Inventory mInventory = new Inventory();

	public IabHelper(Context context) {
	}

	public Inventory getInventory() {
		return mInventory;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		// Answers at once on the caller's thread, whereas the sample queries on a worker thread
		// and posts the result back.
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), mInventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNPAID), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
