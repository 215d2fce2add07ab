/*
 * Drives Anasayfa and its dialogs under Robolectric, using the start, click, text, count and idle
 * helpers inherited from UygulamaTesti. Network state is set on the shadow ConnectivityManager
 * before a launch, because launches are counted and rating is offered only with a connection. The
 * purchase tests share the screen field and follow a fixed order. First downloadTurkcePack buys
 * the pack and opens the dialog. Then writePack puts a pack file where DownloadManager would.
 * Last, downloadEnds sets the request status and fires the completion broadcast.
 */
package com.valvalia.YDS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valvalia.YDS.util.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The home screen, its launch-time rating dialog, leaderboard, rating and purchases. */
public class AnasayfaTest extends UygulamaTesti {

	static Anasayfa launch() {
		return start(Anasayfa.class, null);
	}

	/**
	 * Recursively flattens the visible view tree into one line per text. A TextView gives its
	 * text, any other leaf gives its content description, and a hidden view gives nothing for its
	 * whole subtree. For example, a visible layout holding a TextView "A" and a gone ImageView
	 * yields "[A]\n".
	 */
	static String shown(View v) {
		if (v.getVisibility() != View.VISIBLE) return "";
		// Groups are tested first, so a group's own content description is never printed.
		if (v instanceof ViewGroup g) {
			String s = "";
			for (int i = 0; i < g.getChildCount(); i++) s += shown(g.getChildAt(i));
			return s;
		}
		CharSequence t = v instanceof TextView tv ? tv.getText() : v.getContentDescription();
		return t == null ? "" : "[" + t + "]\n";
	}

