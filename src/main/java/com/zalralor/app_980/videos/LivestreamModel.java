/*
 * Row model for the url; the base constructor gets the key "streams".
 */
package com.zalralor.app_980.videos;

import com.zalralor.framework.AbstractDataRowModel;

public class LivestreamModel extends AbstractDataRowModel {

	public LivestreamModel(String url) throws Exception {
		super(url, "streams");
	}
}
