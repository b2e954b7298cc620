/*
 * Row model for the url; the base constructor gets key "badges".
 */
package com.zalralor.app_980.badges;

import com.zalralor.framework.AbstractDataRowModel;

public class BadgesModel extends AbstractDataRowModel {

	public BadgesModel(String url) throws Exception {
		super(url, "badges");
	}
}
