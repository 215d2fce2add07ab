/*
 * The bitmap is fetched and decoded in doInBackground and reaches the view only in onPostExecute,
 * on the UI thread. A null result, from an IOException or an undecodable body, leaves the view
 * untouched.
 */
package com.valvalia.YDS;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the picture at the given URL off the UI thread and puts it into the ImageView. A
 * failed download leaves the ImageView as it was.
 */
public class ReklamResmiindir extends AsyncTask<String, Void, Bitmap> {

	private final ImageView resim;

	public ReklamResmiindir(ImageView resim, Context context) {
		this.resim = resim;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			InputStream in = new URL(urls[0]).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// The finally block closes the connection stream whether or not decoding returns
				// normally.
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			resim.setImageBitmap(bitmap);
		}
	}
}
