/*
 * Row model for the url; the base constructor gets the key "photocards".
 */
package com.zalralor.app_980.photos;

import com.zalralor.framework.AbstractDataRowModel;

public class PhotocardsModel extends AbstractDataRowModel {

	public PhotocardsModel(String url) throws Exception {
		super(url, "photocards");
	}
}
