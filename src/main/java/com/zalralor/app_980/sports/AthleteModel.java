/*
 * Row model for the url; the base constructor gets key "athletes".
 */
package com.zalralor.app_980.sports;

import com.zalralor.framework.AbstractDataRowModel;

public class AthleteModel extends AbstractDataRowModel {

	public AthleteModel(String url) throws Exception {
		super(url, "athletes");
	}
}
