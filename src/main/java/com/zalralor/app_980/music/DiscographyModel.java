/*
 * Row model for the url; the base constructor gets the key "albums".
 */
package com.zalralor.app_980.music;

import com.zalralor.framework.AbstractDataRowModel;

public class DiscographyModel extends AbstractDataRowModel {

	public DiscographyModel(String url) throws Exception {
		super(url, "albums");
	}
}
