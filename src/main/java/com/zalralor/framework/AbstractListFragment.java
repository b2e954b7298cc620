/*
 * List fragment base that asks its activity whether it has a background image.
 */
package com.zalralor.framework;

import android.app.ListFragment;
import android.widget.ListView;

public abstract class AbstractListFragment extends ListFragment {

	protected ListView lv;

	public boolean hasBackgroundImage() {
		// The host must be an AbstractActivity, or the cast throws ClassCastException.
		return ((AbstractActivity) getActivity()).hasBackgroundImage();
	}
}
