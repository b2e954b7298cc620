/*
 * Row model for the url; the base constructor gets key "shows".
 */
package com.zalralor.app_980.tour;

import com.zalralor.framework.AbstractDataRowModel;

public class TourModel extends AbstractDataRowModel {

	public TourModel(String url) throws Exception {
		super(url, "shows");
	}
}
