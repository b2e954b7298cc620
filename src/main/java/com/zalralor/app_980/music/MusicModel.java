/*
 * Row model for the url; the base constructor gets key "songs".
 */
package com.zalralor.app_980.music;

import com.zalralor.framework.AbstractDataRowModel;

public class MusicModel extends AbstractDataRowModel {

	public MusicModel(String url) throws Exception {
		super(url, "songs");
	}
}
