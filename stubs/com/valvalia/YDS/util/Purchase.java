package com.valvalia.YDS.util;

/** Stand-in for in-app billing's purchase (see IabHelper): an owned SKU. */
public class Purchase {

	private final String mSku;

	/**
	 * Built from a bare SKU, whereas the sample parses the store's purchase JSON.
	 */
	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return "";
	}
}
