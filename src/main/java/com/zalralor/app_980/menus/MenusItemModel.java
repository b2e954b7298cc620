/*
 * Builds the data for one menu item. The constructor downloads a binary property list from
 * serviceUrl and parses its root dictionary into a single DataRow, leaving out the omitted keys.
 * It then calls ensureMaxImageSize on the fullsize image with the banner size limit. Network,
 * parse and cast failures are thrown out of the constructor.
 */
package com.zalralor.app_980.menus;

import com.zalralor.app_980.R;
import com.zalralor.framework.AbstractDataRowModel;
import com.zalralor.helpers.HttpClient;
import com.zalralor.helpers.NSUtils;
import com.zalralor.helpers.UrlUtils;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;

import java.util.Arrays;
import java.util.List;

public class MenusItemModel extends AbstractDataRowModel{

	private static final long serialVersionUID = 1L;
	public static final String TAG = MenusItemModel.class.getName();

	public static final int
		CAPTION   = R.string.K_CAPTION,
		CURRENCY  = R.string.K_CURRENCY,
		FULLSIZE  = R.string.K_FULLSIZE,
		GUID      = R.string.K_GUID,
		NAME      = R.string.K_NAME,
		PRICE     = R.string.K_PRICE;
	
	/**
	 * These keys from the response are not copied into the row.
	 */
	private List<String> omittedKeys = Arrays.asList("price_detail", "total_comments", "thumbnail");


	public MenusItemModel(String serviceUrl) throws Exception{
		HttpClient client = HttpClient.get();
		byte[] binaryData = client.getBinary(serviceUrl);
		
		// The cast assumes the root of the property list is a dictionary. Any other root throws,
		// and the exception leaves the constructor.
		NSDictionary nsDict = (NSDictionary) PropertyListParser.parse(binaryData);
		dataRows.add(NSUtils.parseDictComplete(nsDict, omittedKeys));
		// This runs after the row has been added, on the FULLSIZE column, with
		// UrlUtils.BANNER_SIZE_LIMIT as the bound.
		ensureMaxImageSize(FULLSIZE, UrlUtils.BANNER_SIZE_LIMIT);
	}

}
