/*
 * Passes the pack file in the public Downloads folder as the parent's explicit source. Each
 * construction therefore overwrites the app's copy with whatever the download left there.
 */
package com.valvalia.YDS;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Helper for a downloaded question pack: DownloadManager writes sorubankasi3.sqlite to the public
 * Downloads folder, and this copies it into the app's database folder. A missing pack throws
 * IOException.
 */
public class DatabaseTutucu extends DatabaseAcici {

	private static String DB_NAME = "sorubankasi3.sqlite";

	public DatabaseTutucu(Context context) throws IOException {
		super(context, DB_NAME, new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS), DB_NAME));
	}
}
