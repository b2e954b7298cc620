/*
 * Row model for the url; the base constructor gets the key "menuitems".
 */
package com.zalralor.app_980.menus;

import com.zalralor.framework.AbstractDataRowModel;

public class MenusSectionModel extends AbstractDataRowModel {

	public MenusSectionModel(String url) throws Exception {
		super(url, "menuitems");
	}
}
