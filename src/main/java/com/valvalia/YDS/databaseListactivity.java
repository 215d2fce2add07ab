/*
 * Hosts SoruLisetesiOlusturucu inside the fragment container.
 */
package com.valvalia.YDS;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Shows the loaded question set as a list.
 */
public class databaseListactivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);

		FragmentManager fm = getSupportFragmentManager();
		// After a configuration change the fragment manager restores the old fragment. A new one
		// is added only on a first creation, so two lists are never stacked.
		if (fm.findFragmentById(R.id.fragmentContainer) == null) {
			fm.beginTransaction().add(R.id.fragmentContainer, new SoruLisetesiOlusturucu()).commit();
		}
	}
}
