/*
 * Turns the raw response bytes into app rows. They are parsed as a property list, and the list
 * under "apps" is flattened into rows keyed by the string resource IDs below.
 */
package com.zalralor.app_980.moroconnect;

import com.zalralor.app_980.R;
import com.zalralor.framework.AbstractDataRowModel;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;

import java.util.Arrays;
import java.util.List;

class MoroConnectModel extends AbstractDataRowModel {

	private static final long serialVersionUID = 1L;
	
	static final String TAG = MoroConnectModel.class.getName();
	
	static final int ID			= R.string.K_ID;
	static final int NAME		= R.string.K_NAME;
	static final int ICON_IMG	= R.string.K_ICON_IMG;
	static final int LOADER_IMG	= R.string.K_LOADER_IMG;
	
	static final int TIER		= R.string.K_TIER;
	
	/**
	 * Keys in this list are dropped from every row while parsing.
	 */
	private List<String> omittedKeys = Arrays.asList("gloss_effect");
	
	MoroConnectModel(byte[] bytes) throws Exception {
		// The cast fails if the root of the property list is not a dictionary. That exception,
		// like any parse failure, propagates to the caller.
		NSDictionary rootDict = (NSDictionary)PropertyListParser.parse(bytes);
		parseSimpleList(rootDict, "apps", omittedKeys);
	}

}
