/*
 * Shows the details of one menu item in a tabbed screen, loaded by itemId with Menus.ACTION_ITEM.
 * The constructor sets controller and commentType before any lifecycle call. onCreate builds the
 * tab host and starts getDetail. onDataReady keeps only the first row of the model and posts
 * itemReady. itemReady sets the title and header image, builds the tabs, gives the item to the
 * share listener and hides the spinner. The Info tab's fragment pulls the item back through
 * getDataItem, so item must be set before createTabs runs, and this order keeps that true.
 */
package com.zalralor.app_980.menus;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.zalralor.app_980.R;
import com.zalralor.config.ThemeManager;
import com.zalralor.dataaccess.DataAccess;
import com.zalralor.framework.AbstractDetailActivity;
import com.zalralor.helpers.Debug;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.models.DataRow;
import com.zalralor.views.ProgressView;
import com.zalralor.views.TabView;
import com.zalralor.views.ThreadedImageView;

public class MenusItemDetail extends AbstractDetailActivity {

	public static final String TAG = MenusItemDetail.class.getName();
	
	/**
	 * Index of the comments tab, placed after the Info tab at index 0.
	 */
	private final int COMMENT_TAB = 1;
	
	private MenusItemModel dataModel;
	private DataRow item;

	public MenusItemDetail() {
		controller  = "MenusDetailViewController";
		commentType = "menus";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabbed_detail_view);
        
        configActionBar();
        ViewBuilder.windowBackground(findViewById(R.id.window_container));
        super.initBackground();
		super.initTabHost();
		
		progress = (ProgressView) findViewById(R.id.progress_component_large);
		
		getDetail();

	}

	@Override
	protected void getDetail() {
		progress.setVisibility(View.VISIBLE);
		 
		serviceUrl = confMan.getMenusUrl(Menus.ACTION_ITEM, itemId);
        DataAccess.newInstance().getData(serviceUrl, "MenusItemDetail", this);
	}

	/**
	 * MenusItemInfo.onAttach reads the item through this accessor. It returns null until
	 * onDataReady has run.
	 */
	DataRow getDataItem(){
		return item;
	}
	
	@Override
	public void onDataReady(Object data) {
		dataModel = (MenusItemModel) data;
		// Only the first row is used, because MenusItemModel stores the whole response as a single
		// row.
		item = dataModel.getFirst();

		handler.post(itemReady);
	}

	private Runnable itemReady = new Runnable(){
		@Override
		public void run(){
			title = item.getValue(R.string.K_NAME);
			imageUrl =  item.getValue(R.string.K_FULLSIZE);

		    if(!Utils.isEmpty(imageUrl)){
		    	ThreadedImageView headerImg = (ThreadedImageView) findViewById(R.id.header_image);
		    	// The header height comes from Utils.getPreviewAvatarHeight with a factor of 0.28.
		    	// The header stays hidden when the item has no fullsize URL.
		    	headerImg.initFillHorizontal(null, null, Utils.getPreviewAvatarHeight(.28f));
		    	headerImg.setImageUrl(imageUrl);	
		    	headerImg.setVisibility(View.VISIBLE);
		}

			// Tabs are built only after title and item are set, because the Info fragment reads
			// the item when it attaches.
			createTabs();
			
			shareClickListener.setContactItem(item);
		    shareClickListener.setShareTitle(title);
		    progress.setVisibility(View.GONE);
		}
	};

	private void createTabs() {
		
		ViewBuilder.tabView(mTabHost.getTabWidget());
	    // Existing tabs are cleared so that another itemReady run does not stack duplicate tabs.
	    mTabsAdapter.clearTabs();
	    
	    // The args bundle is empty, because the fragment gets its data from the host activity and
	    // not from arguments.
	    Bundle args = new Bundle();
	    
	    TabView tabView = new TabView(this);
        String s = getString(R.string.info);
        tabView.init(s);
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(s).setIndicator(tabView);
        mTabsAdapter.addTab(tabSpec, MenusItemInfo.class, args);
      
        // The comments tab is added only when Debug.SOCIAL_ENABLED is set, so with it off the
        // screen has just the Info tab.
        if(Debug.SOCIAL_ENABLED)
        	createCommentsTab(COMMENT_TAB);
        
        mTabHost.setCurrentTab(0);
	}
	
	@Override
	protected String getBackgroundImageUrl(){
		return ThemeManager.get().getBackgroundUrl(R.string.K_MENUS_BG);
	}

    @Override
    protected String getShareType(){
        return "menu";
    }

}
