/*
 * Row model for the url; the base constructor gets the key "users".
 */
package com.zalralor.app_980.topusers;

import com.zalralor.framework.AbstractDataRowModel;

public class TopUsersModel extends AbstractDataRowModel {

	public TopUsersModel(String url) throws Exception {
		super(url, "users");
	}
}
