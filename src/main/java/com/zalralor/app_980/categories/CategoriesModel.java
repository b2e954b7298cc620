/*
 * Row model for the url; the base constructor gets the key "categories".
 */
package com.zalralor.app_980.categories;

import com.zalralor.framework.AbstractDataRowModel;

public class CategoriesModel extends AbstractDataRowModel {

	public CategoriesModel(String url) throws Exception {
		super(url, "categories");
	}
}
