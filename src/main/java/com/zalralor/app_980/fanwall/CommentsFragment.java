/*
 * Fragment that, once its activity exists, builds the comments url from its arguments and asks
 * DataAccess for it, with itself as the listener. Either one-argument callback posts the done
 * runnable to the fragment's handler, so views only change on that handler's thread. The runnable
 * fills the adapter only when rows arrived, then sets the list adapter, which ends the list's
 * loading state. The other callback overloads are left empty.
 */
package com.zalralor.app_980.fanwall;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralor.app_980.R;
import com.zalralor.config.ConfigManager;
import com.zalralor.constants.IntentExtras;
import com.zalralor.dataaccess.DataAccess;
import com.zalralor.events.OnDataReadyListener;
import com.zalralor.framework.AbstractListAdapter;
import com.zalralor.framework.AbstractListFragment;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.models.DataRow;

import java.util.List;

/**
 * Comments (username and text) of the item named by the commentType and guid arguments.
 * No comments arrive as a data error, which leaves the list empty.
 */
public class CommentsFragment extends AbstractListFragment implements OnDataReadyListener {

	public static final String TAG = CommentsFragment.class.getName();

	/**
	 * Created with the fragment, so posted work runs on the thread that built it, the one the
	 * activity created it on.
	 */
	private Handler handler = new Handler();
	private CommentsAdapter listAdapter;
	/**
	 * Null until onDataReady; after an error it stays null, so done leaves the adapter empty and
	 * the empty text shows.
	 */
	private List<DataRow> comments;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		lv = getListView();
		// Set before any adapter, so an empty result shows this text instead of a blank list.
		setEmptyText(getString(R.string.comments_empty));
		listAdapter = new CommentsAdapter(getActivity());
		ViewBuilder.listView(lv, listAdapter, null, hasBackgroundImage(), true);

		Bundle args = getArguments();
		// The arguments are the Comments activity's intent extras, read with the same IntentExtras
		// prefix; the url becomes apps/{appId}/comments.plist?type=...&id=....
		String url = ConfigManager.get().getCommentsUrl(args.getString(IntentExtras.get("commentType")),
				args.getString(IntentExtras.get("guid")));
		DataAccess.newInstance().getData(url, "Comments", this);
	}

	// setListAdapter ends the ListFragment's own progress and shows the list or its empty text.
	private Runnable done = new Runnable() {
		@Override
		public void run() {
			if (comments != null)
				listAdapter.setItems(comments);
			setListAdapter(listAdapter);
		}
	};

	@Override
	public void onDataReady(Object data) {
		// Rows are stored first and the views are touched only in the posted runnable.
		comments = ((CommentsModel) data).getData();
		handler.post(done);
	}

	@Override
	public void onDataError(Exception e) {
		handler.post(done);
	}

	/**
	 * The url and arg overloads do nothing here; only the one-argument forms update the list.
	 */
	@Override
	public void onDataReady(Object data, String url) {}

	@Override
	public void onDataReady(Object data, String url, Object arg) {}

	@Override
	public void onDataError(Exception e, String url) {}

	@Override
	public void onDataError(Exception e, String url, Object arg) {}

	private static class CommentsAdapter extends AbstractListAdapter {

		CommentsAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// Recycled rows are reused as they are; both text views are set again for every item
			// below.
			if (row == null)
				row = mInflater.inflate(R.layout.menus_section_row, parent, false);
			DataRow item = items.get(position);
			ViewBuilder.titleText((TextView) row.findViewById(R.id.title), item.getValue(R.string.K_USERNAME));
			ViewBuilder.infoText((TextView) row.findViewById(R.id.subtitle), item.getValue(R.string.K_TEXT), false);
			return ViewBuilder.listViewRow(row, position);
		}
	}
}
