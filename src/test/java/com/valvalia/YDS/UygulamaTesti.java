package com.valvalia.YDS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Helpers for the tests: AsyncTasks run at once, on the test's thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class UygulamaTesti {

	final Context context = RuntimeEnvironment.getApplication();
	private SQLiteDatabase db;

	@Before
	public void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void closeDb() {
		if (db != null) db.close();
	}

	static void idle() {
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
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, i).setup().get();
		idle();
		return a;
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** The app's question database, as DatabaseAcici copied it. */
	SQLiteDatabase db() {
		if (db == null) db = SQLiteDatabase.openDatabase(context.getDatabasePath("ingilizce_bank.sqlite").getPath(), null, 0);
		return db;
	}

	int count(String sql) {
		android.database.Cursor c = db().rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}
}
