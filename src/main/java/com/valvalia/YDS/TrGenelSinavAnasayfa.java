/*
 * Main exam screen: it shows the stored correct and wrong answer counts with a derived score,
 * opens the question list when the image is tapped, resets progress on demand and submits the
 * score to a Play Games leaderboard. onCreate wires the views, shows the first-run hints, runs the
 * version check that may wipe the default preferences, and then renders through baslat, which
 * onResume repeats. The counts live in default SharedPreferences under YDS_dogru and YDS_yanlis.
 * puanHesaplama turns them into the leaderboard score, and baslat scales that score for display.
 * Two AsyncTasks do the slow work: sayfaacasync prepares the database before the list opens, and
 * refreshyazi clears the table and counters and then re-renders.
 */
package com.valvalia.YDS;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

public class TrGenelSinavAnasayfa extends BaseGameActivity implements android.view.View.OnTouchListener {

	private ImageView YDS_resim;
	private TextView YDS_D_G_yazi;
	private TextView puanin;
	private ImageView yenile_YDS;
	private ProgressDialog dialog_yenile_tr;
	private ProgressDialog progressDialog;
	Animation animation_Rotate;

	final int RC_RESOLVE = 5000;
	final int RC_UNUSED = 5001;

	final boolean ENABLE_DEBUG = true;

	private ImageView tr_siralama_yolla,tr_siralama_yolla_hand;

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mSharedPreferencesEditor;
	private Animation animation_hand;
	
	private String tablenameYDS = "sorular";

	private String YDS_dogru = "TR_YDS_DG", 
			       YDS_yanlis = "TR_YDS_YN";

