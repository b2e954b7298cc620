/*
 * Row model for the url; the base constructor gets the key "points".
 */
package com.zalralor.app_980.interactivemap;

import com.zalralor.framework.AbstractDataRowModel;

public class InteractiveMapModel extends AbstractDataRowModel {

	public InteractiveMapModel(String url) throws Exception {
		super(url, "points");
	}
}
