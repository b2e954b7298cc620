/*
 * Loads an image on a background thread and sets it on a view on the main thread. loadBitmap
 * starts a new named thread. That thread gets the bitmap through ImageAccess's shared cache, then
 * posts the view update to the main looper.
 */
package com.zalralor.dataaccess;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zalralor.helpers.ThreadFactory;

public class BitmapManager {

	public static class Parameters {
		final String url;
		final ImageView view;
		/**
		 * Optional; when null the view keeps its current scale type.
		 */
		public ImageView.ScaleType scaleType;

		public Parameters(String url, ImageView view) {
			this.url = url;
			this.view = view;
		}
	}

	public void loadBitmap(final Parameters params) {
		// Bound to the main looper before the thread starts, so the view is only touched on the UI
		// thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		ThreadFactory.newThread(new Runnable() {

			@Override
			public void run() {
				final Bitmap bitmap = ImageAccess.get().getImage(params.url);
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (params.scaleType != null) {
							params.view.setScaleType(params.scaleType);
						}
						// A failed load yields null and leaves the view's current image, though a
						// given scale type is still applied.
						if (bitmap != null) {
							params.view.setImageBitmap(bitmap);
						}
					}
				});
			}
		}, "BitmapManager").start();
	}
}
