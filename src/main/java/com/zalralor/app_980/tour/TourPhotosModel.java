/*
 * Row model for the url; the base constructor gets the key "photos".
 */
package com.zalralor.app_980.tour;

import com.zalralor.framework.AbstractDataRowModel;

public class TourPhotosModel extends AbstractDataRowModel {

	public TourPhotosModel(String url) throws Exception {
		super(url, "photos");
	}
}
