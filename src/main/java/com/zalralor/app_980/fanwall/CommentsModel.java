/*
 * Model for a given URL that always passes the fixed name "comments" to its superclass.
 */
package com.zalralor.app_980.fanwall;

import com.zalralor.framework.AbstractDataRowModel;

public class CommentsModel extends AbstractDataRowModel {

	public CommentsModel(String url) throws Exception {
		super(url, "comments");
	}
}
