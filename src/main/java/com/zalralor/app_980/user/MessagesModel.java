/*
 * Row model for the url; the base constructor gets key "messages".
 */
package com.zalralor.app_980.user;

import com.zalralor.framework.AbstractDataRowModel;

public class MessagesModel extends AbstractDataRowModel {

	public MessagesModel(String url) throws Exception {
		super(url, "messages");
	}
}
