/*
 * Supplies one gallery page per app row. Each page is a MoroConnectGalleryImageView whose icon URL
 * is rewritten to 200 by 200 and passed to the bitmap manager, together with the adapter's scale
 * type.
 */
package com.zalralor.app_980.moroconnect;

import android.app.Activity;

import com.zalralor.app_980.R;
import com.zalralor.dataaccess.BitmapManager;
import com.zalralor.framework.AbstractGalleryAdapter;
import com.zalralor.helpers.UrlUtils;

class MoroConnectGalleryAdapter extends AbstractGalleryAdapter {

	static final String TAG = MoroConnectGalleryAdapter.class.getName();

	MoroConnectGalleryAdapter(Activity activity) {
		super(activity);
	}
	
	protected MoroConnectGalleryImageView makeImageView(int position) {
		MoroConnectGalleryImageView view = new MoroConnectGalleryImageView(activity);
		// The row's icon URL is rewritten for 200 by 200 dimensions before loading.
		String imageUrl = UrlUtils.changeDimensions(items.get(position).getValue(R.string.K_ICON_IMG), 200, 200);
		BitmapManager.Parameters params = new BitmapManager.Parameters(imageUrl, view.getImageView());
		params.scaleType = scaleType;
		bitmapMgr.loadBitmap(params);
		return view;
	}
}
