/*
 * Start screen: onCreate shows the large progress view and asks DataAccess for the home plist,
 * with itself as the listener. A successful load stores the model and posts tabsReady. That
 * runnable applies the theme, records whether any tab is the music controller, fills the tab list
 * and hides the progress. An error only hides the progress, leaving the list empty. Tapping a tab
 * looks up its controller name in ConfigManager and starts that screen.
 */
package com.zalralor.app_980.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralor.app_980.R;
import com.zalralor.config.ConfigManager;
import com.zalralor.config.PrefManager;
import com.zalralor.config.ThemeManager;
import com.zalralor.constants.IntentExtras;
import com.zalralor.dataaccess.DataAccess;
import com.zalralor.framework.AbstractListActivityII;
import com.zalralor.framework.AbstractListAdapter;
import com.zalralor.helpers.MoroToast;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.models.DataRow;

/**
 * Lists the app's sections (home tabs); each opens its controller with the tab guid as categoryId.
 */
public class Home extends AbstractListActivityII {

	public static final String TAG = Home.class.getName();

	private RelativeLayout progress;
	/**
	 * Written by onDataReady before tabsReady is posted, and read only inside that runnable.
	 */
	private HomeModel homeModel;
	private TabsAdapter listAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);

		configActionBar();
		// getActionBar can be null when the window has no action bar, so the title is set only
		// when it exists.
		if (getActionBar() != null)
			getActionBar().setTitle(confMan.getAppName());
		ViewBuilder.windowBackground(findViewById(R.id.window_container));

		progress = (RelativeLayout) findViewById(R.id.progress_component_large);
		listAdapter = new TabsAdapter(this);
		ViewBuilder.listView(getListView(), listAdapter, null, false, true);

		progress.setVisibility(View.VISIBLE);
		// serviceUrl is base_url + apps/{appId}/home.plist, so the app id that Main set must
		// already be in place.
		serviceUrl = confMan.getHomeUrl();
		DataAccess.newInstance().getData(serviceUrl, "Home", this);
	}

	@Override
	public void onDataError(Exception e) {
		handler.post(error);
	}

	@Override
	public void onDataReady(Object data) {
		// The model is kept before posting so that the runnable, which runs on the handler's
		// thread, can read it.
		homeModel = (HomeModel) data;
		handler.post(tabsReady);
	}

	private Runnable tabsReady = new Runnable() {
		@Override
		public void run() {
			// The theme is set before the list fills, so screens opened from a tab can already
			// read its background urls.
			ThemeManager.get().setTheme(homeModel.getTheme());
			boolean hasMusic = false;
			for (DataRow tab : homeModel.getData())
				hasMusic |= "MusicViewController".equals(tab.getValue(R.string.K_CONTROLLER));
			// Saved to shared preferences under has_music_section on every load, so a section that
			// was removed clears the flag.
			new PrefManager(context).setBoolean("has_music_section", hasMusic);

			listAdapter.setItems(homeModel.getData());
			progress.setVisibility(View.GONE);
		}
	};

	private Runnable error = new Runnable() {
		@Override
		public void run() {
			progress.setVisibility(View.GONE);
		}
	};

	private static class TabsAdapter extends AbstractListAdapter {

		TabsAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			if (row == null)
				row = mInflater.inflate(R.layout.simple_text_row, parent, false);
			ViewBuilder.titleText((TextView) row.findViewById(R.id.text), items.get(position).getValue(R.string.K_TITLE));
			return ViewBuilder.listViewRow(row, position);
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			DataRow tab = items.get(position);
			Class<? extends Activity> controller = ConfigManager.get().getController(tab.getValue(R.string.K_CONTROLLER));
			// Names not in ConfigManager's map give null; MusicViewController maps to MusicDetail,
			// while an unknown name only shows a toast and opens nothing.
			if (controller == null) {
				MoroToast.makeText(R.string.unknown_section, Toast.LENGTH_SHORT);
				return;
			}
			Intent intent = new Intent(activity, controller);
			// The tab guid travels under the prefixed categoryId key, so the receiver has to read
			// it through IntentExtras too.
			intent.putExtra(IntentExtras.get("categoryId"), tab.getValue(R.string.K_GUID));
			intent.putExtra(IntentExtras.get("title"), tab.getValue(R.string.K_TITLE));
			activity.startActivity(intent);
		}
	}
}