	public TrGenelSinavAnasayfa() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tr_kitaplik);

		animation_Rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);

		YDS_resim = (ImageView) findViewById(R.id.trmatematik_image);
		yenile_YDS = (ImageView) findViewById(R.id.trmatematik_yenile);
		YDS_D_G_yazi = (TextView) findViewById(R.id.trmatematik_text);
		puanin = (TextView) findViewById(R.id.puantext);
		YDS_resim.setOnTouchListener(this);

		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		mSharedPreferencesEditor = mSharedPreferences.edit();

		// With zero automatic attempts there is no sign-in at start; sign-in begins only when the
		// leaderboard image is tapped while signed out.
		getGameHelper().setMaxAutoSignInAttempts(0);

		// This runs before the version check, so on the first launch after an upgrade the hint
		// counters are read before veriyonguncelmi may clear them.
		ilkacilis_klavuz_goster();

		try {
			versiyonKontrol.veriyonguncelmi(this);
		} catch (PackageManager.NameNotFoundException e1) {
		}

		// Rendering comes after the version check, so a wiped preference file shows as the start
		// text and a 0.00 score.
		baslat();

		tr_siralama_yolla = (ImageView) findViewById(R.id.TrSiralama_memur);

		tr_siralama_yolla.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					ImageView view = (ImageView) v;
					// overlay is black with transparency of 0x77 (119)
					view.getDrawable().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					view.invalidate();
					break;
				}
				case MotionEvent.ACTION_UP: {
					// When signed in, the current score is computed, submitted and the leaderboard
					// opened; otherwise a sign-in flow starts and the user must tap again.
					if (TrGenelSinavAnasayfa.this.isSignedIn() == true) {

						long dogruhesapsayisi = TrGenelSinavAnasayfa.this.dogruyanlishesabi();

						TrGenelSinavAnasayfa.this.updateLeaderboards(dogruhesapsayisi);

						TrGenelSinavAnasayfa.this.onShowLeaderboardsRequested();

					} else {
						TrGenelSinavAnasayfa.this.beginUserInitiatedSignIn();
					}

					// Counts leaderboard taps; once this is above zero, ilkacilis_klavuz_goster
					// stops showing the pointing hand on later launches.
					int sayac4 = mSharedPreferences.getInt(
							"number4", 0);
					mSharedPreferencesEditor.putInt("number4", ++sayac4);
					mSharedPreferencesEditor.commit();

				}
				// ACTION_UP has no break and falls into this case, so the dark overlay is cleared
				// after a tap as well as on cancel.
				case MotionEvent.ACTION_CANCEL:
					ImageView view = (ImageView) v;
					view.getDrawable().clearColorFilter();
					view.invalidate();
					break;
				}
				// Returning true for every action keeps the later events of the gesture, including
				// ACTION_UP, coming to this listener.
				return true;
			}
		});

	}

	public void onShowAchievementsRequested() {
		if (isSignedIn()) {
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(getApiClient()),
					RC_UNUSED);
		} else {
			showAlert(getString(R.string.achievements_not_available));
		}
	}

	public void onShowLeaderboardsRequested() {
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					getApiClient(),
					getString(R.string.leaderboard_high_scores)), RC_UNUSED);
		} else {
			showAlert(getString(R.string.leaderboards_not_available));
		}
	}

	public void onEnteredScore(int requestedScore) {
		updateLeaderboards(requestedScore);
	}

	boolean isPrime(int n) {
		if (n == 0 || n == 1)
			return false;
		for (int i = 2; i <= n / 2; i++) {
			if (n % i == 0)
				return false;
		}
		return true;
	}

	void updateLeaderboards(long r) {

		Games.Leaderboards.submitScore(getApiClient(),
				getString(R.string.leaderboard_high_scores), r);

	}

	public void saveLocal(Context ctx) {
		return;
	}

	public void loadLocal(Context ctx) {
		return;
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	public long dogruyanlishesabi() {

		int dogru = sharedpref(YDS_dogru);
		int yanlis = sharedpref(YDS_yanlis);

		return puanHesaplama(dogru, yanlis);

	}

	/**
	 * The score is 12500 per correct answer when correct plus wrong is at most 80, and 0 above
	 * that; wrong answers do not subtract. Example: 8 correct and 3 wrong give 100000, while 50
	 * correct and 31 wrong give 0.
	 */
	public long puanHesaplama(int gy_dogru, int gy_yanlis) {
		long sonuc;

		if (gy_dogru + gy_yanlis <= 80) {

			sonuc = gy_dogru * 12500;

		}

		else {
			sonuc = 0;
		}

		return sonuc;

	}

	/**
	 * Runs on the refreshyazi background thread: it asks DatabaseKumandasi to delete the given
	 * table and zeroes both counters, committing synchronously so that baslat in onPostExecute
	 * reads the zeros.
	 */
	public void yenile(String tablename) {

		// Edit shared preferences
		new DatabaseKumandasi(this).deletetable(tablename);
		mSharedPreferencesEditor.putInt(YDS_dogru, 0);
		mSharedPreferencesEditor.putInt(YDS_yanlis, 0);
		mSharedPreferencesEditor.commit();

	}

	public void btnClicker(View v) {

		switch (v.getId()) {

		case (R.id.trmatematik_yenile): {
			new refreshyazi().execute(tablenameYDS);
			yenile_YDS.startAnimation(animation_Rotate);
			break;
		}

		case (R.id.klavuzgoster): {
			klavuzgoster();
			break;
		}

		}

	}

	/**
	 * Redraws the count text and the score label. The leaderboard score is divided by 10000 in two
	 * steps, and values of 1 or less show as 0.00. Example: 1 correct gives 12500, then 12.5, then
	 * 1.25; 8 correct give 10.0; 0 correct gives 0.00.
	 */
	public void baslat() {

		textyazi(YDS_D_G_yazi);

		float dogruhesapsayisi = dogruyanlishesabi() / 1000f;

		float c = dogruhesapsayisi / 10;

		if (c > 1)
			puanin.setText(Float.toString(c));

		else {
			puanin.setText("0.00");
		}

	}

	public int sharedpref(String anahtar) {

		return mSharedPreferences.getInt(anahtar, 0);
	}

	/**
	 * Shows the start string while both counts are zero or below; otherwise it shows an HTML line
	 * such as 12 T | 3 F, with the correct part in white and the wrong part in black.
	 */
	public void textyazi(TextView yazi) {

		int dogru = sharedpref(YDS_dogru);

		int yanlis = sharedpref(YDS_yanlis);

		if (dogru <= 0 && yanlis <= 0)

			yazi.setText(R.string.baslat);
		else {

			String text = "<font color=#FFFFFF>" +dogru+" T | </font>"
					      +"<font color=#000000>"+yanlis+" F </font>";

			yazi.setText(Html.fromHtml(text));

		}

	}

	/**
	 * Re-renders before the super call, so counts changed while another screen was on top are
	 * shown on return.
	 */
	@Override
	protected void onResume() {
		baslat();
		super.onResume();
	}

	/**
	 * Builds a new guide dialog on each call; the close image dismisses it when the finger lifts
	 * and consumes all touches.
	 */
	public void klavuzgoster() {

		final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);

		dialog.setContentView(R.layout.klavuz);

		ImageView kapat = (ImageView) dialog.findViewById(R.id.cancelklavuz);

		kapat.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_UP: {
					dialog.dismiss();
					break;
				}

				}

				return true;
			}
		});

		dialog.show();

	}

	/**
	 * The animated hand over the leaderboard image shows until that image has been tapped once,
	 * that is while number4 is 0. Each call raises number3 by one and, while it was below 2, opens
	 * the guide after a 1200 ms delay, so the guide appears on the first two launches. The return
	 * means the loop body runs at most once.
	 */
	private void ilkacilis_klavuz_goster() {

		int sayac4 = mSharedPreferences.getInt("number4", 0);

		if (sayac4 < 1) {

			tr_siralama_yolla_hand = (ImageView) findViewById(R.id.TrSiralama_memur_hand);

			tr_siralama_yolla_hand.setVisibility(View.VISIBLE);

			animation_hand = AnimationUtils.loadAnimation(this,
					R.anim.sola_ileri_geri);

			tr_siralama_yolla_hand.startAnimation(animation_hand);

		}

		int sayac3 = mSharedPreferences.getInt("number3", 0);

		while (sayac3 < 2) {

			mSharedPreferencesEditor.putInt("number3", ++sayac3);
			mSharedPreferencesEditor.commit();

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					klavuzgoster();
				}
			}, 1200);

			return;

		}

	}
	
	//AsyncTask methodlari
	
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getResources().getString(R.string.dialog_bekleme));
		progressDialog.setMessage(getResources().getString(R.string.dialog_soru_sec));
		progressDialog.setIcon(android.R.drawable.presence_away);
		progressDialog.show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// In onCreate only YDS_resim gets this listener, so for touches registered there tablename
		// is tablenameYDS.
		String tablename = "";

		if (v == YDS_resim)
			tablename = tablenameYDS;

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			ImageView view = (ImageView) v;
			// overlay is black with transparency of 0x77 (119)
			view.getDrawable().setColorFilter(0x77000000,
					PorterDuff.Mode.SRC_ATOP);
			view.invalidate();
			break;
		}
		// Starts the question-list task, then falls through to clear the overlay as a cancel does.
		case MotionEvent.ACTION_UP: {
			new sayfaacasync().execute(tablename);
		}
		case MotionEvent.ACTION_CANCEL:
			ImageView view = (ImageView) v;
			view.getDrawable().clearColorFilter();
			view.invalidate();
			break;

		}
		return true;
	}

	/**
	 * Writes the chosen table name to the com.valvalia preferences, then opens the database
	 * helper and calls getTestData off the UI thread. After that it opens the question list
	 * screen.
	 */
	private class sayfaacasync extends AsyncTask<String, Void, Void> {
		

		@Override
		protected Void doInBackground(String... params) {
	
			String tablename = params[0];
		
			SharedPreferences shared = getSharedPreferences(
					"com.valvalia", MODE_PRIVATE);

			SharedPreferences.Editor editor = shared.edit();
	
			// Clearing first leaves tablename as the only key in the com.valvalia file.
			editor.clear();

			editor.putString("tablename", tablename);

			// commit is synchronous, so the key is written before getTestData runs and before
			// onPostExecute starts the list activity.
			editor.commit();
			
			DatabaseKumandasi mDbHelper = new DatabaseKumandasi(
					getApplicationContext());
			
			mDbHelper.open();
		
			mDbHelper.getTestData();
			
			return null;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		
		}

		@Override
		protected void onPostExecute(Void result) {
			
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			Intent i = new Intent(getApplicationContext(),
					databaseListactivity.class);
			
			startActivity(i);
			
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);

		}
		
		

	}
	
	/**
	 * Background reset for the refresh button: the wait dialog is shown on the UI thread, yenile
	 * clears the table and counters off that thread, and onPostExecute closes the dialog and calls
	 * baslat so the screen shows the cleared state.
	 */
	private class refreshyazi extends AsyncTask<String, Void, Void> {
		
		@Override
		protected Void doInBackground(String... params) {
	
			String tablename = params[0];
		
			yenile(tablename);

			return null;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 dialog_yenile_tr = new ProgressDialog(TrGenelSinavAnasayfa.this);
			dialog_yenile_tr.setTitle(getResources().getString(R.string.dialog_bekleme));
			dialog_yenile_tr.setMessage(getResources().getString(R.string.dialog_soru_yenile));
			dialog_yenile_tr.setIcon(android.R.drawable.presence_away);
			dialog_yenile_tr.show();
		
		}

		@Override
		protected void onPostExecute(Void result) {
			
			if (dialog_yenile_tr != null && dialog_yenile_tr.isShowing()) {
				dialog_yenile_tr.dismiss();
			}

			TrGenelSinavAnasayfa.this.baslat();
		}
	}

}
