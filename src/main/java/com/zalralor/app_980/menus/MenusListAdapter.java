/*
 * Adapter for the section list on the Menus screen. Each row shows a title and an optional
 * subtitle and is recycled through a DoubleTextViewHolder kept in the row's tag. A click is
 * shifted past the list header and opens MenusSection with the section's guid and title as extras.
 * When the section has no guid, a toast is shown instead.
 */
package com.zalralor.app_980.menus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralor.app_980.R;
import com.zalralor.constants.IntentExtras;
import com.zalralor.framework.AbstractListAdapter;
import com.zalralor.helpers.App;
import com.zalralor.helpers.MoroToast;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.models.DataRow;
import com.zalralor.viewHolders.DoubleTextViewHolder;

class MenusListAdapter extends AbstractListAdapter {

	static final String TAG = MenusListAdapter.class.getName();

	MenusListAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder in the tag, so only new rows are inflated and
		// looked up.
		View row = convertView;
		DoubleTextViewHolder holder;

		if (row == null) {

			row = mInflater.inflate(R.layout.menus_list_row, parent, false);

			holder = new DoubleTextViewHolder();
			holder.text = (TextView) row.findViewById(R.id.title);
			holder.subtext = (TextView) row.findViewById(R.id.subtitle);
			row.setTag(holder);

		} else {
			holder = (DoubleTextViewHolder) row.getTag();
		}
		
		DataRow item = (DataRow) items.get(position);
		
		ViewBuilder.titleText(holder.text, item.getValue(R.string.K_TITLE));

		String sub = item.getValue(R.string.K_SUBTITLE);
		// An empty subtitle hides the view, so a recycled row does not keep a subtitle from an
		// earlier item.
		if(!Utils.isEmpty(sub)){
			holder.subtext.setVisibility(View.VISIBLE);
			ViewBuilder.infoText(holder.subtext, sub, false);
		}else
			holder.subtext.setVisibility(View.GONE);
		
		// The row is passed through ViewBuilder.listViewRow together with its position.
		row = ViewBuilder.listViewRow(row, position);
		

		return row;
	}

	// position 0 is the list header
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
		if(position == 0)
			return;
		
		// Position 3 in the list view maps to items index 2, because the header is at position 0.
		showPreview(position - 1);
	}

	void showPreview(int position) {
		DataRow item = (DataRow) items.get(position);
		String previewId = item.getValue(R.string.K_GUID);
		
		// The guid is the section id that MenusSection uses to request its items.
		if (!Utils.isEmpty(previewId)) {
			Intent previewIntent = new Intent(App.get(), MenusSection.class);
			previewIntent.putExtra(IntentExtras.get("guid"), previewId);
			previewIntent.putExtra(IntentExtras.get("title"), item.getValue(R.string.K_TITLE));
			activity.startActivity(previewIntent);
		} else
			MoroToast.makeText(R.string.no_preview_available, Toast.LENGTH_SHORT);
	}

}
