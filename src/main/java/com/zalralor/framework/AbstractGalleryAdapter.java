/*
 * Base adapter for galleries that builds a fresh image view for every position through
 * makeImageView. It also records the view that callers mark as current.
 */
package com.zalralor.framework;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalralor.dataaccess.BitmapManager;

/** One image view a DataRow; subclasses make the views and load their images. */
public abstract class AbstractGalleryAdapter extends AbstractListAdapter {

	/**
	 * Defaults to FIT_CENTER, for subclasses to apply to the images they load.
	 */
	protected ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
	/**
	 * Each adapter has its own BitmapManager, while the bitmaps themselves are cached process-wide
	 * in ImageAccess.
	 */
	protected BitmapManager bitmapMgr = new BitmapManager();
	private AbstractGalleryImageView currentView;

	public AbstractGalleryAdapter(Activity activity) {
		super(activity);
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	public AbstractGalleryImageView getCurrentView() {
		return currentView;
	}

	public void setCurrentView(AbstractGalleryImageView currentView) {
		this.currentView = currentView;
	}

	protected abstract AbstractGalleryImageView makeImageView(int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new view.
		return makeImageView(position);
	}
}
