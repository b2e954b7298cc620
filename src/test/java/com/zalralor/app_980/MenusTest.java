/*
 * Drives the menu screens end to end: the section list, a section's item list and its context
 * menu, the item detail with sharing and a comments tab, and the cases with no header, no guid or
 * an unknown category. Each screen is launched or followed from the previous one's started intent,
 * and loaded means its large progress view is gone.
 */
package com.zalralor.app_980;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;

import com.zalralor.app_980.menus.Menus;
import com.zalralor.app_980.menus.MenusItemDetail;
import com.zalralor.app_980.menus.MenusSection;
import com.zalralor.config.ThemeManager;
import com.zalralor.constants.IntentExtras;
import com.zalralor.models.DataRow;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class MenusTest extends AppTest {

	private static boolean loaded(Activity a) {
		return a.findViewById(R.id.progress_component_large).getVisibility() == View.GONE;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(android.R.id.list);
	}

	private static Menus menus(String categoryId) {
		Menus menus = launch(Menus.class, extras("categoryId", categoryId));
		waitFor(() -> loaded(menus));
		return menus;
	}

	@Test
	public void sectionToItemToDetail() {
		// A theme carrying a menus background makes the header image and its overlay show.
		DataRow theme = new DataRow();
		theme.put("menus_bg", "http://localhost:8980/images/bg.png?w=48&h=80");
		ThemeManager.get().setTheme(theme);
		Menus menus = menus("cat1");
		// The list begins with a "Menu sections" header row, so position 1 is the first section,
		// Starters.
		assertEquals("Menu sections | Starters | Small plates | Mains | Drinks", shown(list(menus)));
		assertEquals(View.VISIBLE, menus.findViewById(R.id.image).getVisibility());
		assertEquals(View.VISIBLE, menus.findViewById(R.id.background_image_overlay).getVisibility());

		shadowOf(list(menus)).performItemClick(1);
		MenusSection section = follow(menus, MenusSection.class);
		assertEquals("Starters", section.getActionBar().getTitle());
		waitFor(() -> loaded(section));
		assertEquals("Grilled Octopus | $14.50 | Bread Basket", shown(list(section)));
		// Indexed by context menu item id 1 to 3; slot 0 is unused.
		String[] opened = new String[4];
		for (int id = 1; id <= 3; id++) {
			section.onContextItemSelected(new RoboMenuItem(id) {
				@Override
				public ContextMenu.ContextMenuInfo getMenuInfo() {
					// Every context action targets list position 1, Bread Basket, which is item2.
					return new AdapterView.AdapterContextMenuInfo(null, 1, 1);
				}
			});
			Intent next = shadowOf(section).getNextStartedActivity();
			// Actions that start a component are recorded by class and guid; the share chooser has
			// no component, so the text of its wrapped intent is read instead.
			opened[id] = next.getComponent() != null ? next.getComponent().getShortClassName() + " " + next.getStringExtra(IntentExtras.get("guid"))
					: next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		}
		assertEquals(".menus.MenusItemDetail item2", opened[1]);
		assertEquals("Bread Basket http://localhost:8980/apps/980/share/menu/item2", opened[2]);
		assertEquals(".fanwall.Comments item2", opened[3]);

		// Position 0 is Grilled Octopus, item1.
		shadowOf(list(section)).performItemClick(0);
		MenusItemDetail detail = follow(section, MenusItemDetail.class);
		waitFor(() -> loaded(detail) && list(detail) != null);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.header_image).getVisibility());
		// The middle field varies, so only name and price are pinned; the full text is passed as
		// the failure message.
		assertTrue(shown(list(detail)), shown(list(detail)).matches("Grilled Octopus \\| .+ \\| \\$14.50"));

		detail.findViewById(R.id.share_button).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Grilled Octopus http://localhost:8980/apps/980/share/menu/item1", share.getStringExtra(Intent.EXTRA_TEXT));

		((TabHost) detail.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		waitFor(() -> list(detail) != null && shown(list(detail)).equals("ana | Great! | tom | Salty."));
	}

	@Test
	public void emptyFieldsNoHeaderNoGuidAndError() {
		// cat2 has no header image, so the image and its overlay are gone.
		Menus noHeader = menus("cat2");
		assertEquals(View.GONE, noHeader.findViewById(R.id.image).getVisibility());
		assertEquals(View.GONE, noHeader.findViewById(R.id.background_image_overlay).getVisibility());

		Menus menus = menus("cat1");
		// The row at position 3 has no guid, so a toast appears and no activity starts.
		shadowOf(list(menus)).performItemClick(3);
		assertEquals(menus.getString(R.string.no_preview_available), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(menus).getNextStartedActivity());

		// An unknown category leaves only the header row.
		assertEquals("Menu sections", shown(list(menus("nope"))));

		MenusItemDetail detail = launch(MenusItemDetail.class, extras("guid", "item2"));
		waitFor(() -> loaded(detail) && list(detail) != null);
		// Three rows exist, but only the name has text; empty text views add nothing to shown.
		assertEquals(3, list(detail).getCount());
		assertEquals("Bread Basket", shown(list(detail)));
	}
}
