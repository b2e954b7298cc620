/*
 * Backs a fixed two-row list for one menu item, with the description at position 0 and the price
 * at position 1. setItem reads caption, price and currency from a DataRow, puts the currency in
 * front of a non-empty price, and notifies the list. getView builds each real row once, caches it
 * and returns that cached view instead of using convertView. Because of this, the rows keep the
 * text they had when they were first built. A row whose value is empty is drawn as a bare
 * TextView.
 */
package com.zalralor.app_980.menus;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralor.app_980.R;
import com.zalralor.config.ThemeManager;
import com.zalralor.framework.AbstractListAdapter;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.models.DataRow;
import com.zalralor.viewHolders.ActionRowViewHolder;
import com.zalralor.viewHolders.SingleTextViewHolder;

class MenusItemInfoListAdapter extends AbstractListAdapter {
	
	static final String TAG = MenusItemInfoListAdapter.class.getName();
	
	static final int 
		DESCRIPTION_ROW = 0,
		PRICE_ROW       = 1;
	
	/**
	 * The count is always 2, even when both values are empty. Those positions then show empty
	 * placeholder TextViews.
	 */
	private int rowCnt = 2;
	private View descView, priceView;
	private String description, price;
	
	MenusItemInfoListAdapter(Activity a){
		super(a);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v;
		
		// Both the position and a non-empty value are needed to use the real row. For example, an
		// item with a price but no caption gets a placeholder at 0 and the price row at 1.
		if(position == DESCRIPTION_ROW && !Utils.isEmpty(description)){
			if(descView == null)
				descView = getDescriptionRowView(parent);
			
			v = descView;
		}else if(position == PRICE_ROW && !Utils.isEmpty(price)){
			if(priceView == null)
				priceView = getPriceRowView(parent);
			
			v = priceView;
		}else
			v = new TextView(activity);
		
		return v;
	}
	
	@Override
	public int getCount() {
		return rowCnt;
	}
	
	private View getDescriptionRowView(ViewGroup parent){
		View v = mInflater.inflate(R.layout.simple_text_row, parent, false);
		SingleTextViewHolder holder = new SingleTextViewHolder();

		// Padding is 8 on the sides and 12 on top, converted with Utils.pix, with no bottom
		// padding.
		v.setPadding(Utils.pix(8), Utils.pix(12), Utils.pix(8), 0);
		
		holder.text  = (TextView) v.findViewById(R.id.text);
		ViewBuilder.bodyText(holder.text, description);
		
		return ViewBuilder.listViewRow(v, 1, false);
	}
	
	private View getPriceRowView(ViewGroup parent){

		View v = mInflater.inflate(R.layout.action_row, parent, false);
		ActionRowViewHolder holder = new ActionRowViewHolder();
		v.setTag(holder);
		v.setPadding(0, Utils.pix(12), 0, 0);
		
		View actionIcon = v.findViewById(R.id.action_icon);
		// The action icon is hidden, so the row shows only the price text.
		actionIcon.setVisibility(View.GONE);
		
		holder.actionText = (TextView) v.findViewById(R.id.action_text);
		holder.contentWrapper = (RelativeLayout) v.findViewById(R.id.action_row_wrapper);
		holder.parentHasBackground = listHasBackground;
		
		// The price sits in a themed media-box background with 8 padding on every side.
		holder.contentWrapper.setBackgroundDrawable(ThemeManager.FACTORY.newMediaBox());
		int mg = Utils.pix(8);
		holder.contentWrapper.setPadding(mg, mg, mg, mg);
		holder.contentWrapper.setMinimumHeight(55);
		
		return ViewBuilder.actionRow(v, price, Color.WHITE, 1);
	}
	
	
	void setItem(DataRow item){
		description = item.getValue(R.string.K_CAPTION);
		price = item.getValue(R.string.K_PRICE);
		
		// The currency is added only when a price exists, so an item with a currency but no price
		// still shows no price row.
		if(!Utils.isEmpty(price))
			price = Strings.build(item.getValue(R.string.K_CURRENCY), price);
		
		notifyDataSetChanged();
	}

}
