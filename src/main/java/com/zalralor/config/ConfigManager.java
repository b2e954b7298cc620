/*
 * Singleton, created on first use, that holds the running app's settings, builds the backend urls
 * and maps home-tab controller names to screens. Main sets the id, name, tier and splash. The id
 * and name getters fall back on R.string.app_id and app_name whenever the stored value is empty.
 * Every url starts with base_url, then apps/ and the app id current at the moment it is built, so
 * urls built before Main runs use the resource id.
 */
package com.zalralor.config;

import android.app.Activity;

import com.zalralor.app_980.R;
import com.zalralor.app_980.menus.Menus;
import com.zalralor.app_980.menus.MenusItemDetail;
import com.zalralor.app_980.music.MusicDetail;
import com.zalralor.helpers.App;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The running app (id, name, tier, splash), the backend urls built on R.string.base_url, and the
 * controller names of the home tabs.
 */
public class ConfigManager {

	private static ConfigManager instance;

	/**
	 * Filled once in the constructor; any other name looks up to null.
	 */
	private final Map<String, Class<? extends Activity>> controllers = new HashMap<String, Class<? extends Activity>>();
	private String appId, appName, tier, splashUrl;

	private ConfigManager() {
		controllers.put("MenusViewController", Menus.class);
		controllers.put("MenusDetailViewController", MenusItemDetail.class);
		controllers.put("MusicViewController", MusicDetail.class);
	}

	public static ConfigManager get() {
		// Created on the first call and then kept for the life of the process.
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	public String getAppId() {
		return Utils.isEmpty(appId) ? App.get().getString(R.string.app_id) : appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return Utils.isEmpty(appName) ? App.get().getString(R.string.app_name) : appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public void setSplashUrl(String splashUrl) {
		this.splashUrl = splashUrl;
	}

	public boolean isCore() {
		// The constant goes first, so a tier that was never set (null) gives false.
		return "core".equals(tier);
	}

	/** {base_url}apps/{appId}/ */
	private String appUrl(String... parts) {
		// The parts are joined first and then appended; base_url B, id A and the part home.plist
		// give B + apps/A/home.plist.
		return Strings.build(App.get().getString(R.string.base_url), "apps/", getAppId(), "/", Strings.build(parts));
	}

	public String getHomeUrl() {
		return appUrl("home.plist");
	}

	/** Empty id or categoryId are left out of the query. */
	public String getMenusUrl(String action, String id, String categoryId) {
		// With id 5 and categoryId 9, q becomes "&id=5&category_id=9". substring(1) drops the
		// leading & and a ? is put in front, giving menus/{action}.plist?id=5&category_id=9. When
		// both are empty there is no query at all.
		String q = Utils.isEmpty(id) ? "" : Strings.build("&id=", id);
		if (!Utils.isEmpty(categoryId)) {
			q = Strings.build(q, "&category_id=", categoryId);
		}
		return appUrl("menus/", action, ".plist", q.length() == 0 ? "" : Strings.build("?", q.substring(1)));
	}

	public String getMenusUrl(String action, String id) {
		return getMenusUrl(action, id, null);
	}

	public String getMusicUrl(String categoryId) {
		// The query sits inside the path part; categoryId 7 gives
		// apps/{appId}/music.plist?category_id=7.
		return appUrl("music.plist?category_id=", categoryId);
	}

	public String getCommentsUrl(String type, String id) {
		// Both values go into the query as given, giving comments.plist?type={type}&id={id}.
		return appUrl("comments.plist?type=", type, "&id=", id);
	}

	public String getShareUrl(String type, String id) {
		return appUrl("share/", type, "/", id);
	}

	/** The screen for a home tab's controller name, null when unknown. */
	public Class<? extends Activity> getController(String name) {
		return controllers.get(name);
	}
}
