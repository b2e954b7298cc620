/*
 * Turns property list dictionaries into flat DataRows of string values.
 */
package com.zalralor.helpers;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.zalralor.models.DataRow;

import java.util.List;

public class NSUtils {

	/** Every key not omitted as text; nested dictionaries go into the same row. */
	public static DataRow parseDictComplete(NSDictionary dict, List<String> omitted) {
		return flatten(dict, omitted, new DataRow());
	}

	private static DataRow flatten(NSDictionary dict, List<String> omitted, DataRow row) {
		for (String key : dict.allKeys()) {
			NSObject value = dict.objectForKey(key);
			// An omitted key also skips its whole nested dictionary.
			if (omitted.contains(key)) {
				continue;
			}
			if (value instanceof NSDictionary) {
				// Nested keys land in the same row as the outer keys, so a repeated name is put
				// twice.
				flatten((NSDictionary) value, omitted, row);
			} else {
				row.put(key, parseString(dict, key));
			}
		}
		return row;
	}

	public static String parseString(NSDictionary dict, String key) {
		NSObject value = dict.objectForKey(key);
		// A missing key gives an empty string; other values use the string form of toJavaObject,
		// so an integer 5 gives "5".
		return value == null ? "" : String.valueOf(value.toJavaObject());
	}
}
