/*
 * Base for serializable models that hold DataRows parsed from a property list fetched over HTTP.
 * The two-argument constructor fetches, parses and fills the rows in one step. Subclasses can
 * instead call fetch and parseSimpleList themselves. Once rows exist, ensureMaxImageSize caps
 * image sizes.
 */
package com.zalralor.framework;

import android.net.Uri;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.zalralor.helpers.App;
import com.zalralor.helpers.HttpClient;
import com.zalralor.helpers.NSUtils;
import com.zalralor.helpers.UrlUtils;
import com.zalralor.models.DataRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractDataRowModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared empty list, meaning no key is omitted.
	 */
	protected static final List<String> NONE = Collections.emptyList();

	/**
	 * Serialized with the model; parseSimpleList appends to it rather than replacing it.
	 */
	protected List<DataRow> dataRows = new ArrayList<DataRow>();

	protected AbstractDataRowModel() {
	}

	protected AbstractDataRowModel(String serviceUrl, String listKey) throws Exception {
		parseSimpleList(fetch(serviceUrl), listKey, NONE);
	}

	protected NSDictionary fetch(String serviceUrl) throws Exception {
		// Network failures propagate as exceptions, and a root that is not a dictionary throws
		// ClassCastException.
		return (NSDictionary) PropertyListParser.parse(HttpClient.get().getBinary(serviceUrl));
	}

	public List<DataRow> getData() {
		return dataRows;
	}

	public DataRow getFirst() {
		return dataRows.isEmpty() ? null : dataRows.get(0);
	}

	public boolean isDataReadyForced() {
		return false;
	}

	protected void parseSimpleList(NSDictionary root, String key, List<String> omitted) {
		NSObject list = root.objectForKey(key);
		// A missing key, or a value that is not an array, adds no rows.
		if (list instanceof NSArray) {
			for (NSObject item : ((NSArray) list).getArray()) {
				// Each element is cast to NSDictionary, so an element of another kind throws.
				dataRows.add(NSUtils.parseDictComplete((NSDictionary) item, omitted));
			}
		}
	}

	/** Caps each row's image url under keyRes to limit x limit. */
	protected void ensureMaxImageSize(int keyRes, int limit) {
		String key = App.get().getString(keyRes);
		for (DataRow row : dataRows) {
			String url = row.getValue(key);
			// Example: with limit 640, a url ending ?w=800&h=300 is over on w, so both w and h
			// become 640.
			if (url.length() > 0 && (over(url, "w", limit) || over(url, "h", limit))) {
				row.put(key, UrlUtils.changeDimensions(url, limit, limit));
			}
		}
	}

	private static boolean over(String url, String name, int limit) {
		try {
			// A missing parameter gives parseInt(null), which throws NumberFormatException, so an
			// absent or non-numeric size counts as over the limit.
			return Integer.parseInt(Uri.parse(url).getQueryParameter(name)) > limit;
		} catch (NumberFormatException e) {
			return true;
		}
	}
}
