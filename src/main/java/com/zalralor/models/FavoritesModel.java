/*
 * Data row model for a url, built by the shared base with the name "favorites".
 */
package com.zalralor.models;

import com.zalralor.framework.AbstractDataRowModel;

public class FavoritesModel extends AbstractDataRowModel {

	public FavoritesModel(String url) throws Exception {
		super(url, "favorites");
	}
}
