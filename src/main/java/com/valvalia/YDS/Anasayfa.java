/*
 * Home screen activity that routes to the exam and practice screens, the leaderboard, settings and
 * a rating dialog, and runs a buy-then-download flow for four subject question packs. Opening the
 * purchase dialog queries the billing inventory. Its listener sets the four premium flags, then
 * butongoster shows a buy, download or done icon for each subject, using flags kept in the
 * "com.valvalia.durum" preferences. Tapping a download icon records the subject, enqueues a
 * DownloadManager request and registers two receivers. When that download succeeds, insertasyctask
 * imports the file through DatabaseKumandasi and marks the subject done. The shared dialog, mgr
 * and lastDownload tie these steps together, so the dialog must be built before any inventory
 * callback arrives.
 */
package com.valvalia.YDS;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.valvalia.YDS.util.IabHelper;
import com.valvalia.YDS.util.IabResult;
import com.valvalia.YDS.util.Inventory;
import com.valvalia.YDS.util.Purchase;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Implements OnClickListener itself, so one onClick dispatches for the home-screen views and for
 * every icon inside the purchase dialog.
 */
public class Anasayfa extends BaseGameActivity implements View.OnClickListener {

	/**
	 * One file name serves as both the download destination name and the name whose database
	 * directory is resolved; every download request uses it, so each subject pack overwrites the
	 * same slot.
	 */
	private static String DB_NAME = "sorubankasi3.sqlite";

	/******* SATINALMA DEGISKENLERI BASLANGIC *******/

	private TextView text_bireysel, text_turkiye, cografya_text, tarih_text, turkce_text, matematik_text;
	/**
	 * The dialog icons stay null until satinalmaekrani binds them, and butongoster dereferences
	 * them, so it must not run before the dialog has been built.
	 */
	private ImageView trlider, trrate, trayar, turkce_al, turkce_indir, turkce_tamam, matematik_al, matematik_indir,
			matematik_tamam, tarih_al, tarih_indir, tarih_tamam, cografya_al, cografya_indir, cografya_tamam,
			satinal_imagebuton, satinal_imagebuton_arka;
	/**
	 * Created in onCreate; every billing listener returns early when this is null.
	 */
	IabHelper mHelper;
	private Animation animation_L2R, rotation;

	private SharedPreferences.Editor editor;
	/**
	 * A private preferences file that holds one boolean per subject key, such as "tarih_durum".
	 * The key is set to true after a successful import, and butongoster reads it to choose between
	 * the download and done icons.
	 */
	private SharedPreferences hafiza_kontrol;

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;
	final int RC_RESOLVE = 5000; // request object code
	/**
	 * Passed as the request code with the leaderboard intent; its result still reaches
	 * onActivityResult, which offers it to mHelper first.
	 */
	final int RC_UNUSED = 5001; // request code (unused)
	// SharedPreferences
	private SharedPreferences mSharedPreferences;
	/**
	 * Default preferences that record which subject key was chosen for download, stored under the
	 * key held in dersadi, so onPostExecute can find the subject after the asynchronous import.
	 */
	private SharedPreferences.Editor mSharedPreferencesEditor;

	private DownloadManager mgr = null;
	/**
	 * Id of the most recent enqueue, or -1 before any. Both receivers and queryStatus filter on
	 * it, so a newer download replaces the tracked id and the completion of an older one is
	 * ignored.
	 */
	private long lastDownload = -1L;

	/**
	 * All four flags start false and are set only by the inventory and purchase listeners.
	 */
	boolean mIsPremium_cografya = false;
	boolean mIsPremium_tarih = false;
	boolean mIsPremium_turkce = false;
	boolean mIsPremium_matematik = false;

	/**
	 * Kept so toast_yazdir can cancel the previous toast before showing a new one, and so onPause
	 * can cancel it.
	 */
	private Toast toast;

	/**
	 * Shared by satinalmaekrani, its close listener and setbeklemeekranı; it is replaced each time
	 * the purchase screen opens.
	 */
	private Dialog dialog;

	/**
	 * Points into the public Downloads directory; it is set by indirveyukle and deleted when the
	 * user cancels from the notification.
	 */
	private File indirlendosya;
	private ProgressDialog progressDialog_insert_cvs;

