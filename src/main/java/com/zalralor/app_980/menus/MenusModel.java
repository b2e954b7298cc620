/*
 * Loads the data for the Menus screen. The constructor downloads a binary property list, reads the
 * "header_image" string from the root dictionary and parses the "menusections" list into rows,
 * leaving out "currency". Menus reads the rows through getData and the image through
 * getMenuHeader. Download and parse errors are thrown from the constructor.
 */
package com.zalralor.app_980.menus;

import com.zalralor.app_980.R;
import com.zalralor.framework.AbstractDataRowModel;
import com.zalralor.helpers.HttpClient;
import com.zalralor.helpers.NSUtils;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;

import java.util.Arrays;
import java.util.List;

/**
 * Reads the header image and the list of menu sections from
 * a root NSDictionary.
 *
 */
public class MenusModel extends AbstractDataRowModel{

	private static final long serialVersionUID = 1L;
	public static final String TAG = MenusModel.class.getName();

	public static final int
		GUID       = R.string.K_GUID,
		SUBTITLE   = R.string.K_SUBTITLE,
		TITLE      = R.string.K_TITLE;
	
	/**
	 * This key is dropped from each section row.
	 */
	private List<String> omittedKeys = Arrays.asList("currency");
	private String headerImage;
	
	public MenusModel(String serviceUrl) throws Exception{
		HttpClient client = HttpClient.get();
		byte[] binaryData = client.getBinary(serviceUrl);
		
		NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(binaryData);
		headerImage = NSUtils.parseString(rootDict, "header_image");
		parseSimpleList(rootDict, "menusections", omittedKeys);
	}
	
	/**
	 * Menus.initHeaderImage treats an empty value or "0" from here as no header image.
	 */
	public String getMenuHeader() {
		return headerImage;
	}
	

}
