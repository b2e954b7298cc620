/*
 * Shows the menu sections as a list under a fixed "sections" header, with an optional header image
 * above it. onCreate builds the layout, adds a dim overlay when there is a background image,
 * attaches the header view and adapter, and then asks DataAccess for the section list using
 * ACTION_LIST and categoryId. The data callbacks only post runnables through handler.
 * sectionsReady fills the adapter, sizes the header image from the model's header URL and hides
 * the spinner, while error only hides the spinner. A configuration change re-runs the header
 * sizing, because its result depends on orientation and screen height.
 */
package com.zalralor.app_980.menus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalralor.app_980.R;
import com.zalralor.config.ThemeManager;
import com.zalralor.dataaccess.DataAccess;
import com.zalralor.framework.AbstractListActivityII;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.views.HeaderTextView;
import com.zalralor.views.ThreadedImageView;

public class Menus extends AbstractListActivityII {

	public static final String TAG = Menus.class.getName();

	public static final String
		ACTION_ITEM = "itemDetail",
		ACTION_LIST = "index",
		ACTION_SECTION = "section";

	private RelativeLayout progress;
	private ThreadedImageView headerImage;
	private MenusModel sectionDataModel;
	private MenusListAdapter listAdapter;
	private String headerUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_header_img);

		configActionBar();
		ViewBuilder.windowBackground(findViewById(R.id.window_container));
		super.initBackground();
		
		if(hasBackgroundImage()){
			ImageView backgroundOverlay = (ImageView) findViewById(R.id.background_image_overlay);
			backgroundOverlay.setVisibility(View.VISIBLE);
			backgroundOverlay.setBackgroundDrawable(ThemeManager.FACTORY.newSemiTransparentDrawable());
		}

		progress = (RelativeLayout) findViewById(R.id.progress_component_large);
		headerImage = (ThreadedImageView) findViewById(R.id.image);

		HeaderTextView sectionHeader = new HeaderTextView(this, getString(R.string.menu_sections));
		ListView lv = getListView();
		// The header takes list position 0, so MenusListAdapter.onItemClick skips position 0 and
		// shifts later positions down by one.
		lv.addHeaderView(sectionHeader);

		listAdapter = new MenusListAdapter(this);
		listAdapter.setListHasBackground(hasBackgroundImage());
		ViewBuilder.listView(lv , listAdapter , null, false, true);
		getSections();
	}



	private void getSections(){
		progress.setVisibility(View.VISIBLE);

		// serviceUrl is an inherited field, so it is overwritten on each request.
		serviceUrl = confMan.getMenusUrl(ACTION_LIST, null, categoryId);
        DataAccess.newInstance().getData(serviceUrl, "Menus", this);
	}


	private void initHeaderImage(){

		// An empty URL and the value "0" both count as no header, and the image view is left as it
		// is.
		if(Utils.isEmpty(headerUrl) || headerUrl.equals("0"))
			return;

		// This method runs again on each configuration change, so views left from an earlier run
		// are cleared first.
		headerImage.removeAllViews();

		int devHeight          = Utils.getDeviceHeight();
		boolean isLandscape    = Utils.isLandscapeMode();
		int HEIGHT             = 400;
		double HEIGHT_PERCENT  = 0.28; //percentage of the screen
		boolean showHeightImg  = true;

		// header is hidden in landscape on short screens
		if(!isLandscape){
			headerImage.setScaleType(ScaleType.FIT_XY);
        } else if (devHeight > 600){
            headerImage.setScaleType(ScaleType.CENTER_CROP);
        } else {
            showHeightImg = false;
        }

		if(showHeightImg){
			// The height is 28% of the screen, capped at 400. For example, 1280 gives 358 (from
			// 358.4), 2000 gives 560 which is capped to 400, and landscape 720 gives 201.
			int h = Math.min((int)(devHeight * HEIGHT_PERCENT), HEIGHT);

			headerImage.initFillHorizontal(null, null, h);
			headerImage.setImageUrl(headerUrl);
			headerImage.setVisibility(View.VISIBLE);
		}else
			headerImage.setVisibility(View.GONE);
	}

	@Override
	protected String getBackgroundImageUrl(){
		return ThemeManager.get().getBackgroundUrl(R.string.K_MENUS_BG);
	}

	@Override
	protected void handleConfigurationChange() {
		// Recomputes the header for the new orientation and height, using the headerUrl kept from
		// the last load.
		initHeaderImage();
	}

	@Override
	public void onDataError(Exception e) {
		handler.post(error);
	}

	@Override
	public void onDataReady(Object data) {
		// The model is stored in a field so that sectionsReady can read it when the handler runs
		// it.
		sectionDataModel = (MenusModel) data;
		handler.post(sectionsReady);
	}

	private Runnable sectionsReady = new Runnable(){
		@Override
		public void run(){
			// The adapter items are set before the header is sized, so the list fills even when
			// the header image is skipped.
			listAdapter.setItems(sectionDataModel.getData());
			headerUrl = sectionDataModel.getMenuHeader();
			initHeaderImage();
			progress.setVisibility(View.GONE);
		}
	};

	private Runnable error = new Runnable(){
		@Override
		public void run(){
			progress.setVisibility(View.GONE);
		}
	};


    @Override
    protected String getShareType(){
        return "menu";
    }

}
