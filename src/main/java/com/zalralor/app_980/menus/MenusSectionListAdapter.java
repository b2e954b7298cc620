/*
 * Adapter for the items of one menu section. getView reuses a recycled row and fills in the name,
 * then the price line and the thumbnail. Both of those set their visibility in either branch, so
 * no recycled state leaks through. Thumbnails load through one BitmapManager shared by every row,
 * at a square size given in the url. onItemClick needs a non-empty guid and otherwise only shows a
 * toast.
 */
package com.zalralor.app_980.menus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralor.app_980.R;
import com.zalralor.constants.IntentExtras;
import com.zalralor.dataaccess.BitmapManager;
import com.zalralor.framework.AbstractListAdapter;
import com.zalralor.helpers.App;
import com.zalralor.helpers.MoroToast;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.UrlUtils;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.models.DataRow;

/**
 * Rows for the items of one menu section: name, currency and price, and a thumbnail when there is one.
 * Tapping a row opens MenusItemDetail; the list has no header, so positions index the items directly.
 */
class MenusSectionListAdapter extends AbstractListAdapter {

	static final String TAG = MenusSectionListAdapter.class.getName();

	/**
	 * A single manager per adapter, used for every row's thumbnail load.
	 */
	private BitmapManager bitmapMgr = new BitmapManager();

	MenusSectionListAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null)
			row = mInflater.inflate(R.layout.menus_section_row, parent, false);

		DataRow item = items.get(position);
		ViewBuilder.titleText((TextView) row.findViewById(R.id.title), item.getValue(R.string.K_NAME));

		// Recycled rows may carry a hidden subtitle or thumbnail from an earlier item, so both branches set visibility.
		TextView priceView = (TextView) row.findViewById(R.id.subtitle);
		String price = item.getValue(R.string.K_PRICE);
		// An empty or missing price hides the whole subtitle, currency included.
		if (!Utils.isEmpty(price)) {
			priceView.setVisibility(View.VISIBLE);
			// Currency and price are joined with no separator; "$" and "4.50" give "$4.50".
			ViewBuilder.infoText(priceView, Strings.build(item.getValue(R.string.K_CURRENCY), price), false);
		} else
			priceView.setVisibility(View.GONE);

		ImageView thumb = (ImageView) row.findViewById(R.id.thumbnail);
		String thumbUrl = item.getValue(R.string.K_THUMBNAIL);
		// Cleared first, so a recycled row never shows the previous item's picture while the new
		// one loads or when it has none.
		thumb.setImageDrawable(null);
		if (!Utils.isEmpty(thumbUrl)) {
			thumb.setVisibility(View.VISIBLE);
			// Utils.pix(56) gives one pixel size, used as both width and height when the thumbnail
			// url is rewritten.
			int size = Utils.pix(56);
			bitmapMgr.loadBitmap(new BitmapManager.Parameters(UrlUtils.changeDimensions(thumbUrl, size, size), thumb));
		} else
			thumb.setVisibility(View.GONE);

		return ViewBuilder.listViewRow(row, position);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
		DataRow item = items.get(position);
		String guid = item.getValue(R.string.K_GUID);
		// Items without a guid have no detail page, so nothing is started.
		if (Utils.isEmpty(guid)) {
			MoroToast.makeText(R.string.no_preview_available, Toast.LENGTH_SHORT);
			return;
		}
		// The application context only names the component; the adapter's activity starts it, so
		// it joins that activity's task.
		Intent intent = new Intent(App.get(), MenusItemDetail.class);
		intent.putExtra(IntentExtras.get("guid"), guid);
		intent.putExtra(IntentExtras.get("title"), item.getValue(R.string.K_NAME));
		activity.startActivity(intent);
	}
}
