/*
 * Row model for the url; the base constructor gets key "friends".
 */
package com.zalralor.app_980.user;

import com.zalralor.framework.AbstractDataRowModel;

public class FriendsModel extends AbstractDataRowModel {

	public FriendsModel(String url) throws Exception {
		super(url, "friends");
	}
}
