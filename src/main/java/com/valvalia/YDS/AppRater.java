/*
 * Decides on each app start whether to show a promotional dialog, counting launches and the time
 * since the last showing in the private "apprater" preferences. app_launched does the counting
 * and, only while ConnectionDetector reports a connection, calls showRateDialog and commits its
 * counters; showRateDialog builds the dialog, hands its image view to a download task and shows
 * it.
 */
package com.valvalia.YDS;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

public class AppRater {
	
	private final static int DAYS_UNTIL_PROMPT = 1;
	private final static int LAUNCHES_UNTIL_PROMPT = 2;
	
	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        ConnectionDetector cd = new ConnectionDetector(mContext);
		 Boolean isInternetPresent = cd.isConnectingToInternet();
		 if(isInternetPresent==true){
			 if (date_firstLaunch == 0) {
		            showRateDialog(mContext);
		        date_firstLaunch = System.currentTimeMillis();
		        editor.putLong("date_firstlaunch", date_firstLaunch);
		 	}
			 // Example: a second connected start within a day of the first has count 2 but is
			 // before date + 86,400,000 ms, so nothing shows; a start a day later shows the dialog
			 // and restarts the timer.
			 if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
		            if (System.currentTimeMillis() >=  (date_firstLaunch + 
		            		(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))) {
		            	showRateDialog(mContext);
		    	        date_firstLaunch = System.currentTimeMillis();
		    	        editor.putLong("date_firstlaunch", date_firstLaunch);
		            }
		        }
		       // The commit sits inside the connected branch, so on offline starts neither the
		       // incremented count nor any date is saved.
		       editor.commit();
		 }
	}
	
		public static void showRateDialog(final Context mContextr) {	   
	    ImageView reklam;
	    final Dialog dialog = new Dialog(mContextr,R.style.CustomDialogTheme);
	    dialog.setContentView(R.layout.perdereklam);
	    reklam = (ImageView)dialog.findViewById(R.id.reklampng);
	    ReklamResmiindir dt = new ReklamResmiindir(reklam, mContextr);
		dt.execute("https://files.example/reklam.png?dl=1");
		dialog.show();
	    }
	}
