package com.valvalia.YDS.util;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for in-app billing's inventory (see IabHelper): the purchases owned, by SKU. */
public class Inventory {

	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	/**
	 * Public here, but package-private in the sample.
	 */
	public void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
