/*
 * Data row model for a url, built by the shared base with the name "updates".
 */
package com.zalralor.models;

import com.zalralor.framework.AbstractDataRowModel;

public class UpdatesModel extends AbstractDataRowModel {

	public UpdatesModel(String url) throws Exception {
		super(url, "updates");
	}
}
