/*
 * Reports whether the device has a connected active network. It asks the system
 * ConnectivityManager on every call and caches nothing between calls.
 */
package com.valvalia.YDS;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

	private final Context mContext;

	public ConnectionDetector(Context context) {
		mContext = context;
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
