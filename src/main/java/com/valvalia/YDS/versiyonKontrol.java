/*
 * Wipes the app's default SharedPreferences whenever the installed versionCode exceeds the one
 * last recorded, and then records the new one.
 */
package com.valvalia.YDS;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class versiyonKontrol {

	
	 public static void veriyonguncelmi(Context ctx) throws PackageManager.NameNotFoundException{

		 
			PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			int versionNumber = pinfo.versionCode;
			// The recorded version lives in its own preference file, so the wipe in anareset does
			// not erase it.
			SharedPreferences versiyonDB = ctx.getSharedPreferences("savedvesrsiyonnumber", Context.MODE_PRIVATE);
			
			  SharedPreferences.Editor editor = versiyonDB.edit();

			
			// A missing entry reads as 1, so a first install with versionCode 3 wipes and stores
			// 3, while versionCode 1 stores nothing.
			int dbversiyon = versiyonDB.getInt("versiyoncode", 1);
			
			 if (versionNumber > dbversiyon) {
				 					
					editor.putInt("versiyoncode", versionNumber);
	                editor.commit();

				
				 anareset(ctx);
			 }
		 
		 
	 }
	
	 
	 
	 private static void anareset(Context ctz){
		 PreferenceManager.getDefaultSharedPreferences(ctz.getApplicationContext()).edit().clear().commit();

		 return;
	 }
	
}
