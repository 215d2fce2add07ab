/*
 * Checks the word shelf end to end. Opening a book fills its table and lists it, and a page
 * reveals its meaning from a column chosen by the locale, the "dil_algılama" preference and the
 * spinner. Answers are stored without touching the exam counters. Locale.setDefault is JVM-wide,
 * so the default locale is saved and restored around each test.
 */
package com.valvalia.YDS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

/** The word books, the exam guides list and the settings. */
public class KelimeTest extends UygulamaTesti {

	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	static MainActivity shelf() {
		return start(MainActivity.class, null);
	}

	ListView openBook(MainActivity shelf, int book) {
		click(shelf, book);
		return list(shelf);
	}

	/** The meaning that the page shows once its reveal button is touched. */
	static String meaning(View page) {
		page.findViewById(R.id.Soru_ekrani_kelime_anlam).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.Ekran_aciklama).getVisibility());
		return text(page, R.id.Ekran_aciklama);
	}

	String stored(String column, View page) {
		// Finds the trsorular row whose aciklama equals the word shown on the page and returns the
		// given column. Each meaning is therefore checked against the database rather than a fixed
		// string.
		return query("SELECT " + column + " FROM trsorular WHERE aciklama = ?", text(page, R.id.Ekran_Kelime));
	}

	@Test
	public void wordBookListsItsWordsAndShowsMeaningsInTheLocalesLanguage() {
		Locale.setDefault(new Locale("tr"));
		ListView list = openBook(shelf(), R.id.kitapbm11);
		assertEquals(50, list.getAdapter().getCount());
		assertEquals(50, count("SELECT count(*) FROM kelimeler"));
		assertEquals("1. kelime", text(list.getAdapter().getView(0, null, list), R.id.crime_list_item_titleTextView));

		View page = openRow(list, 0);
		assertEquals(View.VISIBLE, page.findViewById(R.id.Soru_kelime_ekrani).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.Soru_Soruekrani).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.Ekran_aciklama).getVisibility());
		// Under a Turkish locale the meaning is the cevapA column. After switching to French with
		// detection on, it becomes the soru column.
		assertEquals(stored("cevapA", page), meaning(page));

		Locale.setDefault(Locale.FRENCH);
		prefs().edit().putBoolean("dil_algılama", true).commit();
		page = openRow(list, 1);
		assertEquals(stored("soru", page), meaning(page));
	}

	@Test
	public void spinnerChoiceTurnsDetectionOffAndIsKept() {
		Locale.setDefault(new Locale("tr"));
		ListView list = openBook(shelf(), R.id.kelimeler_prey_kitap);
		View page = openRow(list, 0);
		((Spinner) page.findViewById(R.id.planets_spinner)).setSelection(5);
		idle();
		assertFalse(prefs().getBoolean("dil_algılama", true));
		assertEquals(stored("cevapE", page), meaning(page));

		page = openRow(list, 1);
		assertEquals(5, ((Spinner) page.findViewById(R.id.planets_spinner)).getSelectedItemPosition());
		assertEquals(stored("cevapE", page), meaning(page));
	}

	@Test
	public void settingsTurnDetectionBackOnAndTheLocaleIsFollowedAgain() {
		prefs().edit().putBoolean("dil_algılama", false).putInt("dil_secimi", 0).commit();
		UserSettingActivity settings = start(UserSettingActivity.class, null);
		// Clicking the first settings item flips the stored false to true. A German locale then
		// selects cevapB.
		shadowOf(settings.getListView()).performItemClick(0);
		assertTrue(prefs().getBoolean("dil_algılama", false));

		Locale.setDefault(Locale.GERMAN);
		View page = openRow(openBook(shelf(), R.id.kitapadj), 0);
		assertEquals(stored("cevapB", page), meaning(page));
	}

	@Test
	public void answersInAWordBookAreStoredButNotCounted() {
		ListView list = openBook(shelf(), R.id.kitapadj);
		openRow(list, 0).findViewById(R.id.cevap1a).performClick();
		// The answer is written to row 1 of kelimeler_sifatlar, yet neither exam counter key
		// appears, so word books never feed the exam score.
		assertEquals(1, count("SELECT count(*) FROM kelimeler_sifatlar WHERE id = 1 AND tamam = '1'"));
		assertFalse(prefs().contains("TR_YDS_DG") || prefs().contains("TR_YDS_YN"));
	}

	@Test
	public void refreshEmptiesTheBookForANewDraw() {
		MainActivity shelf = shelf();
		ListView list = openBook(shelf, R.id.kitapadj);
		// The refresh empties the table completely, and the next touch draws it anew, here with 5
		// rows.
		assertEquals("1. soru", text(list.getAdapter().getView(0, null, list), R.id.crime_list_item_titleTextView));
		click(shelf, R.id.sifatlar_yenile);
		assertEquals(0, count("SELECT count(*) FROM kelimeler_sifatlar"));
		assertEquals(5, openBook(shelf, R.id.kitapadj).getAdapter().getCount());
	}

	@Test
	public void infoPictureListsTheGuidesAndOpensTheirPages() {
		MainActivity shelf = shelf();
		click(shelf, R.id.alanbilgisiimage);
		rehberlihshow guides = next(shelf, rehberlihshow.class);
		ListView list = guides.findViewById(R.id.list);
		// Six guides are listed. Tapping the last one starts a view intent for its web page.
		assertEquals(6, list.getAdapter().getCount());
		shadowOf(list).performItemClick(5);
		Intent page = shadowOf(guides).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.baskentkariyer.com/ales-hakkinda-bilgi", page.getDataString());
	}
}
