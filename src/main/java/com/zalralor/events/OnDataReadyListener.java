/*
 * Callbacks for a finished or failed data load, optionally with the url and a caller's argument;
 * DataAccess calls only the one-argument forms.
 */
package com.zalralor.events;

public interface OnDataReadyListener {

	void onDataReady(Object data);

	void onDataReady(Object data, String url);

	void onDataReady(Object data, String url, Object arg);

	void onDataError(Exception e);

	void onDataError(Exception e, String url);

	void onDataError(Exception e, String url, Object arg);
}
