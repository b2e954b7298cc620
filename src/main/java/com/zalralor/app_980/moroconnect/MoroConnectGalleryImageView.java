/*
 * Gallery page view. It inflates its own layout into itself and marks the contained TouchImageView
 * as being inside a gallery.
 */
package com.zalralor.app_980.moroconnect;

import android.app.Activity;
import android.view.LayoutInflater;

import com.zalralor.app_980.R;
import com.zalralor.framework.AbstractGalleryImageView;
import com.zalralor.views.TouchImageView;

class MoroConnectGalleryImageView extends AbstractGalleryImageView {
	
	static final String TAG = MoroConnectGalleryImageView.class.getName();

	MoroConnectGalleryImageView(Activity activity) {
		super(activity);
		// Called after super so the layout is inflated into a fully constructed view.
		init();
	}

	@Override
	protected void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.moro_connect_gallery_image, this);
		
		imageView = (TouchImageView) findViewById(R.id.imageView);
		imageView.setInGallery(true);
	}

}
