/*
 * Copies a SQLite file byte for byte into the app's database folder when the helper is
 * constructed. openDataBase then opens that copy read-write by its path. Construction therefore
 * has to come before openDataBase. close releases that handle and then the helper's own.
 */
package com.valvalia.YDS;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper for the question database ingilizce_bank.sqlite, which ships in the assets and is copied
 * into the app's database folder when no copy is there yet.
 */
public class DatabaseAcici extends SQLiteOpenHelper {

	private static String DB_NAME = "ingilizce_bank.sqlite";
	private final File dbDosyasi;
	private SQLiteDatabase myDataBase;

	public DatabaseAcici(Context context) throws IOException {
		this(context, DB_NAME, null);
	}

	/**
	 * Copies kaynak into the database folder under name; with no kaynak, copies the asset of that
	 * name, and only when no copy is there yet.
	 */
	DatabaseAcici(Context context, String name, File kaynak) throws IOException {
		super(context, name, null, 1);
		dbDosyasi = context.getDatabasePath(name);
		// An explicit source always overwrites the existing copy. The asset is copied only on
		// first use, so changes written into the app's copy survive later constructions.
		if (kaynak != null || !dbDosyasi.exists()) {
			InputStream in = kaynak != null ? new FileInputStream(kaynak) : context.getAssets().open(name);
			dbDosyasi.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(dbDosyasi);
			try {
				byte[] buffer = new byte[8192];
				int length;
				// read returns -1 at end of stream, which ends the loop. A read that returns zero
				// bytes would also end it.
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
			} finally {
				out.close();
				in.close();
			}
		}
	}

	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(dbDosyasi.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
