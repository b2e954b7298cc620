/*
 * Base for list screens. onCreate requests an ad, and configActionBar shows the title extra.
 * onCreateContextMenu adds items, and subclasses pass the chosen item with the row's id and title
 * to contextItemAction. That method opens the detail screen, a share chooser or the comments
 * screen. AbstractDetailActivity also uses titleBar and share.
 */
package com.zalralor.framework;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zalralor.app_980.R;
import com.zalralor.app_980.fanwall.Comments;
import com.zalralor.constants.IntentExtras;
import com.zalralor.helpers.Debug;
import com.zalralor.helpers.Strings;

/**
 * A list screen (android:id/list) with an ad, the title extra in the action bar and, when
 * contextMenuEnabled, a row context menu: View, Share and Comments.
 */
public abstract class AbstractListActivityII extends AbstractActivity {

	/**
	 * Menu item ids, which contextItemAction switches on.
	 */
	static final int MENU_VIEW = 1, MENU_SHARE = 2, MENU_COMMENTS = 3;

	protected boolean contextMenuEnabled;
	/**
	 * detailController names the detail activity for confMan; commentType is passed to the
	 * comments screen.
	 */
	protected String detailController, commentType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAdNetwork();
		requestAd();
	}

	public ListView getListView() {
		// Looked up by id on every call, so it is null before a layout with android:id/list is
		// set.
		return (ListView) findViewById(android.R.id.list);
	}

	protected void configActionBar() {
		titleBar(this, extras == null ? null : extras.getString(IntentExtras.get("title")));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This runs only when the activity handles the change itself instead of being recreated;
		// subclasses react in handleConfigurationChange.
		handleConfigurationChange();
	}

	protected void handleConfigurationChange() {
	}

	protected String getShareType() {
		return "";
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (contextMenuEnabled) {
			menu.add(0, MENU_VIEW, 0, R.string.view);
			menu.add(0, MENU_SHARE, 1, R.string.share);
			// A static flag, so the Comments item can be turned off for the whole app.
			if (Debug.SOCIAL_ENABLED) {
				menu.add(0, MENU_COMMENTS, 2, R.string.comments);
			}
		}
	}

	protected void contextItemAction(MenuItem item, String itemId, String itemTitle) {
		switch (item.getItemId()) {
			case MENU_VIEW:
				// When confMan gives no class for this name (null), View does nothing.
				Class<? extends Activity> detail = confMan.getController(detailController);
				if (detail != null) {
					Intent i = new Intent(this, detail);
					i.putExtra(IntentExtras.get("guid"), itemId);
					i.putExtra(IntentExtras.get("title"), itemTitle);
					startActivity(i);
				}
				break;
			case MENU_SHARE:
				// The share type comes from the subclass and defaults to an empty string.
				share(this, itemTitle, confMan.getShareUrl(getShareType(), itemId));
				break;
			case MENU_COMMENTS:
				// Carries the same guid extra key that the detail screen reads.
				Intent c = new Intent(this, Comments.class);
				c.putExtra(IntentExtras.get("commentType"), commentType);
				c.putExtra(IntentExtras.get("guid"), itemId);
				startActivity(c);
				break;
		}
	}

	/** Shows title in the action bar, when there are both. */
	static void titleBar(Activity a, String title) {
		ActionBar ab = a.getActionBar();
		// With no action bar or no title, the bar is left unchanged.
		if (ab != null && title != null) {
			ab.setTitle(title);
		}
	}

	/** Offers the apps that send text: the title, then the link. */
	static void share(Activity a, String title, String url) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, title);
		// The title and url joined by one space, so title Report and url u give the text Report u.
		i.putExtra(Intent.EXTRA_TEXT, Strings.build(title, " ", url));
		// createChooser always shows the picker rather than a remembered default app.
		a.startActivity(Intent.createChooser(i, a.getString(R.string.share)));
	}
}
