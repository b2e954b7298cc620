/*
 * Base for detail screens. onCreate reads the item id and title from the extras and requests an
 * ad. Subclasses call initTabHost before adding any tab, because createCommentsTab and TabsAdapter
 * both use mTabHost. Switching tabs swaps fragments into one shared container. Sharing waits until
 * a subclass gives ShareClickListener the loaded item.
 */
package com.zalralor.framework;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.zalralor.app_980.R;
import com.zalralor.app_980.fanwall.CommentsFragment;
import com.zalralor.constants.IntentExtras;
import com.zalralor.models.DataRow;
import com.zalralor.views.ProgressView;
import com.zalralor.views.TabView;

import java.util.HashMap;
import java.util.Map;

/**
 * A detail screen for the item in the guid extra: an ad, tabs of fragments shown in
 * R.id.realtabcontent, and the share button R.id.share_button.
 */
public abstract class AbstractDetailActivity extends AbstractActivity {

	/**
	 * commentType must be set before createCommentsTab, which copies it into the fragment's
	 * arguments.
	 */
	protected String controller, commentType, itemId, title, imageUrl;
	protected ProgressView progress;
	protected TabHost mTabHost;
	protected TabsAdapter mTabsAdapter;
	protected ShareClickListener shareClickListener = new ShareClickListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// extras comes from the superclass; when it is null, itemId and title stay null.
		if (extras != null) {
			itemId = extras.getString(IntentExtras.get("guid"));
			title = extras.getString(IntentExtras.get("title"));
		}
		initAdNetwork();
		requestAd();
	}

	protected abstract void getDetail();

	protected void configActionBar() {
		AbstractListActivityII.titleBar(this, title);
	}

	protected String getShareType() {
		return "";
	}

	protected void initTabHost() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before any addTab on this host.
		mTabHost.setup();
		mTabsAdapter = new TabsAdapter();
		findViewById(R.id.share_button).setOnClickListener(shareClickListener);
	}

	/** Adds a tab with the comments of this item (tabs keep the order they are added in). */
	protected void createCommentsTab(int index) {
		// The label is also the tab's tag, which keys TabsAdapter's maps, so two tabs with the
		// same label share one entry.
		String label = getString(R.string.comments);
		TabView tabView = new TabView(this);
		tabView.init(label);
		Bundle args = new Bundle();
		args.putString(IntentExtras.get("commentType"), commentType);
		args.putString(IntentExtras.get("guid"), itemId);
		mTabsAdapter.addTab(mTabHost.newTabSpec(label).setIndicator(tabView), CommentsFragment.class, args);
	}

	/** Shows the chosen tab's fragment in R.id.realtabcontent; the tabs' own content is empty. */
	public class TabsAdapter implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {

		/**
		 * Both maps are keyed by tab tag; onTabChanged reads the fragment class and its arguments
		 * from them.
		 */
		private final Map<String, Class<?>> classes = new HashMap<String, Class<?>>();
		private final Map<String, Bundle> args = new HashMap<String, Bundle>();

		TabsAdapter() {
			mTabHost.setOnTabChangedListener(this);
		}

		public void addTab(TabHost.TabSpec spec, Class<?> fragment, Bundle arguments) {
			// The maps are filled before addTab, because adding the first tab selects it and calls
			// onTabChanged, which reads them.
			classes.put(spec.getTag(), fragment);
			args.put(spec.getTag(), arguments);
			// setContent(this) makes createTabContent supply each tab's empty placeholder view.
			mTabHost.addTab(spec.setContent(this));
		}

		public void clearTabs() {
			classes.clear();
			args.clear();
			mTabHost.clearAllTabs();
		}

		@Override
		public View createTabContent(String tag) {
			return new View(AbstractDetailActivity.this);
		}

		@Override
		public void onTabChanged(String tag) {
			Class<?> c = classes.get(tag);
			// A tag added without addTab shows nothing.
			if (c != null) {
				// A new fragment instance, built by class name with that tab's Bundle, on every
				// switch.
				Fragment f = Fragment.instantiate(AbstractDetailActivity.this, c.getName(), args.get(tag));
				// commitAllowingStateLoss commits even after the activity's state was saved, when
				// a plain commit would throw.
				getFragmentManager().beginTransaction().replace(R.id.realtabcontent, f).commitAllowingStateLoss();
			}
		}
	}

	/** Shares the title and the link of the item once it is set. */
	public class ShareClickListener implements View.OnClickListener {

		/**
		 * Stays null until setContactItem is called, and until then clicks do nothing.
		 */
		private DataRow item;
		private String shareTitle;

		public void setContactItem(DataRow item) {
			this.item = item;
		}

		public void setShareTitle(String shareTitle) {
			this.shareTitle = shareTitle;
		}

		@Override
		public void onClick(View v) {
			if (item != null) {
				// The link comes from confMan for this screen's share type and the item's guid;
				// shareTitle is whatever was last set, possibly null.
				AbstractListActivityII.share(AbstractDetailActivity.this, shareTitle,
						confMan.getShareUrl(getShareType(), item.getValue(R.string.K_GUID)));
			}
		}
	}
}
