/*
 * Info tab fragment for MenusItemDetail, listing the item's description and price under a header
 * with the item's name. onAttach casts the host to MenusItemDetail and needs its item to be loaded
 * already. It builds the header and adapter there, and onActivityCreated attaches them to the list
 * view.
 */
package com.zalralor.app_980.menus;

import android.app.Activity;
import android.os.Bundle;

import com.zalralor.app_980.R;
import com.zalralor.framework.AbstractDetailActivity;
import com.zalralor.framework.AbstractListFragment;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.models.DataRow;
import com.zalralor.views.HeaderTextView;

public class MenusItemInfo extends AbstractListFragment{
	
	public static final String TAG = MenusItemInfo.class.getName();
	
    private HeaderTextView titleHeader;
	private MenusItemInfoListAdapter listAdapter;
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        Activity detail = getActivity();
        
        // This cast fails if any other activity hosts the fragment, and item.getValue below needs
        // a non-null item.
        DataRow item = ((MenusItemDetail) detail).getDataItem();
        
        titleHeader = new HeaderTextView(detail, item.getValue(R.string.K_NAME));
        
        listAdapter = new MenusItemInfoListAdapter(detail);
        listAdapter.setListHasBackground(hasBackgroundImage());
        listAdapter.setItem(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) { 
        super.onActivityCreated(savedInstanceState);
        
        lv = getListView(); 
        // The false flag makes the title header unselectable.
        lv.addHeaderView(titleHeader, null, false);
		
        ViewBuilder.listView(lv, listAdapter, null, ((AbstractDetailActivity)getActivity()).hasBackgroundImage(), true);
        // Divider height is set to 0 so the description and price rows sit without separators.
        lv.setDividerHeight(0);
        
    }
    
}
