/*
 * Result callbacks of a network load, carrying the cache key, url, type and caller argument back
 * to the caller.
 */
package com.zalralor.events;

import com.zalralor.framework.AbstractDataRowModel;

public interface OnNetworkDataListener {

	void onCacheReady(AbstractDataRowModel model, Integer key, String url, String type, Object arg);

	void onCacheError(Exception e, Integer key, String url, String type, Object arg);
}
