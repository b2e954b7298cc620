/*
 * Row model for the url; the base constructor gets key "extras".
 */
package com.zalralor.app_980.items;

import com.zalralor.framework.AbstractDataRowModel;

public class ExtrasModel extends AbstractDataRowModel {

	public ExtrasModel(String url) throws Exception {
		super(url, "extras");
	}
}
