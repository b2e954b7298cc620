/*
 * Row model for the url; the base constructor gets the key "users".
 */
package com.zalralor.app_980.user;

import com.zalralor.framework.AbstractDataRowModel;

public class UserProfileModel extends AbstractDataRowModel {

	public UserProfileModel(String url) throws Exception {
		super(url, "users");
	}
}
