/*
 * Lists the items of one menu section, chosen by the guid extra that MenusListAdapter.showPreview
 * sets. onCreate reads the section id, attaches the adapter, registers a context menu and sets the
 * detail and comment settings. It then requests the items with Menus.ACTION_SECTION. itemsReady
 * replaces both the local items list and the adapter contents. A context-menu choice looks up the
 * row by position in items and passes its guid and name to contextItemAction. onDestroy releases
 * the adapter.
 */
package com.zalralor.app_980.menus;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalralor.app_980.R;
import com.zalralor.config.ThemeManager;
import com.zalralor.constants.IntentExtras;
import com.zalralor.dataaccess.DataAccess;
import com.zalralor.framework.AbstractListActivityII;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.models.DataRow;

import java.util.ArrayList;
import java.util.List;

public class MenusSection extends AbstractListActivityII {

	public static final String TAG = MenusSection.class.getName();

	/**
	 * This list starts empty and is replaced in itemsReady. onContextItemSelected indexes into it,
	 * so it must hold the same rows as the adapter.
	 */
	private List<DataRow> items = new ArrayList<DataRow>();
	private MenusSectionModel itemDataModel;
	private MenusSectionListAdapter listAdapter;
	
	private String sectionId;
	private RelativeLayout progress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		
		configActionBar();
        ViewBuilder.windowBackground(findViewById(R.id.window_container));
        super.initBackground();

		// extras is inherited. This key matches the one MenusListAdapter.showPreview writes.
		sectionId   = extras.getString(IntentExtras.get("guid"));
		progress    = (RelativeLayout) findViewById(R.id.progress_component_large);

		listAdapter = new MenusSectionListAdapter(this);
		listAdapter.setListHasBackground(hasBackgroundImage());

		ListView lv = ViewBuilder.listView(getListView() , listAdapter , null, hasBackgroundImage(), true);
		registerForContextMenu(lv);
		
		contextMenuEnabled = true;
		
		detailController = "MenusDetailViewController";
		commentType = "menus";

		getSectionItems();
	}

	@Override
	protected String getBackgroundImageUrl(){
		return ThemeManager.get().getBackgroundUrl(R.string.K_MENUS_BG);
	}
	
	
	private void getSectionItems(){
		progress.setVisibility(View.VISIBLE);

		serviceUrl = confMan.getMenusUrl(Menus.ACTION_SECTION, sectionId);
        DataAccess.newInstance().getData(serviceUrl, "MenusSection", this);
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// There is no header view on this list, so the menu position maps directly to an index in
		// items, unlike on the Menus screen.
		DataRow row 	 = items.get(info.position);
		String itemId    = row.getValue(R.string.K_GUID);
		String itemTitle = row.getValue(R.string.K_NAME);
		
		contextItemAction(item, itemId, itemTitle);
		
		// Returning false lets normal context-menu processing go on after the action has been
		// handled.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is destroyed after super.onDestroy as this screen goes away.
		listAdapter.destroy();
	}

	@Override
	public void onDataError(Exception e) {
		handler.post(error);
	}

	@Override
	public void onDataReady(Object data) {
		itemDataModel = (MenusSectionModel) data;
		handler.post(itemsReady);
	}

	private Runnable itemsReady = new Runnable() {
		@Override
		public void run() {
			// The field is replaced with the new list so that later context-menu lookups see the
			// same rows the adapter shows.
			items = itemDataModel.getData();
			listAdapter.setItems(items);
			progress.setVisibility(View.GONE);
		}
	};

	private Runnable error = new Runnable() {
		@Override
		public void run() {
			progress.setVisibility(View.GONE);
		}
	};

	
    @Override
    protected String getShareType(){
        return "menu";
    }
    
}