	private Context contexttr;

	private String dersadi = "";
	static final String SKU_PREMIUM_matematik = "matematik400";
	static final String SKU_PREMIUM_tarih = "tarih400";
	static final String SKU_PREMIUM_cografya = "cografya400";
	static final String SKU_PREMIUM_turkce = "turkce400";
	/**
	 * These strings serve two roles: they are the values stored under dersadi in the default
	 * preferences and the boolean keys in hafiza_kontrol.
	 */
	private String matematik_durum = "matematik_durum", turkce_durum = "turkce_durum";
	private String tarih_durum = "tarih_durum", cografya_durum = "cografya_durum";
	private LinearLayout layout1, layout2;
	/**
	 * Counts notification taps. The first tap only warns, the second cancels the download, and the
	 * count then resets to 0.
	 */
	int iptal = 0;

	/******* SATINALMA DEGISKENLERI BITIŞ *******/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anasayfa);
		contexttr = this;

		// animasyon
		animation_L2R = AnimationUtils.loadAnimation(this, R.anim.leftrigt);
		layout1 = (LinearLayout) findViewById(R.id.trlayoutturkiye);
		layout2 = (LinearLayout) findViewById(R.id.trlayoutbireysel);
		layout1.startAnimation(animation_L2R);
		layout2.startAnimation(animation_L2R);

		// tıklama olayları
		text_bireysel = (TextView) findViewById(R.id.textView_bireysel);
		text_turkiye = (TextView) findViewById(R.id.textView_turkiye);
		text_bireysel.setOnClickListener(this);
		text_turkiye.setOnClickListener(this);

		// With zero automatic attempts, game sign-in starts only when the user asks for the
		// leaderboard.
		getGameHelper().setMaxAutoSignInAttempts(0);
		trlider = (ImageView) findViewById(R.id.imageView_trlider);
		trrate = (ImageView) findViewById(R.id.imageView_trstar);
		trayar = (ImageView) findViewById(R.id.imageView_trayarlar);
		trlider.setOnClickListener(this);
		trrate.setOnClickListener(this);
		trayar.setOnClickListener(this);
		satinal_imagebuton = (ImageView) findViewById(R.id.satinal_imagebutton);
		satinal_imagebuton.setOnClickListener(this);
		satinal_imagebuton_arka = (ImageView) findViewById(R.id.satinal_imagebutton_arka);
		rotation = AnimationUtils.loadAnimation(this, R.anim.rotate2);
		satinal_imagebuton_arka.startAnimation(rotation);
		/******* SATINALMA BASLANGIC *********/
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		mSharedPreferencesEditor = mSharedPreferences.edit();

		// Purchase state and download state live in two separate stores: the default preferences
		// hold the chosen subject, and this file holds the done flags.
		hafiza_kontrol = getSharedPreferences("com.valvalia.durum", MODE_PRIVATE);
		editor = hafiza_kontrol.edit();
		mHelper = new IabHelper(this);

		/****** SATINALMA BİTİŞ ************/

		AppRater.app_launched(this);

	}

	/**
	 * Checks connectivity first. When online, it disables the tapped icon so a second tap cannot
	 * enqueue a duplicate, then starts the download. When offline, it leaves the icon clickable
	 * and shows a retry message.
	 */
	private void indirmeyiBaslat(String URL_link, String filetype, ImageView buton_indir) {
		ConnectionDetector cd = new ConnectionDetector(Anasayfa.this);
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			buton_indir.setClickable(false);
			indirveyukle(URL_link, filetype);
			toast_yazdir("İndirilme başlatıldı\nlütfen bekleyin..");
		} else {
			buton_indir.setClickable(true);
			toast_yazdir("Lütfen internet bağlantınızı kontrol edip, Tekrar deneyiniz");
		}
	}

	private void insertdatabase() {
		new insertasyctask().execute();
	}

	/**
	 * Every call registers both receivers again; onComplete unregisters itself after its matching
	 * download, and onDestroy unregisters them once mgr is set.
	 */
	private void indirveyukle(String url, String dosya) {

		mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

		registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		registerReceiver(onNotificationClick,
				new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));

		File path_sqliteonce = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		indirlendosya = new File(path_sqliteonce, DB_NAME);
		// Removing any earlier copy first means indirlendosya refers to the new download and not
		// to a leftover file.
		if (indirlendosya.exists()) {
			indirlendosya.delete();
		}

		Uri uri = Uri.parse(url);

		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				.mkdirs();

		Uri dst_uri = Uri.parse(getApplicationContext().getDatabasePath(DB_NAME).getParentFile()
				.getPath());
		Environment.getExternalStoragePublicDirectory(dst_uri.getPath()).mkdirs();

		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle("İndirme Başlatıldı");
		request.setDescription("Yeni sorular indiriliyor..");
		// The file name comes from dosya; callers pass DB_NAME, which matches the name in
		// indirlendosya.
		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, dosya);

		// enqueue puts the download request in the queue.
		lastDownload = mgr.enqueue(request);

	}

	/**
	 * onPreExecute shows a blocking progress dialog, doInBackground imports the downloaded data,
	 * and onPostExecute records success and refreshes the icons.
	 */
	private class insertasyctask extends AsyncTask<Void, Void, Void> {

		/**
		 * Written on the worker thread and read in onPostExecute; AsyncTask makes the value
		 * visible across that hand-off.
		 */
		private boolean hata = false;

		@Override
		protected Void doInBackground(Void... params) {

			DatabaseKumandasi mDbHelper = new DatabaseKumandasi(Anasayfa.this.contexttr);
			try {
				// Either SQLException or IOException sets hata and posts a toast through
				// runOnUiThread, because doInBackground runs off the UI thread.
				mDbHelper.InsertCSVFile();
			} catch (SQLException e) {
				hata = true;
				// toasts must be shown on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						toast_yazdir("HATA-34 Lütfen internet bağlantınızı kontrol edip, Tekrar indiriniz");
					}
				});
			} catch (IOException e) {
				hata = true;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						toast_yazdir("HATA-06 Lütfen internet bağlantınızı kontrol edip, Tekrar indiriniz");
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!hata)
				editor.putBoolean(mSharedPreferences.getString(dersadi, ""), true).commit();
			try {
				// Any exception thrown while dismissing is caught, and a restart message is shown
				// instead.
				progressDialog_insert_cvs.dismiss();
			} catch (Exception e) {
				toast_yazdir("Lütfen programı kapatıp, tekrar açın");
			}

			// Runs even after a failure, so the icons return to the state the stored flags
			// describe. It relies on the purchase dialog views that started the download.
			butongoster();
			if (!hata)
				toast_yazdir("Teşekkürler! \n indirdiğiniz sorulara Sınav bölümünden ulaşabilirsiniz");		
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

			progressDialog_insert_cvs = new ProgressDialog(Anasayfa.this.contexttr);
			progressDialog_insert_cvs.setCancelable(false);
			progressDialog_insert_cvs.setTitle("Sorular ekleniyor");
			progressDialog_insert_cvs.setCanceledOnTouchOutside(false);
			progressDialog_insert_cvs
					.setMessage("Bu işlem birkaç dakika sürebilir.\nLütfen bekleyin..");
			progressDialog_insert_cvs.show();
		}

	}

	/**
	 * Ignores completions of other downloads. Once its own download matches, it unregisters itself
	 * so later broadcasts are not handled twice; if it was not registered, the field is set to
	 * null.
	 */
	BroadcastReceiver onComplete = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != lastDownload)
				return;
			try {
				if (onComplete != null)
					unregisterReceiver(onComplete);
			} catch (IllegalArgumentException e) {
				onComplete = null;
			}

			Cursor c = mgr.query(new DownloadManager.Query().setFilterById(lastDownload));
			// moveToFirst is false when the download was removed, for example after a cancel from
			// the notification, so no import starts. Only STATUS_SUCCESSFUL starts the import.
			boolean indirildi = c.moveToFirst()
					&& c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
			c.close();
			if (indirildi)
				insertdatabase();

		}
	};
	/**
	 * Two-tap cancel: the first tap warns, and the second deletes the partial file, removes the
	 * tracked download from DownloadManager and resets the counter.
	 */
	BroadcastReceiver onNotificationClick = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {

			if (iptal < 1) {
				toast_yazdir("Yüklemeyi İPTAL etmek için\ntekrar dokunun");
				iptal++;
			} else {
				toast_yazdir("Yüklemeler geri alınıyor.\n Bu işlem biraz uzun sürebilir. Lütfen bekleyin..");
				try {
					if (indirlendosya.exists()) {
						indirlendosya.delete();
					}
				} catch (Exception e) {

				}
				iptal = 0;
				mgr.remove(lastDownload);
			}
		}
	};
	/**
	 * Returns true only on API 9 and above, when the system downloads list activity resolves; any
	 * exception yields false.
	 */
	public static boolean isDownloadManagerAvailable(Context context) {
		boolean mReturn = false;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.setClassName("com.android.providers.downloads.ui",
						"com.android.providers.downloads.ui.DownloadList");
				List<ResolveInfo> mList = context.getPackageManager().queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
				if (mList.size() > 0) {
					mReturn = true;
				}
			}
		} catch (Exception e) {

		}

		return mReturn;
	}

	/**
	 * Needs mgr, which is set only by indirveyukle. It returns true while the tracked download is
	 * pending, running or paused.
	 */
	public boolean queryStatus() {
		boolean indiriliyor = false;
		Cursor c = mgr.query(new DownloadManager.Query().setFilterById(lastDownload));

		if (c == null) {

		} else {
			c.moveToFirst();
			indiriliyor = indiriliyormu(c);
			c.close();
		}
		return indiriliyor;
	}

	/**
	 * Maps a cursor row's status to in-progress. Pending, running and paused count as true;
	 * successful, failed and unknown values count as false.
	 */
	private boolean indiriliyormu(Cursor c) {

		boolean indiriliyor;

		switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
		case DownloadManager.STATUS_SUCCESSFUL:
			indiriliyor = false;
			break;
		case DownloadManager.STATUS_RUNNING:
			indiriliyor = true;
			break;
		case DownloadManager.STATUS_PAUSED:
			indiriliyor = true;
			break;
		case DownloadManager.STATUS_FAILED:
			indiriliyor = false;
			break;
		case DownloadManager.STATUS_PENDING:
			indiriliyor = true;
			break;
		default:
			indiriliyor = false;
			break;

		}

		return indiriliyor;

	}

	/******** SATINALMA METOT BASLANGIC ************/
	public void onUpgradeAppButtonClicked(String SKU) {

		// The purchase result comes back through onActivityResult, which hands it to mHelper,
		// which then calls mPurchaseFinishedListener.
		String payload = "";
		mHelper.launchPurchaseFlow(this, SKU, RC_REQUEST, mPurchaseFinishedListener,
				payload);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// mHelper consumes the billing results it recognises; everything else, including game
		// sign-in results, is passed to the superclass.
		if (mHelper == null)
			return;
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we
	// own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// On success it recomputes all four flags from the inventory, refreshes the icons, then
		// hides the loading view and shows the list. On failure it leaves the dialog untouched.
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;
			// Is it a failure?
			if (result.isFailure()) {

				return;
			}

			Purchase premiumPurchase_cografya = inventory
					.getPurchase(SKU_PREMIUM_cografya);
			// Each flag is true only when the inventory holds a purchase of that SKU and
			// verifyDeveloperPayload accepts it.
			mIsPremium_cografya = (premiumPurchase_cografya != null && verifyDeveloperPayload(premiumPurchase_cografya));

			Purchase premiumPurchase_tarih = inventory
					.getPurchase(SKU_PREMIUM_tarih);
			mIsPremium_tarih = (premiumPurchase_tarih != null && verifyDeveloperPayload(premiumPurchase_tarih));

			Purchase premiumPurchase_turkce = inventory
					.getPurchase(SKU_PREMIUM_turkce);
			mIsPremium_turkce = (premiumPurchase_turkce != null && verifyDeveloperPayload(premiumPurchase_turkce));

			Purchase premiumPurchase_matematik = inventory
					.getPurchase(SKU_PREMIUM_matematik);
			mIsPremium_matematik = (premiumPurchase_matematik != null && verifyDeveloperPayload(premiumPurchase_matematik));
			butongoster();
			setbeklemeekranı(true);

		}
	};

	// Called when a purchase flow finishes
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Sets the flag whose SKU matches the purchase, then queries the inventory again so that
		// the flags and icons are refreshed by mGotInventoryListener.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (mHelper == null)
				return;
			if (result.isFailure()) {
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				return;
			}

			if (purchase.getSku().equals(SKU_PREMIUM_cografya)) {
				mIsPremium_cografya = true;
			}
			if (purchase.getSku().equals(SKU_PREMIUM_tarih)) {
				mIsPremium_tarih = true;
			}
			if (purchase.getSku().equals(SKU_PREMIUM_turkce)) {
				mIsPremium_turkce = true;
			}
			if (purchase.getSku().equals(SKU_PREMIUM_matematik)) {
				mIsPremium_matematik = true;
			}
			try {
				mHelper.queryInventoryAsync(mGotInventoryListener);
			} catch (Exception e) {
				toast_yazdir("HATA-65 Beklenilmeyen bir hata oluştu.\nLütfen tekrar deneyin");
			}
		}
	};

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		// The payload is read but never compared; the method returns true for every purchase
		// passed in.
		p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 * 
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */

		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mgr is set only in indirveyukle, which also registers both receivers, so a non-null mgr
		// means registration happened. onComplete may already have unregistered itself, hence the
		// catch.
		if (mgr != null) {
			unregisterReceiver(onNotificationClick);
			try {
				unregisterReceiver(onComplete);
			} catch (IllegalArgumentException e) {
			}
		}
	}

	/******** SATINALMA METOT BITIŞ ************/

	@Override
	public void onClick(View v) {
		// Dispatches by view identity. Before the purchase dialog is built its icon fields are
		// null, so they cannot match a real view.
		if (v == text_turkiye) {
			Intent i = new Intent(getApplicationContext(), TrGenelSinavAnasayfa.class);
			startActivity(i);
			overridePendingTransition(R.anim.slideup, R.anim.slidedown);
		} else if (v == text_bireysel) {
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slideup, R.anim.slidedown);
		} else if (v == trlider) {
			onShowLeaderboardsRequested();
		} else if (v == trrate) {
			rateit();
		} else if (v == trayar) {
			Intent i = new Intent(this, UserSettingActivity.class);
			startActivity(i);
		} else if (v == satinal_imagebuton) {
			ConnectionDetector cd = new ConnectionDetector(Anasayfa.this);
			Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				satinalmaekrani();
			} else {
				 toast_yazdir("Lütfen internet bağlantınızı kontrol edip, Tekrar deneyiniz");
			}

		} else if (v == cografya_al) {
			onUpgradeAppButtonClicked(SKU_PREMIUM_cografya);

		} else if (v == cografya_indir) {
			// The subject key is stored before the download starts, so onPostExecute marks this
			// subject as done.
			mSharedPreferencesEditor.putString(dersadi, cografya_durum);
			mSharedPreferencesEditor.commit();
			indirmeyiBaslat(
					"https://dl.dropbox.com/s/rhbryp1qfeo4a1g/sorubankasi_cografya_1.sqlite?dl=1",
					DB_NAME, cografya_indir);

		} else if (v == tarih_al) {
			onUpgradeAppButtonClicked(SKU_PREMIUM_tarih);

		} else if (v == tarih_indir) {
			mSharedPreferencesEditor.putString(dersadi, tarih_durum);
			mSharedPreferencesEditor.commit();
		} else if (v == turkce_al) {
			onUpgradeAppButtonClicked(SKU_PREMIUM_turkce);
		} else if (v == turkce_indir) {
			// Disabled at once; indirmeyiBaslat enables it again if no connection is found.
			turkce_indir.setClickable(false);
			mSharedPreferencesEditor.putString(dersadi, turkce_durum);
			mSharedPreferencesEditor.commit();
			indirmeyiBaslat(
					"https://dl.dropbox.com/s/1egdc1h5jz4gmax/sorubankasi_turkce_1.sqlite?dl=1",
					DB_NAME, turkce_indir);

		} else if (v == matematik_al) {
			onUpgradeAppButtonClicked(SKU_PREMIUM_matematik);
		} else if (v == matematik_indir) {
			matematik_indir.setClickable(false);
			mSharedPreferencesEditor.putString(dersadi, matematik_durum);
			mSharedPreferencesEditor.commit();

		}

	}

	/**
	 * Without a sign-in it only starts one; the leaderboard opens on a later tap, because
	 * onSignInSucceeded does nothing.
	 */
	public void onShowLeaderboardsRequested() {
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
					getString(R.string.leaderboard_high_scores)), RC_UNUSED);
		} else {
			beginUserInitiatedSignIn();
		}
	}

	/**
	 * Empty implementations of the sign-in callbacks that BaseGameActivity requires.
	 */
	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

	}

	public void satinalmaekrani() {

		// Builds a new dialog on each call and rebinds every icon field to it. The done icons get
		// no click listener.
		dialog = new Dialog(contexttr, R.style.CustomDialogTheme);
		dialog.setContentView(R.layout.satinalma_ekrani);

		cografya_text = (TextView) dialog.findViewById(R.id.cografya_al_text);
		cografya_text.setText(Html.fromHtml(getString(R.string.cografya_al)));

		tarih_text = (TextView) dialog.findViewById(R.id.tarih_al_text);
		tarih_text.setText(Html.fromHtml(getString(R.string.tarih_al)));

		turkce_text = (TextView) dialog.findViewById(R.id.turkce_al_text);
		turkce_text.setText(Html.fromHtml(getString(R.string.turkce_al)));

		matematik_text = (TextView) dialog.findViewById(R.id.matematik_al_text);
		matematik_text.setText(Html.fromHtml(getString(R.string.matematik_al)));

		cografya_al = (ImageView) dialog.findViewById(R.id.cografya_al_resim);
		cografya_al.setOnClickListener(this);
		cografya_indir = (ImageView) dialog.findViewById(R.id.cografya_indir_resim);
		cografya_indir.setOnClickListener(this);
		cografya_tamam = (ImageView) dialog.findViewById(R.id.cografya_tamam_resim);
		tarih_al = (ImageView) dialog.findViewById(R.id.tarih_al_resim);
		tarih_al.setOnClickListener(this);
		tarih_indir = (ImageView) dialog.findViewById(R.id.tarih_indir_resim);
		tarih_indir.setOnClickListener(this);
		tarih_tamam = (ImageView) dialog.findViewById(R.id.tarih_tamam_resim);
		turkce_al = (ImageView) dialog.findViewById(R.id.turkce_al_resim);
		turkce_al.setOnClickListener(this);
		turkce_indir = (ImageView) dialog.findViewById(R.id.turkce_indir_resim);
		turkce_indir.setOnClickListener(this);
		turkce_tamam = (ImageView) dialog.findViewById(R.id.turkce_tamam_resim);
		matematik_al = (ImageView) dialog.findViewById(R.id.matematik_al_resim);
		matematik_al.setOnClickListener(this);
		matematik_indir = (ImageView) dialog.findViewById(R.id.matematik_indir_resim);
		matematik_indir.setOnClickListener(this);
		matematik_tamam = (ImageView) dialog.findViewById(R.id.matematik_tamam_resim);

		// popup ekranı için ayarlar
		ImageView kapat = (ImageView) dialog.findViewById(R.id.cancelsatinalma);
		// Returning true consumes every touch, and the dialog closes when the finger lifts.
		kapat.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					dialog.dismiss();
					break;
				}
				return true;
			}
		});

		// The inventory result drives butongoster and setbeklemeekranı on this dialog; if the
		// query throws, the dialog is dismissed and an error toast is shown.
		try {
			mHelper.queryInventoryAsync(mGotInventoryListener);

		} catch (Exception e) {
			// Sorgulama hatası, tekrar deneyin çıkabilir
			 toast_yazdir("HATA-63 Beklenilmeyen bir hata oluştu.\nLütfen tekrar deneyin");
			if (dialog.isShowing())
				dialog.dismiss();
		}
		// gösterme adımı
		dialog.show();

	}

	public void rateit() {

		// A local dialog that shadows the field, so closing it does not affect the purchase
		// dialog.
		final Dialog dialog = new Dialog(contexttr, R.style.CustomDialogTheme);
		dialog.setContentView(R.layout.rateit);

		// popup ekranı için ayarlar
		ImageView kapat = (ImageView) dialog.findViewById(R.id.canceldialog);
		kapat.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					dialog.dismiss();
					break;
				}
				return true;
			}
		});

		Button dialogButton1 = (Button) dialog.findViewById(R.id.ewbsafya);
		// if button is clicked, close the custom dialog
		dialogButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://studio.example/"));
				startActivity(browserIntent);
				dialog.dismiss();
			}
		});
		Button dialogButton2 = (Button) dialog.findViewById(R.id.rateit);
		// if button is clicked, close the custom dialog
		dialogButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the store page for this package; if no app can handle the market URI, an
				// alert with no-op buttons is shown instead.
				Uri uri = Uri.parse("market://details?id=" + contexttr.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

				try {
					contexttr.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {

					new AlertDialog.Builder(Anasayfa.this)
							.setTitle("Delete entry")
							.setMessage("Google Play gives error")
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {

										}
									})
							.setNegativeButton(android.R.string.no,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									}).setIcon(android.R.drawable.presence_busy).show();

				}

				// Runs whether or not the store opened.
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Inflates the custom toast layout on every call, and cancels any current toast so messages
	 * replace each other instead of queueing.
	 */
	public void toast_yazdir(String mesaj) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.sadecetoast,
				null);

		TextView text = (TextView) layout.findViewById(R.id.texttoast);
		text.setText(mesaj);

		if (toast != null) {
			toast.cancel();
		}
		toast = new Toast(getApplicationContext());
		toast.setView(layout);
		toast.show();
	}

	@Override
	protected void onPause() {
		// Keeps the last toast from staying over the next screen.
		if (toast != null) {
			toast.cancel();
		}
		super.onPause();
	}

	/**
	 * Only subjects that are purchased are changed: the buy icon is hidden and exactly one of
	 * download or done is shown. For example, with tarih purchased and tarih_durum false, download
	 * is visible and done is hidden.
	 */
	void butongoster() {

		if (mIsPremium_tarih) {
			tarih_al.setVisibility(View.GONE);
			tarih_indir
					.setVisibility((hafiza_kontrol.getBoolean(tarih_durum, false) ? View.GONE
							: View.VISIBLE));
			tarih_tamam
					.setVisibility((hafiza_kontrol.getBoolean(tarih_durum, false) ? View.VISIBLE
							: View.GONE));
		}

		if (mIsPremium_cografya) {

			cografya_al.setVisibility(View.GONE);
			cografya_indir
					.setVisibility((hafiza_kontrol
							.getBoolean(cografya_durum, false) ? View.GONE
							: View.VISIBLE));
			cografya_tamam
					.setVisibility((hafiza_kontrol
							.getBoolean(cografya_durum, false) ? View.VISIBLE
							: View.GONE));
		}
		if (mIsPremium_turkce) {
			turkce_al.setVisibility(View.GONE);
			turkce_indir
					.setVisibility((hafiza_kontrol.getBoolean(turkce_durum, false) ? View.GONE
							: View.VISIBLE));
			turkce_tamam
					.setVisibility((hafiza_kontrol.getBoolean(turkce_durum, false) ? View.VISIBLE
							: View.GONE));
		}
		if (mIsPremium_matematik) {
			matematik_al.setVisibility(View.GONE);
			matematik_indir
					.setVisibility((hafiza_kontrol
							.getBoolean(matematik_durum, false) ? View.GONE
							: View.VISIBLE));
			// The condition is negated, but the result matches the other subjects: done is visible
			// only when the flag is true.
			matematik_tamam
					.setVisibility((!hafiza_kontrol.getBoolean(
							matematik_durum, false) ? View.GONE : View.VISIBLE));

		}

	}

	/**
	 * Passing true hides the loading view and shows the list, and false does the reverse; it uses
	 * the dialog field, so satinalmaekrani must have run first.
	 */
	private void setbeklemeekranı(boolean set) {
		// beklemeekranını belirleme

		dialog.findViewById(R.id.satinalma_loading).setVisibility(set ? View.GONE : View.VISIBLE);
		dialog.findViewById(R.id.satinalma_scrollview).setVisibility(set ? View.VISIBLE : View.GONE);

	}

}
