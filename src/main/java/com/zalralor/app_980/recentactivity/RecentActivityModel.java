/*
 * Row model for the url; the base constructor gets the key "activities" for its rows.
 */
package com.zalralor.app_980.recentactivity;

import com.zalralor.framework.AbstractDataRowModel;

public class RecentActivityModel extends AbstractDataRowModel {

	public RecentActivityModel(String url) throws Exception {
		super(url, "activities");
	}
}
