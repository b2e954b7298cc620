/*
 * Home plist model: the rows of the "tabs" list plus an optional theme dictionary, kept as one
 * DataRow.
 */
package com.zalralor.app_980.home;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.zalralor.framework.AbstractDataRowModel;
import com.zalralor.helpers.NSUtils;
import com.zalralor.models.DataRow;

public class HomeModel extends AbstractDataRowModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so getTheme never returns null when the plist has no theme.
	 */
	private DataRow theme = new DataRow();

	public HomeModel(String url) throws Exception {
		NSDictionary root = fetch(url);
		parseSimpleList(root, "tabs", NONE);
		NSObject themeDict = root.objectForKey("theme");
		// The instanceof also rules out a missing key (null) or a theme that is not a dictionary.
		if (themeDict instanceof NSDictionary) {
			theme = NSUtils.parseDictComplete((NSDictionary) themeDict, NONE);
		}
	}

	public DataRow getTheme() {
		return theme;
	}
}