	/** Sets the active network; null is none. */
	void network(NetworkInfo active) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
	}

	@Test
	public void startsOnHomeScreen() {
		Anasayfa home = launch();
		// The dump is printed rather than asserted, so it never makes the test fail.
		System.out.println("Home screen of " + home.getString(R.string.app_name) + ":\n" + shown(home.findViewById(android.R.id.content)));
		assertEquals("Türkiye geneli YDS sınavı", text(home.getWindow().getDecorView(), R.id.textView_turkiye));

		click(home, R.id.textView_turkiye);
		// getNextStartedActivity consumes the recorded intent, so each click is checked only
		// against the activity it started.
		assertEquals(TrGenelSinavAnasayfa.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.textView_bireysel);
		assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.imageView_trayarlar);
		assertEquals(UserSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void launchesAreCountedAndRatedOnlyWithAConnection() {
		network(null);
		launch();
		assertFalse(context.getSharedPreferences("apprater", 0).contains("launch_count"));
		assertNull(ShadowDialog.getLatestDialog());

		// This network is available and connected Wi-Fi. The first connected launch stores count 1
		// and shows the rating dialog with its picture.
		network(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
		launch();
		assertEquals(1, context.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
		Dialog rating = ShadowDialog.getLatestDialog();
		assertTrue(rating.isShowing());
		assertNotNull(rating.findViewById(R.id.reklampng));

		// reset clears the recorded latest dialog. The null below then proves the second connected
		// launch showed nothing, instead of finding the first dialog again.
		ShadowDialog.reset();
		launch();
		assertEquals(2, context.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void ratingPictureIsDownloadedOrLeftOut() throws Exception {
		// A 6x4 PNG is served from a local server bound to port 0, which picks a free port. A
		// decoded width of 6 proves the picture came through the download.
		Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/reklam.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png.toByteArray());
			}
		});
		server.start();
		try {
			ImageView picture = new ImageView(context);
			new ReklamResmiindir(picture, context).execute("http://127.0.0.1:" + server.getAddress().getPort() + "/reklam.png");
			// idle lets the background task and its onPostExecute run before the drawable is
			// checked.
			idle();
			assertEquals(6, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

			ImageView none = new ImageView(context);
			// No server context matches this path, so the server answers with an error. openStream
			// then throws an IOException, the task returns null, and no drawable is set.
			new ReklamResmiindir(none, context).execute("http://127.0.0.1:" + server.getAddress().getPort() + "/yok.png");
			idle();
			assertNull(none.getDrawable());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void leaderboardButtonSignsInThenShowsLeaderboard() {
		Anasayfa home = launch();
		// The first tap only signs in and starts nothing. The second tap, now signed in, opens the
		// leaderboard, whose id travels in the intent extra.
		click(home, R.id.imageView_trlider);
		assertTrue(home.getGameHelper().isSignedIn());
		assertNull(shadowOf(home).getNextStartedActivity());
		click(home, R.id.imageView_trlider);
		Intent shown = shadowOf(home).getNextStartedActivity();
		assertEquals(home.getString(R.string.leaderboard_high_scores), shown.getStringExtra("leaderboard_id"));
	}

	@Test
	public void rateDialogOpensWebPageAndStoreOrWarns() {
		Anasayfa home = launch();
		click(home, R.id.imageView_trstar);
		// Two buttons of the rating dialog each start a view intent: one for the web page, one for
		// this package's store listing.
		ShadowDialog.getLatestDialog().findViewById(R.id.ewbsafya).performClick();
		assertEquals("http://studio.example/", shadowOf(home).getNextStartedActivity().getDataString());
		click(home, R.id.imageView_trstar);
		ShadowDialog.getLatestDialog().findViewById(R.id.rateit).performClick();
		assertEquals("market://details?id=com.valvalia.YDS", shadowOf(home).getNextStartedActivity().getDataString());

		// With checkActivities(true), startActivity throws when no activity resolves the intent.
		// Here that leads the app to show the warning alert checked below.
		shadowOf(home.getApplication()).checkActivities(true);
		click(home, R.id.imageView_trstar);
		ShadowDialog.getLatestDialog().findViewById(R.id.rateit).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Google Play gives error", shadowOf(alert).getMessage().toString());
	}

	/** Opens the purchase screen and returns it. */
	Dialog purchaseScreen(Anasayfa home) {
		click(home, R.id.satinal_imagebutton);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void purchaseScreenShowsUnpaidSubjectsAndBuyingChangesNothing() {
		Anasayfa home = launch();
		Dialog screen = purchaseScreen(home);
		assertTrue(screen.isShowing());
		// The loading indicator is gone once the dialog shows. All four buy pictures are visible
		// because nothing has been bought.
		assertEquals(View.GONE, screen.findViewById(R.id.satinalma_loading).getVisibility());
		assertEquals("Türkçe 400 soru", text(screen.getWindow().getDecorView(), R.id.turkce_al_text));
		for (int buy : new int[] { R.id.cografya_al_resim, R.id.tarih_al_resim, R.id.turkce_al_resim, R.id.matematik_al_resim }) {
			assertEquals(View.VISIBLE, screen.findViewById(buy).getVisibility());
		}
		// Tapping buy leaves the buy picture, the hidden download picture and mIsPremium_turkce
		// unchanged. A tap alone therefore unlocks nothing here.
		screen.findViewById(R.id.turkce_al_resim).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.turkce_al_resim).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.turkce_indir_resim).getVisibility());
		assertFalse(home.mIsPremium_turkce);

		// Without a connection, the purchase button opens no dialog at all.
		network(null);
		ShadowDialog.reset();
		click(home, R.id.satinal_imagebutton);
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Filled by downloadTurkcePack so that later steps can inspect the same purchase dialog after
	 * the completion broadcast.
	 */
	Dialog screen;

	/** Buys turkce400 through the stand-in's inventory and taps its download button. */
	Anasayfa downloadTurkcePack() {
		Anasayfa home = launch();
		// Owning the SKU hides the buy picture, and this is checked before the download picture is
		// tapped.
		home.mHelper.getInventory().addPurchase(new Purchase(Anasayfa.SKU_PREMIUM_turkce));
		screen = purchaseScreen(home);
		assertEquals(View.GONE, screen.findViewById(R.id.turkce_al_resim).getVisibility());
		screen.findViewById(R.id.turkce_indir_resim).performClick();
		return home;
	}

	/**
	 * The same path DatabaseTutucu copies from, so a file written here is what the app imports.
	 */
	static File pack() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sorubankasi3.sqlite");
	}

	/** Writes a pack of three questions where DownloadManager puts it. */
	static void writePack() {
		// Creates trsorular in the pack file. Each of the three rows gets soru "Paket sorusu i
		// ----." and sorudurumu 1, which lets the tests find exactly the imported rows.
		SQLiteDatabase pack = SQLiteDatabase.openOrCreateDatabase(pack(), null);
		pack.execSQL("CREATE TABLE trsorular (id INTEGER PRIMARY KEY, aciklama, soru, cevapA, cevapB, cevapC, cevapD, cevapE,"
				+ " anahtar, anahtarharf, tamam DEFAULT '0', resimler, cozumyazisi, cozumresim, kategori, kaynak, sorudurumu, dogruyanlis)");
		for (int i = 1; i <= 3; i++) {
			pack.execSQL("INSERT INTO trsorular (aciklama, soru, cevapA, cevapB, cevapC, cevapD, cevapE, anahtar, anahtarharf, kategori, sorudurumu)"
					+ " VALUES ('Paket', 'Paket sorusu " + i + " ----.', 'a', 'b', 'c', 'd', 'e', 2, 'B', '1', 1)");
		}
		pack.close();
	}

	/** Ends the app's download with the status, and broadcasts the completion of download id + other. */
	static void downloadEnds(Anasayfa home, int status, long other) {
		DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
		// The query has no filter and takes the first row, so exactly one download must have been
		// enqueued.
		Cursor c = dm.query(new DownloadManager.Query());
		c.moveToFirst();
		long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
		c.close();
		shadowOf(shadowOf(dm).getRequest(id)).setStatus(status);
		// With other 0 the broadcast carries the app's own download id. With 1 it names a
		// different download, which the app must ignore.
		home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + other));
		idle();
	}

	@Test
	public void boughtPackIsDownloadedAndItsQuestionsAdded() {
		Anasayfa home = downloadTurkcePack();
		DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
		// Tapping the download picture enqueues exactly one request.
		assertEquals(1, shadowOf(dm).getRequestCount());
		writePack();
		// Counted before the completion broadcast, so the later increase of 3 comes only from the
		// import.
		int before = count("SELECT count(*) FROM trsorular");

		downloadEnds(home, DownloadManager.STATUS_SUCCESSFUL, 0);
		assertEquals(before + 3, count("SELECT count(*) FROM trsorular"));
		assertEquals(3, count("SELECT count(*) FROM trsorular WHERE soru LIKE 'Paket sorusu%' AND sorudurumu = 1"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.turkce_tamam_resim).getVisibility());
		assertTrue(text(ShadowToast.getLatestToast().getView(), R.id.texttoast).startsWith("Teşekkürler!"));
	}

	@Test
	public void packThatCannotBeReadIsNotMarkedDone() {
		// No pack is written here, so DatabaseTutucu's copy fails with an IOException. The app
		// must then add no rows, keep the download picture and show the HATA-06 toast.
		Anasayfa home = downloadTurkcePack();
		int before = count("SELECT count(*) FROM trsorular");
		downloadEnds(home, DownloadManager.STATUS_SUCCESSFUL, 0);
		assertEquals(before, count("SELECT count(*) FROM trsorular"));
		assertEquals(View.GONE, screen.findViewById(R.id.turkce_tamam_resim).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.turkce_indir_resim).getVisibility());
		assertTrue(text(ShadowToast.getLatestToast().getView(), R.id.texttoast).startsWith("HATA-06"));
	}

	@Test
	public void otherOrFailedDownloadIsNotImported() {
		Anasayfa home = downloadTurkcePack();
		writePack();
		int before = count("SELECT count(*) FROM trsorular");
		// Checks the two guards separately: first a running status under another download's id,
		// then a failed status under the app's own id. Neither may import anything.
		downloadEnds(home, DownloadManager.STATUS_RUNNING, 1);
		assertEquals(before, count("SELECT count(*) FROM trsorular"));
		downloadEnds(home, DownloadManager.STATUS_FAILED, 0);
		assertEquals(before, count("SELECT count(*) FROM trsorular"));
		assertEquals(View.GONE, screen.findViewById(R.id.turkce_tamam_resim).getVisibility());
	}

	@Test
	public void notificationTappedTwiceCancelsTheDownload() {
		Anasayfa home = downloadTurkcePack();
		DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
		// The first notification tap leaves the request in place. Only the second tap removes it.
		home.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		idle();
		assertEquals(1, shadowOf(dm).getRequestCount());
		home.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		idle();
		assertEquals(0, shadowOf(dm).getRequestCount());
	}
}
