/*
 * Sets the w and h query values of image urls, adding them when absent.
 */
package com.zalralor.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

	public static final int BANNER_SIZE_LIMIT = 640;

	/** Sets (or adds) the url's w and h query values. */
	public static String changeDimensions(String url, int w, int h) {
		// A null or empty url is returned unchanged.
		return Utils.isEmpty(url) ? url : set(set(url, "w", w), "h", h);
	}

	private static String set(String url, String name, int value) {
		// Matches ?name= or &name= up to the next & or #, so with 640, ?w=800&h=300 becomes
		// ?w=640&h=300; a missing name is appended after ? or &.
		Matcher m = Pattern.compile("([?&]" + name + "=)[^&#]*").matcher(url);
		return m.find() ? m.replaceFirst("$1" + value) : url + (url.contains("?") ? "&" : "?") + name + "=" + value;
	}
}
