/*
 * Books and refresh icons all go through one onClick, which reads the table name from the view's
 * tag and then dispatches by id. The info picture opens the guide list. The refresh icons empty
 * their table on the UI thread. Every other registered view starts the background load.
 */
package com.valvalia.YDS;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * The word-book shelf. Each book and its refresh carry the book's table name as their tag (see
 * layout kitaplik). Touching a book loads up to 50 of its words into that table, as the exam book
 * does for "sorular", and opens the list; its refresh empties the table, so the next touch draws
 * anew.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kitaplik);

		int[] ids = { R.id.kitapbm11, R.id.kelimeler_yenile, R.id.kelimeler_prey_kitap,
				R.id.kelimeler_yenile_prey, R.id.kitapadj, R.id.sifatlar_yenile, R.id.alanbilgisiimage };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the refresh branch and the default branch use this tag.
		String tablename = (String) v.getTag();

		switch (v.getId()) {
		case R.id.alanbilgisiimage:
			startActivity(new Intent(this, rehberlihshow.class));
			break;
		case R.id.kelimeler_yenile:
		case R.id.kelimeler_yenile_prey:
		case R.id.sifatlar_yenile:
			new DatabaseKumandasi(this).deletetable(tablename);
			v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
			break;
		default:
			// The default branch covers the three books, so any newly registered id without its
			// own case is treated as a book.
			new kitapacasync().execute(tablename);
			break;
		}
	}

	/**
	 * Stores the book's table under "tablename" in the com.valvalia preferences and loads it off
	 * the UI thread, then opens the list.
	 */
	private class kitapacasync extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// clear drops every other key in this preference file. commit, unlike apply, finishes
			// writing before the load on the next line runs.
			getSharedPreferences("com.valvalia", MODE_PRIVATE).edit().clear()
					.putString("tablename", params[0]).commit();
			new DatabaseKumandasi(getApplicationContext()).open().getTestData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			startActivity(new Intent(getApplicationContext(), databaseListactivity.class));
		}
	}
}
