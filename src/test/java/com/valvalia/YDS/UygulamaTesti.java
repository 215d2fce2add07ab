/*
 * An abstract Robolectric base for the app's tests, holding helpers that drive activities, lists
 * and pager pages and that read the app's question database. Each helper that acts on the UI ends
 * by settling the main looper, so work posted by clicks, lifecycle steps or AsyncTask results has
 * run before the test checks anything. list, openRow and page chain: an activity's started intent
 * becomes a question list, a tapped row becomes a pager, and the pager's page gives a view. One
 * database is opened lazily per test and closed after it.
 */
package com.valvalia.YDS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

/** Helpers for the tests: AsyncTasks run at once, on the test's thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class UygulamaTesti {

	final Context context = RuntimeEnvironment.getApplication();
	private SQLiteDatabase db;

	@Before
	public void runTasksAtOnce() {
		// doInBackground now runs inline on the calling thread, but AsyncTask still posts its
		// result through the main looper's handler, so onPostExecute waits for idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void closeDb() {
		// db stays null when the test never called db(), so there is nothing to close.
		if (db != null) db.close();
	}

	static void idle() {
		// Runs every task queued on the paused main looper, including tasks that those tasks post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down and up on the view. */
	static void touch(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Starts the activity that from started last, which must be of class cls. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// activity is taken once; if none was started it is null and the next line throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	/** Starts the activity as the system would, with the given intent or none. */
	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() drives create, start, postCreate and resume and makes the activity visible;
		// idle() then runs what those steps posted.
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** The app's question database, copied by DatabaseAcici when the app has not done it yet. */
	SQLiteDatabase db() {
		try {
			// An IOException here fails the test as an AssertionError, so callers need no throws
			// clause.
			if (db == null) db = new DatabaseAcici(context).getWritableDatabase();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return db;
	}

	/** The first column of the query's first row. */
	String query(String sql, String... args) {
		// args bind to the ? placeholders in order; the query must give at least one row, or
		// getString fails on the unpositioned cursor.
		Cursor c = db().rawQuery(sql, args);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		return value;
	}

	int count(String sql) {
		// The query must give a number in its first column, for example SELECT COUNT(*) giving
		// "12" returns 12.
		return Integer.parseInt(query(sql));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The question list that from started last. */
	static ListView list(Activity from) {
		databaseListactivity list = next(from, databaseListactivity.class);
		// The list activity hosts its SoruLisetesiOlusturucu fragment in R.id.fragmentContainer.
		return ((SoruLisetesiOlusturucu) list.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).getListView();
	}

	/** Taps the list's row and returns the page that the pager opened. */
	static View openRow(ListView list, int position) {
		shadowOf(list).performItemClick(position);
		// The list's context is its hosting activity, and the row click must have started the
		// pager from it.
		CrimePagerActivity pager = next((Activity) list.getContext(), CrimePagerActivity.class);
		return page(pager, pager.mViewPager.getCurrentItem());
	}

	static View page(CrimePagerActivity pager, int position) {
		ViewPager vp = pager.mViewPager;
		// instantiateItem returns the fragment the adapter already holds for that position, or
		// else makes one.
		return ((SoruSayfalaru131) ((FragmentStatePagerAdapter) vp.getAdapter()).instantiateItem(vp, position)).getView();
	}
}
