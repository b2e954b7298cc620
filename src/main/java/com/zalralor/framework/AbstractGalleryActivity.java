/*
 * Base for gallery screens: it creates a PrefManager in onCreate and exposes the platform action
 * bar as getSupportActionBar.
 */
package com.zalralor.framework;

import android.app.ActionBar;
import android.os.Bundle;

import com.zalralor.config.PrefManager;

public abstract class AbstractGalleryActivity extends AbstractActivity {

	/**
	 * Null until onCreate has run.
	 */
	protected PrefManager prefMan;
	protected AbstractGalleryAdapter galleryAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefMan = new PrefManager(this);
	}

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
