/*
 * Data row model for a url, built by the shared base with the name "products".
 */
package com.zalralor.models;

import com.zalralor.framework.AbstractDataRowModel;

public class StoreModel extends AbstractDataRowModel {

	public StoreModel(String url) throws Exception {
		super(url, "products");
	}
}
