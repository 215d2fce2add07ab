/*
 * Drives the exam home, TrGenelSinavAnasayfa, and its question pager under Robolectric. loadSet
 * touches the exam book, which fills sorular from trsorular, and then opens the list. Tests open
 * rows as pages of CrimePagerActivity and check the table, the TR_YDS_DG and TR_YDS_YN counters in
 * prefs(), and the dialogs and toasts shown. soruBank.get(context) supplies each question's key
 * and solution for these checks.
 */
package com.valvalia.YDS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The exam: its home, a question set, answers and solutions. */
public class SinavTest extends UygulamaTesti {

	static TrGenelSinavAnasayfa examHome() {
		return start(TrGenelSinavAnasayfa.class, null);
	}

	/** Touches the exam book and returns the list of the set it loaded. */
	ListView loadSet(TrGenelSinavAnasayfa home) {
		touch(home.findViewById(R.id.trmatematik_image));
		return list(home);
	}

	@Test
	public void examHomeShowsStartPromptScoreHintsAndGuide() {
		TrGenelSinavAnasayfa home = examHome();
		assertEquals(home.getString(R.string.baslat), text(home.getWindow().getDecorView(), R.id.trmatematik_text));
		assertEquals("0.00", text(home.getWindow().getDecorView(), R.id.puantext));
		assertEquals(View.VISIBLE, home.findViewById(R.id.TrSiralama_memur_hand).getVisibility());

		// The guide opens after a delay, so the main looper is advanced 1200 ms before the dialog
		// exists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		touch(guide.findViewById(R.id.cancelklavuz));
		assertFalse(guide.isShowing());

		click(home, R.id.klavuzgoster);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.cancelklavuz));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void guideOpensByItselfOnTheFirstTwoLaunchesOnly() {
		for (int launch = 1; launch <= 3; launch++) {
			ShadowDialog.reset();
			examHome();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
			// The guide appears by itself on launches 1 and 2 but not on 3, which requires a
			// launch count kept between starts.
			assertEquals(launch <= 2, ShadowDialog.getLatestDialog() != null);
		}
	}

	@Test
	public void countersReplaceStartPromptAndGiveScore() {
		prefs().edit().putInt("TR_YDS_DG", 3).putInt("TR_YDS_YN", 1).commit();
		TrGenelSinavAnasayfa home = examHome();
		// With 3 right and 1 wrong the screen shows 3.75. Each right answer is worth 1.25 here,
		// and the wrong one subtracts nothing.
		assertEquals("3 T | 1 F ", text(home.getWindow().getDecorView(), R.id.trmatematik_text));
		assertEquals("3.75", text(home.getWindow().getDecorView(), R.id.puantext));
	}

	@Test
	public void scoreCountsOnlyWhileAtMost80Answers() {
		TrGenelSinavAnasayfa home = examHome();
		// Each right answer is worth 12500: 40 right give 500000 and 80 right give 1000000,
		// whatever the 20 wrong. 60 + 21 = 81 answers exceeds 80, so the score is 0.
		assertEquals(500000, home.puanHesaplama(40, 20));
		assertEquals(1000000, home.puanHesaplama(80, 0));
		assertEquals(0, home.puanHesaplama(60, 21));
	}

	@Test
	public void newerVersionClearsCounters() {
		// A stored versiyoncode of 0 is below the app's, so the launch clears the counters and
		// stores 1.
		context.getSharedPreferences("savedvesrsiyonnumber", 0).edit().putInt("versiyoncode", 0).commit();
		prefs().edit().putInt("TR_YDS_DG", 5).commit();
		TrGenelSinavAnasayfa home = examHome();
		assertEquals(home.getString(R.string.baslat), text(home.getWindow().getDecorView(), R.id.trmatematik_text));
		assertEquals(1, context.getSharedPreferences("savedvesrsiyonnumber", 0).getInt("versiyoncode", 0));
	}

	@Test
	public void touchingExamBookLoadsASetAndListsIt() {
		ListView list = loadSet(examHome());
		// The set is every trsorular row with kategori from '1' to '8', renumbered from 1 to n in
		// sorular.
		int n = count("SELECT count(*) FROM trsorular WHERE kategori BETWEEN '1' AND '8'");
		assertEquals(n, count("SELECT count(*) FROM sorular"));
		assertEquals(n, list.getAdapter().getCount());
		assertEquals("1. soru", text(list.getAdapter().getView(0, null, list), R.id.crime_list_item_titleTextView));
		assertEquals(1, count("SELECT min(id) FROM sorular"));
		assertEquals(n, count("SELECT max(id) FROM sorular"));
	}

	@Test
	public void emptyTableIsRefilledWithIdsFrom1AndAFullOneKept() {
		context.getSharedPreferences("com.valvalia", 0).edit().putString("tablename", "sorular").commit();
		DatabaseKumandasi kumanda = new DatabaseKumandasi(context);
		kumanda.open().getTestData();
		int n = count("SELECT count(*) FROM sorular");
		// Row 2 is marked solved directly in the table. The next getTestData still reports it
		// solved, so a full table is read back rather than drawn anew.
		db().execSQL("UPDATE sorular SET tamam = '1' WHERE id = 2");
		assertTrue(kumanda.open().getTestData().get(1).isSolved());

		kumanda.deletetable("sorular");
		assertEquals(0, count("SELECT count(*) FROM sorular"));
		assertEquals(n, kumanda.open().getTestData().size());
		// Once the table is emptied, getTestData draws again. Ids restart at 1 and the earlier
		// solved mark is gone.
		assertEquals(1, soruBank.get(context).getSorular().get(0).getmId());
		assertFalse(soruBank.get(context).getSoru(2).isSolved());
	}

	@Test
	public void refreshEmptiesSetAndCounters() {
		TrGenelSinavAnasayfa home = examHome();
		loadSet(home);
		prefs().edit().putInt("TR_YDS_DG", 2).putInt("TR_YDS_YN", 2).commit();
		// Refresh empties sorular and zeroes the counters, so the start prompt returns.
		click(home, R.id.trmatematik_yenile);
		assertEquals(0, count("SELECT count(*) FROM sorular"));
		assertEquals(0, prefs().getInt("TR_YDS_DG", -1));
		assertEquals(home.getString(R.string.baslat), text(home.getWindow().getDecorView(), R.id.trmatematik_text));
	}

	@Test
	public void answeringMarksStoresCountsAndMovesOn() {
		TrGenelSinavAnasayfa home = examHome();
		ListView list = loadSet(home);
		View page = openRow(list, 2);
		CrimePagerActivity pager = (CrimePagerActivity) page.getContext();
		soru q3 = soruBank.get(context).getSoru(3);
		assertEquals("3. soru", text(page, R.id.baslik));
		assertEquals(home.getString(R.string.YDS_doldur_kelime), text(page, R.id.kategori));
		assertEquals("A) " + q3.getmCevap1(), text(page, R.id.cevap1a));

		int[] options = { R.id.cevap1a, R.id.cevap2b, R.id.cevap3c, R.id.cevap4d, R.id.cevap5e };
		// The key numbers the options 1 to 5, and key % 5 picks the following option, wrapping 5
		// round to 1. The wrong option therefore always differs from the right one. For example,
		// key 2 gives right cevap2b and wrong cevap3c, and key 5 gives cevap5e and cevap1a.
		int right = options[q3.getCevapanahtari() - 1], wrong = options[q3.getCevapanahtari() % 5];
		page.findViewById(wrong).performClick();
		// A wrong tap animates the right option and turns itself red. The right tap that follows
		// is not counted as correct: row 3 is stored with dogruyanlis 0, and only the wrong
		// counter rises.
		assertTrue(page.findViewById(right).getBackground() instanceof AnimationDrawable);
		assertEquals(R.drawable.red_buton_clicked, shadowOf(page.findViewById(wrong).getBackground()).getCreatedFromResId());
		page.findViewById(right).performClick();
		assertEquals(1, count("SELECT count(*) FROM sorular WHERE id = 3 AND tamam = '1' AND dogruyanlis = 0"));
		assertEquals(0, prefs().getInt("TR_YDS_DG", 0));
		assertEquals(1, prefs().getInt("TR_YDS_YN", 0));

		page.findViewById(R.id.Sorukrani_ilerle).performClick();
		idle();
		// The next button moves the pager from index 2 to index 3, which is question 4.
		assertEquals(3, pager.mViewPager.getCurrentItem());
		page(pager, 3).findViewById(options[soruBank.get(context).getSoru(4).getCevapanahtari() - 1]).performClick();
		assertEquals(1, count("SELECT count(*) FROM sorular WHERE id = 4 AND tamam = '1' AND dogruyanlis = 1"));
		assertEquals(1, prefs().getInt("TR_YDS_DG", 0));

		// The list row for question 4 now shows only the right mark.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.liste_dogru).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.liste_yanlis).getVisibility());

		int last = list.getAdapter().getCount() - 1;
		pager.mViewPager.setCurrentItem(last);
		idle();
		page(pager, last).findViewById(R.id.Sorukrani_ilerle).performClick();
		// On the last page the next button stays put and shows the congratulation toast instead.
		assertEquals(last, pager.mViewPager.getCurrentItem());
		assertEquals(home.getString(R.string.tebrikler), text(ShadowToast.getLatestToast().getView(), R.id.texttoast));
	}

	@Test
	public void swipeHintShowsUntilDontShowAgain() {
		ListView list = loadSet(examHome());
		View page = openRow(list, 0);
		CrimePagerActivity pager = (CrimePagerActivity) page.getContext();
		// The swipe hint is a DialogCool fragment tagged "ekrankaydir". Its negative button stores
		// bidaha_ekrankaydir, after which a new pager adds no hint.
		DialogCool hint = (DialogCool) pager.getSupportFragmentManager().findFragmentByTag("ekrankaydir");
		((android.app.AlertDialog) hint.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(prefs().getBoolean("bidaha_ekrankaydir", false));
		CrimePagerActivity again = (CrimePagerActivity) openRow(list, 0).getContext();
		assertNull(again.getSupportFragmentManager().findFragmentByTag("ekrankaydir"));
	}

	@Test
	public void solutionOpensAfterAnAnswerWithItsTextAndPicture() {
		ListView list = loadSet(examHome());
		int withText = 0, withPicture = 0;
		for (soru s : soruBank.get(context).getSorular()) {
			// withText keeps the first question that has a solution text, and withPicture the last
			// one that has a picture. Ids start at 1, so the row index is id − 1.
			if (s.getCozumyazisi() != null && withText == 0) withText = s.getmId();
			if (s.getCozumresmi() != null) withPicture = s.getmId();
		}
		View page = openRow(list, withText - 1);
		View button = page.findViewById(R.id.button_cozum);
		// The solution button stays hidden until an answer is given.
		assertEquals(View.GONE, button.getVisibility());
		page.findViewById(R.id.cevap1a).performClick();
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		Dialog solution = ShadowDialog.getLatestDialog();
		assertEquals(soruBank.get(context).getSoru(withText).getCozumyazisi(), text(solution.getWindow().getDecorView(), R.id.cozumyazi));
		// A text solution also shows a toast about enlarging it. A picture solution shows none,
		// which is checked after ShadowToast.reset.
		assertTrue(text(ShadowToast.getLatestToast().getView(), R.id.texttoast).startsWith("Çözümü büyütmek"));
		solution.findViewById(R.id.tamamcozum).performClick();
		assertFalse(solution.isShowing());

		ShadowToast.reset();
		page = openRow(list, withPicture - 1);
		page.findViewById(R.id.cevap1a).performClick();
		page.findViewById(R.id.button_cozum).performClick();
		assertNotNull(((android.widget.ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.cozumresim)).getDrawable());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void leaderboardImageSignsInThenSubmitsTheScore() {
		prefs().edit().putInt("TR_YDS_DG", 3).putInt("TR_YDS_YN", 1).commit();
		TrGenelSinavAnasayfa home = examHome();
		View cup = home.findViewById(R.id.TrSiralama_memur);
		touch(cup);
		// The first touch only signs in. The second submits 3 × 12500 = 37500 and opens the
		// leaderboard. After that, the hand hint is gone on the next start of the exam home.
		assertTrue(home.getGameHelper().isSignedIn());
		assertNull(shadowOf(home).getNextStartedActivity());
		touch(cup);
		assertEquals(Long.valueOf(37500), Games.Leaderboards.getScore(home.getString(R.string.leaderboard_high_scores)));
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", shadowOf(home).getNextStartedActivity().getAction());
		assertEquals(View.GONE, examHome().findViewById(R.id.TrSiralama_memur_hand).getVisibility());
	}
}
