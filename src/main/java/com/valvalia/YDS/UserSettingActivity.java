/*
 * Builds the whole screen from the settings preference resource. The framework stores each toggle
 * in the default shared preferences.
 */
package com.valvalia.YDS;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings on the default preferences: automatic language detection for word meanings.
 */
public class UserSettingActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.settings);
	}
}
