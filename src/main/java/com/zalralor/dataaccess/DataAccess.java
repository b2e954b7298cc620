/*
 * Loads a data model for a url on a network thread and hands it to a listener. On error it falls
 * back to a model saved in a file under the url's hash key.
 */
package com.zalralor.dataaccess;

import com.zalralor.events.OnDataReadyListener;
import com.zalralor.events.OnNetworkDataListener;
import com.zalralor.framework.AbstractDataRowModel;
import com.zalralor.helpers.FileSystemAccessor;
import com.zalralor.helpers.Utils;

public class DataAccess {

	public static DataAccess newInstance() {
		return new DataAccess();
	}

	public void getData(String url, String type, final OnDataReadyListener listener) {
		new DataThreadNetwork(url, type, new OnNetworkDataListener() {

			@Override
			public void onCacheReady(AbstractDataRowModel model, Integer key, String url, String type, Object arg) {
				// Only the one-argument overloads of the listener are used; key, url, type and arg
				// are dropped here.
				listener.onDataReady(model);
			}

			@Override
			public void onCacheError(Exception e, Integer key, String url, String type, Object arg) {
				// falls back to the copy saved for this key by an earlier load, when it has rows
				Object copy = FileSystemAccessor.get().getObjectFromFile(String.valueOf(key));
				// A missing or unreadable file, another type or a model with no rows counts as no
				// copy, and the original exception goes to the listener.
				if (copy instanceof AbstractDataRowModel && !Utils.isEmpty(((AbstractDataRowModel) copy).getData())) {
					listener.onDataReady(copy);
				} else {
					listener.onDataError(e);
				}
			}
		}, url.hashCode(), null).start();
	}

	/**
	 * Deletes every saved file, so errors after this have no fallback until a later load saves
	 * one.
	 */
	public static void clearCache() {
		FileSystemAccessor.get().clear();
	}
}
