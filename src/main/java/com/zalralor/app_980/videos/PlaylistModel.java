/*
 * Row model for the url; the base constructor gets the key "playlist".
 */
package com.zalralor.app_980.videos;

import com.zalralor.framework.AbstractDataRowModel;

public class PlaylistModel extends AbstractDataRowModel {

	public PlaylistModel(String url) throws Exception {
		super(url, "playlist");
	}
}
