/*
 * Fetches images by url and keeps the decoded bitmaps in one process-wide map that every caller
 * shares.
 */
package com.zalralor.dataaccess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zalralor.helpers.HttpClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageAccess {

	private static final ImageAccess INSTANCE = new ImageAccess();
	/**
	 * A synchronized map, since BitmapManager calls getImage from many threads at once; entries
	 * leave only through clearCache.
	 */
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	public static ImageAccess get() {
		return INSTANCE;
	}

	public Bitmap getImage(String url) {
		Bitmap bitmap = cache.get(url);
		// Two threads that miss the same url at the same time both download it, and the later put
		// wins.
		if (bitmap == null) {
			try {
				byte[] bytes = HttpClient.get().getBinary(url);
				// decodeByteArray returns null for bytes it can't decode; that null is stored, and
				// the next get treats it as a miss and downloads again.
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				cache.put(url, bitmap);
			} catch (Exception e) {
				// Any network or decoding failure is logged and null is returned.
				Log.e("ImageAccess", "" + url, e);
			}
		}
		return bitmap;
	}

	public static void clearCache() {
		cache.clear();
	}
}
