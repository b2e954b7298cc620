/*
 * Hosts the comments list: on first creation it adds a CommentsFragment to the content view,
 * handing over the intent's extras unchanged.
 */
package com.zalralor.app_980.fanwall;

import android.os.Bundle;

import com.zalralor.framework.AbstractActivity;
import com.zalralor.helpers.ViewBuilder;

/**
 * Hosts CommentsFragment; the intent's commentType and guid extras become its arguments.
 */
public class Comments extends AbstractActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewBuilder.windowBackground(findViewById(android.R.id.content));
		// Only with no saved state, because after a recreation the fragment manager restores the
		// old fragment and adding again would stack a second one.
		if (savedInstanceState == null) {
			CommentsFragment fragment = new CommentsFragment();
			fragment.setArguments(getIntent().getExtras());
			getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
