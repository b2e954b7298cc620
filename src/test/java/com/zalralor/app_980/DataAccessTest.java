/*
 * Calls DataAccess directly with a throwaway activity as the callback, waiting for the model or
 * exception it delivers, to check menu and item-detail parsing and the error paths, including the
 * fallback to a previously saved copy.
 */
package com.zalralor.app_980;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalralor.app_980.menus.MenusItemModel;
import com.zalralor.app_980.menus.MenusModel;
import com.zalralor.config.ConfigManager;
import com.zalralor.dataaccess.DataAccess;
import com.zalralor.framework.AbstractActivity;
import com.zalralor.models.DataRow;

import org.junit.Test;

public class DataAccessTest extends AppTest {

	private Object result;

	/** Loads through DataAccess as a screen does; the result is the model or the error. */
	private Object load(String url, String type) {
		// Reset so waitFor sees only this call's result.
		result = null;
		DataAccess.newInstance().getData(url, type, new AbstractActivity() {
			@Override
			public void onDataReady(Object data) {
				result = data;
			}

			@Override
			public void onDataError(Exception e) {
				result = e;
			}
		});
		waitFor(() -> result != null);
		return result;
	}

	@Test
	public void loadsMenusAndItemDetail() {
		String url = ConfigManager.get().getMenusUrl("index", null, "cat1");
		MenusModel menus = (MenusModel) load(url, "Menus");
		assertEquals("Starters", menus.getFirst().getValue(R.string.K_TITLE));
		assertEquals(3, menus.getData().size());
		assertEquals("http://localhost:8980/images/header1.png?w=640&h=360", menus.getMenuHeader());

		DataRow item = ((MenusItemModel) load(ConfigManager.get().getMenusUrl("itemDetail", "item1"), "MenusItemDetail")).getFirst();
		assertEquals("Grilled Octopus", item.getValue(R.string.K_NAME));
		assertTrue(item.getValue(R.string.K_FULLSIZE).endsWith("w=640&h=640"));
		// Fields absent from the response read as empty through DataRow.getValue.
		assertEquals("", item.getValue(R.string.K_THUMBNAIL));
		assertEquals("", item.getValue("total_comments"));
	}

	@Test
	public void reportsErrorsAndHandsOnTheSavedCopy() {
		String url = ConfigManager.get().getMenusUrl("index", null, "cat2");
		// An unknown type produces no model and is reported with this message.
		assertEquals("DataModel is Null", ((Exception) load(url, "NoSuchType")).getMessage());
		// item2 has no comments, and an empty result is reported as an error.
		assertEquals("Zero Records", ((Exception) load(ConfigManager.get().getCommentsUrl("menus", "item2"), "Comments")).getMessage());
		// A url on port 1 is expected to fail, and the failure arrives as an exception.
		assertTrue(load("http://localhost:1/home.plist", "Home") instanceof Exception);

		assertEquals("0", ((MenusModel) load(url, "Menus")).getMenuHeader());
		// After a successful load of this url, an unknown type gets the saved MenusModel instead
		// of an error.
		assertEquals("0", ((MenusModel) load(url, "NoSuchType")).getMenuHeader());
		// Clearing the cache removes that saved copy, so the same call now fails.
		DataAccess.clearCache();
		assertFalse(load(url, "NoSuchType") instanceof MenusModel);
	}
}
