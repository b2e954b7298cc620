/*
 * Row model for the url; the base constructor gets the key "attendees".
 */
package com.zalralor.app_980.attendees;

import com.zalralor.framework.AbstractDataRowModel;

public class AttendeesModel extends AbstractDataRowModel {

	public AttendeesModel(String url) throws Exception {
		super(url, "attendees");
	}
}
